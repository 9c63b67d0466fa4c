package com.smart.iphone.gallary.customeview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video file on a TextureView through its own MediaPlayer. The player exists from the
 * start, so its volume can be set before any file is given; setDataSource loads a file into it.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum VideoScaleType {
        CENTER_CROP
    }

    public interface VideoStateListener {
        void onVideoPrepared();

        void onVideoEnded();
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private VideoScaleType scaleType;
    private VideoStateListener listener;
    private boolean prepared, playRequested;
    private int videoWidth, videoHeight;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public MediaPlayer getMediaplayer() {
        return mediaPlayer;
    }

    public void setScaleType(VideoScaleType scaleType) {
        this.scaleType = scaleType;
        updateTransform();
    }

    public void setListener(VideoStateListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces whatever the player held with the file and prepares it; the listener hears
     * onVideoPrepared once it can play.
     */
    public void setDataSource(String path) {
        mediaPlayer.reset();
        prepared = false;
        playRequested = false;
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            updateTransform();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onVideoEnded();
            }
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playRequested) {
                play();
            }
            if (listener != null) {
                listener.onVideoPrepared();
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * Starts the loaded file, or starts it as soon as it is prepared.
     */
    public void play() {
        playRequested = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops playback and unloads the file; a later setDataSource loads the next one.
     */
    public void stop() {
        playRequested = false;
        prepared = false;
        mediaPlayer.reset();
    }

    /**
     * The texture is stretched over the view; for CENTER_CROP the stretch is undone and the video
     * scaled about the centre until it covers the whole view.
     */
    private void updateTransform() {
        float viewWidth = getWidth(), viewHeight = getHeight();
        if (scaleType != VideoScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaPlayer.release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mediaPlayer.setSurface(new Surface(surfaceTexture));
        updateTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mediaPlayer.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Each new frame is drawn by the TextureView itself; the transform does not change.
    }
}
