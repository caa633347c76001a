package io.openinstall.sdk;

public class ClipMarkers {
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
}
