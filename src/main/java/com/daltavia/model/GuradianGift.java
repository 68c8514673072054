package com.daltavia.model;

import com.daltavia.model.live.Gift;

import java.util.List;

/**
 * One sender of the 15-day gift ranking (getGiftList): the sender, the gifts sent, each with its
 * count, and the roses they were worth. guardian marks the top sender, the member's guardian.
 */
public class GuradianGift extends BaseModel {
    public Member member;
    public List<Gift> gifts;
    public int rose_count;
    public boolean guardian;
}
