package com.daltavia.model;

import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;

/**
 * A group of the video room list: its type id (0 is the square, where further pages go), its name
 * and its rooms.
 */
public class VideoRoomHome extends BaseModel {
    public int VideoRoomHomeId;
    public String name;
    public ArrayList<VideoRoom> videoRooms;
}
