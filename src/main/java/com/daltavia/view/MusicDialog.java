/*
 * Builds its whole content in code in onCreate: a stop row above a list of the songs found on the
 * device. Picking a song asks the AgoraManager to play that song's path, and the stop row asks it
 * to stop. In both cases the listener is told whether music now plays, and the dialog closes.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.model.Song;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.ScanMusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The accompaniment list of a KTV room: the phone's music; a song plays into the room's voice,
 * "停止" ends it.
 */
public class MusicDialog extends Dialog {

    public interface PlayMusicListener {
        void clickPlayMusic(boolean isPlay);
    }

    /**
     * Shared with the caller; the dialog only starts and stops playback through it.
     */
    private final AgoraManager agoraManager;
    private final PlayMusicListener listener;

    public MusicDialog(Context context, AgoraManager agoraManager, PlayMusicListener listener) {
        super(context);
        this.agoraManager = agoraManager;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels, not dp.
        TextView stop = new TextView(getContext());
        stop.setText("停止");
        stop.setPadding(48, 36, 48, 36);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agoraManager.stopMusic();
                // Reports false after stopping so the caller can update its playing state.
                listener.clickPlayMusic(false);
                dismiss();
            }
        });
        layout.addView(stop);
        // The scan returns a list directly, so it finishes inside onCreate before the list is
        // shown.
        final List<Song> songs = ScanMusicUtils.Companion.getMusicData(getContext());
        // Names are added in the same order as songs, so a list position indexes songs directly.
        List<String> names = new ArrayList<>();
        for (Song song : songs) {
            names.add(song.song + " - " + song.singer);
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position picks the Song because the adapter was built from names in
                // the same order.
                agoraManager.playMusic(songs.get(position).path);
                listener.clickPlayMusic(true);
                dismiss();
            }
        });
        layout.addView(list);
        setContentView(layout);
    }
}
