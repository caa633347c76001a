/*
 * Static helpers that decode strings with either of two codecs from Codecs, or encode them,
 * converting bytes with SdkCharsets.DEFAULT. Any exception makes the method return its input
 * unchanged, so callers can't tell a failed conversion from a pass-through.
 */
package io.openinstall.sdk;

public class StringCodec {

    public static String decodeWithPrimary(String text) {
        String result;
        try {
            byte[] bytes = Codecs.primaryDecoder().decode(text);
            result = new String(bytes, SdkCharsets.DEFAULT);
        } catch (Exception e) {
            result = text;
        }
        return result;
    }


    public static String decodeWithSecondary(String text) {
        String result;
        try {
            byte[] bytes = Codecs.secondaryDecoder().decode(text);
            result = new String(bytes, SdkCharsets.DEFAULT);
        } catch (Exception e) {
            result = text;
        }
        return result;
    }

    public static String encode(String text) {
        String result;
        try {
            // A null text throws inside the try, so null comes back out.
            byte[] bytes = Codecs.encoder().encode(text.getBytes(SdkCharsets.DEFAULT));
            result = new String(bytes, SdkCharsets.DEFAULT);
        } catch (Exception e) {
            result = text;
        }
        return result;
    }
}
