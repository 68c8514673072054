package com.daltavia.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.FriendsActivity;
import com.daltavia.activity.TeamCreateActivity;
import com.daltavia.view.adapter.TabConversationPageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsConversationBinding;
import me.daltavia.databinding.DaltaviaItemMomentTablelayoutBinding;

public class TabConversationFragment extends DaltaviaBaseFragment {

    private static String TAG = TabConversationFragment.class.getSimpleName();

    private TabConversationPageAdapter adapter;
    private List<Fragment> fragments;

    private View view;
    private DaltaviaFragmentsConversationBinding self;

    private TeamFragment teamFragment;
    private DaltaviaItemMomentTablelayoutBinding tablelayoutBinding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_conversation, container, false);
            view = self.getRoot();
            initView();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        currentMember = (CurrentMember.mine(context));
    }

    private void initView() {
        context = getActivity();


        teamFragment = new TeamFragment();
        fragments = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        fragments.add(new FriendsConversationFragment());
        stringList.add("消息");

        if (currentMember.isMatchmaker) {
            fragments.add(new SingleGroupFragment());
            stringList.add("单身团");
            self.viewPage.setOffscreenPageLimit(2);
        }

        fragments.add(teamFragment);
        stringList.add("群组");

        adapter = new TabConversationPageAdapter(getActivity().getSupportFragmentManager(), fragments, stringList);
        self.viewPage.setAdapter(adapter);
        self.viewPage.setCurrentItem(0);
        self.tabLayout.setupWithViewPager(self.viewPage);

        //创建群组
        self.layoutCreatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeamCreateActivity.class);
                startActivity(intent);
                PrefUtils.putBoolean(context, "refresh_team", false);
                StatUtil.count(context, "click_creat_moment", "page_moment");
            }
        });

        self.friendsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendsActivity.class);
                startActivity(intent);
                PrefUtils.putBoolean(context, "refresh_team", false);
                StatUtil.count(context, "click_my_friends", "page_friend_conversation");
            }
        });

        tablelayoutBinding = DataBindingUtil.inflate(inflater, R.layout.daltavia_item_moment_tablelayout, null, false);

        for (Fragment f : fragments) {
            if (f instanceof TeamFragment) {
                TabLayout.Tab tab = self.tabLayout.getTabAt(fragments.indexOf(f));
                tab.setCustomView(tablelayoutBinding.getRoot());
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(PrefUtils.getScreenWidth(context) * 19 / 100, -1);
                tab.getCustomView().setLayoutParams(linearParams);
            }
        }

        self.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                self.friendsBtn.setVisibility(View.VISIBLE);
                if (fragments.get(position) instanceof TeamFragment) {
                    self.friendsBtn.setVisibility(View.GONE);

                    if (currentMember.isMatchmaker) {
                        self.layoutCreatMoment.setVisibility(View.VISIBLE);
                    }

                    tablelayoutBinding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_black_color));
                } else {
                    tablelayoutBinding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color));
                    self.layoutCreatMoment.setVisibility(View.GONE);
                    if (fragments.get(position) instanceof SingleGroupFragment) {
                        self.friendsBtn.setVisibility(View.GONE);
                        ((SingleGroupFragment) fragments.get(position)).notifyDataSetTabChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshView() {
        if (fragments == null || fragments.size() == 0) return;
        if (teamFragment != null && teamFragment.getSelf() != null
                && PrefUtils.getBoolean(context, "refresh_team", false)) {
            teamFragment.refreshData();
        } else {
            PrefUtils.putBoolean(context, "refresh_team", true);
        }
    }

    public void notifyDataSetTabChanged() {
        int currentItem = self.viewPage.getCurrentItem();
        if (currentItem < fragments.size() && fragments.get(currentItem) instanceof SingleGroupFragment) {
            ((SingleGroupFragment) fragments.get(currentItem)).notifyDataSetTabChanged();
        }
    }

    public void refreshTeamUnreadCount(String tid, int unreadCount) {
        if (teamFragment != null && teamFragment.getSelf() != null) {
            teamFragment.refreshTeamUnreadCount(tid, unreadCount);
        }
    }

    public void refreshTeamTotalUnreadCounts(int unreadCounts) {
        if (tablelayoutBinding != null) {
            tablelayoutBinding.textUnread.setText(unreadCounts > 99 ? "99+" : unreadCounts + "");
            tablelayoutBinding.textUnread.setVisibility((unreadCounts == 0) ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshConversationsSetTabChanged() {
        Logger.i("MainActivity", "refreshConversationsSetTabChanged ::");
        for (Fragment f : fragments) {
            if (f instanceof FriendsConversationFragment) {
                ((FriendsConversationFragment) f).notifyDataSetTabChanged();
                break;
            }
        }
    }
}
