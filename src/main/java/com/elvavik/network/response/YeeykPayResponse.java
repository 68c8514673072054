package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

/**
 * The answer to a prepaid phone card sent for an order: taken for checking, or refused with a
 * message.
 */
public class YeeykPayResponse extends BaseModel {
    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }
}
