package com.daltavia.model.live;

import com.daltavia.model.BaseModel;

/**
 * Base of the live-room models (rooms, guests, invites).
 */
public class BaseLiveModel extends BaseModel {
}
