/*
 * Read-only holder of a member's profile details. Every field is private, nothing in the class
 * writes them and there are no setters, so each getter returns its field as filled from outside,
 * or null when unset.
 */
package com.elvavik.model;

/**
 * A member's profile details, each the text of the chosen option.
 */
public class Detail extends BaseModel {
    private String salary;
    private String education;
    private String marriage;
    private String profession;
    private String blood_type;
    private String living_condition;
    /**
     * Both of these yes/no-sounding details are Strings, like the rest, so they carry text rather
     * than booleans.
     */
    private String is_livewithparent;
    private String is_two_place_love;

    public String getSalary() {
        return salary;
    }

    public String getEducation() {
        return education;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getProfession() {
        return profession;
    }

    public String getBloodType() {
        return blood_type;
    }

    public String getLivingCondition() {
        return living_condition;
    }

    public String getIsLivewithparent() {
        return is_livewithparent;
    }

    public String getIsTwoPlaceLove() {
        return is_two_place_love;
    }
}
