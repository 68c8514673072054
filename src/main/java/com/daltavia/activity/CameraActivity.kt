/*
 * Full-screen capture screen that hosts jcameraview for photos, or for photos plus recording when
 * the launching intent's features extra is "video". Setup returns early, leaving jcameraview
 * unconfigured, when external storage is not mounted or storage, camera or audio permission is
 * missing. A photo's bitmap, or a recording's first frame, is inserted into the media store and
 * its URI is returned with RESULT_OK and camera_type, plus video_path for recordings, before the
 * screen finishes. onResume and onPause are forwarded to jcameraview, and back or the left button
 * finishes without result data.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.elvavik.utils.Logger
import com.daltavia.utils.AppUtils
import com.daltavia.utils.LogUploader

import kotlinx.android.synthetic.main.activity_camera.*

import me.daltavia.R

/**
 * 拍照 和 录像和录音
 */
class CameraActivity : Activity() {
    /**
     * Set in init and used by the error listener's toasts.
     */
    private var context: Context? = null
    private val TAG = CameraActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        init()
        initCameraView()
    }

    /**
     * ui init
     */
    private fun init() {
        context = this

        // From KITKAT on, the immersive sticky flags also hide the navigation bar; older versions
        // only get the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun initCameraView() {
        // Recordings are saved under the app's SD data path, so without mounted storage the camera
        // is not configured at all.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show()
            return
        }

        // Any one failing check returns before jcameraview is set up.
        if (!AppUtils.checkStoragePermission(this@CameraActivity) || !AppUtils.hasCameraPermission(this@CameraActivity, null)
                || !AppUtils.hasAudioPermission(this@CameraActivity, null)) {//启动相机时，判断录音和摄像头权限
            return
        }

        //设置视频保存路径 & 实际地址，用时间戳命名，确保不同
        val newSaveVideoPath = LogUploader.getInstance().sdDataPath + "video/" + System.currentTimeMillis()

        // Exceptions thrown while configuring the view are caught and not rethrown, so setup stops
        // at the failing call and the activity stays open.
        try {
            jcameraview.setSaveVideoPath(newSaveVideoPath)//设置视频保存路径
            val intent = intent
            // Only the exact string "video" picks the recording feature set; a missing extra gives
            // null and falls to photo only.
            if ("video" == intent.getStringExtra("features")) {
                jcameraview.setFeatures(259)//录制|拍照
            } else {
                jcameraview.setFeatures(257)//拍照
            }

            jcameraview.setMediaQuality(2 * 1000 * 1000)// 设置视频质量
            jcameraview.setErrorLisenter(object : ErrorListener {
                override fun AudioPermissionError() {//录音权限有问题的回调
                    Logger.i(TAG, "jcameraview : 没有录取权限  ")
                    Toast.makeText(context, "没有录取权限", Toast.LENGTH_SHORT).show()
                }

                override fun onError() {
                    Logger.i(TAG, "jcameraview : 打开Camera失败  ")
                    Toast.makeText(context, "打开相机失败", Toast.LENGTH_SHORT).show()
                }
            }

            )
            jcameraview.setJCameraLisenter(object : JCameraListener {
                override fun recordSuccess(url: String?, firstFrame: Bitmap?) {//录像成功
                    Logger.i(TAG, "jcameraview : 获取视频路径 = $url   bitmap= $firstFrame")

                    // insertImage may return null, which leaves uri null, so image_uri is put as
                    // null.
                    val uri = MediaStore.Images.Media.insertImage(contentResolver, firstFrame, null, null)?.let { Uri.parse(it) }

                    var intent = Intent()
                    intent.putExtra("image_uri", uri?.toString())
                    // camera_type tells the caller which extras to read; here video_path carries
                    // the recording's path.
                    intent.putExtra("camera_type", "video_path")
                    intent.putExtra("video_path",url)
                    // The result is set before finish so that the caller receives it.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun captureSuccess(bitmap: Bitmap?) {//图片返回
                    Logger.i(TAG, "jcameraview : 获取图片bitmap = $bitmap ")

                    val uri = MediaStore.Images.Media.insertImage(contentResolver, bitmap, null, null)?.let { Uri.parse(it) }

                    val intent = Intent()
                    intent.putExtra("image_uri", uri?.toString())
                    intent.putExtra("camera_type", "image_uri")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })

            jcameraview.setLeftClickListener { finish() }

            // The right button has no action on this screen.
            jcameraview.setRightClickListener { }
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        jcameraview.onResume()

    }

    override fun onPause() {
        super.onPause()
        jcameraview.onPause()
    }

    /**
     * Back just finishes, so the caller gets no result data.
     */
    override fun onBackPressed() {
        finish()
    }
}
