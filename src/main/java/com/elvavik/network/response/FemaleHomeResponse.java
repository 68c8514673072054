/*
 * Response model carrying a list of members, a question-bank flag and a follow count.
 */
package com.elvavik.network.response;

import com.elvavik.model.BaseModel;
import com.daltavia.model.Member;

import java.util.List;

public class FemaleHomeResponse extends BaseModel {
    public List<Member> members;
    public boolean has_question_bank;
    public int follow_count;
}
