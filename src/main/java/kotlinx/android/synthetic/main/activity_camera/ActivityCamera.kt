/*
 * Finds the Activity's JCameraView by id afresh on every read.
 */
package kotlinx.android.synthetic.main.activity_camera

import android.app.Activity
import com.cjt2325.cameralibrary.JCameraView
import me.daltavia.R

val Activity.jcameraview: JCameraView get() = findViewById(R.id.jcameraview)
