/*
 * Shows a tabbed pager of two or three child fragment pages, plus a start-live button whose action
 * depends on the selected page and the current member's permissions. onCreateView inflates and
 * wires everything once through initView and reuses that view afterwards. Page changes recolor the
 * custom title of tab 1, refresh the third page when it is reached, and rebuild the button's click
 * action through refreshLiveButton. onResume asks the first two pages to reload their data.
 */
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.ApplyCupidActivity;
import com.daltavia.activity.CreateLiveActivity;
import com.daltavia.model.Grade;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomTextDialog;
import com.daltavia.view.adapter.TabCupidPageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemMomentTablelayoutBinding;

public class TabCupidFragment extends DaltaviaBaseFragment {

    private String TAG = TabCupidFragment.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabCupidPageAdapter adapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private MatchmakerFragment cupidsFragment;
    private LiveLoveFragment liveLoveFragment;
    private LiveVideoFragment liveVideoFragment;
    private Button btnStartLive;
    private CustomTextDialog dialog;
    private View view;
    private CurrentMember currentMember;
    private DaltaviaItemMomentTablelayoutBinding tablelayoutBinding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so initView runs only once per fragment instance
        // and later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragments_live, null);
            initView(view);
        }
        // The member is read again on every view creation, and the button is recomputed for the
        // current page, so permission changes show up when the cached view is reused.
        currentMember = CurrentMember.mine(context);
        if (viewPager != null)refreshLiveButton(viewPager.getCurrentItem());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void initView(View view) {
        currentMember = CurrentMember.mine(getContext());
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        btnStartLive = (Button) view.findViewById(R.id.btn_start_live);

        fragmentList = new ArrayList<>();
        liveLoveFragment = new LiveLoveFragment();
        cupidsFragment = new MatchmakerFragment();
        liveVideoFragment = new LiveVideoFragment();

        fragmentList.add(liveVideoFragment);
        fragmentList.add(liveLoveFragment);
        titleList = new ArrayList<>();
        titleList.add("相亲");
        titleList.add("交友");

        // Only non-matchmakers get the third page, so for matchmakers the pager has two pages and
        // position 2 never occurs.
        if (!currentMember.isMatchmaker) {
            titleList.add("红娘一对一");
            fragmentList.add(cupidsFragment);
        }
        // Page order in both lists is 0 video, 1 love, 2 matchmaker, and the page indexes used
        // below rely on this order.
        adapter = new TabCupidPageAdapter(getActivity().getSupportFragmentManager(), fragmentList, titleList);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        tablelayoutBinding = DataBindingUtil.inflate(inflater, R.layout.daltavia_item_moment_tablelayout, null, false);
        tablelayoutBinding.textTitle.setText("交友");

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == 1) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(tablelayoutBinding.getRoot());
                // Tab 1 gets a fixed width of 19% of the screen and a height of -1 (MATCH_PARENT),
                // e.g. 1080 * 19 / 100 = 205 px on a 1080 px wide screen.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(PrefUtils.getScreenWidth(context) * 19 / 100, -1);
                tab.getCustomView().setLayoutParams(linearParams);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only tab 1 has the custom title view, so its text color is set here: black while
                // it is selected, gray otherwise.
                if (position == 1) {
                    tablelayoutBinding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_black_color));
                } else {
                    tablelayoutBinding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color));
                    // The view check skips refreshing before the matchmaker page has created its
                    // view.
                    if (position == 2 && cupidsFragment != null && cupidsFragment.getView() != null) {
                        cupidsFragment.refreshData();
                    }

                }
                refreshLiveButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshView() {
        // Returns early when initView has not yet built the page list, e.g. if onResume runs
        // without a view.
        if (fragmentList == null || fragmentList.size() == 0) return;
        // Each child is refreshed only once its view state exists (getSelf or getBinding is
        // non-null).
        if (liveLoveFragment != null && liveLoveFragment.getSelf() != null) {
            liveLoveFragment.refreshData();
        }
        if (liveVideoFragment != null && liveVideoFragment.getBinding() != null) {
            liveVideoFragment.refreshData();
        }
    }

    private void refreshLiveButton(int position) {
        int finalClickId;
        // Without member permissions the method returns early and the button keeps whatever
        // listener it had before.
        if (currentMember == null || currentMember.permission == null) return;

        // Pages 0 and 2 need both audio_live and audio_live_condition for code 1, and only there
        // can a qualified member get code 2 ("apply"). Page 1 needs only audio_live. Example:
        // audio_live true and condition false gives code 1 on page 1 but code 3 on page 0, unless
        // the member qualifies for code 2.
        if (position == 2 || position == 0) {
            btnStartLive.setText("直播");
            if (currentMember.permission != null && currentMember.permission.getAudio_live() && currentMember.permission.getAudio_live_condition()) {
                finalClickId = 1;
            } else if (!currentMember.permission.getAudio_live() && currentMember.permission.getAudio_live_condition()) {
                finalClickId = 4;
            } else if (Grade.femaleRankIsQualified(currentMember) && Grade.isInTheAgeRange(context, currentMember)) {
                finalClickId = 2;
                btnStartLive.setText("申请红娘");

            } else {
                finalClickId = 3;
            }
        } else {
            btnStartLive.setText("直播");
            if (currentMember.permission != null && currentMember.permission.getAudio_live()) {
                finalClickId = 1;
            } else if (!currentMember.permission.getAudio_live() && currentMember.permission.getAudio_live_condition()) {
                finalClickId = 4;
            } else {
                finalClickId = 3;
            }
        }

        // The listener only dispatches on the code chosen above: 1 opens live creation, 2 opens
        // the application screen, and 3 and 4 show a message dialog.
        btnStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalClickId == 1) {
                    startActivity(new Intent(getActivity(), CreateLiveActivity.class));
                } else if (finalClickId == 2) {
                    startActivity(new Intent(getActivity(), ApplyCupidActivity.class));
                } else if (finalClickId == 3) {
                    showDialog("认证情侣、守护、被守护才可以开语音直播");
                } else if (finalClickId == 4) {
                    showDialog("你已被取消权限");
                }
            }
        });
    }

    private void showDialog(String desc) {
        // A dialog that is already showing is left as is, so a second tap while it is open does
        // not change its text. The single dialog instance is created once and reused.
        if (dialog == null || !dialog.isShowing()) {
            // Nothing is shown when the context no longer exists.
            if (!AppUtils.contextExist(context)) return;
            if (dialog == null) dialog = new CustomTextDialog(context, null);
            dialog.show();
            // The text and the single bottom button are set after show() on each call, because the
            // reused dialog may hold an earlier message.
            dialog.setContentText(desc);
            dialog.showBottomSingleBtn();
        }
    }
}
