/*
 * Shows a list of guide text lines fetched from the server. onCreate binds the text container and
 * navigation bar, then requests the guide. Each returned string becomes one TextLineItem appended
 * in array order. Only successful responses add content; failures are just logged.
 */
package com.elvavik;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.TextLineItem;
import com.umeng.analytics.MobclickAgent;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideActivity extends Activity {

    private static final String TAG = GuideActivity.class.getSimpleName();

    private ImageButton naviLeftButton;
    private TextView naviTitle;

    private LinearLayout textArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_guide);
        StatusBarUtils.initActivityStatusBarColor(this);

        initView();
        apiGetGuide();
    }

    private void apiGetGuide() {
        MiApi.getInstance().guide().enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                // Unsuccessful responses are ignored without any message, so the text area stays
                // empty.
                if (response.isSuccessful()) {
                    updateData(response.body());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                // A network failure is only logged; the user sees an empty guide.
                Logger.i(TAG, "onFailure :: " + t);
            }

        });
    }

    /**
     * Appends to whatever the container already holds, so calling this twice would duplicate the
     * lines.
     */
    private void updateData(String[] lines) {
        for (String line : lines) {
            textArea.addView(new TextLineItem(this, line));
        }
    }

    private void initView() {
        textArea = (LinearLayout) findViewById(R.id.mi_text_area);

        initNavi();
    }

    private void initNavi() {
        naviTitle = (TextView) findViewById(R.id.mi_navi_title);
        naviLeftButton = (ImageButton) findViewById(R.id.mi_navi_left_img);
        // Shows the navigation back button, which simply closes the screen.
        naviLeftButton.setVisibility(View.VISIBLE);
        naviTitle.setText(getString(R.string.mi_navi_guide));

        naviLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
