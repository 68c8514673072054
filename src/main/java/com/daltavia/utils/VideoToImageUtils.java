package com.daltavia.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

/**
 * Takes the first frame of a video, off the main thread, and hands it back on the main thread
 * (null when the video cannot be read).
 */
public class VideoToImageUtils {

    public interface AsyncTaskListener {
        void getBitmap(Bitmap bitmap);
    }

    public static void getBitmap(String videoPath, final AsyncTaskListener listener) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(params[0]);
                    return retriever.getFrameAtTime(0);
                } catch (RuntimeException e) {
                    return null;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        // Nothing is left to free.
                    }
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                listener.getBitmap(bitmap);
            }
        }.execute(videoPath);
    }
}
