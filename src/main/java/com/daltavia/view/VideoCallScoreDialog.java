/*
 * A dialog where the user rates the other side of a video call with praise or criticism. One of
 * two constructors supplies the source: a `VideoCall` or a `VideoScore`. The other two
 * constructors set no source, so their buttons do nothing. `onCreate` inflates the layout and
 * calls `init`, which fills avatar, tags, duration and rose count and wires the buttons. A button
 * click records a stat, then calls `score` or `videoRoomScore`; each dismisses the dialog first
 * and then sends a Retrofit request.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.model.VideoScore;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AppUtils;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoCallDialogBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallScoreDialog extends AlertDialog {

    /**
     * Null until `onCreate` runs, which is why `hideScoreButton` checks it.
     */
    private ViewVideoCallDialogBinding self;
    private VideoCall videoCall;
    private VideoScore videoScore;
    private CurrentMember me;
    private LiveMember targetCupid;
    /**
     * Shared by both buttons. Any view other than the praise button counts as criticism. Each
     * source leads to its own stat page and its own request.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (videoCall != null) {
                if (view.getId() == self.btnPraise.getId()) {
                    StatUtil.count(getContext(), "click_cupid_video_good", "page_cupid_video");
                } else {
                    StatUtil.count(getContext(), "click_cupid_video_bad", "page_cupid_video");
                }
                score(view.getId() == self.btnPraise.getId() ? VideoCall.ScoreEnum.PRAISE : VideoCall.ScoreEnum.CRITICIZE);
            }

            if (videoScore != null) {
                if (view.getId() == self.btnPraise.getId()) {
                    StatUtil.count(getContext(), "click_cupid_video_good", "page_live_video_room");
                } else {
                    StatUtil.count(getContext(), "click_cupid_video_bad", "page_live_video_room");
                }
                videoRoomScore(view.getId() == self.btnPraise.getId() ? VideoCall.ScoreEnum.PRAISE : VideoCall.ScoreEnum.CRITICIZE);
            }
        }
    };

    public VideoCallScoreDialog(Context context, VideoCall videoCall) {
        super(context);
        me = CurrentMember.mine(getContext());
        this.videoCall = videoCall;
        // `me` must be non-null here; the partner is picked relative to the current member's id.
        targetCupid = videoCall.getTargetCupid(me.id);
    }

    public VideoCallScoreDialog(Context context, VideoScore videoScore) {
        super(context);
        me = CurrentMember.mine(getContext());
        this.videoScore = videoScore;
        targetCupid = videoScore.member;
    }

    /**
     * Leaves `me`, `videoCall`, `videoScore` and `targetCupid` null, so `init` shows no partner
     * data.
     */
    public VideoCallScoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public VideoCallScoreDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; `setContentView` then takes the root.
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_call_dialog, null, false);
        setContentView(self.getRoot());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show as the dialog
            // outline.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        init();
    }

    private void init() {
        self.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close stat is always logged under the call page, whichever source built the
                // dialog.
                StatUtil.count(getContext(), "click_cupid_close_score_dialog", "page_cupid_video");
                dismiss();
            }
        });

        // The partner block is filled only when there is a partner and the context still exists.
        if (targetCupid != null && AppUtils.contextExist(getContext())) {
            ImageDownloader.getInstance().loadCirCle(getContext(), self.avatar, targetCupid.avatar_url, R.drawable.daltavia_icon_avatar);
            self.cupidIcon.setVisibility(targetCupid.is_matchmaker ? View.VISIBLE : View.GONE);
            // The icon image depends on the partner's sex, but it is visible only for matchmakers.
            self.cupidIcon.setImageResource(targetCupid.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
            self.txtNick.setText(targetCupid.nickname);
        }

        List<String> tags = null;
        self.layoutTags.removeAllViews();
        if (videoCall != null) {
            // For a call, the caller's tags are shown unless the caller is the camera operator;
            // then the receiver's tags are used.
            if (!videoCall.isCameraOperator(videoCall.caller.member_id)) {
                tags = videoCall.caller.tags;
            } else {
                tags = videoCall.receiver.tags;
            }
        }
        if (videoScore != null) {
            tags = videoScore.member.tags;
        }
        if (tags != null && tags.size() > 0) {
            // At most four tags are shown. With six tags, `i` runs 0 to 3 and the colour indexes
            // run 1 to 4.
            for (int i = 0; i < (tags.size() > 4 ? 4 : tags.size()); i++) {
                String tag = tags.get(i);
                TagTextView tagTextView = new TagTextView(getContext());
                tagTextView.setPaddingSize(10, 8);
                tagTextView.setTExtSize(11);
                tagTextView.setColorIndex(i + 1);
                tagTextView.setText(tag);
                // Margins are set after `addView`, because `LinearLayout` assigns the
                // `LayoutParams` there. The values 8 are raw pixels.
                self.layoutTags.addView(tagTextView);
                ((LinearLayout.LayoutParams) tagTextView.getLayoutParams()).leftMargin = 8;
                ((LinearLayout.LayoutParams) tagTextView.getLayoutParams()).rightMargin = 8;
            }
        }

        if (videoCall != null) {
            // Both sources feed `DateUtils.getDuration`: the call's duration or the score's
            // timestamp.
            self.txtTime.setText(DateUtils.getDuration(videoCall.duration));
            self.txtRoseCount.setText(videoCall.reduce_rose + "支");
        }

        if (videoScore != null) {
            self.txtTime.setText(DateUtils.getDuration(videoScore.timestamp));
            self.txtRoseCount.setText(videoScore.rose_count + "支");
        }

        self.btnPraise.setOnClickListener(clickListener);
        self.btnCritically.setOnClickListener(clickListener);

        // Runs on every dismiss, including close and both score paths. It finishes
        // `VideoCallActivity` only for a call-based dialog and only when the application has it
        // registered.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                VideoCallActivity videoCallActivity = ((MiApplication) getContext().getApplicationContext()).getActivity(VideoCallActivity.class);
                if (videoCallActivity != null && videoCall != null) {
                    videoCallActivity.finish();
                }
            }
        });
    }

    private void score(VideoCall.ScoreEnum scoreEnum) {
        // Dismissing first already finishes the call activity through the dismiss listener, before
        // the request returns.
        dismiss();
        MiApi.getInstance().videoCallScore(videoCall.call_id, me.id, scoreEnum).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // A successful response finishes `VideoCallActivity` again, if it is still
                    // registered.
                    VideoCallActivity videoCallActivity = ((MiApplication) getContext().getApplicationContext()).getActivity(VideoCallActivity.class);
                    if (videoCallActivity != null) {
                        videoCallActivity.finish();
                    }
                } else {
                    // Error replies and network failures are reported through the API helpers.
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "评价", t);
            }
        });
    }

    private void videoRoomScore(VideoCall.ScoreEnum scoreEnum) {
        dismiss();
        // When there is no current member, no request is sent after the dismiss.
        CurrentMember currentMember = CurrentMember.mine(getContext());
        if (currentMember != null && videoScore != null) {
            // Sends both member ids, the invite value and the score enum's `toString`, where
            // `score` passes the enum and call id instead.
            MiApi.getInstance().liveVideoScore(currentMember.id, videoScore.member.member_id, videoScore.videoInvited, scoreEnum.toString())
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()) {
                                Toast.makeText(getContext(), "评价成功", Toast.LENGTH_SHORT).show();
                            } else {
                                MiApi.makeErrorText(getContext(), response);
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            MiApi.makeExceptionText(getContext(), "评价", t);
                        }
                    });
        }
    }

    /*
    * 隐藏评价按钮
    * */
    public void hideScoreButton(){
        // Called before `onCreate` it does nothing. Otherwise it empties the evaluate container
        // and swaps the duration block's background.
        if(self!=null){
            self.evaluate.removeAllViews();
            self.layoutDuration.setBackgroundResource(R.drawable.mi_shape_dialog_all);
        }
    }

}
