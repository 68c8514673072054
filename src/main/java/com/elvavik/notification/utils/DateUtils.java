package com.elvavik.notification.utils;

import android.content.Context;

import com.elvavik.common.CommonDefine;
import com.elvavik.utils.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String today() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    public static boolean isToday(String date) {
        return today().equals(date);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds % 60);
    }

    /**
     * The experience-card count is kept per day: a count stored on an earlier day goes back to 0.
     */
    public static void cleanExperienceCount(Context context) {
        if (!isToday(PrefUtils.getString(context, CommonDefine.PREF_KEY_EXPREIENCE_CARD_DATE))) {
            PrefUtils.putInt(context, CommonDefine.PREF_KEY_EXPREIENCE_CARD_COUNT, 0);
        }
    }
}
