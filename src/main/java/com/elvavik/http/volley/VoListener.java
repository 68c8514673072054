package com.elvavik.http.volley;

/**
 * Marks a screen that listens for request results.
 */
public interface VoListener {
}
