/*
 * Builds the settings screen: initView looks up each row view and wires its click and long-press
 * handlers, which open other screens, confirm logout, show the feedback unread count, or call the
 * version-check API whose result reaches checkUpdate. Some rows also carry hidden debug actions.
 * Ten taps on the version row within ten seconds open a bundled change-log page, and a long press
 * on that row lists stored TempLog rows in listView. A long press on the contact row copies the
 * database file, but only in debuggable builds. The tap counter is shared by the version row's
 * click handler and mLogRunnable, which mLogHandler runs to reset it and onDestroy cancels.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.elvavik.AgreementActivity;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.GuideActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.sdk.Config;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.AppVersions;
import com.daltavia.model.TempLog;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.FragMeLineItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.List;

import me.daltavia.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends Activity {

    private Context context;

    private FragMeLineItem lineContact;
    private FragMeLineItem lineGuide;
    private FragMeLineItem lineFeedback;
    private FragMeLineItem lineUpdate;
    private FragMeLineItem lineLogout;
    private FragMeLineItem lineVideo;
    private FragMeLineItem lineBlackList;

    private ImageButton mBtnBack;
    private TextView mTextTitle;
    /**
     * Created on the first update result and reused by every later checkUpdate call.
     */
    private CustomDialog updateDialog;

    // 修改日志
    private int LOG_NAV_CLICK_TIMES = 0;
    /**
     * Created with the activity, so it posts to the main looper; the tap counter is therefore only
     * read and written on the main thread, by click callbacks and mLogRunnable.
     */
    private Handler mLogHandler = new Handler();
    private Runnable mLogRunnable;

    // 服务协议
    private TextView txtAgreement;

    /**
     * Stays hidden until a long press on the version row makes it visible and fills it with stored
     * logs.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_setting);
        // Kept so anonymous listeners can pass the activity where a Context is needed.
        context = this;

        StatusBarUtils.initActivityStatusBarColor(this);

        // Ends a tap run: if ten taps are not reached within the delay posted on the first tap,
        // the count starts again from zero.
        mLogRunnable = new Runnable() {
            @Override
            public void run() {
                LOG_NAV_CLICK_TIMES = 0;
            }
        };

        initView();
    }

    private void initView() {
        mBtnBack = (ImageButton) findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTextTitle = (TextView) findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("设置");

        lineContact = (FragMeLineItem) findViewById(R.id.contact_item);
        lineGuide = (FragMeLineItem) findViewById(R.id.guide_item);
        lineFeedback = (FragMeLineItem) findViewById(R.id.feedback_item);
        lineUpdate = (FragMeLineItem) findViewById(R.id.update_item);
        lineLogout = (FragMeLineItem) findViewById(R.id.logout);
        lineVideo=(FragMeLineItem) findViewById(R.id.close_video_item);
        lineBlackList = (FragMeLineItem) findViewById(R.id.black_list);
        listView = (ListView) findViewById(R.id.listview);
        listView = (ListView) findViewById(R.id.listview);
        // Opens the screen for the video do-not-disturb setting.
        lineVideo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(SettingActivity.this, UndisturbVideoActivity.class);
						startActivity(mIntent);
					}
				});

        // 黑名单
        lineBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,BlackListActivity.class));
            }
        });

        // 联系客服
        lineContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.goCustomerService(SettingActivity.this);
            }
        });

        // In debuggable builds a long press on the contact row copies daltavia.db to external storage. It returns true, so
        // the customer-service click does not also fire.
        lineContact.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyDb2Sdcard("daltavia.db");
                return true;
            }
        });

        // The guide row gets no listener here; only its clickIntent field is set.
        lineGuide.clickIntent =  new Intent(this, GuideActivity.class);
        // Asks the feedback SDK for the unread reply count once, when the screen is built, so the
        // badge is not refreshed on return from the feedback page.
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int count) {
                final int msgCount = count;
                // The badge is a view, so the update is posted to the UI thread from the SDK
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lineFeedback.showMsgCount(msgCount, true);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error the row gets -1 with the flag false, not a count.
                        lineFeedback.showMsgCount(-1, false);
                    }
                });
            }
        });
        lineFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the feedback page first, then attaches the member id as extra info; "" +
                // id turns the numeric id into a string for the JSON field.
                FeedbackAPI.openFeedbackActivity();
                try {
                    JSONObject jsonObject = new JSONObject();

					/* 设置用户ID */
                    jsonObject.put("memberId", "" + CurrentMember.mine(context).id);

					/* 调用设置扩展接口 */
                    FeedbackAPI.setAppExtInfo(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A long press on the feedback row shows the same logout confirmation as the logout row;
        // returning false leaves the event unconsumed.
        lineFeedback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                logout();
                return false;
            }
        });

        // Restyles the generic row as a centred button: title and arrow hidden, only the centre
        // text shown.
        lineLogout.txtTitle.setVisibility(View.GONE);
        lineLogout.txtCenter.setText("退出登录");
        lineLogout.txtCenter.setTextSize(16);
        lineLogout.imgRight.setVisibility(View.GONE);
        lineLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        String version = DeviceUtils.getVersionName(this);
        // Shows the installed version name on the right of the row, formatted through the
        // mi_app_version string.
        lineUpdate.txtRight.setText(getString(R.string.mi_app_version, version));
        lineUpdate.txtRight.setTextColor(getResources().getColor(R.color.daltavia_complement_blue_color));
        lineUpdate.imgRight.setVisibility(View.GONE);
        lineUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap starts an update check, including the taps that count toward the
                // change-log page.
                apiCheckUpdate();

                // 方便测试查看应用的修改日志
                if (LOG_NAV_CLICK_TIMES == 0) {
                    mLogHandler.postDelayed(mLogRunnable, 10 * 1000);
                } else if (LOG_NAV_CLICK_TIMES == 9) {
                    Toast.makeText(SettingActivity.this, "即将进入修改日志界面", Toast.LENGTH_SHORT).show();
                } else if (LOG_NAV_CLICK_TIMES >= 5) {
                    Toast.makeText(SettingActivity.this, String.format("还差%1$d次可查看修改日志", 9 - LOG_NAV_CLICK_TIMES), Toast.LENGTH_SHORT).show();
                }

                LOG_NAV_CLICK_TIMES += 1;

                if (LOG_NAV_CLICK_TIMES == 10) {
                    // 打开网页
                    Intent intent = new Intent(SettingActivity.this, DetailWebViewActivity.class);
                    intent.putExtra("url", "file:///android_asset/logs.html");
                    startActivity(intent);
                    // Resets right away so the next tap starts a new run; the timer posted earlier
                    // may still fire later and set zero again, which changes nothing.
                    LOG_NAV_CLICK_TIMES = 0;
                }
            }
        });

        // 服务协议
        txtAgreement = (TextView) findViewById(R.id.txt_agreement);
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });

        lineUpdate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Loads all TempLog rows with ID >= 0 in ascending ID order, then reverses them so
                // the highest ID is listed first.
                listView.setVisibility(View.VISIBLE);
                List<TempLog> logs = TempLog.findWithQuery(TempLog.class,
                        "select * from TEMP_LOG WHERE ID>=? ORDER BY ID ASC", "0");
                Collections.reverse(logs);

                listView.setAdapter(new LogsAdapter(logs));
                return false;
            }
        });
    }

    /**
     * Asks for confirmation before logging out; cancelling does nothing, confirming runs
     * AppUtils.logout and closes this screen.
     */
    private void logout() {
        CustomDialog customDialog = new CustomDialog(SettingActivity.this, null, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {

                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        AppUtils.logout(SettingActivity.this);
                        finish();
                    }
                });
        customDialog.textContent.setText("是否退出当前账号？");
        customDialog.show();
    }

    /**
     * 检测更新
     */
    private void apiCheckUpdate() {
        // Sends the installed version name, the API key and the UMENG_CHANNEL manifest value so
        // the server can decide whether a newer build exists.
        Logger.i("apiCheckUpdate() :", "begin");
        String version = DeviceUtils.getVersionName(this);

        String api_key = Config.getMiApiKey(this);
        String channel = DeviceUtils.getMetaValue(this, "UMENG_CHANNEL");
        MiApi.getInstance().getAppVersions(version, api_key, channel).enqueue(new Callback<AppVersions>() {
            @Override
            public void onResponse(Call<AppVersions> call, Response<AppVersions> response) {
                AppVersions result = response.body();
                // A successful response with a body means an update exists and its description and
                // URL go to the dialog; a successful empty body means already up to date. Error
                // status codes are ignored.
                if (response.isSuccessful() && result != null) {
                    checkUpdate(result.desc, result.url);
                } else if (response.isSuccessful() && result == null) {
                    Toast.makeText(SettingActivity.this, "当前已是最新版", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AppVersions> call, Throwable t) {
            }
        });
    }

    /**
     * The dialog is built lazily with no-op button callbacks; checkUpdateDialog then fills it with
     * the description and download URL each time.
     */
    private void checkUpdate(String desc, String url) {
        if (updateDialog == null) {
            updateDialog = new CustomDialog(context, null, null, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {

                }
            });
        }
        updateDialog.checkUpdateDialog(0, desc, url);
    }

    //复制数据库
    private void copyDb2Sdcard(String dbName) {
        // Does nothing unless the app is built debuggable, so release builds never export the
        // database.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                // Resolves to the app's databases folder under the data directory, e.g.
                // /data/data/<package>/databases/daltavia.db; the copy always goes to
                // backupname.db at the external storage root, replacing any earlier copy.
                String currentDBPath = "//data//" + getPackageName() + "//databases//" + dbName;
                String backupDBPath = "backupname.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);
                if (currentDB.exists()) {
                    FileChannel src = null;
                    FileChannel dst = null;
                    try {
                        src = new FileInputStream(currentDB).getChannel();
                        dst = new FileOutputStream(backupDB).getChannel();
                        // Copies the whole file in one channel transfer from offset 0 up to the
                        // source size.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        // Nested finally blocks close dst even if closing src throws.
                        try {
                            if (src != null) src.close();
                        } finally {
                            if (dst != null) dst.close();
                        }
                    }
                    // The success toast is reached only when the copy and both closes finished
                    // without an IOException.
                    Toast.makeText(this, "数据库复制到" + backupDB.getPath(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "未找到数据库文件!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "SD card 不可写", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and stop to the analytics agent, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending reset runnable so it cannot run after the activity is gone.
        mLogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Lists TempLog entries as single white text lines, one per row, in the order of the list
     * given.
     */
    class LogsAdapter extends BaseAdapter {
        private List<TempLog> logs;

        public LogsAdapter(List<TempLog> logs) {
            this.logs = logs;
        }
        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because the list is not changed after the adapter is
            // created.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(SettingActivity.this).inflate(android.R.layout.simple_list_item_1, null);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            TempLog log = logs.get(position);
            // Each row reads as the creation time, a spaced dash, then the log content.
            textView.setText(log.created_at + "  -  " + log.content);
            return view;
        }
    }
}
