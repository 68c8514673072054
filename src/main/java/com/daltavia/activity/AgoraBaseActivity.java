/*
 * Runs the permission check that the room screens share, after creation, and relays the outcome to
 * setPermissionResult, the one method a subclass must supply.
 */
package com.daltavia.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.elvavik.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A room screen on Agora voice and video: once created it asks for the missing microphone and camera
 * permissions, and hands the member's answer to setPermissionResult (the screen itself goes on when
 * they were granted already).
 */
public abstract class AgoraBaseActivity extends BaseActivity {
    /**
     * This request code marks the class's own permission request, so results of other requests are
     * passed over.
     */
    private static final int PERMISSION_REQ_ID_AGORA = 22;
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only permissions not yet granted are requested. When both are already held, no request
        // is made and setPermissionResult is not called at all.
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQ_ID_AGORA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_ID_AGORA) {
            // An empty result array counts as not granted. Otherwise a single denial turns the
            // flag false, e.g. granted plus denied gives false.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            setPermissionResult(allGranted);
        }
    }

    protected abstract void setPermissionResult(boolean isAllGranted);
}
