package com.daltavia.model;

import android.content.Context;

import com.elvavik.model.CurrentMember;

import me.daltavia.R;

/**
 * A female member's grade, as CurrentMember.grade holds its value. RANK_A to RANK_C qualify her to
 * apply as a matchmaker; RANK_D does not.
 */
public enum Grade {
    RANK_A("A"),
    RANK_B("B"),
    RANK_C("C"),
    RANK_D("D");

    public final String value;

    Grade(String value) {
        this.value = value;
    }

    public static boolean femaleRankIsQualified(CurrentMember member) {
        if (member == null || !member.isFemale()) {
            return false;
        }
        return RANK_A.value.equals(member.grade) || RANK_B.value.equals(member.grade) || RANK_C.value.equals(member.grade);
    }

    /**
     * The matchmaker age range is cupid_min_age to cupid_max_age, both included.
     */
    public static boolean isInTheAgeRange(Context context, CurrentMember member) {
        return member != null
                && member.age >= context.getResources().getInteger(R.integer.cupid_min_age)
                && member.age <= context.getResources().getInteger(R.integer.cupid_max_age);
    }
}
