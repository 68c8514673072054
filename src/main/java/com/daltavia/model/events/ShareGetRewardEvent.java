package com.daltavia.model.events;

/**
 * Posted on AppBus when an invite code was filled in and its reward is on the way.
 */
public class ShareGetRewardEvent {
}
