/*
 * Views of the member detail screen, each found by id on every read of its property, with no
 * caching. Most are read from an Activity after its content view is set; headerSecondTitle alone
 * takes a View and searches only that view's subtree. Several rows share the MemberInfoView type
 * and differ only by id. Many properties are typed plain View, so they offer only View's methods
 * without a cast.
 */
package kotlinx.android.synthetic.main.activity_member_detail

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.EmptyDataView
import com.daltavia.view.GiftSendAndEffectView
import com.daltavia.view.Loading
import com.daltavia.view.MemberInfoView
import me.daltavia.R

val Activity.barBackBtn: View get() = findViewById(R.id.barBackBtn)
val Activity.layout_right_image: View get() = findViewById(R.id.layout_right_image)
/**
 * baseInfoLayout, joinedTeamView, tagsView, situationView, receivedGiftView, sendGiftList and
 * videoLiveRecord are all MemberInfoView, so a mix-up of ids still compiles and only shows on
 * screen.
 */
val Activity.baseInfoLayout: MemberInfoView get() = findViewById(R.id.baseInfoLayout)
val Activity.buttonView: DoubleButtonView get() = findViewById(R.id.buttonView)
val Activity.conditionsDivide: View get() = findViewById(R.id.conditionsDivide)
val Activity.conditionsText: TextView get() = findViewById(R.id.conditionsText)
val Activity.conditionsView: View get() = findViewById(R.id.conditionsView)
val Activity.contentLayout: View get() = findViewById(R.id.contentLayout)
val Activity.emptyDataView: EmptyDataView get() = findViewById(R.id.emptyDataView)
val Activity.giftSendAndEffectView: GiftSendAndEffectView get() = findViewById(R.id.giftSendAndEffectView)
val Activity.joinedTeamView: MemberInfoView get() = findViewById(R.id.joinedTeamView)
/**
 * loading, buttonView, viewPager, giftSendAndEffectView and emptyDataView share names with other
 * screens' packages; which one a caller gets depends on its import, and the types can differ, as
 * emptyDataView is EmptyDataView here.
 */
val Activity.loading: Loading get() = findViewById(R.id.loading)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tagsView: MemberInfoView get() = findViewById(R.id.tagsView)
val Activity.situationView: MemberInfoView get() = findViewById(R.id.situationView)
val Activity.liveStatus: View get() = findViewById(R.id.liveStatus)
val Activity.liveStatusDivide: View get() = findViewById(R.id.liveStatusDivide)
val Activity.moment: View get() = findViewById(R.id.moment)
val Activity.momentDivide: View get() = findViewById(R.id.momentDivide)
val Activity.momentLayout: View get() = findViewById(R.id.momentLayout)
val Activity.momentText: TextView get() = findViewById(R.id.momentText)
val Activity.monologueDivide: View get() = findViewById(R.id.monologueDivide)
val Activity.monologueText: TextView get() = findViewById(R.id.monologueText)
val Activity.monologueView: View get() = findViewById(R.id.monologueView)
val Activity.phoneAuthLayout: View get() = findViewById(R.id.phoneAuthLayout)
val Activity.phoneNum: TextView get() = findViewById(R.id.phoneNum)
val Activity.phoneWechatAuthDivide: View get() = findViewById(R.id.phoneWechatAuthDivide)
val Activity.phoneWechatAuthView: View get() = findViewById(R.id.phoneWechatAuthView)
val Activity.wechatAuthLayout: View get() = findViewById(R.id.wechatAuthLayout)
val Activity.myGriView: GridView get() = findViewById(R.id.myGriView)
val Activity.photoPageLayout: View get() = findViewById(R.id.photoPageLayout)
val Activity.photoPageText: TextView get() = findViewById(R.id.photoPageText)
val Activity.receivedGiftView: MemberInfoView get() = findViewById(R.id.receivedGiftView)
val Activity.reportText: TextView get() = findViewById(R.id.reportText)
val Activity.sendGiftList: MemberInfoView get() = findViewById(R.id.sendGiftList)
val Activity.sendGiftListDivide: View get() = findViewById(R.id.sendGiftListDivide)
val Activity.videoLiveRecord: MemberInfoView get() = findViewById(R.id.videoLiveRecord)
val Activity.videoLiveRecordDivide: View get() = findViewById(R.id.videoLiveRecordDivide)
/**
 * Searches only the given view and its children, so it also works on a view inflated apart from
 * the Activity's content.
 */
val View.headerSecondTitle: TextView get() = findViewById(R.id.headerSecondTitle)
