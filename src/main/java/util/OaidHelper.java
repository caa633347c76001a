package util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import io.flutter.plugin.common.MethodChannel;

/**
 * Umeng analytics start and the device's OAID, which Umeng reads.
 */
public class OaidHelper {
    public static void initUmeng(Context context, String appKey) {
        UMConfigure.init(context, appKey);
    }

    /** Umeng answers on its own time; the answer is the Result's only reply. */
    public static void fetchOaid(Context context, MethodChannel.Result result) {
        UMConfigure.getOaid(context, result::success);
    }
}
