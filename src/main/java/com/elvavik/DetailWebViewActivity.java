/*
 * Hosts one web page in a full-screen WebView with a native top bar, and lets the page drive
 * native features through a JavaScript bridge named "Mi". Bridge calls arrive off the main thread,
 * so most of them post a message to mNaviHandler, which does the UI work, payment launch and event
 * logging on the main thread. The WebView client records the current page's host in mPageHost, and
 * the guarded bridge calls check it through isAppPage. It also routes app-tab and custom-scheme
 * URLs to other screens and watches for pay_callback URLs. WeChat and Alipay payments fetch a
 * signed order from the server in an AsyncTask, store out_trade_no in preferences, then hand the
 * order to the matching SDK.
 */
package com.elvavik;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.utils.PayResult;
import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sdk.Config;
import com.elvavik.sobot.SobotMainActivity;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.JavaCallJsUtils;
import com.elvavik.utils.JsCallJavaUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PackageUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.utils.TabsUrlUtils;
import com.elvavik.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tianliani.widget.MiWebView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.SendPhotoActivity;
import com.daltavia.activity.module.SchemaIntentModule;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.model.HighPraiseRose;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class DetailWebViewActivity extends BaseWebViewActivity {

	private static final String TAG = DetailWebViewActivity.class.getSimpleName();
	/**
	 * Message codes handled by mNaviHandler; each sender sets one of these in msg.what and the
	 * switch below picks the branch.
	 */
	private static final int MSG_WHAT_DETAIL_404 = 1;

	private static final int MSG_WHAT_DETAIL_NAVI_RIGHT = 2;
	protected static final int MSG_WHAT_UPDATE_TITLE = 10;
	protected static final int MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK = 7;
	protected static final int MSG_WHAT_SURE_PAY_BUTTON_CLICK = 6;
	protected static final int MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG = 5;
	protected static final int MSG_WHAT_DETAIL_ALI_SDK_PREPAY = 4;
	protected static final int MSG_WHAT_ON_PHONE_VALIDATED = 8;
	protected static final int MSG_WHAT_UMENG_EVENT = 9;
	private static final int MSG_WHAT_DETAIL_WX_PAY = 3;

	/**
	 * Set from the page through updateAndroidNaviLeft/updateAndroidNaviRight; the right-side pair
	 * is read back when the right button is shown and clicked.
	 */
	protected String mNaviRightText;
	protected String mNaviLeftText;
	protected String mNaviLeftJs;
	protected String mNaviRightJs;

	protected boolean mMeFragmentRefresh;

	protected TextView mNaviRightTextView;
	protected TextView mNaviLeftTextView;
	protected TextView mNaviTitleTextView;

	protected ImageButton mNaviLeftImgBtn;
	protected ImageButton mNaviRightImgBtn;
	protected RelativeLayout mNaviLayout;
	protected LinearLayout mNaviLeftLayout;
	protected boolean mNaviRefreshed = true;//导航栏是否刷新



	private IWXAPI wxApi;// sdk 微信支付api
	private PayReq wxReq;

	/**
	 * Filled in WXPrepayTask.onPostExecute; an empty value there means no request is sent to
	 * WeChat.
	 */
	private String wxPrepayId;// 微信预支付id
	private FavourableCommentUrl favourableCommentUrl;//高赞好评URL
	protected boolean mNaviLeftBack;
	/**
	 * Only controls the visibility of the evaluate layout; the click handler is attached either
	 * way.
	 */
	private String pageFrom;// 来源页，非空时不显示好评入口
	/**
	 * Comes from the "load_js" extra; when false, the bridge is not added and onPageFinished skips
	 * the navi script call.
	 */
	private boolean loadJs = true;//是否给网页注入js代码
	/**
	 * Written on the WebView's page-start callback and read from bridge calls on another thread,
	 * hence volatile. Null until the first page starts, so isAppPage is false before then.
	 */
	private volatile String mPageHost;// 当前页面的 host

	/**
	 * True only when the host of the page now loading equals the host of the configured server
	 * URL; for example, a page on another host makes every guarded bridge method return early.
	 */
	private boolean isAppPage() {
		return Uri.parse(Config.serverUrl("https://api.app.example/")).getHost().equals(mPageHost);
	}


	/**
	 * Reads the intent extras, builds the final URL, wires the WebView clients, loads the page,
	 * then sets up the nav bar and the WeChat API. The order matters: url must be final before
	 * loadUrl, and the bar views must exist before the page callbacks touch them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate :: savedInstanceState = " + savedInstanceState);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mi_activity_detail_webview);
		StatusBarUtils.initActivityStatusBarColor(this);
		context = this;
		url = getIntent().getStringExtra("url");
		loadJs = getIntent().getBooleanExtra("load_js", true);
		favourableCommentUrl = (FavourableCommentUrl) getIntent().getSerializableExtra("favourable_comment");
		pageFrom = getIntent().getStringExtra("me_page");


		// The "show_pay_result" action replaces the passed URL with the pay callback page for the
		// stored out_trade_no. onPageStarted then sees "pays/pay_callback" and opens the result
		// screen.
		String action = getIntent().getAction();
		if (!TextUtils.isEmpty(action) && "show_pay_result".equals(action)) {
			url = "https://api.app.example/pays/pay_callback?out_trade_no=" + PrefUtils.getString(this, "out_trade_no");
		}
		// Config.serverUrl is applied to every URL, including the one from the extra, before it is
		// loaded.
		url = Config.serverUrl(url);
		Logger.i(TAG, "onCreate :: url = " + url);

		mTopProgressBar = (ProgressBar) findViewById(R.id.mi_detail_top_progressBar);
		mLoadingProgressBar = (ProgressBar) findViewById(R.id.mi_detail_loading_progressBar);


		CookieSyncManager.createInstance(this);
		mCurrentWebView = (MiWebView) findViewById(R.id.mi_detail_webview);
		mCurrentWebView.setWebChromeClient(new DetailWebChromeClient());
		mCurrentWebView.setWebViewClient(new DetailWebViewClient());
		// The "Mi" bridge is added only when JS loading is on and the inherited header map is
		// non-empty; otherwise the page loads without headers and without any bridge.
		if (loadJs && additionalHttpHeaders != null && additionalHttpHeaders.size() > 0) {
			mCurrentWebView.loadUrl(url, additionalHttpHeaders);
			mCurrentWebView.addJavascriptInterface(new DetailWebAppInterface(this), "Mi");
		} else {
			mCurrentWebView.loadUrl(url);
		}

		// 初始化导航栏
		initNaviBar();
		// Clears the "refresh_tabme" flag each time this screen is created.
		PrefUtils.putBoolean(context, "refresh_tabme", false);

		// 初始化微信 sdk
		wxApi = ApplicationUtils.initWxApi(this);
		// One PayReq is reused for every WeChat payment from this screen; WXPrepayTask overwrites
		// all its fields before sending.
		wxReq = new PayReq();

	}

	// 设置高赞好评 入口
	private void setEvaluateButton() {
		// Runs after each page finishes. It does nothing unless a button_url was passed in the
		// "favourable_comment" extra.
		if (favourableCommentUrl != null && !TextUtils.isEmpty(favourableCommentUrl.button_url)) {
			final RelativeLayout evaluateLayout = (RelativeLayout) findViewById(R.id.evaluateLayout);
			Button evaluate = (Button) findViewById(R.id.evaluate);
			evaluateLayout.setVisibility(android.text.TextUtils.isEmpty(pageFrom) ? View.VISIBLE : View.GONE);
			evaluate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PackageManager packageManager = context.getPackageManager();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(favourableCommentUrl.button_url));
					// Checks that some installed app can open button_url; if none can, the click
					// does nothing and the screen stays open.
					List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
					if (resolves != null && resolves.size() > 0) {
						// Both callbacks are empty, so the request's outcome has no effect here;
						// the view intent and finish() follow at once.
						MiApi.getInstance().getHighPraiseRose().enqueue(new retrofit2.Callback<HighPraiseRose>() {
							@Override
							public void onResponse(Call<HighPraiseRose> call, Response<HighPraiseRose> response) {

							}

							@Override
							public void onFailure(Call<HighPraiseRose> call, Throwable t) {

							}
						});
						startActivity(intent);
						finish();
					}
				}
			});
		}
	}

	/**
	 * Finds the bar views and shows only the left image button, which acts like the system back
	 * key. The right side stays hidden until the page sends a MSG_WHAT_DETAIL_NAVI_RIGHT update.
	 */
	public void initNaviBar() {
		mNaviLayout = (RelativeLayout) findViewById(R.id.mi_detail_navibar);
		mNaviLeftTextView = (TextView) findViewById(R.id.mi_navi_left);
		mNaviRightTextView = (TextView) findViewById(R.id.mi_navi_right);
		mNaviTitleTextView = (TextView) findViewById(R.id.mi_navi_title);
		mNaviLeftImgBtn = (ImageButton) findViewById(R.id.mi_navi_left_img);
		mNaviRightImgBtn = (ImageButton) findViewById(R.id.mi_navi_right_img);

		// The title stays invisible until MSG_WHAT_UPDATE_TITLE arrives after a page finishes.
		mNaviTitleTextView.setVisibility(View.INVISIBLE);
		mNaviLeftImgBtn.setVisibility(View.VISIBLE);
		mNaviLeftTextView.setVisibility(View.INVISIBLE);

		mNaviLeftImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		Logger.i(TAG, "onResume ::");

		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);

		// Cookie syncing runs only while the screen is in the foreground; onPause stops it.
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops pending handler messages, such as pay results or title updates, so none run
		// against a destroyed WebView.
		if (mNaviHandler != null) {
			mNaviHandler.removeCallbacksAndMessages(null);
		}

		if (mCurrentWebView != null) {
			mCurrentWebView.destroy();
		}
	}

	@Override
	protected void onPause() {
		Logger.i(TAG, "onPause ::");
		super.onPause();

		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);

		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	public void onBackPressed() {
		Logger.i(TAG, "onBackPressed :: url = " + mCurrentWebView.getUrl());
		// The checks go in order: payment pages first, then WebView history, then the big-avatar
		// state, and finally normal back.
		String url = mCurrentWebView.getUrl();
		// On the VIP and private-message product pages, back is handed to the page's script
		// instead of navigating.
		if (!TextUtils.isEmpty(url) && (url.contains("products/vips") || url.contains("products/private_msgs"))) {
			JavaCallJsUtils.paymentJsBack(mCurrentWebView);
		} else if (mCurrentWebView.canGoBack()) {
			// Member pages opened with from=homepage or from=search close the screen even when
			// there is history to go back through.
			if (url.contains("members") && (url.contains("from=homepage") || url.contains("from=search"))) {
				super.onBackPressed();
			} else {
				mCurrentWebView.goBack();
			}
		} else if (PrefUtils.getBoolean(context, PrefUtils.getString(context, "show_big_avatar"))) {
			// saveImgAvatarStatus stores a URL under "show_big_avatar" and sets a boolean keyed by
			// that URL. For example, url "x" gives show_big_avatar="x" and x=true. Here the page
			// hides the large image and the flag is cleared, so a second back press leaves the
			// screen.
			mCurrentWebView.loadUrl("javascript:HideBanBg()");
			PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), false);

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 微信支付
	 *
	 * @param product_id
	 * @param member_id
	 */
	private void wxPay(String product_id, String member_id) {
		// Called on the main thread from mNaviHandler. It shows a toast and starts the prepay
		// request; the SDK call happens later in WXPrepayTask.onPostExecute.
		Logger.i(TAG, "wxPay :: productId = " + product_id + ", memberId = " + member_id);
		Toast.makeText(context, getString(R.string.mi_wx_app_pay_opening), Toast.LENGTH_LONG).show();
		WXPrepayTask task = new WXPrepayTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("member_id", member_id);
		task.execute(params);
	}

	/**
	 * 支付宝支付
	 *
	 * @param product_id
	 * @param member_id
	 */
	private void aliPay(String product_id, String member_id) {
		// Same flow as wxPay but for Alipay. The SDK call runs on its own thread once the server
		// returns the signed order string.
		Logger.i(TAG, "aliPay :: productId = " + product_id + ", memberId = " + member_id);
		Toast.makeText(context, getString(R.string.mi_ali_app_pay_opening), Toast.LENGTH_LONG).show();
		AliPrepayTask task = new AliPrepayTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("member_id", member_id);
		task.execute(params);
	}

	private String[] getIdArray() {
		return null;
	}

	@Override
	public void onRequestFinished(FreshResponse response) {
		super.onRequestFinished(response);
	}


	/**
	 * Created with the default constructor while the activity is being built, so it runs on the
	 * main thread. Bridge methods send messages here to reach views and start payments safely.
	 */
	protected Handler mNaviHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_WHAT_DETAIL_404 :// 404
					// The local error page loads only when there are extra headers; without them a
					// failed load simply stops.
					if (additionalHttpHeaders != null && additionalHttpHeaders.size() > 0 && mCurrentWebView != null) {
						mCurrentWebView.loadUrl("file:///android_asset/404.html", additionalHttpHeaders);
					}
					break;

				case MSG_WHAT_DETAIL_NAVI_RIGHT :// 导航栏

					Logger.i(TAG, "handleMessage :: MSG_WHAT_UPDATE_NAVI_RIGHT :: mCurrentWebView = "
							+ mCurrentWebView + ", mNaviRightText = " + mNaviRightText + ", mNaviRightJs = " + mNaviRightJs);
					// The right text button appears only when both the text and the script are
					// present. If both are empty, both right controls are hidden. If only one is
					// set, the visibility is left as it was.
					if (!TextUtils.isEmpty(mNaviRightText) && !TextUtils.isEmpty(mNaviRightJs)) {
						mNaviRightImgBtn.setVisibility(View.INVISIBLE);
						mNaviRightTextView.setVisibility(View.VISIBLE);
						mNaviRightTextView.setText(mNaviRightText);
						mNaviRightTextView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Reads the "nowUrl" Bundle that updateAndroidNaviRight stored in
								// the activity's msg and data fields, not this message.
								data = DetailWebViewActivity.this.msg.getData();
								String nowUrl = data.getString("nowUrl");
								//保存
								if (mNaviRightText.equals(getString(R.string.mi_navi_right_save)) && nowUrl.equals("https://api.app.example/members/myinfo")) {
									PrefUtils.putBoolean(context, "refresh_me_webview", true);
								}
								JavaCallJsUtils.clickNaviRightJs(mCurrentWebView, mNaviRightJs);
							}
						});
					} else if (TextUtils.isEmpty(mNaviRightText) && TextUtils.isEmpty(mNaviRightJs)) {
						// onPageStarted already hid these controls, so this keeps them hidden for
						// pages that send empty values.
						mNaviRightImgBtn.setVisibility(View.INVISIBLE);
						mNaviRightTextView.setVisibility(View.INVISIBLE);
					}
					break;


				case MSG_WHAT_DETAIL_WX_PAY :// 微信支付
					Bundle bundle1 = msg.getData();
					String product_id1 = bundle1.getString("product_id", "");
					String member_id1 = bundle1.getString("member_id", "");

					wxPay(product_id1, member_id1);
					break;

				case MSG_WHAT_DETAIL_ALI_SDK_PREPAY :// 支付宝
					Bundle bundle2 = msg.getData();
					String miProductId = bundle2.getString("product_id", "");
					String miMemberId = bundle2.getString("member_id", "");
					aliPay(miProductId, miMemberId);
					break;

				case MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG : //支付宝支付结果
					// msg.obj is the raw result string returned by PayTask.pay on the payment
					// thread.
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (android.text.TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(DetailWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						//调用接口通知服务器，更改支付状态
						if (mCurrentWebView != null) {
							// On success the WebView loads the callback URL for the stored order
							// number. onPageStarted catches that URL and opens PayResultActivity.
							mCurrentWebView.loadUrl(Config.serverUrl("https://api.app.example/pays/pay_callback?out_trade_no=" + PrefUtils.getString(context, "out_trade_no")));
						}
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
						if (android.text.TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(DetailWebViewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(DetailWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

						}
					}
					break;
				case MSG_WHAT_SURE_PAY_BUTTON_CLICK:
					//支付方式事件统计
					if (mCurrentWebView != null && mCurrentWebView.getUrl().startsWith("https://api.app.example/products/private_msgs")) {
						// The two prefix checks record a page-specific event, and the generic
						// "sure_pay_btn_click" stat is always recorded after them.
						apiDataStat(context, "sure_pay_btn_click@product_msgs_page");
					}
					if (mCurrentWebView != null && mCurrentWebView.getUrl().startsWith("https://api.app.example/products/vips")) {
						apiDataStat(context, "sure_pay_btn_click@product_vips_page");
					}
					StatUtil.stat(context, "sure_pay_btn_click", null);
					break;
				case MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK:


					//按钮事件统计
					if (mCurrentWebView != null && mCurrentWebView.getUrl().startsWith("https://api.app.example/products/private_msgs")) {
						apiDataStat(context, "buy_product_btn_click@product_msgs_page");
					}
					if (mCurrentWebView != null && mCurrentWebView.getUrl().startsWith("https://api.app.example/products/vips")) {
						apiDataStat(context, "buy_product_btn_click@product_vips_page");
					}


					break;
				case MSG_WHAT_ON_PHONE_VALIDATED:
					// 电话号已验证
					apiDataStat(context, "phone_validate");
					break;

				case MSG_WHAT_UMENG_EVENT:
					Bundle bundle = msg.getData();
					String agrument = bundle.getString("eventId");
					Logger.i(TAG, "onEvent:: " + agrument);
					MobclickAgent.onEvent(DetailWebViewActivity.this, agrument);
					break;
				case MSG_WHAT_UPDATE_TITLE:
					Bundle bd = msg.getData();
					String navi_title = bd.getString("navi_title", "");
					// The title is shown even when it is empty; getString with a default turns a
					// missing key into "".
					mNaviTitleTextView.setVisibility(View.VISIBLE);
					mNaviTitleTextView.setText(navi_title);
					Logger.i(TAG, " MSG_WHAT_UPDATE_TITLE :: " + navi_title);
					break;

				default :
					break;
			}
		}
	};
	/**
	 * Shared between updateAndroidNaviRight, which writes them on the bridge thread, and the
	 * right-button click listener, which reads data.
	 */
	Message msg;
	Bundle data;

	/**
	 * Registered as "Mi" in onCreate. Each public annotated method can be called from page script.
	 * Methods that open screens, start payments or expose device data return early unless
	 * isAppPage() is true.
	 */
	class DetailWebAppInterface {
		Context context;

		DetailWebAppInterface(Context context) {
			this.context = context;
		}


		@JavascriptInterface
		public void makePhoneCall(String phoneNum) {
			// The guard uses the host recorded when the current page started loading, not the host
			// of the calling frame.
			if (!isAppPage()) {
				return;
			}
			JsCallJavaUtils.makePhoneCall(context, phoneNum);
		}


		@JavascriptInterface
		public void openCustomerServise(String address) {
			if (!isAppPage()) {
				return;
			}
			Intent intent = new Intent(context, SobotMainActivity.class);
			intent.putExtra("address", address);
			startActivity(intent);
		}

		@JavascriptInterface
		public void makeQQTempConversation(final String QQnum, String content) {
			if (!isAppPage()) {
				return;
			}
			// The event logging is posted to the WebView's thread because getUrl() must be read
			// there. The chat itself is launched right away on the bridge thread.
			mCurrentWebView.post(new Runnable() {
				@Override
				public void run() {
					Logger.i(TAG, "makeQQTempConversation :: url = " + mCurrentWebView.getUrl());
					if (mCurrentWebView.getUrl().contains("https://api.app.example/members/help")) {
						//添加事件
						apiDataStat(context, "click_contact_qq@help_page");
					} else if (mCurrentWebView.getUrl().contains("https://api.app.example/products/private_msgs")) {
						apiDataStat(context, "click_contact_qq@product_msgs_page");
					} else if (mCurrentWebView.getUrl().contains("https://api.app.example/products/vips")) {
						apiDataStat(context, "click_contact_qq@product_vips_page");
					}
				}
			});
			JsCallJavaUtils.makeQQTempConversation(context, QQnum, content);
		}


		@JavascriptInterface
		public void updateAndroidLocation(String province) {
			JsCallJavaUtils.updateAndroidLocation(context, province);
		}


		@JavascriptInterface
		public void launchWxAppPay(String product_id, String member_id) {
			if (!isAppPage()) {
				return;
			}
			// Only queues a message; wxPay runs later on the main thread with these two ids. A
			// missing id arrives there as "".
			Message msg = mNaviHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("product_id", product_id);
			bundle.putString("member_id", member_id);
			msg.setData(bundle);
			msg.what = MSG_WHAT_DETAIL_WX_PAY;
			mNaviHandler.sendMessage(msg);
		}


		@JavascriptInterface
		public boolean launchAliAppPay(String product_id, String member_id) {
			boolean success = false;
			if (!isAppPage()) {
				return success;
			}
			// Returns true when either Alipay package is installed and the prepay was queued. The
			// page learns about the installed app this way, not whether payment worked.
			if (PackageUtils.installed(context, "com.alipay.android.app") || PackageUtils.installed(context, "com.eg.android.AlipayGphone")) {

				Message msg = mNaviHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("product_id", product_id);
				bundle.putString("member_id", member_id);
				msg.setData(bundle);
				msg.what = MSG_WHAT_DETAIL_ALI_SDK_PREPAY;
				mNaviHandler.sendMessage(msg);
				success = true;
			}
			return success;
		}

		/**
		 * Closes the screen without any checks and without going through onBackPressed.
		 */
		@JavascriptInterface
		public void goBack() {
			finish();
		}


		//支付方式统计
		@JavascriptInterface
		public void onSurePayClick(String payMethod) {
			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_SURE_PAY_BUTTON_CLICK;
			mNaviHandler.sendMessage(msg);
		}

		//vip:确认购买/私信:开通按钮点击
		@JavascriptInterface
		public void onBuyProductClick() {
			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK;
			mNaviHandler.sendMessage(msg);
		}


		/**
		 * 统计电话号已验证
		 * @param phone
		 */
		@JavascriptInterface
		public void onPhoneValidated(String phone) {
			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_ON_PHONE_VALIDATED;
			mNaviHandler.sendMessage(msg);

		}


		@JavascriptInterface
		public void startNewDetailWebActivity(String url) {
			Logger.i(TAG, "startNewDetailWebActivity :: url = " + url);
			if (!isAppPage()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("url", url);
			// The child screen gets load_js=false, so it has no bridge and does not run the navi
			// script.
			intent.putExtra("load_js", false);
			intent.setClass(context, DetailWebViewActivity.class);
			context.startActivity(intent);
		}


		@JavascriptInterface
		public void openSystemBrowser(String url) {
			if (!isAppPage()) {
				return;
			}
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}



		@JavascriptInterface
		public void uploadImage(String id, String img_type, String token) {
			Logger.i(TAG, "id = " + id + " , img_type = " + img_type);
			if (!isAppPage()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("title", "选择图片");
			// "avatar" opens the avatar uploader; "photo_auth" opens the photo sender with the
			// auth action; any other type opens the plain photo sender. The id and token are only
			// logged.
			if ("avatar".equals(img_type)) {
				intent.setClass(context, UploadAvatarActivity.class);
			} else {
				intent.setClass(context, SendPhotoActivity.class);
				if ("photo_auth".equals(img_type)) {
					intent.setAction("action.photo.auth");
				}
			}

			startActivity(intent);
		}


		/**
		 * 导航栏左边
		 * @param url
		 * @param back
		 * @param js
		 * @param text
		 */
		@JavascriptInterface
		public void updateAndroidNaviLeft(String url, boolean back, String js, String text) {
			// Only stores the values; no handler message is sent, so the left side of the bar is
			// not redrawn here.
			Logger.i(TAG, "updateAndroidNaviLeft :: url = " + url + ", isBack = " + back + " , js = " + js + ", text = " + text);
			mNaviLeftBack = back;
			mNaviLeftText = text;
			mNaviLeftJs = js;
		}


		/**
		 * 导航栏右边
		 * @param url
		 * @param js
		 * @param text
		 */
		@JavascriptInterface
		public void updateAndroidNaviRight(final String url, String js, String text) {
			Logger.i(TAG, "updateAndroidNaviRight :: url = " + url + ", js = " + js + ", text = " + text);
			mNaviRightJs = js;
			mNaviRightText = text;
			//加导航栏url
			msg = Message.obtain();
			data = new Bundle();
			data.putString("nowUrl", url);
			msg.setData(data);
			mNaviHandler.handleMessage(msg);
			mNaviHandler.sendEmptyMessage(MSG_WHAT_DETAIL_NAVI_RIGHT);
		}


		/**
		 * 保存大图状态
		 * @param url
		 */
		@JavascriptInterface
		public void saveImgAvatarStatus(String url) {
			Logger.i(TAG, "saveImgAvatarStatus :: url = " + url);
			if (!isAppPage()) {
				return;
			}
			// Stores the URL, then sets a boolean flag keyed by that same URL. onBackPressed reads
			// this pair to decide whether back should first hide the large image.
			PrefUtils.putString(context, "show_big_avatar", url);
			PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), true);
		}


		@JavascriptInterface
		public void updateAvatarStatus() {
			// Clears the flag under whatever URL was last saved; it has no host check.
			PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), false);
		}


		@JavascriptInterface
		public void goToMemberDetail(String mid) {
			if (!isAppPage()) {
				return;
			}
			CommonUtils.gotoMemberDetail(context, mid, null);
		}


		@JavascriptInterface
		public void onEvent(String eventId, String argument) {
			Message msg = mNaviHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("eventId", eventId);
			msg.setData(bundle);
			msg.what = MSG_WHAT_UMENG_EVENT;
			mNaviHandler.sendMessage(msg);
		}


		@JavascriptInterface
		public String getPlatformInfo() {
			if (!isAppPage()) {
				return "{}";
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// The returned JSON always has unique_id and api_key, and has channel_key only when
			// the manifest value is non-empty. unique_id is also kept in preferences.
			String uniqueId = DeviceUtils.getIMEI(context);
			map.put("unique_id", uniqueId);
			PrefUtils.putString(context,"unique_id",uniqueId);
			String channelId = DeviceUtils.getMetaValue(context, "UMENG_CHANNEL");
			if (!TextUtils.isEmpty(channelId)) {
				map.put("channel_key", channelId);
			}
			map.put("api_key", Config.getMiApiKey(context));
			JSONObject result = new JSONObject(map);
			return result.toString();
		}


		@JavascriptInterface
		public String getGetuiCid() {
			// 获取CID
			if (!isAppPage()) {
				return "";
			}
			// Returns the stored id only when it is non-empty and not yet marked uploaded. For
			// example, uploaded=true gives "".
			String cid = PrefUtils.getString(context, "getui_cid", "");
			boolean uploaded = PrefUtils.getBoolean(context, "getui_cid_uploaded", false);
			Logger.d(TAG, "getGetuiCid :: CID uploaded = " + uploaded);
			if (uploaded || TextUtils.isEmpty(cid)) {
				cid = "";
			}
			return cid;
		}
	}



	class DetailWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			// Returning true marks console messages as handled after they are logged.
			Logger.d(TAG, "onConsoleMessage :: " + cm.message() + " -- From line "
					+ cm.lineNumber() + " of " + cm.sourceId());
			return true;
		}
	}


	class DetailWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error stops loading and queues the 404 message; the handler decides whether
			// to show the local page.
			view.stopLoading();
			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_DETAIL_404;
			mNaviHandler.sendMessage(msg);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.d(TAG, "onPageStarted :: view = " + view + ", url = " + url + ", favicon = " + favicon);
			// Recorded before anything else so that bridge calls made during this load check
			// against the new page's host.
			mPageHost = url != null ? Uri.parse(url).getHost() : null;
			super.onPageStarted(view, url, favicon);
			mTopProgressBar.setVisibility(View.GONE);
			mLoadingProgressBar.setVisibility(View.VISIBLE);
			mNaviRightTextView.setVisibility(View.INVISIBLE);
			mNaviRightImgBtn.setVisibility(View.INVISIBLE);
			// The VIP and private-message product pages each log a page-view stat when they start
			// loading.
			if (url.startsWith("https://api.app.example/products/vips")) {
				apiDataStat(DetailWebViewActivity.this, "product_vips_page");
			}
			if (url.startsWith("https://api.app.example/products/private_msgs")) {
				apiDataStat(DetailWebViewActivity.this, "product_msgs_page");
			}
			if (url.contains("pays/pay_callback")) {
				// Takes everything after "out_trade_no=". For "…pay_callback?out_trade_no=A1" that
				// gives "A1". If nothing follows, split drops the trailing empty part, the array
				// has length 1, and the value is "". getPayResult then does nothing.
				String[] param = url.split("out_trade_no=");
				String out_trade_no = param.length > 1 ? param[1] : "";
				getPayResult(out_trade_no);//调用支付回调函数
			}
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.d(TAG, "onPageFinished :: view = " + view + ", url = " + url);
			mTopProgressBar.setVisibility(View.GONE);
			mLoadingProgressBar.setVisibility(View.GONE);
			Logger.d(TAG, "onPageFinished :: title = " + view.getTitle());
			// Two fixed URLs get fixed titles; any other page uses its own document title. The
			// title goes through the handler like the other bar updates.
			String naviTitle = "";
			if (url.contains("www.99bill.com")) {
				naviTitle = getString(R.string.mi_pay_99bill);
			} else if(url.contains("https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2")) {
				naviTitle = "联系客服";
			}else {
				naviTitle = view.getTitle();
			}
			Message msg = mNaviHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("navi_title", naviTitle);
			msg.setData(bundle);
			msg.what = MSG_WHAT_UPDATE_TITLE;
			mNaviHandler.sendMessage(msg);

			if (loadJs) {
				JavaCallJsUtils.androidLoadNavi(view, url);
			}
			// Re-run on every finished page, so the evaluate entry is re-checked after each
			// navigation.
			setEvaluateButton();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.d(TAG, "shouldOverrideUrlLoading :: view = " + view + ", url = " + url);
			boolean result = false;
			// Returning true means this code has handled the URL and the WebView will not load it.
			// App-tab URLs reopen MainActivity with CLEAR_TOP and close this screen. The message
			// or me tab index is added only when MainActivity is still alive.
			if (TabsUrlUtils.containsTabUrlWithoutHost(url)) {
				Intent intent = new Intent("reload_tab");
				intent.setClass(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (TabsUrlUtils.containsTabMsgUrl(url)) {
					MainActivity mainActivity = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
					if (mainActivity != null) {
						intent.putExtra("tab_index", mainActivity.TAB_INDEX_MSG);
					}
				}
				if (TabsUrlUtils.containsTabMeUrl(url)) {
					MainActivity mainActivity = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
					if (mainActivity != null) {
						intent.putExtra("tab_index", mainActivity.TAB_INDEX_ME);
					}
				}
				context.startActivity(intent);
				finish();
				result = true;
			} else if (Uri.parse(Config.serverUrl("https://api.app.example/")).getHost().equals(Uri.parse(url).getHost())) {
				// URLs on the server's own host return false, so the WebView loads them itself.
				return result;
			} else if (url.startsWith("mqqwpa:")) {// QQ临时会话
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				finish();
				result = true;
			} else if (url.startsWith("market:")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				result = true;
			} else if (url.startsWith("weixin:")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				finish();
				result = true;
			} else if(url.startsWith("daltavia:")) {
				SchemaIntentModule intentModule = new SchemaIntentModule(DetailWebViewActivity.this);
				intentModule.parseUri(Uri.parse(url));
				finish();
				result = true;
			} else {
				result = super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}
	}

	/**
	 * 微信支付
	 */
	private class WXPrepayTask extends AsyncTask<HashMap<String, String>, Void, JSONObject> {
		/**
		 * Runs on the main thread with the parsed server reply, or null if the request failed or
		 * the body was not JSON. A null result throws inside the try and is caught, and the null
		 * check then shows the server-error toast.
		 */
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Reset first so a failed parse leaves it null and blocks sendReq.
			wxPrepayId = null;
			try {
				Logger.i(TAG, "WXPrepayTask :: onPostExecute :: Order  info = " + result.toString());
				// The PayReq fields are copied from the "weixin" object, and the order number from
				// the top level is saved for the later pay_callback page.
				JSONObject jsonObject = result.optJSONObject("weixin");
				// PrepayId
				wxPrepayId = jsonObject.optString("prepay_id");
				wxReq.appId = jsonObject.optString("appid");
				wxReq.partnerId = jsonObject.optString("partnerid"); //商户号
				wxReq.prepayId = wxPrepayId; //预支付交易ID
				wxReq.packageValue = jsonObject.optString("package");
				wxReq.nonceStr = jsonObject.optString("noncestr"); //随机字符串
				wxReq.timeStamp = jsonObject.optString("timestamp"); //时间戳
				wxReq.sign = jsonObject.optString("sign");//签名

				String out_trade_no = result.optString("out_trade_no");
				PrefUtils.putString(context, "out_trade_no", out_trade_no);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null && !TextUtils.isEmpty(wxPrepayId)) {
				boolean sendResult = wxApi.sendReq(wxReq);
				Logger.d(TAG, "WXPrepayTask :: onPostExecute :: sendResult = " + sendResult);
			} else {
				Toast.makeText(context, getString(R.string.mi_wx_app_pay_server_error), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected JSONObject doInBackground(HashMap<String, String>... params) {
			// Posts product_id, member_id and the configured WeChat app id as form pairs. A null
			// response or bad JSON returns null.
			String url = "https://api.app.example/v1//pays/weixin";
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("product_id", params[0].get("product_id")));
			packageParams.add(new BasicNameValuePair("member_id", params[0].get("member_id")));
			packageParams.add(new BasicNameValuePair("appid", Config.getMiWxAppId(context)));
			JSONObject object = null;
			try {
				byte[] buf = Util.httpPost(url, packageParams);
				if (buf != null) {
					String content = new String(buf);
					Logger.d(TAG, "WXPrepayTask :: onPostExecute :: content = " + content);
					object = new JSONObject(content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object;
		}
	}

	/**
	 * Does nothing for an empty order number. Otherwise it opens PayResultActivity with that
	 * number and closes this screen.
	 */
	private void getPayResult(String out_trade_no) {
		if (!TextUtils.isEmpty(out_trade_no)) {
			Intent intent = new Intent();
			intent.setClass(context, PayResultActivity.class);
			intent.putExtra("out_trade_no", out_trade_no);
			context.startActivity(intent);
			finish();
		}
	}

	/**
	 * 支付宝支付
	 */
	private class AliPrepayTask extends AsyncTask<HashMap<String, String>, Void, JSONObject> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Any exception, including a null result or a missing "alipay_app" object, lands in
			// the catch and shows the server-error toast.
			try {
				Logger.i(TAG, "AliPrepayTask :: onPostExecute :: Order  info = " + result.toString());
				final String payInfo;
				String out_trade_no = "";
				JSONObject aliJson = result.optJSONObject("alipay_app");
				payInfo = aliJson.optString("sign_str");
				out_trade_no = result.optString("out_trade_no");
				PrefUtils.putString(context, "out_trade_no", out_trade_no);
				if (TextUtils.isEmpty(payInfo)) {
					Toast.makeText(context, getString(R.string.mi_ali_app_pay_server_error), Toast.LENGTH_LONG).show();
				} else {
					// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
					// Its result string comes back to the main thread as
					// MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {

							PayTask alipay = new PayTask(DetailWebViewActivity.this);
							String result = alipay.pay(payInfo, true);

							Message msg = new Message();
							msg.what = MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG;
							msg.obj = result;
							mNaviHandler.sendMessage(msg);
						}
					};

					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, getString(R.string.mi_ali_app_pay_server_error), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected JSONObject doInBackground(HashMap<String, String>... params) {
			// Same request shape as the WeChat task, without the app id pair; returns null on no
			// response or bad JSON.
			String url = "https://api.app.example/v1//pays/alipay_app";
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("product_id", params[0].get("product_id")));
			packageParams.add(new BasicNameValuePair("member_id", params[0].get("member_id")));
			JSONObject object = null;
			try {
				byte[] buf = Util.httpPost(url, packageParams);
				if (buf != null) {
					String content = new String(buf);
					Logger.d(TAG, "AliPrepayTask :: onPostExecute :: content = " + content);
					object = new JSONObject(content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object;
		}
	}
}
