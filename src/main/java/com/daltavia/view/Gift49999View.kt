/*
 * Plays a multi-stage gift effect built from view animations chained through their end callbacks.
 * The sequence is: fade in the starry sky, rotate stars, start three repeating meteor loops, scale
 * in the stage, rotate the stage lights, fade in the clouds and side lights, then play the
 * newlyweds, flower door and kiss images in turn. Images are assigned lazily through setImageView,
 * so each ImageView gets its drawable once, when its stage first runs. Delayed work goes through
 * mHandler. setVisibility and onDetachedFromWindow stop the pending posts, and setVisibility also
 * resets the animated layers so showEffect can start over from the first stage.
 */
package com.daltavia.view

import android.content.Context
import android.os.Handler
import android.support.annotation.AnimRes
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import me.daltavia.R
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

/**
 * 49999礼物特效
 */
class Gift49999View : RelativeLayout {

    /**
     * Root returned by inflating the layout into this view. Because the layout is attached to
     * this, it is the same object as this, and every findViewById below searches this view's own
     * children.
     */
    internal var view: View? = null
    /**
     * Records which ImageViews already have a drawable, keyed by view. Entries are never removed,
     * so replaying the effect does not set images again.
     */
    private val imageResMap = HashMap<ImageView, Int>()//标识已经设置过图片的资源
    /**
     * Created in the constructors with no Looper argument, so it posts to the Looper of the thread
     * that builds the view. It carries the meteor loops and the delayed stage start, and is
     * emptied by setVisibility and onDetachedFromWindow.
     */
    internal val mHandler: Handler
    private val random: Random
    /**
     * Pool of meteor ImageViews whose flight has ended. TranslateAnimationListener adds to it, and
     * the meteor runnable takes from the front.
     */
    private val imageViews: ArrayList<ImageView>//可复用的流星图片集
    /**
     * Three pixel widths; each meteor picks one at random.
     */
    private val meteorImageSize: IntArray//流星图片大小
    /**
     * Overwritten by every meteor run with a fresh LayoutParams for that meteor; it keeps no state
     * between runs.
     */
    private var lp: RelativeLayout.LayoutParams? = null

