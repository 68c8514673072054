package com.elvavik.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

/**
 * Where a downloaded file (such as an update's apk) is kept: the app's download folder, under the
 * last segment of its url.
 */
object AdvUtils {

    @JvmStatic
    fun getFile(context: Context, url: String?): File? {
        val name = Uri.parse(url ?: return null).lastPathSegment ?: return null
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
        dir.mkdirs()
        return File(dir, name)
    }
}
