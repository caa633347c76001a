// Stand-in for Flutter's PlatformView (the engine can't be had here): an Android view Flutter shows.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
