package com.daltavia.model.live;

import java.util.List;

/**
 * A member in a live or video room (host, guest, caller).
 */
public class LiveMember extends BaseLiveModel {
    public String member_id;
    public String nickname;
    public String avatar_url;
    public int sex;
    public int age;
    public int height;
    public String location;
    public boolean is_matchmaker;
    public List<String> tags;
    /**
     * Set when the host closed this member's mic.
     */
    public boolean mic_off;
    /**
     * 1 online in the room's chat, 3 not.
     */
    public int online;
}
