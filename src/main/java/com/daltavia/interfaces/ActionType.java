package com.daltavia.interfaces;

/**
 * What a button in a room dialog or stage view asks for.
 */
public enum ActionType {
    ADMIN_SETTING, APPLY_MIC, AT, CHAT, CLOSE_MICROPHONE, OPEN_MICROPHONE, END, BANNED, GIVE_GIFT,
    GIVE_GIFT_CHAT, GUARD, PRESENT, REPORT, REQUEST_FRIEND, ROOM_SYNC
}
