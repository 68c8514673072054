package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

/**
 * The member's question bank, which suitors answer before they may chat.
 */
public class CreateQuestionBankResponse extends BaseModel {
    public int question_bank_id;
}
