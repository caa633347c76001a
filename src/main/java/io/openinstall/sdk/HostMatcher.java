package io.openinstall.sdk;

/** Tells the SDK's link hosts. */
public class HostMatcher {
    /** A link host is one of the link domains or a host under one. */
    public static boolean isLinkHost(String host) {
        for (String linkHost : ClipMarkers.LINK_HOSTS) {
            if (host.toLowerCase().endsWith(linkHost.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
