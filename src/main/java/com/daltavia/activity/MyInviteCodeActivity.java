/*
 * Invite screen that shows the member's invite code and rule text, copies the code to the
 * clipboard, and shares an image rendered from server-supplied HTML through a bottom menu.
 * onCreate registers on the app bus, builds the views and starts both fetches. The instruction
 * callback re-runs initView to fill in the code and rules, and the preview callback loads its HTML
 * into a hidden WebView. A share tap renders that WebView to a bitmap, saves it as a JPEG and
 * passes it to ApplicationUtils.shareImageToWX. A ShareOKEvent received from the bus is reported
 * to the server, and the bus registration is undone in onDestroy.
 */
package com.daltavia.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.elvavik.BaseActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ShareInstruction;
import com.daltavia.model.SharePreview;
import com.daltavia.model.events.ShareOKEvent;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.LogUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.daltavia.R;
import me.daltavia.databinding.ActivityMyInviteCodeBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInviteCodeActivity extends BaseActivity {
	private Context context;
	private ActivityMyInviteCodeBinding self;
	/**
	 * Null until apiGetInstruction succeeds; initView and checkInviteCode both test it.
	 */
	private ShareInstruction shareInstruction;
	/**
	 * Null until apiGetSharePreview succeeds; checkSharePreview gates both share options on it.
	 */
	private SharePreview sharePreview;
	private CurrentMember currentMember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must be read before initView, which dereferences it to pick the background.
		currentMember = CurrentMember.mine(this);
		self = DataBindingUtil.setContentView(this, R.layout.activity_my_invite_code);
		// Paired with the unregister in onDestroy, so the bus drops its reference to this activity
		// when it is destroyed.
		AppBus.getInstance().register(this);
		initView();
		apiGetInstruction();
		apiGetSharePreview();
		StatUtil.viewPage(context, "page_my_invite_code");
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

	/**
	 * Runs twice: from onCreate with shareInstruction still null, then again after the instruction
	 * arrives; setting the listeners again simply replaces the earlier ones.
	 */
	private void initView() {

		//导航条
		self.navi.miNaviDivider.setVisibility(View.GONE);
		self.navi.itemLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
		self.navi.miNaviTitle.setText("分享好友");
		self.navi.miNaviLeftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		self.navi.miNaviRight.setText("分享历史");
		self.navi.miNaviRight.setVisibility(View.VISIBLE);
		self.navi.miNaviRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, SharedHistoryActivity.class);
				startActivity(intent);
			}
		});

		self.btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				self.shareMenu.getRoot().setVisibility(View.VISIBLE);
				StatUtil.count(context, "click_share_button", "page_my_invite_code");
			}
		});

		self.shareMenu.btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				self.shareMenu.getRoot().setVisibility(View.GONE);
			}
		});
		// Tapping the dimmed backdrop closes the menu.
		self.shareMenu.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				self.shareMenu.getRoot().setVisibility(View.GONE);
			}
		});
		self.shareMenu.bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//屏蔽点击底色事件
			}
		});
		self.shareMenu.wxFriend.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares only once the preview has loaded; otherwise a fetch is retried and a
				// toast is shown.
				if (checkSharePreview()) {
					StatUtil.count(context, "click_wx_friend_menu", "page_my_invite_code");
					ApplicationUtils.shareImageToWX(context, getShareBitmap(), 0);
					self.shareMenu.getRoot().setVisibility(View.GONE);
				}
			}
		});
		self.shareMenu.wxCircle.icon.setImageResource(R.drawable.icon_wx_circle);
		self.shareMenu.wxCircle.txtTitle.setText("朋友圈");
		self.shareMenu.wxCircle.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkSharePreview()) {
					StatUtil.count(context, "click_wx_circle_menu", "page_my_invite_code");
					// The two share handlers differ only in this last argument: 0 for the friend
					// option, 1 here.
					ApplicationUtils.shareImageToWX(context, getShareBitmap(), 1);
					self.shareMenu.getRoot().setVisibility(View.GONE);
				}
			}
		});

		// Matchmakers and female members get the female background; everyone else gets the male
		// one.
		boolean isMatchMaker = currentMember.is_baby_cupid || currentMember.isMatchmaker;
		self.layoutBg.setBackgroundResource(isMatchMaker || currentMember.isFemale() ?
				R.drawable.invite_code_bg_female : R.drawable.invite_code_bg_male);
		self.code.setText("我的邀请码：");
		self.btnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInviteCode()) {
					StatUtil.count(context, "click_copy_invite_code_button", "page_my_invite_code");
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("text", shareInstruction.invite_code);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
				}
			}
		});
		String ruleStr = "";
		// Filled only after the instruction loads; each rule is followed by two newlines, so
		// ["a","b"] becomes "a\n\nb\n\n".
		if (shareInstruction != null) {
			self.code.setText("我的邀请码：" + shareInstruction.invite_code);
			for (String rule : shareInstruction.rules) {
				ruleStr += rule + "\n\n";
			}
			self.textInstruction.setText(ruleStr);
		}
		self.webViewShare.getSettings().setDefaultTextEncodingName("utf-8");

	}

	/**
	 * Returning false also starts a new fetch, so the user must tap again after it arrives.
	 */
	private boolean checkSharePreview() {
		if (sharePreview == null) {
			apiGetSharePreview();
			Toast.makeText(context, "邀请内容获取失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private boolean checkInviteCode() {
		// An empty code counts as missing, just like a null instruction.
		if (shareInstruction == null || TextUtils.isEmpty(shareInstruction.invite_code)) {
			apiGetInstruction();
			Toast.makeText(context, "暂无邀请码，请稍后再试", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void apiGetInstruction() {
		MiApi.getInstance().getShareInstruction().enqueue(new Callback<ShareInstruction>() {
			@Override
			public void onResponse(Call<ShareInstruction> call, Response<ShareInstruction> response) {
				if (response.isSuccessful()) {
					// The body is stored first so the second initView pass sees it.
					shareInstruction = response.body();
					initView();
				}
			}

			@Override
			public void onFailure(Call<ShareInstruction> call, Throwable t) {

			}
		});

	}

	private void apiGetSharePreview() {
		MiApi.getInstance().getSharePreview().enqueue(new Callback<SharePreview>() {
			@Override
			public void onResponse(Call<SharePreview> call, Response<SharePreview> response) {
				if (response.isSuccessful()) {
					sharePreview = response.body();
					// Loaded with the same utf-8 encoding set as the WebView default in initView.
					self.webViewShare.loadDataWithBaseURL(null, sharePreview.html, "text/html", "utf-8", null);
				}
			}

			@Override
			public void onFailure(Call<SharePreview> call, Throwable t) {

			}
		});

	}

	private Bitmap getShareBitmap() {
		Bitmap b = null;
		// Made visible only so it can be laid out and drawn; it is hidden again at the end whether
		// or not rendering succeeded.
		self.webViewShare.setVisibility(View.VISIBLE);
		try {
			View view = self.webViewShare;
			Display dh = getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			dh.getMetrics(dm);
			int widthPixel = dm.widthPixels;
			int heightPixel = dm.heightPixels;

			int statusBarHeight = PrefUtils.getStatusBarHeight(this);
			// The view is laid out at full screen width and screen height minus the status bar
			// before its drawing cache is read.
			heightPixel = heightPixel - statusBarHeight;
			view.layout(0, 0, widthPixel, heightPixel);
			view.setDrawingCacheEnabled(true);
			Bitmap drawBitmap = view.getDrawingCache();
			// Scaled to 480 px wide, with the height that PrefUtils.getScaledHeight gives for that
			// width.
			b = Bitmap.createScaledBitmap(drawBitmap, 480, PrefUtils.getScaledHeight(this, 480), true);
			File sd = new File(LogUploader.getInstance().getSDDataPath());
			sd.mkdirs();
			File img = new File(LogUploader.getInstance().getSharePagePath());
			// Any earlier file is deleted, so each share overwrites it with a fresh JPEG at
			// quality 50.
			if (img.exists()) {
				img.delete();
			}
			img.createNewFile();
			OutputStream imgOut = new FileOutputStream(img);
			b.compress(Bitmap.CompressFormat.JPEG, 50, imgOut);
			imgOut.flush();
			imgOut.close();

		} catch (Exception e) {
			e.printStackTrace();
			// A failure before scaling leaves b null, shows a toast and returns null; a failure
			// while writing the file still returns the bitmap.
			if (b == null) {
				Toast.makeText(context, "分享图片生成失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
		self.webViewShare.setVisibility(View.GONE);
		return b;
	}

	@Subscribe
	public void onWxShareOKEvent(ShareOKEvent shareOKEvent) {
		MiApi.getInstance().shareOK().enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		AppBus.getInstance().unregister(this);
		super.onDestroy();
	}
}
