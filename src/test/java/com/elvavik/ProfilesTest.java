/*
 * Tests profile screens against the backend state for a signed-in member. It covers editing one's
 * own nickname and bio with their checks, and another member's detail page with its like, friend
 * request, photo pager, masked phone and moments. It also covers the gift list that ranks senders
 * by total roses.
 */
package com.elvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daltavia.activity.BigPictureActivity;
import com.daltavia.activity.GiftGivingDetailActivity;
import com.daltavia.activity.MemberDetailActivity;
import com.daltavia.activity.MomentActivity;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityGiftGivingBinding;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    private State state;
    private V2Member me;

    @Before
    public void signIn() {
        TestBackend.start();
        state = TestBackend.state();
        me = TestBackend.signIn(RuntimeEnvironment.getApplication(), "小红", 1);
        // The state's configuration is stored in prefs as its toString() form before any screen
        // opens.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), CommonDefine.PREF_KEY_CONFIGURATION, state.configuration.toString());
    }

    @Test
    public void editsOwnProfileWithTheNicknameAndBioChecks() {
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        ViewGroup basic = activity.findViewById(R.id.list_basic);
        // Row 1 is the one pressed below, so at least two rows must be loaded.
        TestBackend.until(() -> basic.getChildCount() > 1);
        View save = activity.findViewById(R.id.btn_save);
        // Row 1 opens the nickname dialog, and its entry is checked against the rules shown by the
        // toasts.
        basic.getChildAt(1).performClick();
        enter("Lily");
        assertEquals("请输入8个字以内的中文", ShadowToast.getTextOfLatestToast());
        // The rejected nickname leaves the save button hidden.
        assertEquals(View.GONE, save.getVisibility());
        basic.getChildAt(1).performClick();
        enter("小丽");
        ((TextView) ((ViewGroup) activity.findViewById(R.id.list_monologue)).getChildAt(2)).setText(new String(new char[141]).replace('\0', '好'));
        assertEquals("交友心声不能超过140个字", ShadowToast.getTextOfLatestToast());
        save.performClick();
        TestBackend.until(activity::isFinishing);
        assertEquals("小丽", state.members.get(me.id).nickname);
        // The over-long bio is never sent, so the member's monologue stays null.
        assertEquals(null, state.members.get(me.id).monologue);
    }

    /**
     * Fills the latest dialog's text field and presses its positive button.
     */
    private static void enter(String text) {
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.editTextContent.setText(text);
        dialog.btnPositive.performClick();
    }

    @Test
    public void profileLikesAsksFriendPagesPhotosAndShowsMoments() throws Exception {
        V2Member him = state.addMember("大壮", 0);
        // His moment is posted through the API as him, so it is both his latest moment and his
        // only one.
        TestBackend.send("POST", "v1/moments", him.id, "content", "健身打卡");
        // Both image URLs point at the backend's own server.
        him.avatar_url = TestBackend.start().url() + "a.jpg";
        him.photos = new ArrayList<>(Collections.singletonList(new V2Member.Photo()));
        him.photos.get(0).url = TestBackend.start().url() + "b.jpg";
        him.phone = "13813815678";
        him.phone_validate = true;
        state.members.get(me.id).rose_count = 100;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.gotoMemberDetail(from, him.id, "recommends");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Button first = detail.findViewById(R.id.firstButton);
        // The first button reads like until the detail has loaded, and reads send message once the
        // like is stored.
        TestBackend.until(() -> "点赞".equals(first.getText().toString()));
        // The validated phone shows with its fourth to seventh digits masked.
        assertEquals("138****5678", ((TextView) detail.findViewById(R.id.phoneNum)).getText().toString());
        first.performClick();
        TestBackend.until(() -> "发消息".equals(first.getText().toString()));
        assertTrue(state.likes.get(me.id).get(him.id));
        // The left button asks for friendship, which is checked only as a friend link in the
        // state.
        detail.findViewById(R.id.leftButton).performClick();
        TestBackend.until(() -> state.friendLink(me.id, him.id) != null);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The avatar plus one photo give two pages, so the counter starts at 1/2.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.photoPageText)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.photoPageText)).getText().toString());
        pager.getChildAt(0).performClick();
        // The photo opens the big picture screen for a result, with both images in its pager.
        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(2, ((ViewPager) big.findViewById(R.id.viewPager)).getAdapter().getCount());

        // His latest moment and his count of moments; the row opens his moments.
        assertEquals("健身打卡", ((TextView) detail.findViewById(R.id.momentText)).getText().toString());
        View moments = detail.findViewById(R.id.moment);
        assertEquals("(1)", ((TextView) moments.findViewById(R.id.headerSecondTitle)).getText().toString());
        moments.performClick();
        assertEquals(MomentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ranksGiftSendersWithTheGuardianFirst() {
        V2Member big = state.addMember("大方", 0);
        V2Member small = state.addMember("小气", 0);
        // Totals by sender: small sends 1 × 10 = 10, and big sends 2 × 10 + 1 × 52 = 72, so big
        // leads as guardian with 72.
        state.giftSent(small.id, me.id, gift(1, 10), 1);
        state.giftSent(big.id, me.id, gift(1, 10), 2);
        state.giftSent(big.id, me.id, gift(2, 52), 1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.gotoGiftList(from, me.id);
        GiftGivingDetailActivity activity = Robolectric.buildActivity(GiftGivingDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The screen's binding is read back from the first child of its content view.
        DaltaviaActivityGiftGivingBinding self = android.databinding.DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        TestBackend.until(() -> self.daltaviaGivingRecyclerView.getAdapter() != null);
        assertEquals("大方", self.guradianView.textNickname.getText().toString());
        assertEquals("赠送72支", self.guradianView.textGiftCount.getText().toString());
        // The adapter holds two items, one per sender.
        assertEquals(2, self.daltaviaGivingRecyclerView.getAdapter().getItemCount());
        assertTrue(self.guradianView.layoutGuradian.isShown());
    }

    /**
     * Builds a gift carrying only an id and a price, which is all the state needs to total each
     * sender's gifts.
     */
    private static Gift gift(int id, int price) {
        Gift gift = new Gift();
        gift.gift_id = id;
        gift.price = price;
        return gift;
    }
}
