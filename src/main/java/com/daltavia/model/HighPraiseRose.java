package com.daltavia.model;

/**
 * The server's answer to a store review, which earns roses.
 */
public class HighPraiseRose extends BaseModel {
}
