package com.daltavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.ConversationActivity2;
import com.daltavia.model.Conversation;
import com.daltavia.model.ConversationStatus;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.model.V2Member;
import com.daltavia.model.events.MainResumeEvent;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.ConversationAdapter;

import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentConversationsBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会话
 */
public class ConversationsFragment extends DaltaviaBaseFragment implements View.OnClickListener, ConversationAdapter.ConversationListener, XRecyclerView.LoadingListener {

    private final String TAG = ConversationsFragment.class.getSimpleName();
    private View view;
    private ConversationAdapter.ConversationsData data;
    private Loading progress;
    private CustomDialog dialog;
    private ConversationAdapter recyclerAdapter;
    private XRecyclerView recyclerView;
    private boolean isRemove = false;
    private RelativeLayout nullDataArea;
    private int page = 0;
    private int newPage = -1;
    //最近访问列表点击某个列表进来，退出后需要刷新时使用
    private int targetMemberId;
    private Integer sex = null;
    private DaltaviaFragmentConversationsBinding binding;
    private Integer star = null;
    private boolean isSearchMember;
    private int searchMemberPage = 1;
    private boolean loading = false;
    private View headerView;
    private boolean needRefreshOnMainResumed = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ApplicationUtils.isNotificationEnabled(getContext())) {
            CustomDialog dialog = new CustomDialog(getContext(), ConversationsFragment.this,
                    CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    ApplicationUtils.requestNotificationPermission(getContext());
                    dialog.dismiss();
                }
            });
            dialog.textContent.setText("亲，为了您不错失任何一条消息，请允许" + getResources().getString(R.string.mi_app_name) + "弹出通知。");
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_conversations, container, false);
            view = binding.getRoot();
            initList(view);
            refreshData();
        }
        onRefresh();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        StatUtil.viewPage(context, "conversations");
        return view;
    }

    private void apiGetConversations(final Integer star, final Integer sex) {
        if (loading) {
            return;
        }
        if (newPage > 1) {
            page = newPage;
        }

        loading = true;
        Log.e(TAG, "apiGetConversations: " + CurrentMember.mine(context).id);
    }

    @Subscribe
    public void onConversationChanged(Conversation conversation) {
        Logger.i(TAG, "onConversationChanged :: " + conversation.toString());
        onRefresh();
    }

    @Subscribe
    public void onConversationStatusChange(ConversationStatus status) {
        if (recyclerAdapter != null) {
            Logger.i(TAG, "onConversationStatusChange :: " + status.toString());
            saveAsync(null, status);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onNewMsg(Msg msg) {
        if (!currentMember.id.equals(msg.member_id)) {
            Logger.i(TAG, "onNewMsg :: " + msg.toString());
            if (recyclerAdapter!=null) {
                recyclerAdapter.notifyDataSetChanged();
            }
            if (AppUtils.mainActivityVisible(getContext())) {
                onRefresh();
                needRefreshOnMainResumed = false;
            } else {
                needRefreshOnMainResumed = true;
            }
        }
    }

    @Subscribe
    public void onMainResumed(MainResumeEvent event) {
        Log.e(TAG, "onMainResumed: ");
        if (needRefreshOnMainResumed) {
            needRefreshOnMainResumed = false;
            refreshUnreadCount();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 600);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        newPage = page;
        Log.i(TAG, "onPause() : savePage ::" + newPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public void refreshData() {
        data.conversationShowTip(true);
        isSearchMember = false;
        sex = null;
        star = null;
        isRemove = false;
        setSexCheckedChanged(1);
        apiGetConversation(star, sex);
        apiGetMyInfo();
    }

    private void onLoadFinish(Conversation[] newconversations, int page) {
        Logger.i(TAG, "onLoadFinish :: newconversations = " + newconversations.length + ", newpage = " + page + ", isRemove :: " + isRemove);
        if (page == 0 && !isRemove) {
            data.conversations.clear();
        }
        if (!isRemove) {
            data.conversations.addAll(Arrays.asList(newconversations));
            data.refreshTipMemberInfo();
            if (page == 0 && data.conversations.size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            saveAsync(Arrays.asList(newconversations), null);
            ConversationsFragment.this.page++;
            newPage = ConversationsFragment.this.page;
        }
        setEmpteyView();
        recyclerAdapter.notifyDataSetChanged();
    }

    private void setEmpteyView() {
        if (data.conversations.size() == 0) {
            nullDataArea.setVisibility(View.VISIBLE);
        } else {
            nullDataArea.setVisibility(View.GONE);
        }
    }

    private void initList(View view) {
        data = new ConversationAdapter.ConversationsData(true);
        recyclerView = (XRecyclerView) view.findViewById(R.id.conversation_recyclerView);
        headerView = view.findViewById(R.id.conversations_layout_cupid);
        headerView.setVisibility(View.GONE);
        progress = (Loading) view.findViewById(R.id.progress);
        progress.show();
        data.currentMember = currentMember;
        recyclerAdapter = new ConversationAdapter(context, ConversationsFragment.this, data);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(0);


        nullDataArea = (RelativeLayout) view.findViewById(R.id.conversations_null_data);
        binding.layoutSex.setVisibility((currentMember != null && currentMember.isMatchmaker) ? View.VISIBLE : View.GONE);
        binding.layoutFemale.setOnClickListener(this);
        binding.layoutMale.setOnClickListener(this);

        binding.txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //若搜索框中没有输入，则网络获取会话列表
                if (s.length() == 0) {
                    hideSoftInput();
                    refreshData();
                    binding.layoutClear.setVisibility(View.GONE);
                } else {
                    if (data.conversations.size() > 0) {
                        data.conversations.clear();
                        hideTopTips();
                    }
                    if (binding.layoutClear.getVisibility() == View.GONE) {
                        binding.layoutClear.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMemberPage = 1;
                    hideTopTips();
                    getSearchMember();
                    return true;
                } else {
                    return false;
                }
            }
        });
        binding.layoutClear.setOnClickListener(this);
    }

    private void hideTopTips() {
        data.conversationShowTip(false);
        data.refreshTipMemberInfo();
        recyclerAdapter.notifyDataSetChanged();
    }

    private void apiGetMyInfo() {
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful()) {
                    V2Member member = response.body();
                    if (member != null) {
                        data.setTipMemberInfo(member);
                        recyclerAdapter.notifyDataSetChanged();
                        CurrentMember.save(context, member);
                    }
                } else
                    MiApi.makeErrorText(context, response);
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    private void showRemoveDialog(final Conversation conversation) {
        StatUtil.count(context, "click_show_remove_dialog", "conversations");
        dialog = new CustomDialog(context, ConversationsFragment.this, null, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
            }
        });
        if (AppUtils.contextExist(context)) {
            dialog.layoutTopBottomLine.setVisibility(View.GONE);
            dialog.textHeader.setText("是否要删除会话");
            dialog.textContent.setText("删除后对方回消息您还可以收到");
            dialog.btnNegative.setText("否");
            dialog.btnPositive.setText("是");
            dialog.show();
        }
    }

    @Override
    public void clickConversation(Conversation conversation) {
        targetMemberId = conversation.conversation_id;
        StatUtil.count(context, "click_conversation_detail", "conversations");
        if (conversation != null) {
            Intent intent = new Intent();
            intent.putExtra("conversation", conversation);
            intent.putExtra("conversation_id", conversation.conversation_id);
            intent.setClass(context, ConversationActivity2.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void clickMember(Member member) {
        StatUtil.count(context, "click_member_detail", "conversations");
        CommonUtils.gotoMemberDetail(context, member.member_id, null);
    }

    @Override
    public void longClickConversation(Conversation conversation) {
        targetMemberId = conversation.conversation_id;
        Logger.i(TAG, "longClickConversation :: " + String.valueOf(conversation));
        showRemoveDialog(conversation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("remove", false)) {
                    isRemove = true;
                    removeItem();
                }
                break;
        }
    }

    //移除会话
    private void removeItem() {
        Log.i(TAG, "removeItem() : RemoveMemberId :: " + targetMemberId);
        for (int i = 0; i < data.conversations.size(); i++) {
            if (data.conversations.get(i).conversation_id == targetMemberId) {
                data.conversations.remove(i);
                break;
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshUnreadCount() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.matchmaker_select_male_sex_layout:
                //筛选男会员
                sex = 0;
                apiGetConversation(star, sex);
                break;
            case R.id.matchmaker_select_female_sex_layout:
                //筛选女会员
                sex = 1;
                apiGetConversation(star, sex);
                break;
            case R.id.matchmaker_one_star_layout:
                //点一颗星
                setSelectStarCount(1);
                break;
            case R.id.matchmaker_two_star_layout:
                //点两颗星
                setSelectStarCount(2);
                break;
            case R.id.matchmaker_three_star_layout:
                //点三颗星
                setSelectStarCount(3);
                break;
            case R.id.layout_clear:
                //清除搜索框内容
                binding.txtSearch.setText("");
                break;
            case R.id.layout_female:
                //选中女
                setSexCheckedChanged(1);
                break;
            case R.id.layout_male:
                //选中男
                setSexCheckedChanged(0);
                break;
        }
    }

    private void setSelectStarCount(int starCount) {
        star = starCount;
        for (int i = 0; i < 3; i++) {
            apiGetConversation(star, sex);
        }
    }

    private void apiGetConversation(Integer star, Integer sex) {
        if (!isRemove) {
            page = 0;
            newPage = -1;
        }
        apiGetConversations(star, sex);

    }

    private void setSexCheckedChanged(int sex) {
        this.sex = sex;
        if (sex == 0) {
            binding.textFemale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color));
            binding.textMale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color));
            binding.layoutMale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg);
            binding.layoutFemale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2);
            binding.imgMale.setImageResource(R.drawable.daltavia_icon_conversation_male_sex);
            binding.imgFemale.setImageResource(R.drawable.daltavia_icon_conversation_female_sex1);
        } else {
            binding.layoutMale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2);
            binding.layoutFemale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg);
            binding.imgMale.setImageResource(R.drawable.daltavia_icon_conversation_male_sex1);
            binding.imgFemale.setImageResource(R.drawable.daltavia_icon_conversation_female_sex);
            binding.textFemale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color));
            binding.textMale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color));
        }

        progress.show();
        recyclerView.setVisibility(View.GONE);
        apiGetConversation(star, sex);
    }

    @Override
    public void onLoadMore() {
        isRemove = false;
        if (isSearchMember) {
            getSearchMember();
        } else {
            apiGetConversations(star, sex);
        }
    }

    @Override
    public void onRefresh() {
        if (isSearchMember) {
            getSearchMember();
        } else {
            apiGetConversation(star, sex);
        }
    }

    /**
     * 数据持久化
     *
     * @param conversations 会话列表
     * @param statu         会话状态
     */
    public void saveAsync(final List<Conversation> conversations, final ConversationStatus statu) {
        class SyncTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                if (statu != null) {
                    List<ConversationStatus> list = ConversationStatus.find(ConversationStatus.class, "CONVERSATIONID = ? ", "" + statu.conversation_id);
                    if (list.size() > 0) {
                        ConversationStatus converstatus = list.get(0);
                        converstatus.conversation_id = statu.conversation_id;
                        converstatus.status = statu.status;
                        converstatus.unreadCount = statu.unreadCount;
                        converstatus.save();
                    }
                } else if (conversations != null && conversations.size() > 0) {
                    for (int i = 0; i < conversations.size(); i++) {
                        List<ConversationStatus> find = ConversationStatus.find(ConversationStatus.class, "CONVERSATIONID = ? ", "" + conversations.get(i).conversation_id);
                        ConversationStatus status = find.size() <= 0 ? new ConversationStatus() : find.get(0);
                        status.conversation_id = conversations.get(i).conversation_id;
                        status.unreadCount = conversations.get(i).unread_count;
                        status.status = conversations.get(i).unread_count != 0 ? 0 : 1;
                        status.save();
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshUnreadCount();
            }
        }
        new SyncTask().execute(null, null, null);
    }

    public View getSelf() {
        return view;
    }

    private void getSearchMember() {
        if (binding.txtSearch.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void refreshComplte() {
        progress.hide();
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        loading = false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        if (AppUtils.contextExist(getActivity())) {
            View v = getActivity().getWindow().peekDecorView();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            binding.txtSearch.clearFocus();
        }
    }
}
