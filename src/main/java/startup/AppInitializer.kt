package startup

import android.app.Application
import com.fm.openinstall.OpenInstall

/** Starts the SDKs that nothing else starts; MainActivity calls it once the shell is up. */
object AppInitializer {
    fun initialize(application: Application, startSdks: Boolean) {
        if (startSdks) {
            OpenInstall.init(application)
        }
    }
}
