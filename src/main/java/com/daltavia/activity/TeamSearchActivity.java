/*
 * Runs a team search screen. On each resume it loads a list of suggested keywords into a
 * four-column grid. Typing hides the keyword panel. Pressing the keyboard's search action, or
 * tapping a keyword, sends the trimmed input to the team-search endpoint and fills a vertical
 * result list. Tapping a result opens TeamDescribeActivity for that team. Both lists are cleared
 * and refilled in place, so each adapter keeps the same list object it was built with.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Team;
import com.daltavia.view.adapter.TeamKeywordAdapter;
import com.daltavia.view.adapter.TeamSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamSearchBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamSearchActivity extends Activity implements View.OnClickListener {
    private ActivityTeamSearchBinding binding;
    private TeamKeywordAdapter teamKeywordAdapter;
    private TeamSearchAdapter teamSearchAdapter;
    /**
     * Shared with teamKeywordAdapter, so apiGetKeyWord must change it in place with clear/addAll
     * rather than assign a new list, or the grid would stop seeing updates.
     */
    private List<String> ketwordList = new ArrayList<>();
    /**
     * Backs teamSearchAdapter in the same way; each search replaces its contents in place.
     */
    private List<Team> teamList = new ArrayList<>();
    private CurrentMember currentMember;
    private LinearLayoutManager manager;
    private GridLayoutManager layoutManager;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initView, because every view below is reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team_search);
        initView();
        StatUtil.viewPage(this, "page_team_search");
    }

    private void initView() {
        this.context = this;
        // If this is null, apipGetSearchTeams returns without searching.
        currentMember = CurrentMember.mine(context);
        binding.imgLeft.setOnClickListener(this);
        layoutManager = new GridLayoutManager(context,4);
        binding.recyclerView.setLayoutManager(layoutManager);
        teamKeywordAdapter = new TeamKeywordAdapter(context, ketwordList);
        binding.recyclerView.setAdapter(teamKeywordAdapter);

        manager = new LinearLayoutManager(context);
        teamSearchAdapter = new TeamSearchAdapter(context, teamList);
        teamSearchAdapter.setListener(new TeamSearchAdapter.clickListener() {
            @Override
            public void click(Team team) {
                Intent mIntent = new Intent(context, TeamDescribeActivity.class);
                // The chosen team's id is passed under the "team_id" extra.
                mIntent.putExtra("team_id", team.id);
                startActivity(mIntent);
            }
        });
        binding.recyclerView2.setLayoutManager(manager);
        binding.recyclerView2.setAdapter(teamSearchAdapter);

        binding.editTeam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // count is the number of characters inserted by this one edit, not the total
                // length. Typing "a" gives count 1, so the panel hides. Deleting one character
                // from "abc" gives count 0, so the panel reappears although "ab" remains.
                if (count > 0) {
                    binding.layoutKeyword.setVisibility(View.GONE);
                } else if (count == 0) {
                    binding.layoutKeyword.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.editTeam.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ok = false;
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    apipGetSearchTeams();
                    hideSoftInput();
                    ok = true;
                }
                return ok;
            }
        });

        teamKeywordAdapter.setListener(new TeamKeywordAdapter.clickListener() {
            @Override
            public void click(String keyword) {
                binding.editTeam.setText("" +keyword);
                // The cursor is moved to the end only for a non-empty keyword, since setSelection
                // needs a position within the text.
                if(keyword != null && keyword.length() > 0){
                    binding.editTeam.setSelection(keyword.length());
                }
                binding.editTeam.requestFocus();
                StatUtil.count(context, "click_team_keyword", "page_team_search");
                // Setting the text has already fired onTextChanged with count equal to the keyword
                // length, so the keyword panel is hidden before the search starts.
                apipGetSearchTeams();
            }
        });

        // Keeps the keyboard down when the screen first opens.
        hideSoftInput();
        binding.layoutSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                this.finish();
                break;
            case R.id.layout_search:
                // Clearing the field fires onTextChanged with count 0, which shows the keyword
                // panel again. The previous results in teamList are left as they are.
                binding.editTeam.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keywords are fetched again on every resume, including when returning from a team's
        // detail screen.
        apiGetKeyWord();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void apipGetSearchTeams() {
        // Sends no request when no member is loaded or the input is blank after trimming; for
        // example, "   " is skipped.
        if (currentMember == null || TextUtils.isEmpty(binding.editTeam.getText().toString().trim())) {
            return;
        }
        // The query is the trimmed field text, so "  dog " is sent as "dog".
        MiApi.getInstance().getTeamSearch(binding.editTeam.getText().toString().trim()).enqueue(new Callback<List<Team>>() {
            @Override
            public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A successful non-null body replaces the old results. A successful
                        // response with a null body leaves the previous results on screen.
                        teamList.clear();
                        teamList.addAll(response.body());
                        teamSearchAdapter.notifyDataSetChanged();
                        if(teamList.size() == 0 ){
                            Toast.makeText(context, "未搜索到相应群组", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    // Non-2xx responses are reported through MiApi's error text, and the list is
                    // left unchanged.
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<Team>> call, Throwable t) {
                MiApi.makeExceptionText(context,"请求失败",t);
            }
        });
    }


    private void apiGetKeyWord() {
        MiApi.getInstance().getTeamKeyword().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Same in-place replacement as the search results, keeping the grid
                        // adapter's list reference valid.
                        ketwordList.clear();
                        ketwordList.addAll(response.body());
                        teamKeywordAdapter.notifyDataSetChanged();
                    }
                }else{
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                MiApi.makeExceptionText(context,"请求失败",t);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus. The edit field's focus is cleared afterwards.
        View focus = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        binding.editTeam.clearFocus();
    }
}
