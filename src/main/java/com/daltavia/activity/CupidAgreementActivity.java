/*
 * Shows the video service agreement as a list of lines fetched from the server, one TextLineItem
 * per line. The lines sit under a navigation bar whose back button finishes the activity. initView
 * must run before getAgreement so that layout is set when the reply arrives. A failed or empty
 * reply leaves the content area empty and shows no message.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.view.TextLineItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CupidAgreementActivity extends Activity {

    private Context context;
    private RelativeLayout nav;
    private ImageButton mBtnBack;
    private TextView mTextTitle, txtRight;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cupid_agreement);
        initView();
        getAgreement();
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


    private void initView() {
        context = this;
        nav = (RelativeLayout) findViewById(R.id.navi);
        // The navigation bar is given a white background, and the left button is made visible to
        // act as the back button.
        nav.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_bg_white_color));
        mBtnBack = (ImageButton) findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTextTitle = (TextView) findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("伊对视频服务协议");
        layout=(LinearLayout) findViewById(R.id.layout_content);

    }


    private void getAgreement() {
        MiApi.getInstance().getCupidAgreement().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                // A non-2xx reply or a null body adds nothing.
                if (response.isSuccessful() && response.body() != null) {
                    final List<String> list = response.body();
                    updateData(list);
                }
            }

            // Network failures are ignored, so the page stays blank.
            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    private void updateData(List<String> lines) {
        // Lines are appended after any existing views and nothing is cleared, so calling this
        // twice would show the lines twice.
        for (String line : lines) {
            layout.addView(new TextLineItem(this, line));
        }
    }

}
