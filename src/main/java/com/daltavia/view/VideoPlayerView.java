package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;

import java.io.File;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoPlayerBinding;

/**
 * Plays one video, from a URL or a file path. NORMAL shows a play button and starts on a tap,
 * AUTO_PLAY starts as soon as it is set up. With loop set, the video starts over when it ends.
 */
public class VideoPlayerView extends RelativeLayout implements View.OnClickListener {

    public enum Mode {
        NORMAL,
        AUTO_PLAY
    }

    public DaltaviaViewVideoPlayerBinding binding;
    private String source;
    /**
     * True from the moment the source is handed to the video view until it is stopped or fails,
     * so a play after a pause resumes instead of reloading.
     */
    private boolean opened;
    private boolean loop;
    private Mode mode = Mode.NORMAL;

    public VideoPlayerView(Context context) {
        super(context);
        init();
    }

    public VideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_player, this, true);
        binding.iconPlay.setOnClickListener(this);
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(loop);
                binding.loading.hide();
                binding.loadLayout.setVisibility(GONE);
                binding.thumbnailLayout.setVisibility(GONE);
            }
        });
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlayButton();
            }
        });
        binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                binding.loading.hide();
                binding.loadLayout.setVisibility(VISIBLE);
                binding.loadText.setText(R.string.video_player_error);
                opened = false;
                showPlayButton();
                return true;
            }
        });
    }

    /**
     * An empty source leaves the player stopped, showing only its background. Setting up the same
     * source again while it plays changes nothing.
     */
    public void setUp(Context context, String source, boolean loop, Mode mode) {
        this.loop = loop;
        this.mode = mode;
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(source)) {
            stop();
            this.source = null;
            binding.iconPlay.setVisibility(GONE);
            return;
        }
        if (source.equals(this.source) && binding.videoView.isPlaying()) {
            return;
        }
        binding.videoView.stopPlayback();
        opened = false;
        this.source = source;
        if (mode == Mode.AUTO_PLAY) {
            play();
        } else {
            showPlayButton();
        }
    }

    private void play() {
        binding.iconPlay.setVisibility(GONE);
        if (!opened) {
            binding.loadText.setText(R.string.video_player_loading);
            binding.loadLayout.setVisibility(VISIBLE);
            binding.loading.show();
            binding.videoView.setVideoURI(source.contains("://") ? Uri.parse(source) : Uri.fromFile(new File(source)));
            opened = true;
        } else {
            binding.thumbnailLayout.setVisibility(GONE);
        }
        binding.videoView.start();
    }

    private void showPlayButton() {
        binding.thumbnailLayout.setVisibility(VISIBLE);
        binding.iconPlay.setVisibility(mode == Mode.NORMAL && source != null ? VISIBLE : GONE);
    }

    public void pause() {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            showPlayButton();
        }
    }

    public void stop() {
        binding.videoView.stopPlayback();
        opened = false;
        binding.loading.hide();
        binding.loadLayout.setVisibility(GONE);
        if (mode == Mode.AUTO_PLAY) {
            source = null;
            setVisibility(GONE);
        } else {
            showPlayButton();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iconPlay && source != null) {
            play();
        }
    }
}
