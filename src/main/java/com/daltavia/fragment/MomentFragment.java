/*
 * Shows a feed of moments, either everyone's or, after setTargetMemberId, one member's, with
 * pull-to-refresh and cursor paging keyed on the last loaded moment_id. apiGetMoment chooses the
 * cursor and calls one of two endpoints that share `callback`; loadData clears the list on a
 * first-page load and appends otherwise, and stopLoad ends the refresh indicators after every
 * outcome. Adapter clicks lead to delete, like, avatar, video invite and report handlers, each of
 * which shows and hides `self.loading` around its request. A bus event "creatMoment" and the pull
 * gesture both reload from the first page.
 */
package com.daltavia.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.CreatMomentsActivity;
import com.daltavia.activity.CupidActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentUnreadCount;
import com.daltavia.utils.AppBus;
import com.daltavia.view.adapter.MomentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsMomentBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentFragment extends DaltaviaBaseFragment implements XRefreshView.XRefreshViewListener,
        MomentAdapter.ClickListener {
    private static String TAG = MomentFragment.class.getSimpleName();
    private List<Moment> list;
    /**
     * Reused event object; its count is set to zero on each first-page load and posted on AppBus.
     */
    private MomentUnreadCount momentUnreadCount;
    /**
     * Binding for the layout; a null value tells onCreateView the view still has to be built.
     */
    private DaltaviaFragmentsMomentBinding self;
    private MomentAdapter momentNewAdapter;
    /**
     * Paging cursor: "0" means the first page, otherwise the id of the last loaded moment.
     * loadData also reads it to decide whether to clear the list.
     */
    private String momentId = "0";
    private VideoCallRequestModule module;
    /**
     * Statistics label, replaced by setTargetMemberId.
     */
    private String pageFrom = "page_moment";
    private String targetId;
    /**
     * Selects the member endpoint and hides the navigation bar; set only by setTargetMemberId.
     */
    private boolean isMemberMoment;
    /**
     * One-shot flag consumed by apiGetMoment to force the cursor back to "0".
     */
    private boolean isOnRefresh;

    /**
     * Shared by both feed endpoints; stopLoad runs whether the request succeeds, returns an error
     * or fails.
     */
    private Callback<List<Moment>> callback = new Callback<List<Moment>>() {
        @Override
        public void onResponse(Call<List<Moment>> call, Response<List<Moment>> response) {
            if (response.isSuccessful()) {
                loadData(response);
            } else {
                MiApi.makeErrorText(context, response);
            }
            stopLoad();
        }

        @Override
        public void onFailure(Call<List<Moment>> call, Throwable t) {
            MiApi.makeExceptionText(context, "请求失败:", t);
            stopLoad();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate, wire and send the first request only once; later calls reuse the binding.
        if (self == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_moment, container, false);
            initView();
            apiGetMoment();
        }

        StatUtil.viewPage(context, pageFrom);

        return self.getRoot();
    }


    private void initView() {

        module = new VideoCallRequestModule(context);

        momentUnreadCount = new MomentUnreadCount();

        list = new ArrayList<>();

        // The adapter shares this list, so changes to it must be followed by notifyDataSetChanged.
        momentNewAdapter = new MomentAdapter(context, list);

        self.imgCreatTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_creat_moment", pageFrom);
                creatMoment();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        self.recyclerView.setLayoutManager(layoutManager);
        self.recyclerView.setAdapter(momentNewAdapter);
        self.xrefreshView.setPullRefreshEnable(true);
        self.xrefreshView.setPullLoadEnable(true);
        self.xrefreshView.setXRefreshViewListener(this);
        momentNewAdapter.setListener(this);

        // isMemberMoment is read only here, so it must already be set when the view is first
        // created.
        if (isMemberMoment) {
            self.layoutNavi.setVisibility(View.GONE);
        }
    }




    /**
     * get moment
     */
    public void apiGetMoment() {
        // The flag is cleared here so the next load-more uses the cursor again. For example, with
        // 20 items whose last id is "857", a load-more sends 857, while a refresh sends 0.
        if (isOnRefresh) {
            momentId = "0";
            isOnRefresh = false;
        } else {
            momentId = list.size() > 0 ? list.get(list.size() - 1).moment_id : "0";
        }
        if (isMemberMoment) {
            MiApi.getInstance().getMemberMoments(targetId, Integer.valueOf(momentId)).enqueue(callback);
        } else {
            MiApi.getInstance().getMoments(Integer.valueOf(momentId)).enqueue(callback);
        }

    }


    /**
     * load data
     *
     * @param response response
     */
    private void loadData(Response<List<Moment>> response) {
        if (response.body() != null) {
            // First-page load: clear the list and reset the unread count. When the "moment_first"
            // preference reads true, the zero count is not posted and the preference is cleared
            // instead; later first-page loads post it.
            if ("0".equals(momentId)) {
                list.clear();
                momentUnreadCount.count = 0;
                if (!PrefUtils.getBoolean(context, "moment_first")) {
                    AppBus.getInstance().post(momentUnreadCount);
                } else {
                    PrefUtils.putBoolean(context, "moment_first", false);
                }
            }
            list.addAll(response.body());
            if (list.size() != 0) {
                // Saves the id of the item at index 0, the head of the feed, after every load,
                // including appended pages.
                PrefUtils.putString(context, "moment_id", list.get(0).moment_id);
            }
            momentNewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 删除动态
     */
    private void deleteMoments(String id, final int position) {
        StatUtil.count(context, "click_delete", pageFrom);
        // Builds a confirmation dialog whose positive button sends the delete request for this id.
        final CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        apiDeleteMoment(id, position);
                    }
                });

        customDialog.textContent.setText(context.getString(R.string.moment_delete_desc));
        customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        customDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);


    }


    private void apiDeleteMoment(String id, final int position) {
        self.loading.show();
        MiApi.getInstance().deleteMoment(id).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                self.loading.hide();
                if (response.isSuccessful()) {
                    Moment moment = response.body();
                    // The item is removed only when the server returns the moment with status
                    // HIDE. It is found by id rather than position, and the loop stops right after
                    // removal, which avoids a ConcurrentModificationException from continuing the
                    // for-each.
                    if (moment != null && Moment.Status.HIDE.getValue().equals(moment.status)) {
                        for (Moment item : list) {
                            if (id.equals(item.moment_id)) {
                                list.remove(item);
                                break;
                            }
                        }
                        momentNewAdapter.notifyDataSetChanged();
                        Toast.makeText(context, "动态删除成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Moment> call, Throwable t) {
                self.loading.hide();
                MiApi.makeExceptionText(context, "请求失败:", t);
            }
        });
    }

    private void apiPraiseMoment(final Moment moment, final int position) {
        self.loading.show();
        String operate;
        // The operation follows the current state: a moment that is not liked sends "like", and a
        // liked one sends "cancel".
        if (!moment.is_like) {
            operate = "like";
        } else {
            operate = "cancel";
        }
        StatUtil.count(context, !moment.is_like ? "click_praise" : "click_un_praise", pageFrom);
        MiApi.getInstance().praiseMoment(moment.moment_id, operate).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                self.loading.hide();
                if (response.isSuccessful()) {
                    Moment updated = response.body();
                    if (updated != null) {
                        // Updates the passed moment object, not whatever entry now sits at the position.
                        moment.is_like = updated.is_like;
                        moment.like_count = updated.like_count;
                        momentNewAdapter.notifyDataSetChanged();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Moment> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败:", t);
                self.loading.hide();
            }
        });
    }

    private void stopLoad() {
        self.xrefreshView.stopLoadMore();
        self.xrefreshView.stopRefresh();
        // The empty text follows the list size after each request, whatever its outcome.
        self.textNoData.setVisibility((list.size() == 0) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads the current member on every resume, so creatMoment checks up-to-date
        // permissions.
        currentMember = CurrentMember.mine(context);
    }


    @Subscribe
    public void creatMomentRefresh(String event) {
        // Only the "creatMoment" string triggers a reload; other String events on the bus are
        // ignored.
        if ("creatMoment".equals(event)) {
            isOnRefresh = true;
            apiGetMoment();
        }
    }


    /**
     * 发布动态
     */
    private void creatMoment() {

        // With no permission object the create page opens directly. Otherwise the cases are:
        // condition and moments both true opens it, condition true with moments false shows a
        // revoked toast, and condition false opens video certification.
        if (currentMember.permission == null) {
            Intent intent = new Intent(context, CreatMomentsActivity.class);
            startActivity(intent);
        } else if (currentMember.permission.getMoments_condition() && currentMember.permission.getMoments()) {
            Intent intent = new Intent(context, CreatMomentsActivity.class);
            startActivity(intent);
        } else if (!currentMember.permission.getMoments() && currentMember.permission.getMoments_condition()) {
            Toast.makeText(context, "你已被取消权限", Toast.LENGTH_SHORT).show();
        } else if (!currentMember.permission.getMoments_condition()) {
            Toast.makeText(context, "视频认证用户才可以发动态", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, VideoCertificationActivity.class);
            context.startActivity(intent);
        }

    }


    /**
     * XRefresh
     */

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Forces the cursor back to "0" so the list is replaced.
        isOnRefresh = true;
        apiGetMoment();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Continues from the id of the last loaded moment.
        apiGetMoment();

    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    /**
     * callback
     */

    @Override
    public void clickDeleteMoment(String id, int position) {
        deleteMoments(id, position);
    }

    @Override
    public void clickAvatar(Moment moment) {
        // Ordinary members open the member detail page. Cupids and matchmakers open the cupid page
        // by cupid_id, unless the entry belongs to the current member, which only shows a toast.
        if (!moment.member.is_baby_cupid && !moment.member.is_matchmaker) {
            CommonUtils.gotoMemberDetail(context, moment.member.id, "page_moment");
            StatUtil.count(context, "click_cupid_avatar", pageFrom);
        } else {
            if (currentMember != null && currentMember.id.equals(moment.member.id)) {
                Toast.makeText(context, "不可操作", Toast.LENGTH_SHORT).show();
            } else {
                CupidActivity.showDetailPage(context, moment.cupid_id, "page_moment");
                StatUtil.count(context, "click_cupid_avatar", pageFrom);
            }
        }
    }

    @Override
    public void clickPraise(Moment moment, int position) {
        apiPraiseMoment(moment, position);
    }

    @Override
    public void clickStartVideo(Moment moment) {
        if (moment != null && moment.member != null) {
            // The module reports its loading state through this callback, which shows or hides the
            // overlay.
            module.sendVideoCallInvite(moment.member.id, "page_moment", new VideoCallRequestModule.VideoCallLoadingEvent() {
                @Override
                public void setLoadingViewStatus(boolean isShow) {
                    if (isShow) {
                        self.loading.show();
                    } else {
                        self.loading.hide();
                    }
                }
            });

            StatUtil.count(context, "click_cupid_video_invite", pageFrom);
        }

    }

    @Override
    public void clickReport(Moment moment) {
        report(moment);
        StatUtil.count(context, "click_report", pageFrom);
    }


    private void report(Moment moment) {
        if (moment != null && moment.member != null) {
            ReportModule reportModule = new ReportModule(context);
            // onStart and onEnd show and hide the overlay around the report request; the success
            // and error results are not acted on here.
            reportModule.showReportDialog(moment.member.id, null, 2, new ApiRequestCallBack<ApiResult>() {
                @Override
                public void onStart() {
                    self.loading.show();
                }

                @Override
                public void onEnd() {
                    self.loading.hide();
                }

                @Override
                public void onSuccess(ApiResult apiResult) {

                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }


    /**
     * Must be called before onCreateView, because initView and the first apiGetMoment read
     * isMemberMoment and targetId there.
     */
    public void setTargetMemberId(String targetMemberId, String pageFrom) {
        this.targetId = targetMemberId;
        this.isMemberMoment = true;
        this.pageFrom = pageFrom;
    }
}
