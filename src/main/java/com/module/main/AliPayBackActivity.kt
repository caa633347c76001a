/*
 * Receives the return from an Alipay payment, reading the result from the launching intent and
 * from any later intent delivered to the running activity, then shows a toast and closes.
 */
package com.module.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

class AliPayBackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ali_pay_back)

        intent?.let { handlePayResult(it) }
    }

    /**
     * A new intent reaches an existing instance here instead of through onCreate, so it is checked
     * too.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handlePayResult(it) }
    }

    // Shows the Alipay result and closes only when a payCode came back; "2" means success.
    private fun handlePayResult(intent: Intent) {
        // A missing data URI or parameter becomes an empty string, which leaves the screen open.
        val payCode: String = intent.data?.getQueryParameter("payCode") ?: ""
        if (payCode.isNotEmpty()) {
            if (payCode == "2") {
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "支付失败或取消", Toast.LENGTH_LONG).show()
            }
            finish()
        }
    }
}
