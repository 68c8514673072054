package com.elvavik.utils;

import com.elvavik.sdk.Config;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP calls outside MiApi, such as the prepay requests of WeChat Pay and Alipay.
 */
public class Util {
    private static final String TAG = Util.class.getSimpleName();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Posts params as a form and gives the answer's body, or null when the call fails. Blocks, so
     * it runs off the main thread.
     */
    public static byte[] httpPost(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair param : params) {
            form.add(param.getName(), param.getValue() == null ? "" : param.getValue());
        }
        Request request = new Request.Builder().url(Config.serverUrl(url)).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Logger.e(TAG, "httpPost :: " + url + " :: " + response.code());
                return null;
            }
            return response.body().bytes();
        } catch (IOException e) {
            Logger.e(TAG, "httpPost :: " + url + " :: " + e.getMessage());
            return null;
        }
    }
}
