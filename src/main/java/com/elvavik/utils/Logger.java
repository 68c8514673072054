package com.elvavik.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.daltavia.utils.LogUploader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log lines with a tag. writeLog also appends the line to the log file that LogUploader sends
 * when the server asks for it.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the line and appends "yyyy-MM-dd HH:mm:ss.SSS tag: msg" to LogUploader's log file. A
     * file that cannot be written leaves only the log line.
     */
    public static synchronized void writeLog(String tag, String msg) {
        i(tag, msg);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        File file = new File(LogUploader.getInstance().getLogPath());
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(tag, "writeLog :: " + e.getMessage());
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
