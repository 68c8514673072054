package com.elvavik.model;

import com.daltavia.model.V2Member;

/**
 * The member as the profile update answers it: the same profile as V2Member.
 */
public class Member extends V2Member {
}