    /**
     * Stage one: assigns the sky and star images, then fades in baseLayout. When the fade ends, it
     * starts the two star rotations, the three meteor loops and, after 3000 ms, the stage scale.
     */
    private fun startStarrySkyAlphaAnimation() {
        setImageView(view!!.findViewById<View>(R.id.starrySkyImg) as ImageView, R.drawable.daltavia_img_gift49999_starry_sky)
        setImageView(view!!.findViewById<View>(R.id.starrySkyImg2) as ImageView, R.drawable.daltavia_img_gift49999_starry_sky)
        setImageView(view!!.findViewById<View>(R.id.starrySkyImg3) as ImageView, R.drawable.daltavia_img_gift49999_starry_sky)
        setImageView(view!!.findViewById<View>(R.id.star1) as ImageView, R.drawable.daltavia_icon_gift_car_star)
        setImageView(view!!.findViewById<View>(R.id.star2) as ImageView, R.drawable.daltavia_icon_gift_car_star)
        val animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            // The layout is hidden before startAnimation and revealed only here, so it never shows
            // un-animated before the first frame. The same pattern is used at each stage below.
            override fun onAnimationStart(animation: Animation) {
                val layout = view!!.findViewById<View>(R.id.baseLayout) as RelativeLayout
                layout.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
                //开始星空转动
                startSkyStarSetAnimation(view!!.findViewById<View>(R.id.star1) as ImageView, R.anim.effect_star_right_rotate)
                startSkyStarSetAnimation(view!!.findViewById<View>(R.id.star2) as ImageView, R.anim.effect_star_left_rotate)
                //在天上显示流星
                addViewAndStartMeteorAnimation(0)
                // The 0, 400 and 800 ms offsets stagger three independent loops of the same 1400
                // ms period, so meteors launch at 0, 400, 800, 1400, 1800, 2200 ms and so on.
                addViewAndStartMeteorAnimation(400)
                addViewAndStartMeteorAnimation(800)
                //开始舞台缩放动画
                mHandler.postDelayed({ startStageScaleAnimation() }, 3000)
            }
        })
        // INVISIBLE here pairs with the VISIBLE in onAnimationStart above.
        val layout = view!!.findViewById<View>(R.id.baseLayout) as RelativeLayout
        layout.setVisibility(View.INVISIBLE)
        view!!.findViewById<View>(R.id.baseLayout).startAnimation(animation)
    }

    /**
     * 舞台缩放动画
     */
    internal fun startStageScaleAnimation() {
        setImageView(view!!.findViewById<View>(R.id.stageImg) as ImageView, R.drawable.daltavia_img_gift49999_stage)
        setImageView(view!!.findViewById<View>(R.id.stageRoofImg) as ImageView, R.drawable.daltavia_img_gift49999_stage_roof)
        setImageView(view!!.findViewById<View>(R.id.stageLight1) as ImageView, R.drawable.daltavia_img_gift49999_stage_light)
        setImageView(view!!.findViewById<View>(R.id.stageLight2) as ImageView, R.drawable.daltavia_img_gift49999_stage_light)
        setImageView(view!!.findViewById<View>(R.id.stageLight3) as ImageView, R.drawable.daltavia_img_gift49999_stage_light)
        setImageView(view!!.findViewById<View>(R.id.stageLight4) as ImageView, R.drawable.daltavia_img_gift49999_stage_light)
        setImageView(view!!.findViewById<View>(R.id.catwalkImg) as ImageView, R.drawable.daltavia_img_gift49999_catwalk)
        setImageView(view!!.findViewById<View>(R.id.circularCatwalkImg) as ImageView, R.drawable.daltavia_img_gift49999_circular_catwalk)
        setImageView(view!!.findViewById<View>(R.id.catwalkFlowerImg) as ImageView, R.drawable.daltavia_img_gift49999_catwalk_flower)
        val animation = AnimationUtils.loadAnimation(context, R.anim.effect_scale_anim)
        animation.setDuration(800)
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                val layout = view!!.findViewById<View>(R.id.mainLayout) as RelativeLayout
                layout.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
                //灯光转动动画
                startLightRotateAnimation()
                //云朵动画
                startCloudAlphaAnimation()
            }
        })
        val layout = view!!.findViewById<View>(R.id.mainLayout) as RelativeLayout
        layout.setVisibility(View.INVISIBLE)
        view!!.findViewById<View>(R.id.mainLayout).startAnimation(animation)
    }

    /**
     * Stage three: fades in cloudLayout over 1000 ms. When the fade ends, it assigns the four
     * cloud images, sends clouds 1 and 2 one way and clouds 3 and 4 the other way, then fades in
     * the left and right lights.
     */
    private fun startCloudAlphaAnimation() {
        setImageView(view!!.findViewById<View>(R.id.cloudBg) as ImageView, R.drawable.daltavia_img_gift49999_cloud_bg)
        val animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim)
        animation.setDuration(1000)
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                val layout = view!!.findViewById<View>(R.id.cloudLayout) as RelativeLayout
                layout.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
                setImageView(view!!.findViewById<View>(R.id.cloud1) as ImageView, R.drawable.daltavia_img_gift49999_cloud1)
                setImageView(view!!.findViewById<View>(R.id.cloud2) as ImageView, R.drawable.daltavia_img_gift49999_cloud3)
                setImageView(view!!.findViewById<View>(R.id.cloud3) as ImageView, R.drawable.daltavia_img_gift49999_cloud2)
                setImageView(view!!.findViewById<View>(R.id.cloud4) as ImageView, R.drawable.daltavia_img_gift49999_cloud1)
                //开始云朵动画
                startCloudTranslateAnimation(view!!.findViewById<View>(R.id.cloud1) as ImageView, R.anim.super_gift_right_translate_anim).setAnimationListener(CloudTranslateAnimationListener(view!!.findViewById<View>(R.id.cloud1) as ImageView, R.anim.super_gift_left_reverse_translate_anim))
                startCloudTranslateAnimation(view!!.findViewById<View>(R.id.cloud2) as ImageView, R.anim.super_gift_right_translate_anim).setAnimationListener(CloudTranslateAnimationListener(view!!.findViewById<View>(R.id.cloud2) as ImageView, R.anim.super_gift_left_reverse_translate_anim))
                startCloudTranslateAnimation(view!!.findViewById<View>(R.id.cloud3) as ImageView, R.anim.super_gift_left_translate_anim).setAnimationListener(CloudTranslateAnimationListener(view!!.findViewById<View>(R.id.cloud3) as ImageView, R.anim.super_gift_right_reverse_translate_anim))
                startCloudTranslateAnimation(view!!.findViewById<View>(R.id.cloud4) as ImageView, R.anim.super_gift_left_translate_anim).setAnimationListener(CloudTranslateAnimationListener(view!!.findViewById<View>(R.id.cloud4) as ImageView, R.anim.super_gift_right_reverse_translate_anim))
                //灯光动画
                setImageView(view!!.findViewById<View>(R.id.leftLightImg) as ImageView, R.drawable.daltavia_img_gift49999_left_light)
                setImageView(view!!.findViewById<View>(R.id.rightLightImg) as ImageView, R.drawable.daltavia_img_gift49999_right_light)
                // Each side light fades in and then swaps to its own rotate resource. The end of
                // each fade also launches the newlyweds stage.
                startLightAlphaAnimation(view!!.findViewById<View>(R.id.leftLightImg) as ImageView, R.anim.super_gift49999_reverse_rotate_anim)
                startLightAlphaAnimation(view!!.findViewById<View>(R.id.rightLightImg) as ImageView, R.anim.super_gift49999_reverse_rotate_anim2)
            }
        })
        val layout = view!!.findViewById<View>(R.id.cloudLayout) as RelativeLayout
        layout.setVisibility(View.INVISIBLE)
        view!!.findViewById<View>(R.id.cloudLayout).startAnimation(animation)
    }

    /**
     * Both constructors must assign the four vals before init, because they are not initialised at
     * their declarations.
     */
    constructor(context: Context) : super(context) {
        mHandler = Handler()
        random = Random()
        imageViews = ArrayList()
        // Reads pixel sizes from dimension resources, so the three values follow the device
        // density.
        meteorImageSize = intArrayOf(resources.getDimensionPixelSize(R.dimen.image_size_95dp), resources.getDimensionPixelSize(R.dimen.image_size_120dp), resources.getDimensionPixelSize(R.dimen.image_size_150dp))
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mHandler = Handler()
        random = Random()
        imageViews = ArrayList()
        meteorImageSize = intArrayOf(resources.getDimensionPixelSize(R.dimen.image_size_95dp), resources.getDimensionPixelSize(R.dimen.image_size_120dp), resources.getDimensionPixelSize(R.dimen.image_size_150dp))
        init()
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * RelativeLayout.
     */
    private fun init() {
        view = View.inflate(context, R.layout.view_super_gift49999, this)
    }

    /**
     * 开始播放动画
     */
    fun showEffect() {
        //开始星空闭合动画
        startStarrySkyAlphaAnimation()
    }

    /**
     * 设置动画图片
     */
    private fun setImageView(imageView: ImageView, @DrawableRes resId: Int) {
        // A view already in the map keeps its first drawable. Later calls with a different resId
        // for the same view are ignored.
        if (!imageResMap.containsKey(imageView) || imageResMap[imageView] == null) {
            imageView.setImageResource(resId)
            imageResMap[imageView] = resId
        }
    }

    /**
     * 星空闭合动画
     */
    private fun startSkyStarSetAnimation(imageView: ImageView, @AnimRes id: Int) {
        // Loads a fresh Animation on each call, so the two stars get separate instances and run
        // independently.
        imageView.startAnimation(AnimationUtils.loadAnimation(context, id))
    }

    /**
     * 天空中添加流星图片并开始动画
     */
    private fun addViewAndStartMeteorAnimation(delayMillis: Long) {
        val resources = resources
        val dm = resources.displayMetrics

        // Everything inside run() executes on mHandler's thread when the post fires. Width, height
        // and screen size are computed per launch, so each meteor can differ.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                // nextInt(3) picks an index in 0..2 from the three configured sizes.
                val imageSize = meteorImageSize[random.nextInt(meteorImageSize.size)]
                // The height keeps the meteor image's aspect ratio: 0.6425 of the width. For
                // example, a width of 150 gives (150 × 0.6425).toInt() = 96.
                lp = RelativeLayout.LayoutParams(imageSize, (imageSize.toDouble() * 0.6425).toInt())
                var imageView: ImageView
                if (imageViews.size > 0) {//复用流星图片
                    // A pooled view is removed from skyStarLayout before addView below. addView
                    // throws if a child still has a parent.
                    imageView = imageViews.removeAt(0) as ImageView
                    view!!.findViewById<RelativeLayout>(R.id.skyStarLayout).removeView(imageView)
                } else {
                    // Only newly created views need the image set; pooled views keep it from their
                    // first use.
                    imageView = ImageView(context)
                    imageView.setImageResource(R.drawable.daltavia_img_gift49999_star)
                }
                imageView.setLayoutParams(lp)
                // Kept hidden until TranslateAnimationListener.onAnimationStart, so it never
                // appears at its layout position before flying.
                imageView.setVisibility(View.INVISIBLE)
                view!!.findViewById<RelativeLayout>(R.id.skyStarLayout).addView(imageView)

                // The start x is a random offset in 0 until screen width, measured from the view's
                // layout position. It is not an absolute screen coordinate.
                var fromXDelta = random.nextInt(dm.widthPixels).toFloat()
                // Starts that are too far right are shifted left by one screen width. For example,
                // with width 1080 and size 150 the limit is 1080 − 270 = 810. A start of 900
                // passes the test and becomes −(1080 − 900) = −180.
                if (fromXDelta > dm.widthPixels.toDouble() - imageSize.toDouble() * 1.8) {//防止流星图片超出边界
                    fromXDelta = -(dm.widthPixels.toFloat() - fromXDelta)
                }
                // The end x is past the right edge by one meteor width; with width 1080 and size
                // 150 it is 1230.
                val toXDelta = (dm.widthPixels + imageSize).toFloat()
                // Y runs from one meteor height above the origin down to 0.4 of toXDelta. With the
                // example above, that is −96 to 492, which gives a diagonal fall.
                val translateAnimation = TranslateAnimation(fromXDelta, toXDelta, -(imageSize.toDouble() * 0.6425).toFloat(), (toXDelta * 0.4).toFloat())
                translateAnimation.setDuration(1000)
                translateAnimation.setAnimationListener(TranslateAnimationListener(imageView))
                imageView.startAnimation(translateAnimation)
                // Re-posts itself every 1400 ms. The loop only ends when setVisibility or detaching
                // from the window clears the handler's queue, so each showEffect starts three loops.
                mHandler.postDelayed(this, 1400)
            }
        }, delayMillis)
    }

    /**
     * 灯光转动动画
     */
    private fun startLightRotateAnimation() {
        // One Animation instance is shared by all four lights, so they rotate in step.
        val animation = AnimationUtils.loadAnimation(context, R.anim.effect_star_right_rotate)
        view!!.findViewById<View>(R.id.stageLight1).startAnimation(animation)
        view!!.findViewById<View>(R.id.stageLight2).startAnimation(animation)
        view!!.findViewById<View>(R.id.stageLight3).startAnimation(animation)
        view!!.findViewById<View>(R.id.stageLight4).startAnimation(animation)
    }

    /**
     * 云朵动画
     */
    private fun startCloudTranslateAnimation(imageView: ImageView, @AnimRes id: Int): Animation {
        val animation = AnimationUtils.loadAnimation(context, id)
        imageView.setVisibility(View.INVISIBLE)
        imageView.startAnimation(animation)
        return animation
    }

    /**
     * Shows a meteor when its flight starts and returns it to the pool when it ends. The pool is
     * what lets later launches reuse views instead of creating new ones.
     */
    private inner class TranslateAnimationListener internal constructor(private val imageView: ImageView) : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {
            imageView.setVisibility(View.VISIBLE)
        }

        override fun onAnimationEnd(animation: Animation) {
            // Clearing the finished animation before hiding lets the pooled view start a new
            // TranslateAnimation cleanly.
            imageView.clearAnimation()
            imageView.setVisibility(View.INVISIBLE)
            imageViews.add(imageView)
        }
    }

    /**
     * Plays a second animation, id, on the same cloud when the first ends. The second animation
     * gets no listener, so each cloud moves out and back once.
     */
    private inner class CloudTranslateAnimationListener internal constructor(private val imageView: ImageView, @param:AnimRes @field:AnimRes
    private val id: Int) : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {
            imageView.setVisibility(View.VISIBLE)
        }

        override fun onAnimationEnd(animation: Animation) {
            imageView.startAnimation(AnimationUtils.loadAnimation(context, id))
        }
    }

    /**
     * 灯光动画
     */
    private fun startLightAlphaAnimation(imageView: ImageView, @AnimRes nextAnimId: Int) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                imageView.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
                imageView.startAnimation(AnimationUtils.loadAnimation(context, nextAnimId))
                startNewlywedsTranslateAnimation()
            }
        })
        imageView.setVisibility(View.INVISIBLE)
        imageView.startAnimation(animation)
    }

    /**
     * 新人动画
     */
    private fun startNewlywedsTranslateAnimation() {
        setImageView(view!!.findViewById<View>(R.id.newlywedsImg) as ImageView, R.drawable.daltavia_img_gift49999_newlyweds)
        val animation = AnimationUtils.loadAnimation(context, R.anim.super_gift49999_newlyweds_translate)
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<View>(R.id.newlywedsImg).setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
                view!!.findViewById<View>(R.id.newlywedsImg).setVisibility(View.INVISIBLE)
                startFlowerDoorAlphaAnimation()
            }
        })
        view!!.findViewById<View>(R.id.newlywedsImg).startAnimation(animation)
    }

    /**
     * 花门动画
     */
    private fun startFlowerDoorAlphaAnimation() {
        setImageView(view!!.findViewById<View>(R.id.flowerDoorImg) as ImageView, R.drawable.daltavia_img_gift49999_flower_door)
        val animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim)
        animation.setDuration(1000)
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<View>(R.id.flowerDoorImg).setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
                startKissNewlywedsAlphaAnimation()
            }
        })
        view!!.findViewById<View>(R.id.flowerDoorImg).setVisibility(View.INVISIBLE)
        view!!.findViewById<View>(R.id.flowerDoorImg).startAnimation(animation)
    }

    /**
     * 接吻新人动画
     */
    private fun startKissNewlywedsAlphaAnimation() {
        setImageView(view!!.findViewById<View>(R.id.newlywedsKissImg) as ImageView, R.drawable.daltavia_img_gift49999_newlyweds_kiss)
        val animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim)
        animation.setDuration(1000)
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<View>(R.id.newlywedsKissImg).setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {

            }
        })
        view!!.findViewById<View>(R.id.newlywedsKissImg).setVisibility(View.INVISIBLE)
        view!!.findViewById<View>(R.id.newlywedsKissImg).startAnimation(animation)
    }

    /**
     * 清除所有动画，释放资源
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != 0) {
            view!!.findViewById<View>(R.id.baseLayout).clearAnimation()
            view!!.findViewById<View>(R.id.baseLayout).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.star1).clearAnimation()
            view!!.findViewById<View>(R.id.star2).clearAnimation()

            view!!.findViewById<View>(R.id.mainLayout).clearAnimation()
            view!!.findViewById<View>(R.id.mainLayout).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.stageLight1).clearAnimation()
            view!!.findViewById<View>(R.id.stageLight2).clearAnimation()
            view!!.findViewById<View>(R.id.stageLight3).clearAnimation()
            view!!.findViewById<View>(R.id.stageLight4).clearAnimation()

            view!!.findViewById<View>(R.id.cloudLayout).clearAnimation()
            view!!.findViewById<View>(R.id.cloudLayout).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.cloud1).clearAnimation()
            view!!.findViewById<View>(R.id.cloud1).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.cloud2).clearAnimation()
            view!!.findViewById<View>(R.id.cloud2).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.cloud3).clearAnimation()
            view!!.findViewById<View>(R.id.cloud3).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.cloud4).clearAnimation()
            view!!.findViewById<View>(R.id.cloud4).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.leftLightImg).clearAnimation()
            view!!.findViewById<View>(R.id.leftLightImg).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.rightLightImg).clearAnimation()
            view!!.findViewById<View>(R.id.rightLightImg).setVisibility(View.INVISIBLE)

            view!!.findViewById<View>(R.id.newlywedsImg).clearAnimation()
            view!!.findViewById<View>(R.id.newlywedsImg).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.flowerDoorImg).clearAnimation()
            view!!.findViewById<View>(R.id.flowerDoorImg).setVisibility(View.INVISIBLE)
            view!!.findViewById<View>(R.id.newlywedsKissImg).clearAnimation()
            view!!.findViewById<View>(R.id.newlywedsKissImg).setVisibility(View.INVISIBLE)
        }
        // Drops the queued meteor loops and the delayed stage scale, whichever visibility was
        // requested.
        mHandler.removeCallbacksAndMessages(null)
        val childCount = (view!!.findViewById<View>(R.id.skyStarLayout) as RelativeLayout).childCount
        // Stops each meteor's flight before removal. The views stay referenced in imageViews and
        // are reused by later meteor runs.
        for (i in 0 until childCount) {
            view!!.findViewById<RelativeLayout>(R.id.skyStarLayout).getChildAt(i).clearAnimation()
        }
        // Removing the meteors detaches them from skyStarLayout. When a pooled one is reused, its
        // removeView call then finds no parent and addView can attach it again.
        view!!.findViewById<RelativeLayout>(R.id.skyStarLayout).removeAllViews()
    }

    /**
     * Stops the meteor loop and any pending stage post when the view leaves the window. It does
     * not reset the visible layers; only setVisibility does that.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
    }
}
