package com.daltavia.interfaces;

/**
 * A button of a room dialog or view was pressed: the action, its two objects and a value.
 */
public interface ButtonCallBack<T, E> {
    void onButton(ActionType type, T obj1, E obj2, int value);
}
