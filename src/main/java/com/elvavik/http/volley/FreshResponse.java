package com.elvavik.http.volley;

/**
 * The answer to a request of a web screen, handed to BaseWebViewActivity.onRequestFinished.
 */
public class FreshResponse {
}
