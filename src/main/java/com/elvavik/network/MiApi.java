/*
 * Configures one shared Retrofit client for the backend and turns failed responses into feedback
 * for the user. Static fields hold the device and session values. The interceptor in getInstance
 * copies them into headers on every request, so assigning them takes effect without rebuilding the
 * client, and MiAuthenticator refreshes token on a 401. The client is built lazily and cached in
 * api, tied to the current dispatcher and main-thread handler, so clearInstance or reset must null
 * it before a rebuild. The remaining helpers parse an error body through getErrorResMsg and, by
 * its code, pick a toast, a dialog or a screen to open.
 */
package com.elvavik.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvavik.MiApplication;
import com.elvavik.SplashActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.model.ApiResult;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.MacAddressUtils;
import com.daltavia.view.TeamRecommendDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import me.daltavia.R;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MiApi {

    /**
     * Cached client interface; null until getInstance first runs, and null again after
     * clearInstance.
     */
    private static Api api;
    /**
     * Runs every call of the client; reset cancels it and swaps in a fresh one, since an executor
     * that has been shut down cannot take new work.
     */
    private static Dispatcher dispatcher = new Dispatcher();
    /**
     * Main-looper handler that Retrofit uses to deliver enqueued callbacks, so callback code runs
     * on the UI thread.
     */
    private static Handler callbacks = new Handler(Looper.getMainLooper());
    /**
     * Last dialog built by gotoContact, kept so that a second call while it is showing does
     * nothing.
     */
    private static CustomDialog customDialog;
    public static String channel;
    public static String imei;
    public static String mac;
    public static String wifimac;
    /**
     * Sent as a header but not filled by clearInstance, so it keeps whatever value was last
     * assigned.
     */
    public static String cellinfobs;
    public static String memberid;
    /**
     * Sent as the Authorization header; MiAuthenticator replaces it after a successful re-login.
     */
    public static String token;

    /**
     * Nulling api matters because the headers are read live on each request, while the dispatcher
     * and handler are captured only when the client is built.
     */
    public static void clearInstance(Context context) {
        token = null;
        memberid = null;
        try {
            imei = MiscUtils.getIMEI(context);
            // The channel meta value is URL-encoded because it goes into a header; an encoding
            // exception here skips the two MAC lookups below.
            channel = URLEncoder.encode(MiscUtils.getMetaValue(context, "UMENG_CHANNEL"), "utf-8");
            mac = MacAddressUtils.getMacAddress(context);
            wifimac = MacAddressUtils.getConnectedWifiMacAddress(context);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        api = null;
    }

    /**
     * For tests, each of which starts as a new process: ends the calls in flight, drops the
     * answers they have posted to the main looper, and then clears as clearInstance does.
     */
    @VisibleForTesting
    public static void reset(Context context) {
        dispatcher.cancelAll();
        dispatcher.executorService().shutdown();
        try {
            // Waits up to ten seconds for running calls to end; on a timeout or an interrupt the
            // reset carries on anyway.
            dispatcher.executorService().awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A null token removes every pending callback and message that the old client posted to
        // the main looper.
        callbacks.removeCallbacksAndMessages(null);
        // The new dispatcher and handler are only picked up after clearInstance nulls api, because
        // the old client keeps the objects it was built with.
        dispatcher = new Dispatcher();
        callbacks = new Handler(Looper.getMainLooper());
        clearInstance(context);
    }

    /**
     * Builds the client once and returns that same instance until api is cleared; changes to the
     * header fields still apply because the interceptor reads them on each request.
     */
    public static Api getInstance() {
        if (api == null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Null fields become empty strings, since OkHttp rejects a null header value;
                    // header() also replaces any header of the same name that the caller set.
                    Request request = original.newBuilder()
                            .header("APIKEY", "YOUR_API_KEY")
                            .header("CODETAG", "daltavia-6.5.4.2")
                            .header("CHANNEL", channel == null ? "" : channel)
                            .header("IMEI", imei == null ? "" : imei)
                            .header("MAC", mac == null ? "" : mac)
                            .header("WIFIMAC", wifimac == null ? "" : wifimac)
                            .header("CELLINFOBS", cellinfobs == null ? "" : cellinfobs)
                            .header("MEMBERID", memberid == null ? "" : memberid)
                            .header("Authorization", token == null ? "" : token)
                            .method(original.method(), original.body())
                            .build();

                    return chain.proceed(request);
                }
            }).authenticator(new MiAuthenticator());

            // On a 401 the authenticator logs in again and retries; the shared dispatcher lets
            // reset cancel every call of this client.
            OkHttpClient client = httpClient.dispatcher(dispatcher).build();
            // Base URL is the API address with the version path stripped; the system property
            // mi.api.url points it at another server (the backend stand-in of stubs/backend)
            String baseUrl = System.getProperty("mi.api.url", "https://api.app.example/v1/".substring(0, "https://api.app.example/v1/".indexOf("v1")));
            // Gson mapping uses the app's shared configuration, and callbackExecutor posts each
            // response to the main thread through callbacks.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(CommonUtils.gson()))
                    .client(client)
                    .callbackExecutor(callbacks::post)
                    .build();
            api = retrofit.create(Api.class);
        }

        return api;
    }

    /**
     * Always returns a non-null result: the error body parsed as JSON when possible, otherwise a
     * fresh ApiResult. A missing or empty error text falls back to the HTTP status message.
     */
    public static ApiResult getErrorResMsg(retrofit2.Response<?> response) {
        ApiResult result = null;
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                String error = response.errorBody().string();
                Gson gson = new Gson();
                // A plain Gson is used here rather than CommonUtils.gson(); if the body is not
                // valid JSON, fromJson throws and the catch leaves result null.
                result = gson.fromJson(error, ApiResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ApiResult();
            result.error = response.message();
        } else if(TextUtils.isEmpty(result.error)){
            result.error = response.message();
        }
        return result;
    }

    /**
     * Returns the code followed by a text. For example, 404 gives 404 and the not-found text, and
     * 503 gives the server-error text, while an unlisted code such as 418 gives 418 and then the
     * generic text, which itself repeats 418.
     */
    public static String getHttpError(int code) {
        String error = "错误代码：" + code;
        if (code == 403) {
            error = "禁止访问";
        } else if (code == 401) {
            error = "权限不足";
        } else if (code == 404) {
            error = "找不到资源";
        } else if (code >= 500) {
            error = "服务器出错";
        }
        return code + error;
    }

    /**
     * For error code 50002, builds a confirm dialog with the given text whose positive button
     * opens the rose purchase for actionFrom; any other code only toasts the error text.
     */
    public static void makeTextWithBuyRosesDialog(final Context context, CharSequence text, final String actionFrom, retrofit2.Response<?> response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }

        ApiResult result = getErrorResMsg(response);

        if (result == null) {
            return;
        }

        if (result.code != 50002) {
            Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show();
            return;
        } else {
            CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {
                    CommonUtils.gotoBuyRose(context, actionFrom);
                }
            });

            customDialog.textContent.setText(text);
            customDialog.btnNegative.setText(R.string.buy_roses_dialog_negative);
            customDialog.btnPositive.setText(R.string.buy_roses_dialog_positive);
        }
    }

    /**
     * Maps a failed response to an action by its code. 50002 toasts alertText if given and opens
     * the rose purchase, and 50051 toasts and opens the VIP purchase. 40008 asks for video
     * authentication, and 40013 shows the team dialog. Anything else toasts the error.
     */
    public static void makeTextWithCheckCode(final Context context, final String youwantwitchvipFrom, final String alertText, retrofit2.Response<?> response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }

        ApiResult apiResult = getErrorResMsg(response);

        if (apiResult == null) {
            return;
        }
        if (apiResult.code == 50002) {
            if (!TextUtils.isEmpty(alertText)) {
                Toast.makeText(context, alertText, Toast.LENGTH_SHORT).show();
            }

            CommonUtils.gotoBuyRose(context, youwantwitchvipFrom);

        } else if (apiResult.code == 50051) {

            Toast.makeText(context, apiResult.error, Toast.LENGTH_SHORT).show();
            CommonUtils.gotoBuyVip(context, youwantwitchvipFrom);
        } else if (apiResult.code == 40008) {
            // From the team-video page only a warning is shown, with no jump to the video
            // certification screen.
            if ("page_join_team_video".equals(youwantwitchvipFrom)) {
                String warningMsg = context.getString(R.string.join_team_female_unauth_desc);
                Toast.makeText(context, warningMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.video_auth_desc), Toast.LENGTH_SHORT).show();
                gotoVideoAuth(context);
            }
        } else if (apiResult.code == 40013) {
            showMineTeamOverDialog(context);
        } else {
            Toast.makeText(context, apiResult.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 50051 toasts toastMsg, or the server text when toastMsg is empty, then opens the VIP
     * purchase; other codes just toast the server text.
     */
    public static void makeTextBuyVip(final Context context, final String youwantwitchvipFrom, final String toastMsg, retrofit2.Response<?> response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }

        ApiResult apiResult = getErrorResMsg(response);

        if (apiResult == null) {
            return;
        }
        if (apiResult.code == 50051) {
            if (!TextUtils.isEmpty(toastMsg)) {
                Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, apiResult.error, Toast.LENGTH_SHORT).show();
            }
            CommonUtils.gotoBuyVip(context, youwantwitchvipFrom);
        } else {
            Toast.makeText(context, apiResult.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays silent for codes from 1 to 10000 and for negative codes, so only 0 and codes above
     * 10000 give feedback. Code 30003 opens the picture-upload dialog with the error text, and the
     * rest toast it.
     */
    public static void makeText(final Context ctx, retrofit2.Response<?> response) {
        if (!AppUtils.contextExist(ctx)) {
            return;
        }
        ApiResult result = getErrorResMsg(response);

        if (result == null || (result.code != 0 && result.code <= 10000)) {
            return;
        }

        if (result.code == 30003) {
            CustomDialog dialog = new CustomDialog(ctx, null, null, null);
            if (dialog == null || dialog.getDialogView() == null) {
                return;
            }
            dialog.uploadPicAuthDialog(result.error);
        } else {
            Toast.makeText(ctx, result.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives an empty string, never null, for a null context or when no error text can be found.
     */
    public static String getErrorText(Context context, retrofit2.Response<?> response) {
        if (context == null) {
            return "";
        }
        ApiResult apiResult = getErrorResMsg(response);
        return apiResult != null && apiResult.getError() != null ? apiResult.getError() : "";
    }

    /**
     * Code 30005 closes MainActivity if the application still holds it and restarts from the
     * splash screen. 30001 opens the contact dialog and toasts, and other codes with text toast
     * that text.
     */
    public static void makeErrorText(Context context, retrofit2.Response<?> response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult r = getErrorResMsg(response);
        if (r != null && (r.code == 30005 || r.code == 30001 || !TextUtils.isEmpty(r.getError()))) {
            if (r.code == 30005) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                MainActivity activity = application.getActivity(MainActivity.class);
                if (activity != null) {
                    activity.finish();
                }

                Intent intent = new Intent(context, SplashActivity.class);
                context.startActivity(intent);
            } else if (r.code == 30001) {
                gotoContact(context);
                Toast.makeText(context, r.getError(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, r.getError(), Toast.LENGTH_SHORT).show();
            }

        } else {
            // Reached only when both the error text and the status message are empty. A 404 then
            // shows 404, a colon, and getHttpError's own text, which again starts with the code.
            Toast.makeText(context, response.code() + ":" + getHttpError(response.code()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The tag is put before the throwable's message; a throwable without a message shows the word
     * null.
     */
    public static void makeExceptionText(Context context, @NonNull String tag, Throwable throwable) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        Toast.makeText(context, tag + ":" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
    
    private static void gotoVideoAuth(Context context) {
        Intent intent = new Intent(context, VideoCertificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Offers the customer-service contact flow. It returns early while an earlier dialog from here
     * is still showing, so repeated errors do not stack dialogs.
     */
    public static void gotoContact(final Context context) {
        if (!AppUtils.contextExist(context)) {
            return;
        }

        if (customDialog != null && customDialog.isShowing()) {
            return;
        }

        customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog customDialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog customDialog) {
                CommonUtils.goCustomerService(context);
            }
        });

        customDialog.textContent.setText(context.getString(R.string.freeze_desc));
        customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        customDialog.btnPositive.setText("联系客服");
    }

    private static void showMineTeamOverDialog(Context context) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        TeamRecommendDialog teamRecommendDialog = new TeamRecommendDialog(context, true);
        teamRecommendDialog.show();
    }
}
