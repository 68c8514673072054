/*
 * Plays queued gifts one at a time. Each run shows the head of the owner's sendGifts and then
 * re-posts itself on the owner's handler after 2000 ms, stopping once the queue is empty.
 */
package com.daltavia.view

import me.daltavia.R

internal class SendGiftsRunnable(private val owner: ConversationGiftEffectView) : Runnable {

    override fun run() {
        if (owner.sendGifts.size >= 1) {
            val gift = owner.sendGifts[0]
            // isLeft picks the sidebar layout or its reverse.
            if (gift.isLeft) {
                owner.showNormalGiftEffect(gift, owner.NormalGiftEffectHolder(R.layout.converstaion_gift_sidebar))
            } else {
                owner.showNormalGiftEffect(gift, owner.NormalGiftEffectHolder(R.layout.conversation_gift_sidebar_reverse))
            }

            // A gift priced 99 or more also starts the superGiftView effect.
            if (gift.gift != null && gift.gift!!.price >= 99) {
                (owner.view!!.findViewById(R.id.giftSendAndEffectView) as GiftSendAndEffectView).superGiftView.startEffect(gift.gift!!)
            }

            owner.sendGifts.removeAt(0)
            // Caps the backlog at 100 by dropping the oldest entries; with 105 left after the
            // removal, 5 are dropped.
            while (owner.sendGifts.size > 100) {
                owner.sendGifts.removeAt(0)
            }

            owner.handler.run {
                // Removing first keeps at most one pending post, so overlapping runs do not play
                // two gifts per tick.
                removeCallbacks(this@SendGiftsRunnable)
                postDelayed(this@SendGiftsRunnable, 2000)
            }
        }
    }
}
