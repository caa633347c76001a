/*
 * Shared marker strings, each decoded once at class load through StringCodec.decodeWithPrimary.
 * CLIP_MARKER is the substring ClipInfo.parseClip requires in clipboard text or HTML.
 * EXPIRY_MARKER precedes the expiry milliseconds that ClipInfo reads. The other constants are
 * grouped under aliases below.
 */
package io.openinstall.sdk;

public class ClipMarkers {
    /**
     * When the codec throws, decoding falls back to returning the input string, so a failed decode
     * yields the undecoded form rather than failing class initialization.
     */
    public static final String MARKER_1 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_2 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_3 = StringCodec.decodeWithPrimary("");

    public static final String CLIP_MARKER = StringCodec.decodeWithPrimary("");
    public static final String EXPIRY_MARKER = StringCodec.decodeWithPrimary("");

    public static final String MARKER_6 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_7 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_8 = StringCodec.decodeWithPrimary("");


    public static final String MARKER_9 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_10 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_11 = StringCodec.decodeWithPrimary("");

    public static final String MARKER_12 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_13 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_14 = StringCodec.decodeWithPrimary("");

    public static final String MARKER_15 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_16 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_17 = StringCodec.decodeWithPrimary("");

    public static final String MARKER_18 = StringCodec.decodeWithPrimary("");
    public static final String MARKER_19 = StringCodec.decodeWithPrimary("");

    /** Hosts of the SDK's link domains: a link intent's host ends with one of them. */
    public static final String[] LINK_HOSTS = {MARKER_1, MARKER_2, MARKER_3};
    /** Authorities of the app-store referrers. */
    public static final String STORE_AUTHORITY = MARKER_6;
    /**
     * Each alias is assigned directly from a MARKER constant, so each pair holds the same string.
     */
    public static final String STORE_AUTHORITY_ALT = MARKER_7;
    public static final String STORE_AUTHORITY_EXTRA = MARKER_8;
    public static final String MARKET_AUTHORITY = MARKER_9;
    public static final String MARKET_AUTHORITY_ALT = MARKER_10;
    public static final String MARKET_AUTHORITY_EXTRA = MARKER_11;
}
