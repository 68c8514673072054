/*
 * Presents a full-width sheet that lets the user pick media from the device's content picker, open
 * a camera screen, or cancel, and returns the chosen media to its caller as an activity result.
 * Picker and camera results both come back through onActivityResult, which tells them apart by
 * request code. Images go through afterChosePhoto, which resolves the Uri to a file, checks its
 * extension and size, and compresses it; videos go through afterVideo. The "features" extra from
 * the starting intent is forwarded to the camera, and when it equals "video" it widens the picker
 * to images and videos. recycleActivityStyle runs in onCreate so that finish can later apply the
 * theme's close animations.
 */
package com.daltavia.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.FileUtils
import com.elvavik.utils.Logger
import com.tjmlkj.tcfjy.R
import com.daltavia.utils.LogUploader

import java.io.File

class ChosePhotoActivity : Activity(), View.OnClickListener {
    private val TAG = ChosePhotoActivity::class.java.simpleName

    /**
     * Last image file resolved by afterChosePhoto; it is returned uncompressed if compression runs
     * out of memory.
     */
    private var file: File? = null

    /**
     * JPEG-style quality passed to FileUtils.compressFile for every chosen image.
     */
    private var quality = 80

    /**
     * Request code for the content picker; onActivityResult compares against it and against 205
     * for the camera.
     */
    private val LOCAL_UPLOAD_RESULT = 2

    /**
     * Read from the theme in recycleActivityStyle and applied in finish; stays 0 when the theme
     * defines no close animation.
     */
    private var closeEnterAnimation: Int = 0

    private var closeExitAnimation: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.daltavia_btn_choose_local -> //    本地相册
                openLocalPicture()
            R.id.daltavia_btn_choose_camera -> {
                //    拍照
                val intent = Intent(this, CameraActivity::class.java)
                // Passes the caller's "features" extra through unchanged, possibly null.
                intent.putExtra("features", getIntent()?.getStringExtra("features"))
                // 205 is matched in onActivityResult, which then reads the camera's "image_uri",
                // "camera_type" and "video_path" extras.
                startActivityForResult(intent, 205)
            }
            R.id.daltavia_btn_cancel//    取消
            -> finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(me.daltavia.R.layout.activity_choose_photo)

        //    设置宽度全屏
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp

