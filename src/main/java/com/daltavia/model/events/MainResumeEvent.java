package com.daltavia.model.events;

/**
 * Posted on AppBus when the main screen comes back to the front.
 */
public class MainResumeEvent {
}
