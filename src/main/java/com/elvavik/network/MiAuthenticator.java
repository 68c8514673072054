/*
 * Recovers from a 401 by logging in again with the stored user id and token. It saves the new
 * token for later requests and retries the failed request once with it. OkHttp calls authenticate
 * on each 401, and returning null gives up and passes the 401 on.
 */
package com.elvavik.network;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Login;
import com.daltavia.model.Register;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class MiAuthenticator implements Authenticator {

    private static final String TAG = MiAuthenticator.class.getSimpleName();

    /**
     * Marks the thread running the re-login call, whose own 401 would otherwise recurse into
     * authenticate.
     */
    private static final ThreadLocal<Boolean> LOGGING_IN = new ThreadLocal<>();

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request request = null;
        // A prior response means one retry already failed, so a chain gets at most one re-login.
        if (response.priorResponse() != null || Boolean.TRUE.equals(LOGGING_IN.get())) {
            return null;
        }
        Register member = Register.last(Register.class);
        if (member != null
                && !TextUtils.isEmpty(member.user_id) && !TextUtils.isEmpty(member.token)) {
            Api api = MiApi.getInstance();
            Call<ApiResult> call = api.login(new Login(member.user_id, member.token));
            retrofit2.Response<ApiResult> apiResultResponse;
            // Set just before execute, which runs the login synchronously on this thread; finally
            // clears it even when execute throws.
            LOGGING_IN.set(Boolean.TRUE);
            try {
                apiResultResponse = call.execute();
            } finally {
                LOGGING_IN.remove();
            }
            if (apiResultResponse.isSuccessful()) {
                // Stored on MiApi so the interceptor also sends the new token on every later
                // request.
                MiApi.token = apiResultResponse.body().token;
                Logger.i(TAG, "authenticate :: success");
                request = response.request().newBuilder().header("Authorization", MiApi.token).build();
            } else {
                Logger.i(TAG, "authenticate :: faild ");
            }
        }

        return request;
    }
}
