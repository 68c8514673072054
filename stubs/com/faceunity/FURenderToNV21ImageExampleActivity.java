package com.faceunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for FaceUnity's video-recording screen (stubs/). There is no camera or beauty renderer
 * here, so it records a blank video, an MP4 header with no frames, and closes at once handing back
 * its file under "path", as the recorder hands back its recording; it closes cancelled when the
 * file can't be written.
 */
public class FURenderToNV21ImageExampleActivity extends Activity {
    private static final byte[] BLANK_MP4 = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File video = new File(getCacheDir(), "fu_record_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(BLANK_MP4);
            setResult(RESULT_OK, new Intent().putExtra("path", video.getPath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
