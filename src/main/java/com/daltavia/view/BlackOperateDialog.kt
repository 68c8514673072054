/*
 * Shows a dialog with three actions for one blocked member. Each action passes the member to the
 * adapter's click listener and then closes the dialog.
 */
package com.daltavia.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.daltavia.model.V2Member
import com.daltavia.view.adapter.BlackListAdapter

import me.daltavia.R

class BlackOperateDialog : AlertDialog {
    var listener: BlackListAdapter.ClickBlackMemberListerer? = null

    constructor(context: Context, listener: BlackListAdapter.ClickBlackMemberListerer?) : super(context) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_item_operate_black)
        // The transparent background is applied only when a window exists, so a null window skips
        // it instead of throwing.
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Must be called after onCreate has set the content view, because it looks up the three text
     * views there. Each call replaces the earlier click handlers, so one dialog can be reused for
     * another member or position.
     */
    fun refereshData(member: V2Member, position: Int) {
        (findViewById(R.id.detail) as TextView).setOnClickListener(View.OnClickListener {
            listener?.clickDetail(member, position)
            dismiss()
        })
        (findViewById(R.id.cancelBlack) as TextView).setOnClickListener(View.OnClickListener {
            listener?.clickCancelBlack(member, position)
            dismiss()
        })

        (findViewById(R.id.report) as TextView).setOnClickListener(View.OnClickListener {
            listener?.clickReport(member)
            dismiss()
        })
    }
}
