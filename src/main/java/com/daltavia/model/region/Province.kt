/*
 * Loads the province and city lists from the local SQLite file regions.db. In it, rows with
 * parent_id 0 are provinces and a city's parent_id is its province id. Each query opens and closes
 * its own connection. Any exception is printed and gives an empty list or null, so a missing table
 * reads as no data. citiesMap joins queryAll and cities into one ordered map for a region picker.
 */
package com.daltavia.model.region

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.elvavik.model.Option

open class Province(value: Int, text: String?) : Option(value, text) {

    /**
     * The list is returned mutable so citiesMap can insert the placeholder city at index 0.
     */
    private fun cities(context: Context): MutableList<City> {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        val list = ArrayList<City>()
        try {
            db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
            cursor = db.rawQuery("select id, name from regions where parent_id = $value order by code asc", null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(City(this, cursor.getInt(0), cursor.getString(1)))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Errors on close are ignored so the rows already read are still returned.
            try {
                cursor?.close()
                db?.close()
            } catch (e: Exception) {
            }

        }
        return list
    }

    companion object {
        fun queryAll(context: Context): List<Province> {
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            val list = ArrayList<Province>()
            try {
                db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
                cursor = db.rawQuery("select id, name from regions where parent_id = 0 order by code asc", null)
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        list.add(Province(cursor.getInt(0), cursor.getString(1)))
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (e: Exception) {
                }

            }
            return list
        }

        /**
         * The match is on name alone, not on parent, so the first row with that name wins. The
         * province argument is only attached to the result.
         */
        fun queryCity(context: Context, province: Province, cityName: String): City? {
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            try {
        db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
        cursor = db?.rawQuery(
          "select id, name from regions where name = ?", arrayOf(cityName)
        )
        if (cursor != null && cursor.moveToFirst()) {
                    // The City is built before finally closes the cursor, so its values are
                    // already copied out.
                    return City(province, cursor.getInt(0), cursor.getString(1))
                } else {
                    return null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (e: Exception) {
                }
            }
            // Reached only when an exception was caught.
            return null
        }

        /**
         * Example: with provinces A and B, the keys run "全国", A, B. "全国" maps to a single "不限"
         * entry with id 0, and A maps to "不限" followed by A's cities. A repeated province name
         * replaces the earlier list but keeps its first position.
         */
        fun citiesMap(context: Context): LinkedHashMap<String, List<Option>> {
            val cm = LinkedHashMap<String, List<Option>>()
            val list = queryAll(context)
            val allProvince = Province(0, "全国")
            val allCity = City(allProvince, 0, "不限")
            cm[allProvince.text] = listOf<Option>(allCity)
            for (p in list) {
                val c = City(p, 0, "不限")
                val cities = p.cities(context)
                cities.add(0, c)
                cm[p.text] = cities
            }
            return cm
        }
    }
}
