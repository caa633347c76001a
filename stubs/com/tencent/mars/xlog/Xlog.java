package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in of the mars xlog appender (its native core can't load here): a plain-text log file
 * under logDir named namePrefix_yyyyMMdd.xlog. Lines at or above the open level are kept in a
 * buffer until a flush writes them; close flushes and closes the file. With the console open each
 * line also goes to android.util.Log.
 */
public class Xlog implements Log.LogImp {
    private static final String LEVELS = "VDIWE";
    private final List<String> buffer = new ArrayList<>();
    private int level;
    private boolean console;
    private Writer writer;

    public void setConsoleLogOpen(long instance, boolean open) {
        console = open;
    }

    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        this.level = level;
        File dir = new File(logDir);
        dir.mkdirs();
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new FileWriter(new File(dir, namePrefix + "_" + date + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    @Override
    public synchronized void log(int level, String tag, String message) {
        if (level < this.level || writer == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        buffer.add("[" + LEVELS.charAt(level) + "][" + time + "][" + tag + "] " + message + "\n");
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, message);
        }
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        if (writer == null) {
            return;
        }
        try {
            for (String line : buffer) {
                writer.write(line);
            }
            writer.flush();
        } catch (IOException e) {
            android.util.Log.e("Xlog", "flush failed", e);
        }
        buffer.clear();
    }

    @Override
    public synchronized void appenderClose() {
        appenderFlush(true);
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            android.util.Log.e("Xlog", "close failed", e);
        }
        writer = null;
    }
}
