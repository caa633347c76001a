/*
 * Holds the channel code and bound data passed to the SDK's callbacks, set through setters after
 * an empty construction.
 */
package model;

/**
 * What the install/wake-up SDK hands its callbacks: the channel code and the bound data.
 */
public class ResultData {
    private String channelCode;
    private String bind;

    public ResultData() {
    }

    public String getChannel() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getData() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    /**
     * Empty only when both fields are null or empty: a channel of "" with a null bind is empty,
     * while a channel of "a" with no bind is not.
     */
    public boolean isEmpty() {
        return (channelCode == null || channelCode.isEmpty()) && (bind == null || bind.isEmpty());
    }

    @Override
    public String toString() {
        return "ResultData{channel=" + channelCode + ", data=" + bind + "}";
    }
}
