package com.daltavia.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.elvavik.common.CommonDefine;
import com.elvavik.network.MiApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Owns the app's folder on external storage ("<sd>/daltavia/", with a trailing slash, so callers
 * append sub paths such as "video/" straight onto it) and the log file Logger.writeLog appends to.
 * doUploadLog packs that log into a zip beside it and sends the zip to the server, off the main
 * thread, and reports the result on the main thread.
 */
public class LogUploader {
    private static final String LOG_FILE_NAME = "log.txt";
    private static final String LOG_ZIP_NAME = "log.zip";
    private static final String SHARE_PAGE_NAME = "share_page.jpg";
    private static LogUploader instance;

    public interface UploadCallback {
        void onResult(boolean success);
    }

    public static synchronized LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    public String getSDDataPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + CommonDefine.APP_PREF_FILE + "/";
    }

    /**
     * Creates the folder of that name under the data path; "" creates the data path itself.
     */
    public boolean mkdirs(String name) {
        File dir = new File(getSDDataPath() + name);
        return dir.isDirectory() || dir.mkdirs();
    }

    public String getSharePagePath() {
        return getSDDataPath() + SHARE_PAGE_NAME;
    }

    public String getLogPath() {
        return getSDDataPath() + LOG_FILE_NAME;
    }

    public String getLogZipPath() {
        return getSDDataPath() + LOG_ZIP_NAME;
    }

    /**
     * Zips the log file to getLogZipPath() and uploads the zip. The callback gets false when there
     * is no log yet, the zip cannot be written or the server does not take it.
     */
    public void doUploadLog(Context context, final UploadCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = zipLog() && uploadZip();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(success);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean uploadZip() {
        File zip = new File(getLogZipPath());
        RequestBody body = RequestBody.create(MediaType.parse("application/zip"), zip);
        try {
            return MiApi.getInstance().uploadLog(MultipartBody.Part.createFormData("log", zip.getName(), body)).execute().isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized boolean zipLog() {
        File log = new File(getLogPath());
        if (!log.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(log);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(getLogZipPath()))) {
            out.putNextEntry(new ZipEntry(LOG_FILE_NAME));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.closeEntry();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
