package com.daltavia.view

import com.elvavik.view.CustomDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService

/**
 * Confirms kicking the dialog's member out of the video room's chat; the time of the kick goes
 * with it (the "reason" the kicked member's room keeps).
 */
class KitoutDialogCallback(val dialog: VideoMemberManageDialog) : CustomDialog.CustomDialogCallback {

    override fun onPositiveBtnClick(customDialog: CustomDialog) {
        val roomId = dialog.videoRoom?.chat_room_id ?: return
        val targetId = dialog.targetId ?: return
        val extension = mapOf<String, Any>("reason" to (System.currentTimeMillis() / 1000).toString())
        NIMClient.getService(ChatRoomService::class.java).kickMember(roomId, targetId, extension).setCallback(KitoutRequestCallback(this))
    }

    override fun onNegativeBtnClick(customDialog: CustomDialog) {
    }
}
