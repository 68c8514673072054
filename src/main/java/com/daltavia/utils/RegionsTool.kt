package com.daltavia.utils

import android.content.Context
import me.daltavia.R

/**
 * The regions database (provinces and their cities) that ships in res/raw, copied once to the
 * app's databases as regions.db, where Province reads it.
 */
class RegionsTool {
    companion object {
        fun copyDBfromRaw(context: Context) {
            val db = context.getDatabasePath("regions.db")
            if (db.exists()) return
            db.parentFile?.mkdirs()
            val tmp = java.io.File(db.path + ".tmp")
            context.resources.openRawResource(R.raw.regions).use { input ->
                tmp.outputStream().use { input.copyTo(it) }
            }
            tmp.renameTo(db)
        }
    }
}
