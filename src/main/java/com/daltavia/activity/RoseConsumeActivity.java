/*
 * Lists rose consumption records page by page in a pull-to-refresh list. The list field backs the
 * adapter directly, so loadData appends each fetched page to it and notifies the adapter. Pulling
 * down resets the page counter to 1 and clears the list before loading. Pushing up increments the
 * counter and loads the next page. If a later page fails to load, the counter steps back so the
 * same page is requested again.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Consume;
import com.daltavia.view.adapter.CosumeRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoseConsumeActivity extends Activity{

	private Context context;
	private ImageButton mBtnBack;
	private TextView mTextTitle;
	private RelativeLayout nav;
	private String TAG = RoseConsumeActivity.class.getSimpleName();
	private CosumeRecordAdapter adapter;
	/**
	 * Shared with the adapter, so every change to it is followed by a notifyDataSetChanged call.
	 */
	private List<Consume> list;
	/**
	 * Number of the last page requested; starts at 1.
	 */
	private int page = 1;
	private TextView txtRight;
	private ActivityRosesBillBinding self;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
		initView();
		// context is assigned inside initView, so this call must stay after it.
		StatUtil.viewPage(context, "page_rose_consume_record");
		loadData(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView(){
		// Set first because the navigation colour lookup and the adapter below both use it.
		context = this;

		nav = (RelativeLayout)findViewById(R.id.navi);
		nav.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_bg_white_color));

		txtRight = (TextView)findViewById(R.id.daltavia_navi_right_text);
		txtRight.setVisibility(View.GONE);

		mBtnBack = (ImageButton)findViewById(R.id.daltavia_navi_left_img);
		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTextTitle = (TextView)findViewById(R.id.daltavia_navi_title);
		mTextTitle.setText("消费记录");

		list = new ArrayList<Consume>();
		adapter = new CosumeRecordAdapter(context, list);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		self.recycler.setLayoutManager(manager);
		self.recycler.setAdapter(adapter);

		// Footer shown while pushing up to load more; its spinner is started when the footer is
		// created.
		DaltaviaViewLoadMoreBinding bindView  = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_load_more, null, false);
		bindView.loading.show();
		self.swip.setFooterView(bindView.getRoot());
		self.swip.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The counter moves forward before the request, and loadData's callbacks undo this
				// if that page fails.
				page += 1;
				loadData(page);
			}

			@Override
			public void onPushDistance(int i) {

			}

			@Override
			public void onPushEnable(boolean b) {

			}
		});
		self.swip.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// The list is cleared before the request so page 1 is not appended after the old
				// rows. The adapter is notified of the clear at once.
				list.clear();
				adapter.notifyDataSetChanged();
				loadData(page);
			}

			@Override
			public void onPullDistance(int i) {

			}

			@Override
			public void onPullEnable(boolean b) {

			}
		});


	}

	/**
	 * The page parameter shadows the field so each callback knows which page it fetched. The field
	 * may have changed by then through another refresh or load-more.
	 */
	private void loadData(final int page){
		self.load.show();

		MiApi.getInstance().getRoseConsume(page).enqueue(new Callback<List<Consume>>() {

			@Override
			public void onResponse(Call<List<Consume>> call, Response<List<Consume>> response) {
				// Both swipe indicators are stopped whatever the outcome, so the layout can accept
				// the next pull or push.
				self.load.hide();
				self.swip.setRefreshing(false);
				self.swip.setLoadMore(false);

				if (response.isSuccessful()){
					// Records are appended in arrival order; after a refresh the list is already
					// empty, so page 1 starts it again. The no-data text shows only while the list
					// is still empty.
					list.addAll(response.body());
					adapter.notifyDataSetChanged();
					self.txtNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
				}else{
					MiApi.makeText(context, response);
					// Worked case: the field is 3 after a push, page 3 fails, so the field returns
					// to 2 and the next push asks for 3 again. If a refresh has reset the field to
					// 1 in the meantime, it no longer equals 3 and is left alone. Page 1 is never
					// rolled back.
					if (page > 1 && RoseConsumeActivity.this.page == page) RoseConsumeActivity.this.page = page - 1;
				}
			}

			@Override
			public void onFailure(Call<List<Consume>> call, Throwable t) {
				// Same rollback as for an HTTP error. A network failure is logged rather than
				// shown to the user, and the no-data text reflects whatever the list already
				// holds.
				if (page > 1 && RoseConsumeActivity.this.page == page) RoseConsumeActivity.this.page = page - 1;
				self.txtNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
				self.load.hide();
				Logger.i(TAG, t.toString());
				self.swip.setRefreshing(false);
				self.swip.setLoadMore(false);
			}
		});
	}

}
