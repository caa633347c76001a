package io.openinstall.sdk;

import java.util.Base64;

/**
 * The SDK's codecs: Base64 for clipboard data and requests. The primary decoder serves only the
 * hidden marker strings and decodes nothing, so StringCodec keeps their text as it is.
 */
public class Codecs {
    public interface Decoder {
        byte[] decode(String text);
    }

    public interface Encoder {
        byte[] encode(byte[] data);
    }

    public static Decoder primaryDecoder() {
        return text -> {
            throw new UnsupportedOperationException("no primary decoder");
        };
    }

    public static Decoder secondaryDecoder() {
        return text -> Base64.getDecoder().decode(text);
    }

    public static Encoder encoder() {
        return data -> Base64.getEncoder().encode(data);
    }
}
