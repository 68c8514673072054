/*
 * Binds each BlackMember's inner member to a row; a row without a member shows empty text and
 * ignores taps. A tap builds a new BlackOperateDialog with the listener, shows it, and then hands
 * it the member and the row's current position.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.daltavia.model.BlackMember
import com.daltavia.model.V2Member
import com.daltavia.view.BlackOperateDialog
import me.daltavia.R

/**
 * Rows of the black list: the member's nickname. A tap opens the dialog
 * of actions on that member (detail, un-block, report), which the listener carries out.
 */
class BlackListAdapter(private val context: Context, private val list: List<BlackMember>, private val listener: ClickBlackMemberListerer)
    : RecyclerView.Adapter<BlackListAdapter.Holder>() {

    interface ClickBlackMemberListerer {
        /**
         * All three callbacks default to doing nothing, so an implementer overrides only the ones
         * it needs.
         */
        fun clickCancelBlack(member: V2Member, position: Int) {}
        fun clickDetail(member: V2Member, position: Int) {}
        fun clickReport(member: V2Member) {}
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nickname: TextView = view.findViewById(R.id.black_nickname)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_black_member, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val member = list[position].member
        if (member == null) {
            holder.nickname.text = ""
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.nickname.text = member.nickname
        holder.itemView.setOnClickListener {
            val dialog = BlackOperateDialog(context, listener)
            dialog.show()
            // adapterPosition is read at tap time, so it reflects moves since binding. It is
            // NO_POSITION (-1) if the row has left the adapter.
            dialog.refereshData(member, holder.adapterPosition)
        }
    }
}
