package com.elvavik.model;

import android.content.Context;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.Permission;
import com.daltavia.model.Register;
import com.daltavia.model.V2Member;

/**
 * The signed-in member, kept in the preferences as JSON (key "current_member") and in memory.
 * Saving it also hands its id and token to the API headers.
 */
public class CurrentMember extends BaseModel {
    private static final String PREF_KEY = "current_member";
    private static CurrentMember cached;

    public String id;
    public String token;
    public String nickname;
    public String avatar_url;
    public int sex;
    public int age;
    public String grade;
    public boolean isMatchmaker;
    public Permission permission;
    // live rooms
    public String member_id;
    public boolean is_room_admin;
    public int rose_count;

    /**
     * @return the stored member; an empty one when nobody has signed in
     */
    public static synchronized CurrentMember mine(Context context) {
        if (cached == null) {
            String json = PrefUtils.getString(context, PREF_KEY);
            cached = TextUtils.isEmpty(json) ? new CurrentMember() : CommonUtils.gson().fromJson(json, CurrentMember.class);
            useForRequests(cached);
        }
        return cached;
    }

    /**
     * Keeps the member of a sign-in.
     */
    public static void save(Context context, Register register) {
        CurrentMember member = mine(context);
        member.id = register.user_id;
        member.token = register.token;
        member.nickname = register.nickname;
        member.avatar_url = register.avatar_url;
        member.sex = register.sex;
        member.isMatchmaker = register.is_matchmaker;
        member.age = register.age;
        member.grade = register.grade;
        member.permission = register.permission;
        saveMemberToPref(context, member);
    }

    /**
     * Keeps the profile of the member's own info (getMyInfo); the id and session stay.
     */
    public static void save(Context context, V2Member info) {
        CurrentMember member = mine(context);
        member.nickname = info.nickname;
        member.avatar_url = info.avatar_url;
        member.sex = info.sex;
        member.isMatchmaker = info.is_matchmaker;
        member.age = info.age;
        member.grade = info.grade;
        member.permission = info.permission;
        member.rose_count = info.rose_count;
        member.blind_date_duration = info.blind_date_duration;
        member.is_baby_cupid = info.is_baby_cupid;
        member.location = info.location;
        saveMemberToPref(context, member);
    }

    public static synchronized void saveMemberToPref(Context context, CurrentMember member) {
        PrefUtils.putString(context, PREF_KEY, CommonUtils.gson().toJson(member));
        cached = member;
        useForRequests(member);
    }

    /**
     * Forgets the member kept in memory, so the next mine() reads the stored one.
     */
    public static synchronized void clearCache() {
        cached = null;
    }

    public boolean isFemale() {
        return sex == 1;
    }

    private static void useForRequests(CurrentMember member) {
        if (!TextUtils.isEmpty(member.id)) {
            MiApi.memberid = member.id;
            MiApi.token = member.token;
        }
    }

    // ---- money (red envelopes, invite codes) ----
    public int blind_date_duration;
    public boolean is_baby_cupid;

    // ---- calls ----
    public String location;
}
