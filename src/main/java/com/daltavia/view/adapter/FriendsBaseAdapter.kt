/*
 * Binds each entry of an untyped list to one inflated row, choosing by the entry's runtime type
 * which member, second line and unread count to show. setList replaces the whole list and redraws
 * every row. onBindViewHolder hands each row to initItem, which a subclass overrides, calling it
 * first and then adding its listeners. pageFrom is set by the screen and read by subclasses for
 * their statistics.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.daltavia.model.Friend
import com.daltavia.model.NewConversation
import com.daltavia.model.V2Member
import com.elvavik.utils.ImageDownloader
import me.daltavia.R

/**
 * The rows of the conversation and friend lists: avatar, nickname, a line below and the unread
 * badge. A row shows a conversation (its target member and last message), a friend or friend
 * request (its member), or a member; subclasses add what a tap or a button does.
 */
open class FriendsBaseAdapter(protected val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter is private, so within this class setList is the only way to replace the list, and
     * it also redraws.
     */
    var list: List<Any> = ArrayList()
        private set
    /**
     * The row tapped last, -1 before any.
     */
    var currentClickPosition = -1
    protected var pageFrom: String? = null
        private set

    fun setList(list: List<Any>) {
        this.list = list
        notifyDataSetChanged()
    }

    @JvmName("setPageFrom")
    fun setPageFrom(pageFrom: String) {
        this.pageFrom = pageFrom
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_friends, parent, false))
    }

    /**
     * The cast holds because onCreateViewHolder here makes only MyViewHolder rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        initItem(holder as MyViewHolder, position)
    }

    open fun initItem(holder: MyViewHolder, position: Int) {
        val item = list[position]
        var member: V2Member? = null
        var desc: String? = null
        var unread = 0
        when (item) {
            is NewConversation -> {
                member = item.target_conversation?.member
                desc = item.last_msg
                unread = item.member_conversation?.unread_count ?: 0
                // The fixed title is written before the member's nickname, so it stays only when
                // the conversation has no target member.
                if (item.conversation_type == NewConversation.Type.LIKES_LIST) {
                    holder.v.findViewById<TextView>(R.id.nickname).text = "我赞的人"
                }
            }
            is Friend -> member = item.member
            is V2Member -> member = item
        }
        if (member != null) {
            holder.v.findViewById<TextView>(R.id.nickname).text = member.nickname
            ImageDownloader.getInstance().loadCirCle(context, holder.v.findViewById<ImageView>(R.id.avatar), member.avatar_url, R.drawable.mi_user_default_avatar)
            // Without a last message the line is built from age and location: age 25 and location
            // "Lyon" give "25岁 | Lyon". Age 0 drops the age part, and with no location either the
            // line is empty.
            if (desc == null) desc = listOf(if (member.age > 0) "${member.age}岁" else null, member.location).filterNotNull().joinToString(" | ")
        }
        holder.v.findViewById<TextView>(R.id.desc).text = desc
        holder.v.findViewById<TextView>(R.id.unread).visibility = if (unread > 0) View.VISIBLE else View.GONE
        // Counts above 99 are capped: 150 shows "99+", and 7 shows "7".
        holder.v.findViewById<TextView>(R.id.unread).text = if (unread > 99) "99+" else "$unread"
        // Hidden on every bind, so a recycled row never keeps buttons that a subclass showed for
        // another entry.
        holder.v.findViewById<View>(R.id.buttons).visibility = View.GONE
    }

    class MyViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
