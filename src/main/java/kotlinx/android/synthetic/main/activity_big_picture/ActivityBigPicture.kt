/*
 * Each property finds a view of the Activity's big picture layout by id anew on every read, with
 * no caching; it works only once that layout is set as the content view.
 */
package kotlinx.android.synthetic.main.activity_big_picture

import android.app.Activity
import android.support.v4.view.ViewPager
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.GiftSendAndEffectView
import com.daltavia.view.Loading
import com.daltavia.view.TitleBar
import me.daltavia.R

val Activity.titleBar: TitleBar get() = findViewById(R.id.titleBar)
val Activity.loading: Loading get() = findViewById(R.id.loading)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.buttonView: DoubleButtonView get() = findViewById(R.id.buttonView)
val Activity.giftSendAndEffectView: GiftSendAndEffectView get() = findViewById(R.id.giftSendAndEffectView)
