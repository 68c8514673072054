/*
 * Shows a cupid's detail page. It fetches the cupid by id from the server, then fills in the
 * video, avatar, profile text and tags, and sets up one action button. refreshView decides what
 * the button does by setting the int clickId: 0 sends a video call invite, 1 sends a friend
 * request, and 2 opens a conversation. Open the page through showDetailPage, which sets the
 * cupid_id and action_from extras that onCreate reads. The video player is paused in onStop and
 * stopped on back and on destroy.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.model.Configuration;
import com.daltavia.model.Cupid;
import com.daltavia.model.FriendRequest;
import com.daltavia.view.TagTextView;
import com.daltavia.view.VideoPlayerView;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCupidBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CupidActivity extends Activity {

    private ActivityCupidBinding self;
    private CurrentMember me;
    private Context context;
    private Cupid cupid;
    /**
     * This stays 0 unless actionFrom is "page_moment", so from any other source the button sends a
     * video invite.
     */
    private int clickId;
    private String actionFrom;
    private Configuration configuration;

    /**
     * Starts this activity from any Context; the two extras it sets are the only input onCreate
     * reads from the Intent.
     */
    public static void showDetailPage(final Context context, final String cupidId, final String actionFrom) {
        Intent intent = new Intent(context, CupidActivity.class);
        intent.putExtra("cupid_id", cupidId);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_cupid);
        context = this;
        // The id is passed to the API as it is, even when the extra is missing.
        final String cupidId = getIntent().getStringExtra("cupid_id");
        actionFrom = getIntent().getStringExtra("action_from");
        me = CurrentMember.mine(this);
        fetchCupidInfo(cupidId);
        configuration = PrefUtils.getConfig(this);

        self.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.count(context, "click_cupid_avatar", "page_cupid_detail");
                if (cupid != null && cupid.member != null) {
                    CommonUtils.gotoMemberDetail(context, cupid.member.member_id, null);
                }
            }
        });
        StatUtil.viewPage(this, "page_cupid_detail");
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

    private void fetchCupidInfo(String cupidId) {
        setLoadingViewStatus(true);
        MiApi.getInstance().cupid(cupidId, me.id).enqueue(new Callback<Cupid>() {
            @Override
            public void onResponse(Call<Cupid> call, Response<Cupid> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply with no body leaves the page unfilled; the loading indicator is
                    // still hidden below.
                    cupid = response.body();
                    if (cupid != null) {
                        refreshView();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
                // The indicator is hidden after both the success and the error branch.
                setLoadingViewStatus(false);
            }

            @Override
            public void onFailure(Call<Cupid> call, Throwable t) {
                setLoadingViewStatus(false);
                MiApi.makeExceptionText(context, "获取数据异常", t);

            }
        });
    }

    private void refreshView() {
        // Without member data nothing is rendered, and the button keeps its layout text with no
        // listener attached.
        if (cupid.member != null) {
            // The player is set up even for an empty URL. In that case the blurred avatar in bg is
            // shown to cover it.
            self.videoView.setUp(CupidActivity.this, cupid.video_url, false, VideoPlayerView.Mode.NORMAL);
            if (TextUtils.isEmpty(cupid.video_url)) {
                self.bg.setVisibility(View.VISIBLE);
                ImageDownloader.getInstance().load(CupidActivity.this, self.bg, cupid.member.avatar_url, R.drawable.daltavia_shape_white_bg);
            } else {
                self.bg.setVisibility(View.GONE);
            }
            ImageDownloader.getInstance().loadCirCle(CupidActivity.this, self.avatar, cupid.member.avatar_url, R.drawable.daltavia_icon_avatar);

            self.txtNick.setText(cupid.member.nickname);
            self.txtInfo.setText(cupid.member.age + "岁 | " + cupid.member.height + "cm | " + cupid.member.location);

            // The old tag views are removed first so a repeated refresh does not add duplicates.
            self.layoutTags.removeAllViews();

            List<String> tags = cupid.getShortTags();
            if (tags.size() == 0) {
                self.layoutTags.setVisibility(View.GONE);
            } else {
                self.layoutTags.setVisibility(View.VISIBLE);
                for (int i = 0; i < tags.size(); i++) {
                    final String tag = cupid.member.tags[i];
                    TagTextView tagTextView = new TagTextView(CupidActivity.this);
                    // Color indexes start at 1, so the first tag uses index 1.
                    tagTextView.setColorIndex(i + 1);
                    tagTextView.setText(tag);
                    self.layoutTags.addView(tagTextView);
                    ((LinearLayout.LayoutParams) tagTextView.getLayoutParams()).leftMargin = 8;
                    ((LinearLayout.LayoutParams) tagTextView.getLayoutParams()).rightMargin = 8;
                }
            }
            Configuration configuration = PrefUtils.getConfig(this);
            // The price falls back to 20 when no configuration is stored.
            int defaultPrice = 20;
            if (configuration != null) {
                defaultPrice = configuration.getVideoBiuniquePrices();
            }
            String btnText;
            // When sex equals 1 the label reads as free. Otherwise the price is formatted into it,
            // for example 20 with no configuration.
            if (me.sex == 1) {
                btnText = getString(R.string.cupid_detail_chat_btn_text_free);
            } else {
                btnText = getString(R.string.cupid_detail_chat_btn_text, defaultPrice);
            }
            self.btnVideoCall.setText(CommonUtils.fromHtml(btnText));
            final VideoCallRequestModule module = new VideoCallRequestModule(this);

            // Only the "page_moment" source changes the button. A non-matchmaker keeps the invite
            // (0). A matchmaker who already has a conversation gets free chat (2). Any other
            // matchmaker gets a friend request (1), labeled with the configured rose count or 20.
            if ("page_moment".equals(actionFrom)) {
                if (me != null && !me.isMatchmaker) {
                    clickId = 0;//非男神就只能发起视频邀请
                } else if (cupid.has_conversation) {
                    self.btnVideoCall.setText(getString(R.string.daltavia_detail_free_chat));
                    clickId = 2;
                } else {
                    self.btnVideoCall.setText(CommonUtils.fromHtml(getString(R.string.conversation_top_friend_accept, configuration != null ? configuration.getFriend_request_rose_count() : 20)));
                    clickId = 1;
                }
            }

            self.btnVideoCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickId == 0) {
                        // The loading callback toggles the same progressBar used for the page
                        // fetch.
                        module.sendVideoCallInvite(cupid.member.member_id, "page_cupid_detail", new VideoCallRequestModule.VideoCallLoadingEvent() {
                            @Override
                            public void setLoadingViewStatus(boolean isShow) {
                                self.progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
                            }
                        });
                        StatUtil.count(context, "click_cupid_video_invite", "page_cupid_detail");
                    } else if (clickId == 1) {
                        StatUtil.count(context, "click_request_friend", "page_cupid_detail");
                        apiRequestFriend(cupid.member.member_id);
                    } else if (clickId == 2) {
                        CommonUtils.gotoConversation(context, cupid.member.member_id, "page_cupid_detail");
                    }
                }
            });
        }
    }

    private void setLoadingViewStatus(boolean isShow) {
        self.progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        // Pausing here stops playback while the page is hidden; back and destroy fully stop the
        // player.
        self.videoView.pause();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        self.videoView.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        self.videoView.stop();
        super.onDestroy();
    }

    private void apiRequestFriend(String targetId) {

        // With no current member the request is skipped without any message.
        if (me != null) {
            MiApi.getInstance().inviteBecomeFriend(targetId, FriendRequest.Source.DEFAULT.getType()).enqueue(new Callback<FriendRequest>() {
                @Override
                public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            self.btnVideoCall.setText(getString(R.string.daltavia_detail_free_chat));
                            // On success this opens the conversation whose id the server returned,
                            // which is not the member id used for clickId 2.
                            CommonUtils.gotoConversation(context, response.body().getConversation_id(), "page_cupid_detail");
                        }
                    } else {
                        // Errors go to makeTextWithCheckCode with a stat key and a message about
                        // not having enough roses.
                        MiApi.makeTextWithCheckCode(context, "click_request_friend%page_cupid_detail", getString(R.string.video_call_send_invite_no_roses), response);
                    }
                }

                @Override
                public void onFailure(Call<FriendRequest> call, Throwable t) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }
}
