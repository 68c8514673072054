/*
 * Team live video room fragment that builds a chat bar inside the base fragment's bottom view and
 * feeds it chat room traffic. The first refreshBottomView inserts a LiveVideoChatView and wires
 * its input, rose button and message adapter, all of which later calls reuse. Incoming messages
 * are filtered into msgList, the list the adapter reads. Typed text is sent through
 * VideoChatMsgSendModule, and videoChatMsgCallBack adds the sender's own copy on success or offers
 * a join-request dialog on error. Dialog actions insert @mentions into the input or broadcast set
 * and cancel admin messages.
 */
package com.daltavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.module.VideoChatMsgSendModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveVideoChatView;
import com.daltavia.view.VideoMemberManageDialog;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

public class TeamLiveVideoFragment extends VideoBaseFragment implements VideoChatViewClickListener {

  /**
   * Null until the first refreshBottomView; after that it is re-read from includeLayout on every
   * refresh.
   */
  private LiveVideoChatView liveVideoChatView;
  /**
   * Backing list shared with dynamicMsgAdapter, so each append here is followed by
   * notifyDataSetChanged once the adapter exists.
   */
  private List<ChatRoomMessage> msgList = new ArrayList<>();
  private LiveDynamicMsgAdapter dynamicMsgAdapter;
  /**
   * Built lazily on the first error-triggered prompt and reused afterwards.
   */
  private CustomDialog chatApplyDialog;
  private Gson gson = new Gson();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void refreshBottomView(VideoRoom videoRoom, boolean isMePresenter) {
    self.presenterView.binding.layoutActive.setVisibility(View.VISIBLE);
    // The chat bar is shown only while a room exists and reports itself live; otherwise it is
    // hidden but keeps its child view.
    self.bottomView.binding.includeLayout.setVisibility(videoRoom != null && videoRoom.beLive() ? View.VISIBLE : View.GONE);
    // An empty includeLayout means the chat view has not been built yet, so this one-time setup
    // runs once and later refreshes skip it.
    if (self.bottomView.binding.includeLayout.getChildCount() == 0) {
      liveVideoChatView = new LiveVideoChatView(context);
      self.bottomView.binding.includeLayout.addView(liveVideoChatView);
      // Runs after liveVideoChatView is assigned, so it also clears the new input's text and
      // focus.
      hideSoftInput();
      GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
      // A missing gift response passes null, which leaves the rose button untouched in
      // initSingleRoseBtn.
      initSingleRoseBtn(giftResponse != null ? giftResponse.rose : null);
      initEditTextListener();
      initAdapter();
    }
    // Re-reads the attached child so the field points at the view actually on screen, including
    // when the setup block was skipped.
    liveVideoChatView = (LiveVideoChatView) self.bottomView.binding.includeLayout.getChildAt(0);
    liveVideoChatView.refreshView(videoRoom, isMePresenter, this);
    // Only non-presenters get the apply-to-join control, and only when a room is known.
    if (!isMePresenter && videoRoom != null) {
      liveVideoChatView.binding.teamApplyLive.setUp(videoRoom, new LiveVideoLiveApplyCallBack());
    }
  }

