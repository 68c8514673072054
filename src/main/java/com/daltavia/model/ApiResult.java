package com.daltavia.model;

/**
 * The server's plain answer, and the body of every error answer: code is the server's own error
 * code (50002 no roses, 50051 no VIP, 40008 not certified, 40013 too many teams, 30001 frozen,
 * 30003 no photo, 30005 session gone), error its text. A login answer carries the new token, an
 * avatar upload the avatar's url.
 */
public class ApiResult extends BaseModel {
    public int code;
    public String error;
    public String token;
    public String avatar_url;

    public String getError() {
        return error;
    }
}
