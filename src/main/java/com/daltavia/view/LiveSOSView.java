package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The presenter's alarm for a stage member whose audio keeps failing: it names the member, and
 * the presenter's kick-out hands the changed room to the listener.
 */
public class LiveSOSView extends TextView {

    public interface RoomBlockUserListener<T> {
        void onKickout(T room);
    }

    private RoomBlockUserListener<?> listener;

    public LiveSOSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setListener(RoomBlockUserListener<?> listener) {
        this.listener = listener;
    }

    /**
     * A voice report of the uid came: its member's voice works, so no alarm shows.
     */
    public void checking(int uid, Object room) {
        setVisibility(GONE);
    }
}
