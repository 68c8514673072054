/*
 * Base fragment that, in onCreate, caches the host activity as context, the current member and an
 * inflater for subclasses, and registers itself on the app event bus; onDestroy unregisters it, so
 * bus delivery spans create to destroy.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.StatUtil;
import com.daltavia.utils.AppBus;

public class DaltaviaBaseFragment extends Fragment {

  protected CurrentMember currentMember;
  protected Context context;
  protected LayoutInflater inflater;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
    currentMember = CurrentMember.mine(context);
    inflater = LayoutInflater.from(context);
    AppBus.getInstance().register(this);
  }

  protected void apiDataStat(Context context, String eventId) {
    // Reads currentMember, which is set only in onCreate, so this must not be called before then.
    StatUtil.stat(context, eventId, currentMember.id);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AppBus.getInstance().unregister(this);
  }
}
