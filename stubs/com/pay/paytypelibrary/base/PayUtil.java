// Stand-in for the Sand pay cashier (a billing service that is not rebuilt here): it answers
// unpaid. CashierPayMulti starts the cashier for result with request code 100, and the cashier
// comes back RESULT_CANCELED with a retMsg.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.content.Intent;

public class PayUtil {
    public static final int REQUEST_CODE = 100;

    public static void CashierPayMulti(Activity activity, String orderJson) {
        Intent intent = new Intent(activity, CashierActivity.class).putExtra("orderJson", orderJson);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
