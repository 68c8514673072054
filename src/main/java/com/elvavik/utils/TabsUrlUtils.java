/*
 * Decides whether a URL is one of the main screen's tab pages by comparing only its path with each
 * tab constant's path, so scheme, host and query do not count. All three public checks go through
 * samePath.
 */
package com.elvavik.utils;

import android.net.Uri;

import com.elvavik.common.CommonDefine;

/**
 * The H5 pages that are tabs of the main screen, known by their path on whatever host serves them.
 */
public class TabsUrlUtils {
    private static final String[] TAB_URLS = {CommonDefine.MI_H5_MEMBERS_HOME, CommonDefine.MI_H5_MEMBERS_NEARBY,
            CommonDefine.MI_H5_MESSAGE_MSG, CommonDefine.MI_H5_MEMBERS_ME};

    public static boolean containsTabUrlWithoutHost(String url) {
        for (String tab : TAB_URLS) {
            if (samePath(url, tab)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsTabMsgUrl(String url) {
        return samePath(url, CommonDefine.MI_H5_MESSAGE_MSG);
    }

    public static boolean containsTabMeUrl(String url) {
        return samePath(url, CommonDefine.MI_H5_MEMBERS_ME);
    }

    private static boolean samePath(String url, String tab) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.equals(Uri.parse(tab).getPath());
    }
}
