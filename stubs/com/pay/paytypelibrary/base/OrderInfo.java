// Stand-in for the Sand pay cashier's order (a billing service that is not rebuilt here): the
// fields the pay plug-in reads, taken from the order JSON.
package com.pay.paytypelibrary.base;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderInfo implements Serializable {
    public String tokenId;
    public String wxAppId;
    public String ghOriId;
    public String pathUrl;
    public String miniProgramType;

    public OrderInfo(String orderJson) {
        JSONObject json;
        try {
            json = new JSONObject(orderJson == null ? "{}" : orderJson);
        } catch (Exception e) {
            json = new JSONObject();
        }
        tokenId = json.optString("tokenId");
        wxAppId = json.optString("wxAppId");
        ghOriId = json.optString("ghOriId");
        pathUrl = json.optString("pathUrl");
        miniProgramType = json.optString("miniProgramType", "0");
    }

    public String getTokenId() { return tokenId; }
    public String getWxAppId() { return wxAppId; }
    public String getGhOriId() { return ghOriId; }
    public String getPathUrl() { return pathUrl; }
    public String getMiniProgramType() { return miniProgramType; }
}
