/*
 * A gift panel built in code: a title naming the target, a horizontally scrolling row of gift
 * tiles, and the sender's rose count. setViewTypeWithInitData stores the view type and scene id
 * that every later send carries. sendGift records the target and listener, optionally shows the
 * panel, and fetches the scene's gifts, whose response rebuilds the tiles. A tile tap posts one of
 * that gift to the current target: success hides the panel and notifies the listener, while a
 * failure goes through MiApi with a no-roses message.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.ApiResult;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The gift panel: the gifts of the scene, each sent to the target on a tap; the roses left below.
 * A sender without roses enough is sent to buy roses.
 */
public class SendGiftsView extends LinearLayout {

    /**
     * name() of these constants is sent as the type string when posting a gift, so renaming a
     * constant changes the request.
     */
    public enum ViewType {
        CONVERSATION, TEAM_CONVERSATION, VIDEO_ROOM, LIVE_ROOM
    }

    public enum GiftSceneType {
        /**
         * These value strings are what getGifts sends as the scene.
         */
        AUDIO("audio"), VIDEO("video");

        public final String value;

        GiftSceneType(String value) {
            this.value = value;
        }
    }

    public interface SendGiftListener {
        void onViewOpened();

        void onSuccess(String targetId, Gift gift);
    }

    /**
     * Stays CONVERSATION, with sceneId null, until setViewTypeWithInitData is called.
     */
    private ViewType viewType = ViewType.CONVERSATION;
    private String sceneId;
    /**
     * Replaced on each sendGift, so a tile tapped later sends to the latest target.
     */
    private V2Member target;
    private SendGiftListener listener;
    private final TextView title;
    private final LinearLayout gifts;
    private final TextView roses;

    public SendGiftsView(Context context) {
        this(context, null);
    }

    public SendGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // An ARGB color: a nearly opaque dark gray.
        setBackgroundColor(Color.parseColor("#EE222222"));
        setVisibility(GONE);
        title = text(context, "");
        addView(title);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        gifts = new LinearLayout(context);
        scroll.addView(gifts);
        addView(scroll);
        roses = text(context, "");
        addView(roses);
    }

    private TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /**
     * The scene used for the gift list is chosen on each sendGift call, not stored here.
     */
    public void setViewTypeWithInitData(ViewType viewType, GiftSceneType sceneType, String sceneId) {
        this.viewType = viewType;
        this.sceneId = sceneId;
    }

    /**
     * Opens the panel for the target and loads the scene's gifts.
     */
    public void sendGift(V2Member target, final GiftSceneType sceneType, boolean show, SendGiftListener listener) {
        // With a null target nothing changes: the panel keeps its previous target, listener and
        // visibility.
        if (target == null) {
            return;
        }
        this.target = target;
        this.listener = listener;
        title.setText("送给 " + (target.nickname == null ? "" : target.nickname));
        // With show false the title and gifts are still refreshed, but the panel's visibility is
        // left as it was.
        if (show) {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onViewOpened();
            }
        }
        // The gift list is requested for the current member and the given scene.
        MiApi.getInstance().getGifts(CurrentMember.mine(getContext()).id, sceneType.value).enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showGifts(response.body());
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    private void showGifts(GiftResponse response) {
        // Clearing first keeps repeated loads from appending duplicate tiles.
        gifts.removeAllViews();
        roses.setText("玫瑰：" + response.rose_count);
        // Each tile's listener captures its own gift.
        for (final Gift gift : response.gift) {
            TextView item = text(getContext(), gift.name + "\n" + gift.price + "玫瑰");
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    postGift(gift);
                }
            });
            gifts.addView(item);
        }
    }

    private void postGift(final Gift gift) {
        // The id is read at send time and kept in a final local, so the listener gets the id
        // actually sent even if the target changes before the response.
        final String targetId = target.id;
        // The quantity sent is the constant 1.
        MiApi.getInstance().postGifts(targetId, gift.gift_id, 1, viewType.name(), sceneId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful()) {
                    hide();
                    if (listener != null) {
                        listener.onSuccess(targetId, gift);
                    }
                } else {
                    // On failure the panel stays open.
                    MiApi.makeTextWithCheckCode(getContext(), "click_send_gift", getContext().getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    /**
     * Only changes visibility; the target, listener and tiles are kept.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
