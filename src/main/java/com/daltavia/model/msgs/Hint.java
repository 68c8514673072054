/*
 * Holds a hint, parsed with Gson, that has two text variants, and chooses which variant the
 * signed-in member should see.
 */
package com.daltavia.model.msgs;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.BaseModel;

public class Hint extends BaseModel {

  @SerializedName("id")
  public int hint_id;
  public String male_content;
  public String female_content;


  public String getContent(Context context, String momberID) {
    CurrentMember currentMember = CurrentMember.mine(context);
    // When an ID is given, the signed-in member whose ID matches it gets female_content and any
    // other ID gives male_content; with an empty ID, the member's gender decides.
    if (!TextUtils.isEmpty(momberID))
      return (currentMember.id.equals(momberID) ? female_content : male_content);
    else
      return currentMember.isFemale() ? female_content : male_content;
  }
}
