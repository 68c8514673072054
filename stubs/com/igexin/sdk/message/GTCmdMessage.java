package com.igexin.sdk.message;

/** Stand-in for Getui push's GTCmdMessage (stubs/): the receipt of a push command; the app only logs it. */
public class GTCmdMessage {
}
