/*
 * Drives a team video-live room. The constructor wires the view, a fresh model, the signed-in
 * member, an Agora engine wrapper in video-live mode and the request module, then starts loading
 * gift data. The other methods answer user actions by opening dialogs or firing asynchronous
 * Retrofit calls. Their callbacks report back through the view, Toasts or a conversation screen.
 * Most callbacks first check that the context still exists before touching the UI.
 */
package com.daltavia.presenter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.model.NewConversation;
import com.daltavia.model.live.Gift;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.GuestInfoDialog;
import com.daltavia.view.ILiveVideoUI;
import com.daltavia.view.MyTeamDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamLiveVideoManager extends LiveVideoManager {
  public TeamLiveVideoManager(ILiveVideoUI view, Context context) {
    mView = view;
    mModel = new LiveVideoModelImpl();
    this.context = context;
    this.currentMember = CurrentMember.mine(context);
    // VIDEO_LIVE mode fixes a 240x320 push canvas, and video is enabled when the channel is
    // joined.
    agoraManager = new AgoraManager(context, AgoraManager.LiveMode.VIDEO_LIVE, rtcEngineEventHandler);
    videoLiveRequestModule = new VideoLiveRequestModule(context);
    // This runs asynchronously, so the model has no gift data until the response arrives.
    getGiftsInfo();
  }

  /**
   * 获取礼物信息
   */
  private void getGiftsInfo() {
    // Requests the "video" gift list for the signed-in member. On a successful response the model
    // receives the body even when it is null. The single-rose button is set up only for a non-null
    // body. A network failure changes nothing.
    MiApi.getInstance().getGifts(currentMember.id, "video").enqueue(new Callback<GiftResponse>() {
      @Override
      public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
        if (response.isSuccessful()) {
          GiftResponse giftResponse = response.body();
          mModel.setGiftResponse(giftResponse);
          if (giftResponse != null) {
            mView.initSingleRoseBtn(giftResponse.rose);
          }
        }
      }

      @Override
      public void onFailure(Call<GiftResponse> call, Throwable t) {

      }
    });
  }


  /**
   * 编辑资料弹窗
   */
  public void showEditGuestInfoDialog(String memberId) {
    // Nothing is created once the context is gone, so calls made after the screen closes do
    // nothing.
    if (AppUtils.contextExist(context)) {
      GuestInfoDialog dialog = new GuestInfoDialog(context);
      dialog.show();
      dialog.getMemberInfo(memberId);
    }
  }



  /**
   * 邀请好友组队
   */
  public void showInviteJoinTeamDiolog(String room_id) {
    // The dialog receives the room ID it will invite friends into.
    if (AppUtils.contextExist(context)) {
      MyTeamDialog dialog = new MyTeamDialog(context, room_id);
      dialog.show();
    }
  }

  public void sendSingleGift(Gift gift,String targeMemberId, ApiRequestCallBack roseOrderCallBack) {
    // Without a video room in the model there is no room ID, so the gift is not sent and
    // roseOrderCallBack is never called.
    if (mModel.getVideoRoom() != null) {
      videoLiveRequestModule.smashEggsOrSendSingleRose(mModel.getVideoRoom().room_id,gift,targeMemberId, roseOrderCallBack);
    }
  }

  public void apiRequestFriend(String guestId) {
    // The loading indicator is shown before the request. Both callbacks hide it again, but only
    // while the context still exists.
    mView.setLoadingVisibility(View.VISIBLE);
    MiApi.getInstance().inviteBecomeFriend(guestId, FriendRequest.Source.ROOM.getType()).enqueue(new Callback<FriendRequest>() {
      @Override
      public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
        if (AppUtils.contextExist(context)) {
          mView.setLoadingVisibility(View.GONE);
          if (response.isSuccessful()) {
            // A successful reply opens the conversation whose ID it carries. A null body does
            // nothing.
            if (response.body() != null) {
              CommonUtils.gotoConversation(context, response.body().getConversation_id(), "page_live_video_room");
            }
          } else {
            // An error reply is passed on with an event tag built by joining two names with "%",
            // plus the video_call_send_invite_no_roses string.
            MiApi.makeTextWithCheckCode(context, "click_request_friend" + "%" + "page_live_love_room", context.getString(R.string.video_call_send_invite_no_roses), response);
          }
        }
      }

      @Override
      public void onFailure(Call<FriendRequest> call, Throwable t) {
        if (AppUtils.contextExist(context)) {
          mView.setLoadingVisibility(View.GONE);
          MiApi.makeExceptionText(context, "请求失败", t);
        }
      }
    });
  }

  /**
   * Calls the sendWechat endpoint for the guest. Success shows a short Toast, an error reply goes
   * to makeErrorText and a network failure goes to makeExceptionText, each only while the context
   * exists.
   */
  public void sendWechat(String guestId) {
    MiApi.getInstance().sendWechat(guestId).enqueue(new Callback<NewConversation>() {
      @Override
      public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
        if (AppUtils.contextExist(context)) {
          if (response.isSuccessful()) {
            Toast.makeText(context, "微信发送成功", Toast.LENGTH_SHORT).show();
          } else {
            MiApi.makeErrorText(context, response);
          }
        }
      }

      @Override
      public void onFailure(Call<NewConversation> call, Throwable t) {
        if (AppUtils.contextExist(context)) {
          MiApi.makeExceptionText(context, "请求失败", t);
        }
      }
    });
  }
}
