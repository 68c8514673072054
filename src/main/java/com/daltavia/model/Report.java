package com.daltavia.model;

/**
 * A report of another member: who, why, and what kind of report.
 */
public class Report extends BaseModel {
    public String reported_member_id;
    public String reason;
    public String report_type;

    public enum Type {
        Report("report");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }
}
