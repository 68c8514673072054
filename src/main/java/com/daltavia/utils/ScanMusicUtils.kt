/*
 * Reads the device's audio library through MediaStore and returns the tracks larger than 800,000
 * bytes as Song objects. A display name containing "-" is split into singer and title, and these
 * replace the ARTIST value. The cursor is walked once and closed at the end.
 */
package com.daltavia.utils

import android.content.Context
import android.provider.MediaStore

import com.daltavia.model.Song

class ScanMusicUtils {
    companion object {
        fun getMusicData(context: Context): List<Song> {
            val songs = ArrayList<Song>()

            // No selection is passed, so every audio row is returned; IS_MUSIC is given as the
            // sort order, not as a filter.
            val cursor = context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val song = Song()
                    // getColumnIndexOrThrow throws if a column is absent from the cursor.
                    song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))// 歌曲名
                    song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))// 作者
                    song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)) // 音乐路径
                    song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))// 播放时长
                    song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))// 大小

                    // 1000 * 800 = 800000 bytes; a file of exactly 800000 bytes is skipped, while
                    // 800001 is kept.
                    if (song.size > 1000 * 800) {// 文件大于800K
                        if (song.song != null && song.song!!.contains("-")) {
                            // The name is split at the first "-": the first part becomes the singer
                            // and the rest the title. For example, "A-B.mp3" gives singer "A"
                            // and song "B.mp3".
                            val str = ((song.song)!!.split("-".toRegex(), 2)).dropLastWhile { it.isEmpty() }.toTypedArray()
                            song.singer = str[0]
                            song.song = str[1]
                        }
                        songs.add(song)
                    }
                }

                // Reached only if no column lookup throws inside the loop.
                cursor.close()
            }
            return songs
        }
    }

}
