package com.daltavia.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A member as lists show one (home cards, invite lists, gift lists, conversations).
 */
@Table
public class Member extends BaseModel {
    /**
     * The row id once stored (Sugar ORM); the server's id is member_id.
     */
    private Long id;
    public String member_id;
    public String nickname;
    public String avatar_url;
    public int age;
    public int height;
    public String location;
    public String salary;
    public String[] tags;
    public int online;
    public int invite_count;
    public boolean auth_success;
    public boolean male_like;
    public boolean female_like;
    public boolean requests;
    public boolean has_rose;
    public boolean has_card;
    public boolean has_purchase;
    public int sex;
    public boolean is_matchmaker;
    public boolean is_baby_cupid;

    /**
     * Removes the stored copies of this member, e.g. once the member has gone off line.
     */
    public void deleteFromDb() {
        SugarRecord.deleteAll(Member.class, "MEMBERID = ?", member_id);
    }
}
