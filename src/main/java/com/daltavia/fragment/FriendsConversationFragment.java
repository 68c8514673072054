/*
 * Keeps one list of conversations that both normal and search loads fill, paging through
 * FriendsBaseFragment's hooks. Both hooks set the mode and call load, which replaces the list on
 * page 1, appends later pages and records the next page for the mode it served. Rows are removed
 * only locally, through removeConversation. An emptied search box brings the normal list back, and
 * returning from a chat either removes a row or reloads the first page.
 */
package com.daltavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daltavia.model.NewConversation;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.ConversationEmptyDataView;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.FriendsConversationListAdapter;
import com.elvavik.network.MiApi;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The messages tab's list of conversations, searchable by nickname: a row opens the chat (request
 * 207, whose result may remove the row), a long press removes it.
 */
public class FriendsConversationFragment extends FriendsBaseFragment {
    /**
     * Holds both normal and search results; after each change the adapter is handed this same
     * list.
     */
    private final List<NewConversation> conversations = new ArrayList<>();
    private FriendsConversationListAdapter adapter;
    private XRecyclerView recyclerView;
    private Loading loading;
    private EditText editText;
    private ConversationEmptyDataView emptyDataView;
    private String keyword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daltavia_fragment_friends, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        loading = view.findViewById(R.id.loading);
        editText = view.findViewById(R.id.editText);
        emptyDataView = view.findViewById(R.id.emptyDataView);
        // The adapter reports its own requests through onStart and onEnd, which drive the loading
        // view, and asks this fragment to drop a row once it has been removed.
        adapter = new FriendsConversationListAdapter(getMContext(), this, new FriendsConversationListAdapter.OnClickViewListener() {
            @Override
            public void onStart() {
                loading.show();
            }

            @Override
            public void onRemoveConversation(int conversationId, int position) {
                removeConversation(conversationId, position);
            }

            @Override
            public void onEnd() {
                loading.hide();
            }
        });
        initEditText(editText);
        initEmptyDataView(emptyDataView.setDescText("暂无消息"));
        initRecyclerView(recyclerView, (RecyclerView.Adapter) adapter);
        getDataFromService(true, 1);
        return view;
    }

    public void notifyDataSetTabChanged() {
        if (adapter != null) {
            // Reloads page 1 without the loading view and switches back to the normal list, which
            // ends an active search.
            getDataFromService(false, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When remove is true, the row is found by id because positions may have shifted, and
        // nothing happens if no row has that id. Any other result from the chat, including one
        // with no data, reloads page 1.
        if (requestCode == 207 && data != null && data.getBooleanExtra("remove", false)) {
            // A missing extra gives 0, which matches only a row whose id is 0.
            int conversationId = data.getIntExtra("conversationId", 0);
            for (int i = 0; i < conversations.size(); i++) {
                if (conversations.get(i).getId() == conversationId) {
                    removeConversation(conversationId, i);
                    return;
                }
            }
        } else if (requestCode == 207) {
            notifyDataSetTabChanged();
        }
    }

    private void removeConversation(int conversationId, int position) {
        // Stale positions are ignored: position 3 in a list of 3, or a row with a different id,
        // changes nothing.
        if (position < conversations.size() && conversations.get(position).getId() == conversationId) {
            conversations.remove(position);
            adapter.setList(conversations);
            emptyDataView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void notifyDataEditTextChanged(@Nullable CharSequence text) {
        keyword = text == null ? null : text.toString().trim();
        // Only an empty box while in search mode triggers a reload; typing text only stores the
        // keyword for getSearchDataFromService.
        if ((keyword == null || keyword.isEmpty()) && getCurrModel() == Model.SEARCH_LIST) {
            getDataFromService(false, 1);
        }
    }

    @Override
    protected void getDataFromService(boolean showLoading, int page) {
        setCurrModel(Model.NORMAL_LIST);
        adapter.setModel(FriendsConversationListAdapter.Model.NORMAL);
        load(showLoading, page, null);
    }

    @Override
    protected void getSearchDataFromService(boolean showLoading, int page) {
        setCurrModel(Model.SEARCH_LIST);
        adapter.setModel(FriendsConversationListAdapter.Model.SEARCH);
        load(showLoading, page, keyword);
    }

    private void load(boolean showLoading, final int page, final String keyword) {
        if (showLoading) {
            loading.show();
        }
        MiApi.getInstance().getConversations(keyword, page).enqueue(new Callback<List<NewConversation>>() {
            @Override
            public void onResponse(Call<List<NewConversation>> call, Response<List<NewConversation>> response) {
                // Runs before the context check, so the refresh and loading states end even when
                // the screen is gone.
                setRequestComplete(recyclerView, loading, editText);
                if (!AppUtils.contextExist(getMContext())) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Page 1 replaces the list, while loading page 2 appends and then records 3 as
                    // the next page.
                    if (page == 1) {
                        conversations.clear();
                    }
                    conversations.addAll(response.body());
                    adapter.setList(conversations);
                    // The keyword argument, not the field, decides which page counter moves on;
                    // normal loads pass null.
                    if (keyword == null) {
                        setMainPage(page + 1);
                    } else {
                        setSearchPage(page + 1);
                    }
                } else {
                    MiApi.makeText(getMContext(), response);
                }
                // Also runs after an error, so the empty view matches whatever the list still
                // holds.
                emptyDataView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<NewConversation>> call, Throwable t) {
                setRequestComplete(recyclerView, loading, editText);
                MiApi.makeExceptionText(getMContext(), "请求失败", t);
            }
        });
    }
}
