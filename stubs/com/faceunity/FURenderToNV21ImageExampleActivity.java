package com.faceunity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for FaceUnity's video-recording screen (stubs/). There is no camera or beauty renderer
 * here, so it records nothing and closes at once, cancelled.
 */
public class FURenderToNV21ImageExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
