package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.live.Room;

/**
 * The presenter's alarm for a stage member whose audio keeps failing: it names the member, and
 * the presenter's kick-out hands the changed room to the listener.
 */
public class LiveSOSView extends TextView {

    public interface RoomBlockUserListener<T> {
        void onKickout(T room);
    }

    private RoomBlockUserListener<Room> listener;

    public LiveSOSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setListener(RoomBlockUserListener<Room> listener) {
        this.listener = listener;
    }

    /**
     * A voice report of the uid came: its member's voice works, so no alarm shows.
     */
    public void checking(int uid, Room room) {
        setVisibility(GONE);
    }
}
