package com.elvavik.model;

/**
 * The models of this package share the base of com.daltavia.model.
 */
public class BaseModel extends com.daltavia.model.BaseModel {
}
