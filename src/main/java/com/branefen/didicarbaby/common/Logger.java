/*
 * Every public logging method follows the same two steps: an optional logcat print at its level,
 * then logWithLevel, which appends a timestamped line to one shared file. Writing to the file
 * needs both isWriteToFile and an earlier init() call on the shared instance, which sets the
 * static file path. The other methods are static and work without init.
 */
package com.branefen.didicarbaby.common;

import android.content.Context;
import android.util.Log;

import com.branefen.libaccount.LibAccountApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具: prints to logcat while isPrintLog is set and appends each line to the log file while
 * isWriteToFile is set and init() has found a place for the file.
 */
public class Logger {

    /**
     * These numbers only appear inside the file lines; nothing here filters messages by level.
     */
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;

    // 是否打印日志
    public static boolean isPrintLog = true;
    // 是否将日志输出到文件中
    public static boolean isWriteToFile = false;

    private static Logger instance;
    /**
     * Static and set only by init(), so every caller writes to the same file.
     */
    private static File logFile;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    /**
     * 初始化日志工具: the log file goes to the app's files folder, once a Context is known.
     */
    public void init() {
        // Without an application Context yet, logFile stays null and file logging stays off even
        // when isWriteToFile is set.
        Context context = LibAccountApp.getConext();
        if (context == null) {
            return;
        }
        File dir = context.getExternalFilesDir("log");
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        logFile = new File(dir, "app.log");
    }

    public static void setPrintLog(boolean flag) {
        isPrintLog = flag;
    }

    public static void setWriteToFile(boolean flag) {
        isWriteToFile = flag;
    }

    /**
     * log, logInfo, logHttp and info all log at the info level; debug and error map to d and e.
     */
    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logHttp(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (isPrintLog) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.v(tag, String.valueOf(msg));
        }
        logWithLevel(LEVEL_VERBOSE, "v", tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isPrintLog) {
            Log.d(tag, String.valueOf(msg));
        }
        logWithLevel(LEVEL_DEBUG, "d", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isPrintLog) {
            Log.i(tag, String.valueOf(msg));
        }
        logWithLevel(LEVEL_INFO, "i", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isPrintLog) {
            Log.e(tag, String.valueOf(msg));
        }
        logWithLevel(LEVEL_ERROR, "e", tag, msg);
    }

    /**
     * Appends one line to the log file; does nothing while isWriteToFile is off or before init().
     */
    public static synchronized void logWithLevel(int level, String levelName, String tag, String msg) {
        if (!isWriteToFile || logFile == null) {
            return;
        }
        File dir = logFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            // The file is opened in append mode and closed after each line, so nothing stays open
            // between calls. A line looks like "<time> i/Main(3): started".
            writer = new FileWriter(logFile, true);
            writer.write(time + " " + levelName + "/" + tag + "(" + level + "): " + msg + "\n");
        } catch (IOException e) {
            // A log line that cannot be written is dropped.
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
