package com.daltavia.model;

/**
 * An answer to a conversation's question.
 */
public class Answer extends BaseModel {
    public int answer_id;
    public String content;
}