        //    处理退出的动效
        recycleActivityStyle()

        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(me.daltavia.R.id.daltavia_btn_choose_local).setOnClickListener(this)
        findViewById<TextView>(me.daltavia.R.id.daltavia_btn_choose_camera).setOnClickListener(this)
        findViewById<TextView>(me.daltavia.R.id.daltavia_btn_cancel).setOnClickListener(this)
    }

    /**
     * 选择本地照片
     */
    private fun openLocalPicture() {
        // Without mounted storage only a toast is shown and no picker opens.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show()
        } else {
            try {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                if ("video" == getIntent()!!.getStringExtra("features")) {
                    intent.type = "*/*"
                    val mimeTypes = arrayOf("image/*", "video/*")
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
                // The picker intent is wrapped in a titled chooser, and that chooser is wrapped
                // again with no title.
                val wrapperIntent = Intent.createChooser(Intent.createChooser(intent, "选择"), null)
                this.startActivityForResult(wrapperIntent, LOCAL_UPLOAD_RESULT)

            } catch (e: Exception) {
                Toast.makeText(this, "无法打开系统相册", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }

        }
    }

    private fun afterChosePhoto(imgUri: Uri): Uri? {
        var imgUri = imgUri
        var temp: File? = null
        Logger.i(TAG, "afterChosePhoto :: imgUri = $imgUri")
        var path: String? = ""
        if (imgUri.toString().contains("file://")) {
            temp = File(imgUri.toString().replace("file://", ""))
        } else {
            path = FileUtils.getPath(this, imgUri)
            if (TextUtils.isEmpty(path)) {
                return null
            } else {
                temp = File(path)
            }
        }
        file = temp!!
        // The suffix test is case-insensitive and checks no dot: "IMG.JPG" passes, while
        // "photo.gif" shows a type-error toast and returns null.
        if (!file!!.path.toLowerCase().endsWith("jpg") && !file!!.path.toLowerCase().endsWith("png") && !file!!.path.toLowerCase().endsWith("jpeg") && !file!!.path.toLowerCase().endsWith("bmp")) {
            Toast.makeText(this, getString(me.daltavia.R.string.mi_img_type_error), Toast.LENGTH_SHORT).show()
            return null
        } else if (file != null && file!!.length() == 0L) {
            Toast.makeText(this, getString(me.daltavia.R.string.mi_img_size_is_zero), Toast.LENGTH_SHORT).show()
            return null
        } else {
            //压缩文件
            val compressPath = LogUploader.getInstance().getSDDataPath() + "compress"
            try {
                val newFile = FileUtils.compressFile(this, file?.path, compressPath, quality)
                Logger.i(TAG, "afterChosePhoto :: newFile = " + newFile!!)
                // The file Uri is decoded and parsed again, so percent-escapes in the path become
                // literal characters.
                imgUri = Uri.parse(Uri.decode(Uri.fromFile(newFile).toString()))
            } catch (e: OutOfMemoryError) {
                Logger.i(TAG, "afterChosePhoto :: catch file = " + this.file)
                imgUri = Uri.parse(Uri.decode(Uri.fromFile(this.file).toString()))
            }

            return imgUri
        }
    }

    /**
     * Throws if data or its Uri is null, and returns null when the path cannot be resolved. Unlike
     * images, no type or size check is made.
     */
    private fun afterVideo(data: Intent?): Uri? {
        val imgUri = data!!.data!!
        Logger.i(TAG, "afterVideo :: imgUri = $imgUri")

        var temp: File? = null
        var path: String? = ""
        if (imgUri.toString().contains("file://")) {
            temp = File(imgUri.toString().replace("file://", ""))
        } else {
            path = FileUtils.getPath(this, imgUri)
            if (TextUtils.isEmpty(path)) {
                return null
            }
            temp = File(path)
        }

        // Uses the same decode-and-reparse step as the image path, so both result kinds carry
        // plain file Uris.
        return Uri.parse(Uri.decode(Uri.fromFile(temp).toString()))
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    @SuppressLint("ResourceType")
    private fun recycleActivityStyle() {
        // Two-step lookup: windowAnimationStyle gives a style resource, then that style's close
        // enter and exit animations are read from it, and each TypedArray is recycled after use.
        var typedArray = theme
                .obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))

        val windowAnimationStyleResId = typedArray.getResourceId(0, 0)
        typedArray.recycle()

        typedArray = theme.obtainStyledAttributes(windowAnimationStyleResId,
                intArrayOf(android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation))
        closeEnterAnimation = typedArray.getResourceId(0, 0)
        closeExitAnimation = typedArray.getResourceId(1, 0)
        typedArray.recycle()
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so that every exit route, including cancel, back and a
        // delivered result, uses the theme's close animations.
        overridePendingTransition(closeEnterAnimation, closeExitAnimation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result finishes without calling setResult.
        if (resultCode == RESULT_OK && data != null) {
            val intent = Intent()
            val imgUri: Uri?
            if (requestCode == 205) {
                Logger.i(TAG, "onActivityResult :: camera : $data")
                // A missing "image_uri", or an image that afterChosePhoto rejects, leaves the
                // "image_uri" extra null; "camera_type" and "video_path" are copied from the
                // camera as they are.
                imgUri = data.getStringExtra("image_uri")?.let { Uri.parse(it) }
                intent.putExtra("image_uri", imgUri?.let { afterChosePhoto(it) })
                intent.putExtra("camera_type", data.getStringExtra("camera_type"))
                intent.putExtra("video_path", data.getStringExtra("video_path"))
            } else if (requestCode == LOCAL_UPLOAD_RESULT) {
                Logger.i(TAG, "onActivityResult :: local photo : " + data)
                val uri = data.data
                if (uri != null) {
                    Logger.i(TAG, "onActivityResult :: local photo : $uri" + "     type: " + data.type)
                    val type = data.type
                    // Image is checked first, so a path containing both "image" and "video" counts
                    // as an image. If neither test matches, RESULT_OK is still sent with no media
                    // extras.
                    if (uri.path!!.contains("image") || type != null && type.contains("image")) {
                        imgUri = afterChosePhoto(data.data!!)
                        intent.putExtra("camera_type", "image_uri")
                        intent.putExtra("image_uri", imgUri)
                    } else if (uri.path!!.contains("video") || uri.path!!.endsWith("mp4") || type != null && type.contains("video")) {
                        imgUri = afterVideo(data)
                        intent.putExtra("camera_type", "video_path")
                        // The path of the resolved file Uri, or null when afterVideo could not
                        // resolve one.
                        intent.putExtra("video_path", imgUri?.path)
                    }
                }
            }
            // RESULT_OK is set for every OK result that has data, even when the media extras ended
            // up null.
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            finish()
        }
    }
}
