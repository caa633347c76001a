package com.tencent.mars.xlog;

/**
 * Stand-in of the mars xlog logger's front (its native core can't load here): each call goes to
 * the LogImp set by setLogImp; with none set, lines are dropped.
 */
public class Log {
    /** What writes the lines: Xlog. */
    public interface LogImp {
        void log(int level, String tag, String message);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static LogImp imp;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (imp != null) {
            imp.log(level, tag, msg);
        }
    }

    public static void appenderFlush() {
        if (imp != null) {
            imp.appenderFlush(false);
        }
    }

    public static void appenderFlushSync(boolean isSync) {
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    public static void appenderClose() {
        if (imp != null) {
            imp.appenderClose();
        }
    }
}