  @Override
  protected void doChatRoomMessage(ChatRoomMessage message) {
    super.doChatRoomMessage(message);
    boolean newMsg = false;
    if (message.getMsgType() == MsgTypeEnum.text) {
      // The sender's own text is skipped because videoChatMsgCallBack.onSuccess already appends a
      // locally built copy.
      if (!currentMember.id.equals(message.getFromAccount())) {
        newMsg = true;
        msgList.add(message);
      }
    } else if (message.getMsgType() == MsgTypeEnum.custom) {
      // The cast assumes msgToCustom returns a CustomMsg for every custom-type message.
      CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
      if (customMsg.msgType == CustomMsgType.SET_ADMIN) {
        msgList.add(message);
        newMsg = true;
        // An admin change aimed at the current member also updates the manager flag in the shared
        // model, which later fills isAdmin in broadSetManagerMsg.
        if (currentMember.id.equals(customMsg.toAccount)) {
          liveVideoManager.getModel().setManager(true);
        }
      } else if (customMsg.msgType == CustomMsgType.CANCEL_ADMIN) {
        msgList.add(message);
        newMsg = true;
        if (currentMember.id.equals(customMsg.toAccount)) {
          liveVideoManager.getModel().setManager(false);
        }
      } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_GIFT && customMsg.getGiftTotalPrice() >= 66) {
        msgList.add(message);
        newMsg = true;
      }
    }
    // Before the adapter exists, messages still collect in msgList and appear once initAdapter
    // binds that same list.
    if (newMsg && dynamicMsgAdapter != null) {
      dynamicMsgAdapter.notifyDataSetChanged();
      scrollToBottom();
    }
  }


  @Override
  protected void doIMMessage(IMMessage message) {
    super.doIMMessage(message);
  }

  @Override
  public void setLiveTimer(boolean start) {

  }

  private void initAdapter() {
    // A message click logs a stat and opens the member detail dialog for the clicked account id.
    dynamicMsgAdapter = new LiveDynamicMsgAdapter(context, handler,
        msgList, 200, new OnClickViewListener<String>() {
      @Override
      public void onClick(View v, String targetId) {
        StatUtil.count(context, "click_chat_msg", "page_live_video_room");
        onClickShowDetailDialog(targetId);
      }
    });
    liveVideoChatView.binding.msgLayout.msgList.setAdapter(dynamicMsgAdapter);
  }

  private void showChatApplyVideoDialog(VideoRoom room) {
    // Shown only while the context is alive, a room is known and the dialog is not already up, so
    // repeated errors do not stack dialogs.
    if (AppUtils.contextExist(context) && room != null
        && (chatApplyDialog == null || !chatApplyDialog.isShowing())) {
      if (chatApplyDialog == null) {
        chatApplyDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
          @Override
          public void onNegativeBtnClick(CustomDialog dialog) {

          }

          @Override
          public void onPositiveBtnClick(CustomDialog dialog) {
            // The apply request itself goes through the teamApplyLive view with a fresh callback,
            // not through the captured room.
            if (room != null) {
              liveVideoChatView.binding.teamApplyLive.apiRequestApply(new LiveVideoLiveApplyCallBack());
              StatUtil.count(context, "click_apply_video", "page_live_video_room");
            }
          }
        });
      }
      StatUtil.count(context, "show_video_chat_apply_dilaog", "page_live_video_room");
      chatApplyDialog.textContent.setText(context.getString(R.string.chat_apply_video_desc));
      chatApplyDialog.btnPositive.setText("申请连麦");
      chatApplyDialog.btnNegative.setText("取消");
      chatApplyDialog.show();
    }
  }

  private void initEditTextListener() {
    // Send is clickable only while the input has focus; enabled state is handled separately by the
    // text watcher below.
    liveVideoChatView.binding.inputLayout.txtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          liveVideoChatView.binding.inputLayout.btnSend.setClickable(true);
        } else {
          liveVideoChatView.binding.inputLayout.btnSend.setClickable(false);
        }
      }
    });
    // Send starts disabled and grey until afterTextChanged sees non-empty text.
    liveVideoChatView.binding.inputLayout.btnSend.setEnabled(false);
    liveVideoChatView.binding.inputLayout.btnSend.setTextColor(ContextCompat.getColor(context,
        R.color.mi_text_gray_color));

    liveVideoChatView.binding.inputLayout.txtInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String editText = s.toString();
        // For example, deleting the last character disables Send and turns it grey again, while
        // typing one character enables it with the normal button color.
        if (TextUtils.isEmpty(editText)) {
          liveVideoChatView.binding.inputLayout.btnSend.setEnabled(false);
          liveVideoChatView.binding.inputLayout.btnSend.setTextColor(ContextCompat.getColor(context,
              R.color.mi_text_gray_color));
        } else {
          liveVideoChatView.binding.inputLayout.btnSend.setEnabled(true);
          liveVideoChatView.binding.inputLayout.btnSend.setTextColor(ContextCompat.getColor(context,
              R.color.daltavia_btn_text_color));
        }
      }
    });
  }

  private void showSoftInput(EditText editText, String defaultValue) {
    // The gift picker is closed first so it and the keyboard are not open together.
    if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
      self.giftSendAndEffectView.binding.sendGiftsView.hide();
    }
    if (context instanceof Activity) {
      View v = ((Activity) context).getWindow().peekDecorView();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(v, 0);
    }
    // Put the cursor after the existing text and focus the input
    if (editText != null) {
      // Puts the cursor at the end of the given text: for "hi @Ann " (8 chars) the selection lands
      // at index 8.
      if (!TextUtils.isEmpty(defaultValue)) {
        editText.setSelection(defaultValue.length());
      }
      editText.requestFocus();
    }
  }

  /**
   * Besides hiding the keyboard, clearing the text disables Send through the watcher and clearing
   * focus makes it unclickable through the focus listener.
   */
  private void hideSoftInput() {
    if (context instanceof Activity) {
      View v = ((Activity) context).getWindow().peekDecorView();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    if (liveVideoChatView != null) {
      liveVideoChatView.binding.inputLayout.txtInput.setText("");
      liveVideoChatView.binding.inputLayout.txtInput.clearFocus();
    }
  }

  @Override
  public void initSingleRoseBtn(Gift gift) {
    // Does nothing until the chat view exists or when no rose gift is known; refreshBottomView
    // calls it right after building the view.
    if (liveVideoChatView != null && gift != null) {
      liveVideoChatView.binding.inputLayout.btnSingleRose.setVisibility(View.VISIBLE);
      ImageDownloader.getInstance().load(context, liveVideoChatView.binding.inputLayout.btnSingleRose,
          gift.icon_url, R.drawable.icon_rose);
    }
  }

  @Override
  public void onClickOpenGiftViewFromChat(LiveMember target) {
    onClickOpenGiftView(target);
  }

  @Override
  public void onClickSendSingleRoseFromChat(LiveMember target) {
    GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
    // Requires the gift list to be loaded and a target; otherwise the tap is ignored.
    if (giftResponse != null && target != null) {
      liveVideoManager.sendSingleGift(giftResponse.rose, target.member_id,
          new SendEggAndRoseCallBack(target));
    }
  }

  @Override
  public void onClickSendTextMessageFromChat() {
    String msg = liveVideoChatView.binding.inputLayout.txtInput.getText().toString();
    // Empty input and input over 40 characters are rejected with a toast; a 40-character message
    // is still sent.
    if (TextUtils.isEmpty(msg)) {
      Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
    } else if (msg.length() > 40) {
      Toast.makeText(context, "最多输入40个字", Toast.LENGTH_SHORT).show();
    } else {
      VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
      if (videoRoom != null) {
        VideoChatMsgSendModule.sendMessage(context, videoRoom, msg, videoChatMsgCallBack);
        // The input is cleared right after dispatch, but only when a room exists; with no room the
        // typed text stays.
        liveVideoChatView.binding.inputLayout.txtInput.setText("");
      }
    }
  }

  @Override
  public void onClickShowDetailDialog(String targetId) {
    super.onClickShowDetailDialog(targetId);
    // After the base handling, an existing manage dialog is switched to team-video mode and its @
    // button is made red and clickable.
    if (videoMemberManageDialog != null) {
      videoMemberManageDialog.setModel(VideoMemberManageDialog.Model.TEAM_VIDEO);
      videoMemberManageDialog.getAtButton().setTextColor(ContextCompat.getColor(context, R.color.mi_text_red_color));
      videoMemberManageDialog.getAtButton().setClickable(true);
    }
  }

  @Override
  public void notifyDataClickDialogButton(ActionType type, Object object1,
                                          Object object2, int object3) {
    super.notifyDataClickDialogButton(type, object1, object2, object3);
    switch (type) {
      case AT:
        // Appends "@nickname " to the trimmed current text with one space between: "hello" plus
        // Ann gives "hello @Ann ", and empty input gives "@Ann ".
        if (object2 != null && object2 instanceof V2Member) {
          if (!TextUtils.isEmpty(((V2Member) object2).nickname)) {
            String oldText = liveVideoChatView.binding.inputLayout.txtInput.getText().toString().trim();
            liveVideoChatView.binding.inputLayout.txtInput.setText((TextUtils.isEmpty(oldText) ? "" : oldText + " ") + "@" + ((V2Member) object2).nickname + " ");
            // Passes the new text so showSoftInput places the cursor after the inserted mention.
            showSoftInput(liveVideoChatView.binding.inputLayout.txtInput, liveVideoChatView.binding.inputLayout.txtInput.getText().toString());
          }
        }
        break;
      case ADMIN_SETTING:
        // A role status of NORMAL maps to SET_ADMIN and any other status to CANCEL_ADMIN.
        if (object1 != null && object1 instanceof RoomRole && object2 != null && object2 instanceof V2Member) {
          RoomRole roomRole = (RoomRole) object1;
          V2Member member = (V2Member) object2;
          broadSetManagerMsg(member.id, member.nickname, roomRole.status == RoomRole.Status.NORMAL ?
              CustomMsgType.SET_ADMIN : CustomMsgType.CANCEL_ADMIN);
        }
        break;
      default:
        break;
    }
  }

  private void broadSetManagerMsg(String targetId, String nickname, CustomMsgType type) {
    CustomMsg
        setAdminMsg = new CustomMsg(type);
    // The message carries sender, target, the sender's own manager flag and display text built
    // from the nickname and the type's description.
    setAdminMsg.account = currentMember.id;
    setAdminMsg.toAccount = targetId;
    setAdminMsg.isAdmin = liveVideoManager.getModel().getManager();
    setAdminMsg.content = "将" + nickname + setAdminMsg.msgType.description;
    VideoRoom room = liveVideoManager.getModel().getVideoRoom();
    if (room != null) {
      // A minimal Room holding only the chat room id is enough for the send call.
      Room roomLocal = new Room();
      roomLocal.chat_room_id = room.chat_room_id;
      ChatRoomMessage chatMsg = LiveManager.getInstance().sendChatRoomCustomMsg(null,
          context, roomLocal, setAdminMsg, false, null);
      // The broadcast is shown locally only when the send call returns a message.
      if (chatMsg != null) {
        msgList.add(chatMsg);
        dynamicMsgAdapter.notifyDataSetChanged();
        scrollToBottom();
      }
    }
  }

  private void scrollToBottom() {
    // Callers invoke this right after appending, so the count is at least one and the index points
    // at the newest message.
    liveVideoChatView.binding.msgLayout.msgList.smoothScrollToPosition(dynamicMsgAdapter.getCount() - 1);
  }

  /**
   * Handles the text-send request: loading indicator around the call, local echo on success,
   * join-request prompt on error.
   */
  private ApiRequestCallBack videoChatMsgCallBack = new ApiRequestCallBack<VideoChatMsgResponse>() {
    @Override
    public void onStart() {
      setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd() {
      setLoadingVisibility(View.GONE);
      // The keyboard is hidden after every request, success or failure.
      hideSoftInput();
    }

    @Override
    public void onSuccess(VideoChatMsgResponse baseResponse) {
      // Builds a local text message from the server-returned content and extension, marked as sent
      // by the current member, so it shows like incoming messages.
      VideoRoom room = liveVideoManager.getModel().getVideoRoom();
      if (room != null) {
        ChatRoomMessage
            message = ChatRoomMessageBuilder.createChatRoomTextMessage(room.chat_room_id,
            "" + baseResponse.content);
        message.setFromAccount(currentMember.id);
        Map<String, Object> map = LiveManager.getInstance().
            getMsgExtension(context, baseResponse.ext);
        Logger.i(TAG, "videoChatMsgCallBack :: team role = " + (room.team != null ? room.team.role : null));
        message.setRemoteExtension(map);
        msgList.add(message);
        dynamicMsgAdapter.notifyDataSetChanged();
        scrollToBottom();
        StatUtil.count(context, "click_send_message", "page_live_video_room");
        hideSoftInput();
      }
    }

    @Override
    public void onError(String errorResponse) {
      // Any send error offers the join-request dialog for the current room; with no room nothing
      // is shown.
      showChatApplyVideoDialog(liveVideoManager.getModel().getVideoRoom());
    }
  };

}
