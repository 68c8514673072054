/*
 * Shows the signed-in member's private messages in a paged list with pull-to-refresh. onCreate
 * binds the layout, sets up the navigation bar and the list, requests the first page and cancels a
 * pending notification. Each successful response goes through showData. showData keeps only
 * messages the current member did not send, advances the shared page counter while the list is
 * non-empty, and marks messages read on the server. Pull-down resets the page to 1 so the list is
 * replaced, while load-more appends the next page. Links in each message's HTML become click
 * handlers that open screens in the app, start an apk download or show a toast.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.elvavik.EditInfoActivity;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.MsgDetailChat;
import com.elvavik.network.MiApi;
import com.elvavik.service.PushNotifyService;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ChatMsgListResponse;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityMsgCenterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgCenterActivity extends Activity implements XRefreshView.XRefreshViewListener {
	private static final String TAG = MsgCenterActivity.class.getSimpleName();
	/**
	 * Binding for the inflated layout; every view access goes through it, so it must be assigned
	 * before initNavi, initView and initData run.
	 */
	private DaltaviaActivityMsgCenterBinding self;
	/**
	 * Backing list for the adapter; it is cleared only when a page-1 response arrives, and later
	 * pages are appended to it.
	 */
	private List<MsgDetailChat> msgChatList = new ArrayList<>();
	/**
	 * Next page to request: starts at 1, is reset to 1 by pull-down and is incremented only after
	 * a response that leaves the list non-empty.
	 */
	private int page = 1;
	private MyAdapter msgListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_msg_center);
		StatusBarUtils.initActivityStatusBarColor(this);
		initNavi();
		initView();
		initData();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the status-bar notification posted under this id, if it is still showing.
		manager.cancel(65281);
		PushNotifyService.Companion.statClickNotify(getIntent(), this);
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


	private void initNavi() {
		Logger.i(TAG, "initNavi");
		self.msgCenterNavi.title.setText(R.string.title_activity_msg_center);
		self.msgCenterNavi.leftImage.setVisibility(View.VISIBLE);
		self.msgCenterNavi.leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When launched with this push action, back restarts MainActivity on tab 0 in a
				// new, cleared task and finishes this screen; any other launch just pops back.
				if ("getui_push_msg".equals(getIntent().getAction())) {
					Intent intent = new Intent(MsgCenterActivity.this, MainActivity.class);
					intent.setAction("reload_tab");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// FLAG_ACTIVITY_CLEAR_TASK exists only from API 11 upward, so it is added only
					// on those versions.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					}
					intent.putExtra("tab_index", 0);
					startActivity(intent);
					finish();
				} else {
					onBackPressed();
				}

			}
		});
	}

	private void initView() {
		msgListAdapter = new MyAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		self.conversationsList.setLayoutManager(layoutManager);
		self.conversationsList.setAdapter(msgListAdapter);
		self.xrefreshView.setXRefreshViewListener(this);
		// Enables the load-more footer, so scrolling to the bottom calls onLoadMore.
		self.xrefreshView.setPullLoadEnable(true);
		// The empty-state view doubles as a retry button that re-requests the current page.
		self.conversationsNullData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}


	private void initData() {
		Logger.i(TAG, "initData");
		// Hidden while the request runs; showData shows it again if the list is still empty.
		self.conversationsNullData.setVisibility(View.GONE);
		// Requests the current page using the member's id and token; the same fixed string is also
		// passed unchanged to setPrivateMsgRead.
		MiApi.getInstance().getPrivateMsg("3d12f69b6c32ad86615193e651ddd1ab", CurrentMember.mine(MsgCenterActivity.this).id, page, CurrentMember.mine(this).token)
				.enqueue(new Callback<ChatMsgListResponse>() {
					@Override
					public void onResponse(Call<ChatMsgListResponse> call, Response<ChatMsgListResponse> response) {
						// Only a successful response with a non-null private_msgs reaches
						// showData, which stops the indicators itself; every other outcome stops
						// them below so the spinners never stay on.
						if (response.isSuccessful()) {
							List<MsgDetailChat> chatList = response.body().private_msgs;
							if (chatList != null) {
								showData(chatList);
								return;
							}
						}
						self.xrefreshView.stopLoadMore();
						self.xrefreshView.stopRefresh();
					}

					@Override
					public void onFailure(Call<ChatMsgListResponse> call, Throwable t) {
						self.xrefreshView.stopLoadMore();
						self.xrefreshView.stopRefresh();
					}
				});
	}

	private void showData(List<MsgDetailChat> chatList) {
		// Page 1 means a first load or a pull-down, so old items are dropped before the new ones
		// are added.
		if (page == 1) {
			msgChatList.clear();
		}
		for (int i = 0; i < chatList.size(); i++) {
			// Skips messages whose sender id equals the member's own id; for example, a page of 5
			// with 2 sent by the member adds 3.
			if (!CurrentMember.mine(this).id.equals(chatList.get(i).getFrom().getId())) {
				msgChatList.add(chatList.get(i));
			}
		}
		msgListAdapter.notifyDataSetChanged();
		// Nothing left after filtering: the retry view replaces the list and page is not advanced,
		// so a retry asks for the same page.
		if (msgChatList.size() == 0) {
			self.conversationsNullData.setVisibility(View.VISIBLE);
			self.xrefreshView.setVisibility(View.GONE);
		} else {
			self.conversationsNullData.setVisibility(View.GONE);
			self.xrefreshView.setVisibility(View.VISIBLE);
			// Advances even when this page added nothing, as long as earlier items remain; for
			// example, after page 1 loads with items, page becomes 2 and the next load-more
			// fetches page 2.
			page += 1;
			// Sent each time a non-empty list is shown; its result is ignored.
			setRead();
		}
		Logger.e(TAG, "msgChatList:" + msgChatList.size() + "," + self.conversationsList.getVisibility() + "," + self.xrefreshView.getVisibility());
		self.xrefreshView.stopLoadMore();
		self.xrefreshView.stopRefresh();
	}

	private void setRead() {
		CurrentMember currentMember = CurrentMember.mine(this);
		if (currentMember != null) {
			MiApi.getInstance().setPrivateMsgRead(currentMember.id, "3d12f69b6c32ad86615193e651ddd1ab")
					.enqueue(new Callback<ApiResult>() {
						@Override
						public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

						}

						@Override
						public void onFailure(Call<ApiResult> call, Throwable t) {

						}
					});
		}

	}


	@Override
	public void onRefresh() {

	}

	@Override
	public void onRefresh(boolean isPullDown) {
		// Resetting before the request makes showData clear the list instead of appending.
		page = 1;
		initData();
	}

	@Override
	public void onLoadMore(boolean isSilence) {
		// Reuses the page value already advanced by the last showData.
		initData();
	}

	@Override
	public void onRelease(float direction) {

	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {

	}

	class MyAdapter extends RecyclerView.Adapter<ViewHolder> {


		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View convertView = LayoutInflater.from(MsgCenterActivity.this).inflate(R.layout.daltavia_item_msg_center, parent, false);
			ViewHolder viewHolder = new ViewHolder(convertView);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			MsgDetailChat msg = msgChatList.get(position);
			holder.time.setText(getDate(msg.getCreated_at()));
			// LinkMovementMethod is what passes taps on the ClickableSpans built in
			// setTextViewHTML to their onClick.
			holder.content.setMovementMethod(LinkMovementMethod.getInstance());
			setTextViewHTML(holder.content, msg.getContent());
			holder.content.setAutoLinkMask(Linkify.WEB_URLS);
			holder.content.setLinksClickable(true);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they are not stable across list changes.
			return position;
		}

		@Override
		public int getItemCount() {
			return msgChatList.size();
		}

		/**
		 * 设置content点击事件
		 *
		 * @param strBuilder
		 * @param span
		 */
		protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
			// Range and flags are read before the URLSpan is removed, so the replacement span
			// covers exactly the same text.
			int start = strBuilder.getSpanStart(span);
			int end = strBuilder.getSpanEnd(span);
			int flags = strBuilder.getSpanFlags(span);
			ClickableSpan clickable = new ClickableSpan() {
				public void onClick(View view) {

					// Three fixed paths open screens in the app, URLs ending in .apk are handed to
					// PushNotifyService with the URL for download, and anything else only shows a
					// toast with the URL.
					if ("/members/me".equals(span.getURL())) {
						Intent intent = new Intent();
						intent.setClass(MsgCenterActivity.this, UploadAvatarActivity.class);
						startActivity(intent);
					} else if ("/members/bind_phone".equals(span.getURL())) {
						Intent intent = new Intent(MsgCenterActivity.this, LoginActivity.class);
						intent.putExtra("login_type", "validate");
						startActivity(intent);
					} else if ("/members/myinfo".equals(span.getURL())) {
						Intent intent = new Intent();
						intent.setClass(MsgCenterActivity.this, EditInfoActivity.class);
						startActivity(intent);
					} else if (span.getURL().endsWith(".apk")) {
						Intent intent = new Intent(MsgCenterActivity.this, PushNotifyService.class);
						intent.setAction("com.daltavia.download_apk");
						intent.putExtra("apk_url", span.getURL());
						startService(intent);
					} else {
						Toast.makeText(MsgCenterActivity.this,"url:"+span.getURL(),Toast.LENGTH_SHORT).show();
					}
				}
			};
			try {
				// The replacement is attached only for a valid range, but the original URLSpan is
				// removed either way; any exception is swallowed and leaves the text unchanged.
				if (start >= 0 && end >= 0 && start <= end) {
					strBuilder.setSpan(clickable, start, end, flags);
				}
				strBuilder.removeSpan(span);
			} catch (Exception e) {
			}
		}

		protected void setTextViewHTML(TextView text, String html) {
			Logger.i(TAG, "setTextViewHTML :: content = " + html);
			CharSequence sequence = Html.fromHtml(html);
			SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
			// getSpans returns an array, so removing spans inside the loop does not disturb the
			// iteration.
			URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
			for (URLSpan span : urls) {
				makeLinkClickable(strBuilder, span);
			}
			text.setText(strBuilder);
		}

		private String getDate(String time) {
			String timeStr = "";
			if (!TextUtils.isEmpty(time)) {
				// Keeps the first 16 characters and replaces the T with a space, so
				// "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm"; a null or empty time gives "".
				timeStr = time.substring(0, 16).replace("T", " ");
			}
			return timeStr;
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView content, time;

		public ViewHolder(View itemView) {
			super(itemView);
			time = (TextView) itemView.findViewById(me.sugar.R.id.time);
			content = (TextView) itemView.findViewById(R.id.content);
		}
	}

}
