/*
 * Settings holder filled by Gson: every field is private and read only through its getter, with no
 * setters. Field names are the JSON keys, so renaming one stops it from parsing, both from the
 * server and from the stored preference. A missing key leaves a list null and a number 0. Getter
 * names mix camelCase and snake_case, and callers must use each name exactly as written.
 */
package com.daltavia.model;

import com.elvavik.model.Option;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The server's settings (getConfigurations): the profile pickers' options and the prices and
 * limits of the paid features. Kept as JSON in the "configuration" preference.
 */
public class Configuration extends BaseModel {
    private List<Option> age;
    private List<Option> heights;
    private List<Option> province;
    private List<Option> educations;
    private List<Option> salarys;
    private List<Option> marriages;
    private List<Option> living_conditions;
    private List<Option> blood_types;
    private List<Option> live_with_parent;
    private List<Option> two_place_loves;
    private List<Option> character;
    private List<Option> interest;
    private List<Option> charming_parts;
    /**
     * Gson builds a LinkedHashMap here, which keeps the trades in the order the JSON lists them.
     */
    private LinkedHashMap<String, List<Option>> new_profession;
    /**
     * Each of these counts reads 0 when its key is absent, and nothing here checks for that.
     */
    private int video_need_rose;
    private int private_video_rose;
    /**
     * The only text value among the paid-feature settings; it is null when absent.
     */
    private String private_video_room_rose_desc;
    private int video_biunique_prices;
    private int video_blind_date_reward;
    private int blind_date_duration_reward;
    private int one_minute_blind_date_gift;
    private int friend_request_rose_count;
    private int join_team_rose;
    private int room_request_rose;
    private int show_card_count;
    private int video_toast_time;

    public List<Option> getAge() {
        return age;
    }

    public List<Option> getHeights() {
        return heights;
    }

    public List<Option> getProvince() {
        return province;
    }

    public List<Option> getEducations() {
        return educations;
    }

    public List<Option> getSalarys() {
        return salarys;
    }

    public List<Option> getMarriages() {
        return marriages;
    }

    public List<Option> getLivingConditions() {
        return living_conditions;
    }

    public List<Option> getBloodTypes() {
        return blood_types;
    }

    public List<Option> getLiveWithParent() {
        return live_with_parent;
    }

    public List<Option> getTwoPlaceLoves() {
        return two_place_loves;
    }

    public List<Option> getCharacter() {
        return character;
    }

    public List<Option> getInterest() {
        return interest;
    }

    public List<Option> getCharmingParts() {
        return charming_parts;
    }

    /**
     * Professions by trade, for the two-stage picker.
     */
    public LinkedHashMap<String, List<Option>> getNewProfession() {
        return new_profession;
    }

    public int getVideoNeedRose() {
        return video_need_rose;
    }

    public int getPrivateVideoRose() {
        return private_video_rose;
    }

    public String getPrivate_video_room_rose_desc() {
        return private_video_room_rose_desc;
    }

    public int getVideoBiuniquePrices() {
        return video_biunique_prices;
    }

    public int getVideoBlindDateReward() {
        return video_blind_date_reward;
    }

    public int getBlindDateDurationReward() {
        return blind_date_duration_reward;
    }

    public int getOne_minute_blind_date_gift() {
        return one_minute_blind_date_gift;
    }

    public int getFriend_request_rose_count() {
        return friend_request_rose_count;
    }

    public int getJoinTeamRose() {
        return join_team_rose;
    }

    public int getRoomRequestRose() {
        return room_request_rose;
    }

    public int getShowCardCount() {
        return show_card_count;
    }

    public int getVideoToastTime() {
        return video_toast_time;
    }

    // ---- calls ----
    private int private_video_room_rose;

    /**
     * A separate key from private_video_rose, which getPrivateVideoRose reads; the two are parsed
     * independently.
     */
    public int getPrivate_video_room_rose() {
        return private_video_room_rose;
    }
}
