package com.elvavik;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elvavik.utils.Logger;
import com.liulishuo.filedownloader.FileDownloader;
import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the live activities, so that callers can find a running screen by its
 * class, and whether any screen of the app is in the foreground.
 */
public class MiApplication extends Application {
    private static final String TAG = MiApplication.class.getSimpleName();
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;
    public boolean appVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(TAG, "onCreate ::");
        SugarContext.init(this);
        // The update apk downloads (PushNotifyService) go through FileDownloader.
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                appVisible = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                appVisible = startedCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * @return the newest live activity of that class that is not finishing, or null
     */
    public <T extends Activity> T getActivity(Class<T> activityClass) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activityClass.isInstance(activity) && !activity.isFinishing()) {
                return activityClass.cast(activity);
            }
        }
        return null;
    }

    /**
     * @return the newest live activity, or null
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }
}
