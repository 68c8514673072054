package com.daltavia.model;

import com.orm.SugarRecord;

/**
 * A line of the app's own log kept in the database (table TEMP_LOG), listed by the settings screen.
 */
public class TempLog extends SugarRecord {
    public String created_at;
    public String content;
}
