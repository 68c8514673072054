package com.daltavia.interfaces;

/**
 * An action on an item of a room list.
 */
public interface LiveOnItemClickListener<T> {
    void clickItem(ActionType type, T data);
}
