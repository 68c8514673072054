package com.daltavia.model;

/**
 * A push telling a member she has a new follower. The app only counts these.
 */
public class Follow extends BaseModel {
}
