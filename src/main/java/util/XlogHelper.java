/*
 * Static wrappers that send tagged messages at five levels to the xlog Log facade, plus flushing
 * and closing of its file appender. logWithMap picks the level from a one-letter code and reads
 * the tag and msg from a map. initXlog must run first: it loads the native libraries, finds the
 * current process name, and installs a file-writing Xlog as Log's implementation.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.util.Map;

/**
 * 日志辅助工具
 */
public class XlogHelper {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * 调试日志
     *
     * @param tag
     * @param msg
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 信息日志
     *
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 警告日志
     *
     * @param tag
     * @param msg
     */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * 错误日志
     *
     * @param tag
     * @param msg
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 根据级别输出 map 中的 tag 与 msg
     */
    public static void logWithMap(String level, Map<String, Object> logMap) {
        if (logMap == null) {
            return;
        }
        // A missing key leaves an empty string; a value that is present but not a String fails the
        // cast with ClassCastException.
        String tag = "";
        if (logMap.containsKey("tag")) {
            tag = (String) logMap.get("tag");
        }
        String msg = "";
        if (logMap.containsKey("msg")) {
            msg = (String) logMap.get("msg");
        }
        // The codes are case-sensitive; anything but v, d, i, w or e, for example "D" or "x", logs
        // at verbose.
        switch (level) {
            case "v":
                verbose(tag, msg);
                break;
            case "d":
                debug(tag, msg);
                break;
            case "i":
                info(tag, msg);
                break;
            case "w":
                warn(tag, msg);
                break;
            case "e":
                error(tag, msg);
                break;
            default:
                verbose(tag, msg);
                break;
        }
    }

    /**
     * 同步本地日志文件
     */
    public static void flushAppender(boolean isSync) {
        // true asks for a synchronous flush; false calls the plain flush.
        if (isSync) {
            Log.appenderFlushSync(isSync);
        } else {
            Log.appenderFlush();
        }
    }

    /**
     * 关闭Log本地日志生成文件
     */
    public static void closeAppender() {
        Log.appenderClose();
    }

    /**
     * 初始化配置
     */
    public static void initXlog(Context context) {
        if (context == null) {
            return;
        }

        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        String processName = null;
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The current process is found by matching its pid among the running app processes; if
        // none matches, initXlog returns without installing the file logger.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }

        if (processName == null) {
            return;
        }

        final String logPath = context.getFilesDir() + "/xlog";

        final String cachePath = "";

        // 子进程的日志文件名附加进程名后缀
        String namePrefix = "applog";

        // A secondary process named app:push gives the prefix applog_push, so each process writes
        // its own files; the main process keeps applog.
        if (0 <= processName.indexOf(":")) {
            String extra = processName.substring(processName.indexOf(":") + 1);
            namePrefix = "applog_" + extra;
        }

        //init Xlog
        Xlog xlog = new Xlog();
        xlog.setConsoleLogOpen(0, false);
        // Files go under logPath with the chosen prefix; afterwards the instance is installed, so
        // the static methods above route through it.
        xlog.appenderOpen(2, 0, cachePath, logPath, namePrefix, 0);

        //set Log
        Log.setLogImp(xlog);
    }
}
