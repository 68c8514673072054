package com.daltavia.model;

/**
 * The withdrawal instructions, as HTML.
 */
public class CashInstruction extends BaseModel {
    public String content;
}
