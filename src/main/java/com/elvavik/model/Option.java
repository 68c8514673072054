package com.elvavik.model;

/**
 * One choice of a picker: the value sent to the server and the text shown.
 */
public class Option extends BaseModel {
    private int value;
    private String text;

    public Option(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
