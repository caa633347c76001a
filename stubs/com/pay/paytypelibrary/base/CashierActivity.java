// Stand-in for the Sand pay cashier screen (a billing service that is not rebuilt here): it
// always comes back unpaid.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CashierActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("retMsg", "支付未完成"));
        finish();
    }
}
