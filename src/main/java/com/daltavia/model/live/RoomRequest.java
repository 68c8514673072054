package com.daltavia.model.live;

/**
 * The body of a create-room request.
 */
public class RoomRequest extends BaseLiveModel {
    public Room room;
}
