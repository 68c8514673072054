/*
 * Reuses a shared list-dialog layout. onCreate hides its bottom button and divider, hides the
 * loading view and wires the close button. setList turns NIM chat-room members into MicRequests
 * rows so DialogRecyclerAdapter can show them, and shows an empty text when there are none.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogListViewBinding;

/**
 * The members in a live room's audience.
 */
public class LiveAudienceListDialog extends Dialog {

    public enum DialogType {
        LIST_MORE
    }

    private DaltaviaLiveDialogListViewBinding listBinding;

    public LiveAudienceListDialog(Context context, DialogType type, Room room) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listBinding exists only after onCreate, which runs on the first show or create, so
        // setList must not be called before that.
        listBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_list_view, null, false);
        setContentView(listBinding.getRoot());
        listBinding.daltaviaDialogListButton.setVisibility(View.GONE);
        listBinding.daltaviaDialogListButtonDivider.setVisibility(View.GONE);
        listBinding.daltaviaDailogListLoading.hide();
        listBinding.daltaviaDialogListClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setList(String title, List<ChatRoomMember> audience, DialogRecyclerAdapter.OperateAction action) {
        listBinding.daltaviaDialogListTitle.setText(title);
        List<MicRequests> rows = new ArrayList<>();
        // audience must not be null; an empty list gives no rows and shows the empty text.
        for (ChatRoomMember chatRoomMember : audience) {
            MicRequests row = new MicRequests();
            row.member = new LiveMember();
            row.member.member_id = chatRoomMember.getAccount();
            row.member.nickname = chatRoomMember.getNick();
            // An online member gets 1 and any other 3; this is the online value the adapter
            // receives for the row.
            row.member.online = chatRoomMember.isOnline() ? 1 : 3;
            rows.add(row);
        }
        // A new adapter on each call, so a second setList replaces the list instead of adding to
        // it.
        DialogRecyclerAdapter adapter = new DialogRecyclerAdapter(getContext(), action, null, null);
        listBinding.daltaviaDialogListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        listBinding.daltaviaDialogListRecycler.setAdapter(adapter);
        adapter.setMembers(rows);
        // Set on every call, so the empty text hides again once a later list has rows.
        listBinding.daltaviaDialogListEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        listBinding.daltaviaDialogListEmpty.setText("暂无观众");
    }
}
