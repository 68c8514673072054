/*
 * Shows a female user's home screen: two card lists (favourites and follow) switched by a
 * segmented radio group, plus a follower-count badge. The view is built and the home data fetched
 * only on the first onCreateView; later calls reuse the cached binding. A delayed runnable polls
 * the follower count. It is rescheduled on resume, on follow-card clicks and on bus Follow events,
 * and cancelled on pause. The "torture_question" preference, set when the home reply reports a
 * question bank, decides whether segment changes install callbacks that merge recommended members
 * into dialogMembers and hand them to the card fragment and, on the follow tab, to a question
 * dialog.
 */
package com.daltavia.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.squareup.otto.Subscribe;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.AdvCountResponse;
import com.elvavik.network.response.CreateQuestionBankResponse;
import com.elvavik.network.response.FemaleHomeResponse;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Follow;
import com.daltavia.model.Member;
import com.daltavia.model.NewConversation;
import com.daltavia.view.SetQADialog;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentHomeFemaleBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFemaleFragment extends DaltaviaBaseFragment {
    private final static String TAG = HomeFemaleFragment.class.getSimpleName();
    private DaltaviaFragmentHomeFemaleBinding binding;
    /**
     * Bound to the main looper, so followCountRunnable and the delayed setup task run on the UI
     * thread, where binding and the child fragments may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private FemaleHomeCardFragment fragmentFav;
    private FemaleHomeCardFragment fragmentFollow;
    private NewConversation conversation;
    /**
     * Members shared by the recommend callbacks. Modes 0 and -1 replace its contents, and any
     * other mode prepends the new batch.
     */
    private List<Member> dialogMembers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is kept on the fragment instance, so inflation, initView and the home request
        // run once per instance. A recreated view just returns the same root.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_home_female, container, false);
            initView();
            findDataFromServer();
        }
        // Logged on every onCreateView, including when the cached view is returned.
        StatUtil.viewPage(context, "new_female_home");
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting leaves at most one pending check, so two quick resumes still
        // give a single request one second later.
        handler.removeCallbacks(followCountRunnable);
        handler.postDelayed(followCountRunnable, 1000l);
        // Sent on every resume. A successful reply overwrites "question_bank_id".
        apiCreateQuestionBank();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending poll. A request that was already enqueued still delivers its reply.
        handler.removeCallbacks(followCountRunnable);
    }

    private void initView() {
        binding.txtFollowerCount.setVisibility(View.GONE);
        // The card fragments come from the layout through the child fragment manager and are
        // dereferenced right away, so both ids must be present.
        fragmentFav = (FemaleHomeCardFragment) getChildFragmentManager().findFragmentById(R.id.cardFav);
        fragmentFollow = (FemaleHomeCardFragment) getChildFragmentManager().findFragmentById(R.id.cardFollow);
        // Fav loads with source 0 and follow with source 1.
        fragmentFav.setMembersFrom(0);
        fragmentFollow.setMembersFrom(1);

        binding.segFav.setTextColor(getResources().getColor(R.color.mi_color_text_dark));
        binding.segFollow.setTextColor(getResources().getColor(R.color.mi_color_text_dark));

        StatUtil.viewPage(context, "female_home_fav");
        // Set only on the follow cards. Each click pushes the count check 3 seconds out, so a
        // burst of clicks yields one request 3 seconds after the last click.
        FemaleHomeCardFragment.ClickCardInterface clickCardInterface = new FemaleHomeCardFragment.ClickCardInterface() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacks(followCountRunnable);
                handler.postDelayed(followCountRunnable, 3000l);
            }
        };
        fragmentFollow.setClickCardInterface(clickCardInterface);

        // The fav list's recommendations are requested at start, before any segment change.
        fragmentFav.getRecommends();

        // After 500 ms, if the flag is still false, the fav callback copies each result into
        // dialogMembers without pushing it back to the card. The home reply may land before or
        // after this check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PrefUtils.getBoolean(context, "torture_question", false)) {
                    fragmentFav.setRecommendsResponseCallBack(new FemaleHomeCardFragment.RecommendsResponseCallBack() {
                        @Override
                        public void responseFinish(int mode, List<Member> members) {
                            dialogMembers.clear();
                            dialogMembers.addAll(members);
                        }
                    });
                }
            }
        }, 500l);

        // Both cards are hidden and both labels reset on every change before the chosen one is
        // shown, so exactly one card is visible after a check.
        binding.topSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                FemaleHomeCardFragment homeCardFragment = null;
                SetQADialog setQADialog = null;
                fragmentFav.layout.getRoot().setVisibility(View.GONE);
                fragmentFollow.layout.getRoot().setVisibility(View.GONE);
                binding.segFav.setTextColor(getResources().getColor(R.color.mi_color_text_dark));
                binding.segFollow.setTextColor(getResources().getColor(R.color.mi_color_text_dark));

                if (i == binding.segFav.getId()) {
                    StatUtil.viewPage(context, "female_home_fav");
                    fragmentFav.layout.getRoot().setVisibility(View.VISIBLE);
                    fragmentFav.getRecommends();
                    // The callback is only replaced while the flag is false. Once a question bank
                    // exists, a callback installed earlier stays in place.
                    if (!PrefUtils.getBoolean(context, "torture_question", false)) {
                        homeCardFragment = fragmentFav;
                    }

                } else if (i == binding.segFollow.getId()) {
                    StatUtil.viewPage(context, "female_home_follow");
                    fragmentFollow.layout.getRoot().setVisibility(View.VISIBLE);
                    fragmentFollow.getRecommends();
                    if (!PrefUtils.getBoolean(context, "torture_question", false)) {
                        // currentMember comes from the base fragment. For sex 1 a SetQADialog is
                        // built with the follow page key and later fed the merged list.
                        if (currentMember.sex == 1) {
                            setQADialog = new SetQADialog(getContext(), "female_home_follow");
                        }
                        homeCardFragment = fragmentFollow;
                    }
                }

                // Worked example with dialogMembers [A,B]: mode 0 with [C] gives [C]; mode 2 with
                // [C] gives [C,A,B]; mode -1 with [C] gives [C] but is not pushed to the fragment
                // or dialog.
                if (homeCardFragment != null) {
                    final SetQADialog finalSetQADialog = setQADialog;
                    final FemaleHomeCardFragment finalFragment = homeCardFragment;
                    homeCardFragment.setRecommendsResponseCallBack(new FemaleHomeCardFragment.RecommendsResponseCallBack() {
                        @Override
                        public void responseFinish(int mode, List<Member> members) {
                            if (mode == -1) {
                                dialogMembers.clear();
                                dialogMembers.addAll(members);

                            } else {
                                if (mode == 0) {
                                    dialogMembers.clear();
                                    dialogMembers.addAll(members);
                                } else {
                                    dialogMembers.addAll(0, members);
                                }
                                // The whole merged list, not just this batch, is handed to the
                                // card fragment.
                                finalFragment.setMembers(dialogMembers);
                                if (finalSetQADialog != null) {
                                    finalSetQADialog.setMembers(dialogMembers);
                                }
                            }
                        }
                    });
                }

                // Every segment change resets the stored "female_like_times" counter to 0.
                PrefUtils.putInt(context, "female_like_times", 0);

            }
        });
    }

    private void apiCreateQuestionBank() {
        // Each successful reply stores its id under "question_bank_id". Server errors are shown
        // through makeErrorText.
        MiApi.getInstance().createQuestionBank(currentMember.id).enqueue(new Callback<CreateQuestionBankResponse>() {
            @Override
            public void onResponse(Call<CreateQuestionBankResponse> call, Response<CreateQuestionBankResponse> response) {
                if (response.isSuccessful()) {
                    PrefUtils.putInt(context, "question_bank_id", response.body().question_bank_id);
                } else {
                    MiApi.makeErrorText(getActivity(), response);
                }
            }

            // Network failures are dropped; the next resume sends the request again.
            @Override
            public void onFailure(Call<CreateQuestionBankResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Runs once with the view. Only a true has_question_bank writes the flag, so a false reply
     * never clears a flag set earlier.
     */
    private void findDataFromServer() {
        MiApi.getInstance().femaleHome(currentMember.id).enqueue(new Callback<FemaleHomeResponse>() {
            @Override
            public void onResponse(Call<FemaleHomeResponse> call, Response<FemaleHomeResponse> response) {
                if (response.isSuccessful()) {
                    FemaleHomeResponse inviteResponse = response.body();
                    if (inviteResponse.has_question_bank) {
                        PrefUtils.putBoolean(context, "torture_question", true);
                    }
                } else {
                    MiApi.makeErrorText(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<FemaleHomeResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Shared by onResume, card clicks and onNewFollow. Every post is preceded by removeCallbacks,
     * so at most one instance is queued.
     */
    private Runnable followCountRunnable = new Runnable() {
        @Override
        public void run() {
            MiApi.getInstance().followersCount().enqueue(new Callback<AdvCountResponse>() {
                @Override
                public void onResponse(Call<AdvCountResponse> call, Response<AdvCountResponse> response) {
                    if (response.isSuccessful()) {
                        // Only a successful reply updates the badge. Failures and error responses
                        // leave it as it was.
                        showFollowerCount(response.body().count);
                    }
                }

                @Override
                public void onFailure(Call<AdvCountResponse> call, Throwable t) {

                }
            });
        }
    };

    private void showFollowerCount(int count) {
        if (binding != null) {
            // A count of 0 or below hides the badge, and 1 or more shows it. The number itself is
            // not written here.
            binding.txtFollowerCount.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Each Follow event restarts the 3-second delay, so a burst of follows collapses into one
     * count request.
     */
    @Subscribe
    public void onNewFollow(Follow follow) {
        handler.removeCallbacks(followCountRunnable);
        handler.postDelayed(followCountRunnable, 3000l);
    }
}
