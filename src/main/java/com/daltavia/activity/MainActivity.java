/*
 * Builds the tab list from the current member, makes one bottom-bar text view per tab, and
 * switches tabs by replacing the content fragment. Every index comes from initTabs: selectTab, the
 * tab_index extra, TAB_INDEX_MSG and TAB_INDEX_ME all count positions in the same list. While
 * resumed, the screen is registered on the app event bus, so float hints reach it. It also relays
 * team unread counts to the conversation tab's fragment.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.BaseActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.service.DaltaviaService;
import com.elvavik.service.PushNotifyService;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.fragment.HomeFemaleFragment;
import com.daltavia.fragment.MomentFragment;
import com.daltavia.fragment.TabConversationFragment;
import com.daltavia.fragment.TabCupidFragment;
import com.daltavia.fragment.TabMeFragment;
import com.daltavia.model.FloatHint;
import com.daltavia.model.Team;
import com.daltavia.model.events.MainResumeEvent;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.YDSnackbar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

/**
 * The main screen: the tab fragments above a bottom bar. The tabs depend on the member, so the
 * index of the messages tab is kept in TAB_INDEX_MSG and in the preference "tab_index_msg" for
 * those who reopen the screen on it. Starting it with action "reload_tab" and extra "tab_index"
 * switches to that tab.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set by initTabs: 2 when the home tab is absent, 3 for a female member whose home tab comes
     * first. It stays -1 until onCreate has run.
     */
    public int TAB_INDEX_MSG = -1;
    public int TAB_INDEX_ME = -1;
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * A value of -1 means no tab is shown yet, so the first selectTab call is never skipped as a
     * repeat.
     */
    private int currentTab = -1;
    /**
     * One instance is kept for the screen's life, so the unread-count methods reach the same
     * fragment the tab shows.
     */
    private final TabConversationFragment tabConversationFragment = new TabConversationFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_main);
        initTabs();
        // The index is stored after initTabs, so the saved value matches this member's tab list.
        PrefUtils.putInt(this, "tab_index_msg", TAB_INDEX_MSG);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.layout_tabs);
        for (int i = 0; i < tabTitles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(tabTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        // Without the extra the first tab opens. An index outside the list leaves no tab selected
        // and no fragment shown.
        selectTab(getIntent().getIntExtra("tab_index", 0));
        NimLiveUtils.doLiveLogin(this);
        startService(new Intent(this, DaltaviaService.class));
        PushNotifyService.Companion.statClickNotify(getIntent(), this);
        PushNotifyService.Companion.continueIntent(getIntent(), this);
        StatUtil.viewPage(this, "page_main");
    }

    /**
     * The tabs, in the order the bar shows them.
     */
    private void initTabs() {
        if (CurrentMember.mine(this).isFemale()) {
            addTab(getString(R.string.tab_home_title), new HomeFemaleFragment());
        }
        addTab(getString(R.string.tab_cupid_title), new TabCupidFragment());
        addTab(getString(R.string.tab_moment_title), new MomentFragment());
        TAB_INDEX_MSG = tabFragments.size();
        addTab(getString(R.string.tab_msg_title), tabConversationFragment);
        TAB_INDEX_ME = tabFragments.size();
        addTab(getString(R.string.tab_me_title), new TabMeFragment());
    }

    private void addTab(String title, Fragment fragment) {
        tabTitles.add(title);
        tabFragments.add(fragment);
    }

    private void selectTab(int index) {
        // Out-of-range indices and the tab already shown are ignored, so repeated clicks don't
        // rebuild the fragment.
        if (index < 0 || index >= tabFragments.size() || index == currentTab) {
            return;
        }
        Logger.i(TAG, "selectTab :: index = " + index);
        currentTab = index;
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of the switch not surviving a recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, tabFragments.get(index))
                .commitAllowingStateLoss();
        // The selected tab's text takes the main color and every other tab the dark text color.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.daltavia_main_color : R.color.daltavia_text_dark));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The default is the current tab, so reload_tab without a tab_index keeps the shown tab.
        if ("reload_tab".equals(intent.getAction()) || intent.hasExtra("tab_index")) {
            selectTab(intent.getIntExtra("tab_index", currentTab));
        }
        PushNotifyService.Companion.statClickNotify(intent, this);
        PushNotifyService.Companion.continueIntent(intent, this);
    }

    /**
     * A hint pushed while the main screen is in front floats over it.
     */
    @Subscribe
    public void onFloatHint(FloatHint hint) {
        new YDSnackbar().make(findViewById(R.id.layout_content), hint.content, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The messages tab's team badge: the unread messages of the member's teams.
     */
    public void refreshTabTeamUnread(List<Team> teams) {
        // The map is keyed by team id, with counts as strings, and a team without an entry adds 0.
        // E.g. teams a and b, with only a holding "2", give 2.
        Map<String, String> unread = NimLiveUtils.getTeamsUnreadCount(this);
        int count = 0;
        for (Team team : teams) {
            String teamUnread = unread.get(team.tid);
            count += teamUnread != null ? Integer.parseInt(teamUnread) : 0;
        }
        tabConversationFragment.refreshTeamTotalUnreadCounts(count);
    }

    public void refreshTeamFragmentUnreadCount(String tid, int unreadCount) {
        tabConversationFragment.refreshTeamUnreadCount(tid, unreadCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registering in onResume and unregistering in onPause limits event delivery, such as
        // onFloatHint, to the time the screen is in front. The resume event is posted only after
        // registering.
        AppBus.getInstance().register(this);
        AppBus.getInstance().post(new MainResumeEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppBus.getInstance().unregister(this);
        MobclickAgent.onPause(this);
    }
}
