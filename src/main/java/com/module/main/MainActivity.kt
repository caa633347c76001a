/*
 * Hosts the Flutter UI and starts app initialization on the main thread after creation.
 */
package com.module.main

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import startup.AppInitializer

class MainActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launch dispatches later on the main thread, so onCreate returns before initialization
        // begins.
        MainScope().launch(Dispatchers.Main) {
            AppInitializer.initialize(application, true)
        }
    }

}
