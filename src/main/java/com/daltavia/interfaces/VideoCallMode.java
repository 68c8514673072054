package com.daltavia.interfaces;

/**
 * Which side of a one-to-one video call this device is on.
 */
public enum VideoCallMode {
    SEND_CALL,
    RECEIVE_CALL
}
