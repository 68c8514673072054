package com.daltavia.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A push telling a member she has a new follower. The app counts these and keeps them.
 */
@Table
public class Follow extends BaseModel {
    /**
     * The row id once stored (Sugar ORM).
     */
    private Long id;

    public void doSave() {
        SugarRecord.save(this);
    }
}
