package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.elvavik.common.CommonUtils
import com.daltavia.model.V2Member
import me.daltavia.R

/**
 * A section of the profile screen: a title (the layout's android:text) over rows of text, which
 * each notify method fills from the member; a section with no rows stays hidden.
 */
class MemberInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val title: CharSequence? = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).let { a ->
        try { a.getText(0) } finally { a.recycle() }
    }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.mi_bg_white_color)
        visibility = GONE
    }

    fun notifyBaseInfo(member: V2Member) {
        rows(member.nickname,
                listOf(if (member.age > 0) "${member.age}岁" else null, if (member.height > 0) "${member.height}cm" else null,
                        member.location).filterNot { it.isNullOrEmpty() }.joinToString(" | "))
    }

    fun notifyTags(member: V2Member) {
        rows(*listOf("性格特点", "个人爱好", "魅力部位").map { type ->
            member.getTags(type, "、").let { if (it.isEmpty()) null else "$type：$it" }
        }.toTypedArray())
    }

    fun notifySituation(member: V2Member) {
        val d = member.detail
        rows(*(if (d == null) arrayOf() else arrayOf(label("学历", d.education), label("月收入", d.salary),
                label("婚姻状况", d.marriage), label("职业", d.profession), label("住房情况", d.livingCondition))))
    }

    /**
     * The profile brings no teams, so this section stays hidden.
     */
    fun notifyJoinedTeam(member: V2Member) {
        rows()
    }

    /**
     * A row that opens the member's gift ranking.
     */
    fun notifyReceivedGift(member: V2Member) {
        rows("礼物赠送榜 >")
        setOnClickListener { CommonUtils.gotoGiftList(context, member.id) }
    }

    /**
     * One row a member: the nickname, then its right-hand text.
     */
    fun addRecyclerList(members: List<V2Member>) {
        rows(*members.map { "${it.nickname ?: ""}    ${it.rightDesc ?: ""}" }.toTypedArray())
    }

    private fun label(name: String, value: String?) = if (value.isNullOrEmpty()) null else "$name：$value"

    private fun rows(vararg texts: CharSequence?) {
        removeAllViews()
        val shown = texts.filterNot { it.isNullOrEmpty() }
        visibility = if (shown.isEmpty()) GONE else VISIBLE
        if (!title.isNullOrEmpty()) addView(text(title, 16f))
        for (t in shown) addView(text(t, 14f))
    }

    private fun text(value: CharSequence?, sp: Float) = TextView(context).apply {
        text = value
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        setTextColor(resources.getColor(R.color.daltavia_text_dark))
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }
}
