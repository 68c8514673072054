package com.daltavia.model;

/**
 * The body of a re-login: the stored member id and the token to renew.
 */
public class Login extends BaseModel {
    public String user_id;
    public String token;

    public Login(String user_id, String token) {
        this.user_id = user_id;
        this.token = token;
    }
}
