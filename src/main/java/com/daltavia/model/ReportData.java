package com.daltavia.model;

/**
 * The body of a report request: the reporting member's session and the report.
 */
public class ReportData extends BaseModel {
    public String user_id;
    public String token;
    public Report report;
}
