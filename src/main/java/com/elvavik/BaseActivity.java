package com.elvavik;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.StatUtil;

/**
 * Base of the app's own screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Counts an event of the signed-in member.
     */
    protected void apiDataStat(Context context, String actionName) {
        StatUtil.stat(context, actionName, CurrentMember.mine(context).id);
    }
}
