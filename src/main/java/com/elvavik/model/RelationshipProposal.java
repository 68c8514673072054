package com.elvavik.model;

/**
 * What a member asks of a partner, each the text of the chosen option ("25-30" for a range).
 */
public class RelationshipProposal extends BaseModel {
    /**
     * The whole ask in a sentence.
     */
    public String content;
    private String age;
    private String height;
    private String education;
    private String salary;
    private String location;

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getEducation() {
        return education;
    }

    public String getSalary() {
        return salary;
    }

    public String getLocation() {
        return location;
    }
}
