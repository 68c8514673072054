package com.daltavia.model.events;

/**
 * Posted on the app bus when WeChat reports a share as done.
 */
public class ShareOKEvent {
}
