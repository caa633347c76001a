package io.openinstall.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of the SDK's texts. */
public class SdkCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
