/*
 * Shows a splash layout for one second, then opens MainActivity, finishes itself and applies a
 * custom transition.
 */
package com.module.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : ComponentActivity() {

    // Cancelled at destroy, so a screen recreated during the delay starts the main screen once.
    private val scope = MainScope()

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        // Called right after startActivity and finish so the custom animations replace the default
        // transition.
        overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        scope.launch {
            // The delay is 1000 ms, and because MainScope uses the main dispatcher,
            // startMainActivity runs on the UI thread.
            delay(1000)
            startMainActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
