package com.daltavia.model;

import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/**
 * The answer of a sign-in (WeChat, Huawei, phone): the member's id and session token, whether the
 * account is new ("register") or known ("login"), and the member's basic profile. The last one is
 * kept in the database, so a session can be renewed with it (MiAuthenticator).
 */
public class Register extends SugarRecord {
    public String user_id;
    public String token;
    public String action;
    public String register_at;
    public String nickname;
    public String avatar_url;
    public int sex;
    public boolean is_matchmaker;
    public int age;
    public String grade;
    @Ignore
    public Permission permission;

    public boolean authSuccess() {
        return !TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(token);
    }

    /**
     * Keeps this sign-in as the only one stored.
     */
    public void doSave() {
        deleteAll(Register.class);
        save();
    }
}
