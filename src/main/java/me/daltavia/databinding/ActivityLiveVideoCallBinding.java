/*
 * Gives field access to the views of the activity_live_video_call layout: a background, two
 * avatar-and-text info blocks, a presenter view, two audience views and a call-in view. There are
 * no includes and no binding expressions. The class only maps 19 slots from the root view into
 * fields and keeps a one-bit dirty mask, which invalidateAll sets and executeBindings clears, so a
 * rebind changes no view.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoCallInView;
import com.daltavia.view.VideoPresenterView;

import me.daltavia.R;

public class ActivityLiveVideoCallBinding
    extends ViewDataBinding {
  /**
   * No included layouts, so mapBindings receives null for the include table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Filled in the static block with slots 1 to 18; slot 0 is left for the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  public final VideoAudienceView femaleView;
  public final ImageView imageBg;
  public final ImageView imageMatchmakerAuth;
  public final LinearLayout layout;
  public final LinearLayout layoutAudience;
  public final RelativeLayout layoutMatchmaker;
  public final RelativeLayout layoutMatchmakerAvatar;
  public final RelativeLayout layoutMember;
  public final RelativeLayout layoutPrivateVideo;
  public final VideoAudienceView maleView;
  public final ImageView matchmakerAvatar;
  public final TextView matchmakerBaseinfo;
  public final TextView matchmakerNickname;
  private final RelativeLayout mboundView0;

  public final ImageView memberAvatar;

  public final TextView memberBaseinfo;

  public final TextView memberNickname;
  public final VideoPresenterView presenterView;

  public final VideoCallInView videoCallLayout;

  static
  {
    // Each slot number here must equal the index read for that field in the constructor.
    sViewsWithIds.put(R.id.layout_private_video, 1);
    sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.image_bg, 2);
    sViewsWithIds.put(R.id.layout_matchmaker, 3);
    sViewsWithIds.put(R.id.layout_matchmaker_avatar, 4);
    sViewsWithIds.put(R.id.matchmakerAvatar, 5);
    sViewsWithIds.put(R.id.image_matchmaker_auth, 6);
    sViewsWithIds.put(R.id.matchmaker_nickname, 7);
    sViewsWithIds.put(R.id.matchmaker_baseinfo, 8);
    sViewsWithIds.put(R.id.layout_member, 9);
    sViewsWithIds.put(R.id.memberAvatar, 10);
    sViewsWithIds.put(R.id.member_nickname, 11);
    sViewsWithIds.put(R.id.member_baseinfo, 12);
    sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.layout, 13);
    sViewsWithIds.put(R.id.presenterView, 14);
    sViewsWithIds.put(R.id.layout_audience, 15);
    sViewsWithIds.put(R.id.maleView, 16);
    sViewsWithIds.put(R.id.femaleView, 17);
    sViewsWithIds.put(R.id.videoCallLayout, 18);
  }

  public ActivityLiveVideoCallBinding(DataBindingComponent bindingComponent, View root) {
    // Zero tracked fields: nothing in this layout is observed, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0);
    // 19 slots: the root at 0 plus the 18 id'd views. Each cast below reads the slot its id was
    // given above; for example, femaleView's id was put at 17, so it reads bindings[17].
    Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
    this.femaleView = ((VideoAudienceView)bindings[17]);
    this.imageBg = ((ImageView)bindings[2]);
    this.imageMatchmakerAuth = ((ImageView)bindings[6]);
    this.layout = ((LinearLayout)bindings[13]);
    this.layoutAudience = ((LinearLayout)bindings[15]);
    this.layoutMatchmaker = ((RelativeLayout)bindings[3]);
    this.layoutMatchmakerAvatar = ((RelativeLayout)bindings[4]);
    this.layoutMember = ((RelativeLayout)bindings[9]);
    this.layoutPrivateVideo = ((RelativeLayout)bindings[1]);
    this.maleView = ((VideoAudienceView)bindings[16]);
    this.matchmakerAvatar = ((ImageView)bindings[5]);
    this.matchmakerBaseinfo = ((TextView)bindings[8]);
    this.matchmakerNickname = ((TextView)bindings[7]);
    this.mboundView0 = ((RelativeLayout)bindings[0]);
    // The root's layout tag was used during mapping and is cleared here, before setRootTag records
    // this binding on the root.
    this.mboundView0.setTag(null);
    this.memberAvatar = ((ImageView)bindings[10]);
    this.memberBaseinfo = ((TextView)bindings[12]);
    this.memberNickname = ((TextView)bindings[11]);
    this.presenterView = ((VideoPresenterView)bindings[14]);
    this.videoCallLayout = ((VideoCallInView)bindings[18]);
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityLiveVideoCallBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveVideoCallBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws for any view not inflated as the root of activity_live_video_call, so the constructor
    // never maps a foreign tree.
    if (!"layout/activity_live_video_call_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityLiveVideoCallBinding(bindingComponent, view);
  }

  public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast holds only because the layout id passed is activity_live_video_call.
    return (ActivityLiveVideoCallBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_video_call, root, attachToRoot, bindingComponent);
  }

  public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.activity_live_video_call, null, false), bindingComponent);
  }

  protected void executeBindings() {
    // Only resets the mask; there are no bound expressions to update and no includes to forward
    // to.
    synchronized (this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }

  public boolean hasPendingBindings() {
    // Pending is just whether the mask is nonzero. It is true from construction (-1) until the
    // first executeBindings, and again after each invalidateAll until the next pass.
    synchronized (this) {
      boolean pending;
      if (this.mDirtyFlags != 0L)
        pending = true;
      else
        pending = false;
      return pending;
    }
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every change notice is declined.
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Sets bit 0 (value 1), the only bit used here, and then schedules a rebind.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * No variable ids are handled here, so every id gets false.
   */
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
