package com.galrenex.aliyunplayer.aliYuPlayer.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.galrenex.aliyunplayer.R;
import com.galrenex.aliyunplayer.aliYuPlayer.util.AliyunScreenMode;
import com.galrenex.aliyunplayer.aliYuPlayer.view.danmaku.DanmakuView;
import com.galrenex.aliyunplayer.aliYuPlayer.view.more.SpeedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import player.definition.DefinitionResolver;

/**
 * The video player of the course pages: an AliPlayer with its surface, the cover shown until the
 * first frame, the danmakus, a tips line and a control bar (play / pause, progress, definition,
 * danmaku input, more, full screen). A vertical drag on the left half changes the brightness
 * (0 to 255, reported to the host, which applies it to the window), on the right half the volume.
 * <p>
 * The host hands it a source (setLocalSource), which is prepared at once; playback starts with
 * the play button unless auto-play is on. The host forwards its lifecycle (onResume, onPause,
 * onStop, onDestroy).
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * Network changes seen while the player is attached.
     */
    public interface NetConnectedListener {
        /**
         * The network is back; isMobile tells whether it is a mobile data connection.
         */
        void onReNetConnected(boolean isMobile);

        void onNetUnConnected();
    }

    /**
     * The user switched between the small and the full screen player.
     */
    public interface OnOrientationChangeListener {
        /**
         * @param fromPort    true when the player left the small (portrait) mode
         * @param currentMode the mode the player is in now
         */
        void orientationChange(boolean fromPort, AliyunScreenMode currentMode);
    }

    /**
     * The more button was tapped.
     */
    public interface OnShowMoreClickListener {
        void showMore();
    }

    /**
     * The danmaku button was tapped: the host shows its danmaku input, or hides it (and the soft
     * keyboard) if it is showing.
     */
    public interface OnSoftKeyHideListener {
        void softKeyHide();
    }

    /**
     * The user dragged the brightness, 0 to 255.
     */
    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    private static final int MAX_BRIGHTNESS = 255;
    private static final float MAX_VOLUME = 1f;

    private final AliPlayer aliPlayer;
    private final ImageView coverView;
    private final DanmakuView danmakuView;
    private final TextView tipsView;
    private final View controlBar;
    private final TextView playButton;
    private final TextView positionView;
    private final TextView durationView;
    private final SeekBar seekBar;
    private final TextView definitionButton;
    private final TextView screenButton;
    private final GestureDetector gestureDetector;

    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnRenderingStartListener firstFrameStartListener;
    private IPlayer.OnStateChangedListener stateChangedListener;
    private NetConnectedListener netConnectedListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnShowMoreClickListener showMoreClickListener;
    private OnSoftKeyHideListener softKeyHideListener;
    private OnScreenBrightnessListener screenBrightnessListener;

    private UrlSource urlSource;
    private final List<TrackInfo> trackInfos = new ArrayList<>();
    private String currentDefinition;
    private int playerState = IPlayer.idle;
    private long currentPosition;
    private boolean seeking;
    /** Start as soon as the source being prepared is ready (play pressed early, definition switch). */
    private boolean startAfterPrepared;
    /** Playback paused by onPause / onStop / onHidden, to go on in onResume. */
    private boolean pausedByHost;
    private boolean destroyed;

    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private int smallWidth;
    private int smallHeight;
    private float smallWeight;
    /** -1 until first read from the window or the system setting. */
    private int screenBrightness = -1;

    private boolean networkConnected = true;
    private boolean receiverRegistered;
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(context).inflate(R.layout.alivc_player_view, this, true);
        SurfaceView surfaceView = findViewById(R.id.alivc_player_surface);
        coverView = findViewById(R.id.alivc_player_cover);
        danmakuView = findViewById(R.id.alivc_player_danmaku);
        tipsView = findViewById(R.id.alivc_player_tips);
        controlBar = findViewById(R.id.alivc_player_controls);
        playButton = findViewById(R.id.alivc_player_play);
        positionView = findViewById(R.id.alivc_player_position);
        durationView = findViewById(R.id.alivc_player_duration);
        seekBar = findViewById(R.id.alivc_player_seek);
        definitionButton = findViewById(R.id.alivc_player_definition);
        screenButton = findViewById(R.id.alivc_player_screen);

        aliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        aliPlayer.setOnPreparedListener(this::onPlayerPrepared);
        aliPlayer.setOnInfoListener(this::onPlayerInfo);
        aliPlayer.setOnErrorListener(this::onPlayerError);
        aliPlayer.setOnRenderingStartListener(this::onPlayerRenderingStart);
        aliPlayer.setOnStateChangedListener(this::onPlayerStateChanged);
        aliPlayer.setOnCompletionListener(this::onPlayerCompletion);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (!destroyed) {
                    aliPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (!destroyed) {
                    aliPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (!destroyed) {
                    aliPlayer.setDisplay(null);
                }
            }
        });

        playButton.setOnClickListener(v -> {
            if (playerState == IPlayer.started) {
                pause();
            } else {
                start();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                currentPosition = bar.getProgress();
                aliPlayer.seekTo(currentPosition);
            }
        });
        definitionButton.setOnClickListener(v -> showDefinitions());
        findViewById(R.id.alivc_player_barrage).setOnClickListener(v -> {
            if (softKeyHideListener != null) {
                softKeyHideListener.softKeyHide();
            }
        });
        findViewById(R.id.alivc_player_more).setOnClickListener(v -> {
            if (showMoreClickListener != null) {
                showMoreClickListener.showMore();
            }
        });
        screenButton.setOnClickListener(v -> {
            boolean fromPort = screenMode == AliyunScreenMode.Small;
            changeScreenMode(fromPort ? AliyunScreenMode.Full : AliyunScreenMode.Small, false);
            if (orientationChangeListener != null) {
                orientationChangeListener.orientationChange(fromPort, screenMode);
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || getHeight() == 0 || Math.abs(distanceY) <= Math.abs(distanceX)) {
                    return false;
                }
                // Dragging up (positive distanceY) raises the value; the full height covers the range.
                float delta = distanceY / getHeight();
                if (e1.getX() < getWidth() / 2f) {
                    int brightness = Math.max(0, Math.min(MAX_BRIGHTNESS,
                            getScreenBrightness() + Math.round(delta * MAX_BRIGHTNESS)));
                    if (brightness != getScreenBrightness()) {
                        setScreenBrightness(brightness);
                        if (screenBrightnessListener != null) {
                            screenBrightnessListener.onScreenBrightness(brightness);
                        }
                    }
                } else {
                    setCurrentVolume(Math.max(0f, Math.min(MAX_VOLUME, getCurrentVolume() + delta * MAX_VOLUME)));
                }
                return true;
            }
        });
    }

    // ---- source ----

    /**
     * Prepares the source at once; it plays when prepared only if auto-play is on. A new source
     * brings back the cover and clears the danmakus.
     */
    public void setLocalSource(UrlSource source) {
        if (destroyed) {
            return;
        }
        urlSource = source;
        startAfterPrepared = false;
        pausedByHost = false;
        currentPosition = 0;
        coverView.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
        danmakuView.clear();
        updateProgress(0, 0);
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
    }

    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(coverView);
    }

    public void setAutoPlay(boolean autoPlay) {
        aliPlayer.setAutoPlay(autoPlay);
    }

    public void setEnableHardwareDecoder(boolean enable) {
        aliPlayer.enableHardwareDecoder(enable);
    }

    /**
     * The definitions the user can switch between, and the one playing. The definition button is
     * shown when there is more than one.
     */
    public void setTrackInfoList(List<TrackInfo> trackInfoList, String definition) {
        trackInfos.clear();
        if (trackInfoList != null) {
            trackInfos.addAll(trackInfoList);
        }
        currentDefinition = definition;
        definitionButton.setText(DefinitionResolver.getFullDefinitionLabel(getContext(), definition));
        definitionButton.setVisibility(trackInfos.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void showDefinitions() {
        PopupMenu menu = new PopupMenu(getContext(), definitionButton);
        for (int i = 0; i < trackInfos.size(); i++) {
            menu.getMenu().add(Menu.NONE, i, i, DefinitionResolver.getFullDefinitionLabel(getContext(), trackInfos.get(i).getVodDefinition()));
        }
        menu.setOnMenuItemClickListener(item -> {
            switchDefinition(trackInfos.get(item.getItemId()));
            return true;
        });
        menu.show();
    }

    /**
     * Plays the track's URL from the current position, going on playing if the old one played.
     */
    private void switchDefinition(TrackInfo trackInfo) {
        if (TextUtils.equals(trackInfo.getVodDefinition(), currentDefinition) || destroyed) {
            return;
        }
        boolean wasPlaying = playerState == IPlayer.started;
        long position = currentPosition;
        UrlSource source = new UrlSource();
        source.setUri(trackInfo.getVodPlayUrl());
        if (urlSource != null) {
            source.setTitle(urlSource.getTitle());
            source.setCoverPath(urlSource.getCoverPath());
        }
        urlSource = source;
        currentDefinition = trackInfo.getVodDefinition();
        definitionButton.setText(DefinitionResolver.getFullDefinitionLabel(getContext(), currentDefinition));
        aliPlayer.setDataSource(source);
        aliPlayer.seekTo(position);
        startAfterPrepared = wasPlaying;
        aliPlayer.prepare();
    }

    // ---- playback ----

    /**
     * Plays, or goes on playing; after the end it plays again from the start. Pressed while the
     * source is still preparing, playback starts once it is ready.
     */
    public void start() {
        if (destroyed) {
            return;
        }
        if (playerState == IPlayer.initalized) {
            startAfterPrepared = true;
            return;
        }
        tipsView.setVisibility(View.GONE);
        aliPlayer.start();
    }

    public void pause() {
        if (!destroyed) {
            aliPlayer.pause();
        }
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return aliPlayer.getDuration();
    }

    public void changeSpeed(SpeedValue speedValue) {
        aliPlayer.setSpeed(speedValue.getValue());
    }

    public float getCurrentSpeed() {
        return aliPlayer.getSpeed();
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        aliPlayer.setScaleMode(scaleMode);
    }

    public void setLoop(boolean loop) {
        aliPlayer.setLoop(loop);
    }

    /**
     * @return the volume, 1 being full
     */
    public float getCurrentVolume() {
        return aliPlayer.getVolume();
    }

    public void setCurrentVolume(float volume) {
        aliPlayer.setVolume(volume);
    }

    /**
     * Shows the end of playback: the danmakus go and a tip says the video has finished; the play
     * button offers to play it again.
     */
    public void handlePlayCompleted() {
        danmakuView.clear();
        tipsView.setText(R.string.alivc_tips_play_completed);
        tipsView.setVisibility(View.VISIBLE);
        updateProgress(aliPlayer.getDuration(), aliPlayer.getDuration());
    }

    private void onPlayerPrepared() {
        updateProgress(currentPosition, aliPlayer.getDuration());
        if (startAfterPrepared) {
            startAfterPrepared = false;
            aliPlayer.start();
        }
    }

    private void onPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPosition = infoBean.getExtraValue();
            updateProgress(currentPosition, aliPlayer.getDuration());
        }
    }

    private void onPlayerError(ErrorInfo errorInfo) {
        tipsView.setText(R.string.alivc_tips_play_error);
        tipsView.setVisibility(View.VISIBLE);
    }

    private void onPlayerRenderingStart() {
        coverView.setVisibility(View.GONE);
        if (firstFrameStartListener != null) {
            firstFrameStartListener.onRenderingStart();
        }
    }

    private void onPlayerStateChanged(int newState) {
        // Started by preparation (auto-play) while the host has the player paused: paused again
        // below, once this state has been taken, so the paused state is the one that stays.
        boolean pauseAgain = newState == IPlayer.started && pausedByHost
                && (playerState == IPlayer.initalized || playerState == IPlayer.prepared);
        playerState = newState;
        if (newState == IPlayer.started) {
            playButton.setText(R.string.alivc_player_pause);
            danmakuView.resume();
        } else {
            playButton.setText(newState == IPlayer.completion ? R.string.alivc_player_replay : R.string.alivc_player_play);
            danmakuView.pause();
        }
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }
        if (pauseAgain) {
            aliPlayer.pause();
        }
    }

    private void onPlayerCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private void updateProgress(long position, long duration) {
        durationView.setText(formatTime(duration));
        seekBar.setMax((int) duration);
        if (!seeking) {
            seekBar.setProgress((int) position);
            positionView.setText(formatTime(position));
        }
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- danmaku ----

    /**
     * Shows a danmaku the user sent.
     */
    public void setmDanmaku(String danmaku) {
        if (!TextUtils.isEmpty(danmaku)) {
            danmakuView.addDanmaku(danmaku);
        }
    }

    public void setDanmakuAlpha(int alpha) {
        danmakuView.setDanmakuAlpha(alpha);
    }

    public void setDanmakuRegion(int region) {
        danmakuView.setDanmakuRegion(region);
    }

    public void setDanmakuSpeed(int speed) {
        danmakuView.setDanmakuSpeed(speed);
    }

    public void resetDanmakuSettings() {
        danmakuView.resetSettings();
    }

    // ---- screen ----

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Full fills the parent and turns the activity to landscape (reverse landscape when isReverse);
     * Small brings back the size the layout gave the player and portrait.
     */
    public void changeScreenMode(AliyunScreenMode targetMode, boolean isReverse) {
        if (targetMode == screenMode) {
            return;
        }
        Activity activity = findActivity();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (targetMode == AliyunScreenMode.Full) {
            if (params != null) {
                smallWidth = params.width;
                smallHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (params instanceof LinearLayout.LayoutParams) {
                    smallWeight = ((LinearLayout.LayoutParams) params).weight;
                    ((LinearLayout.LayoutParams) params).weight = 0;
                }
            }
            if (activity != null) {
                activity.setRequestedOrientation(isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            screenButton.setText(R.string.alivc_player_small_screen);
        } else {
            if (params != null) {
                params.width = smallWidth;
                params.height = smallHeight;
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = smallWeight;
                }
            }
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            screenButton.setText(R.string.alivc_player_full_screen);
        }
        screenMode = targetMode;
        if (params != null) {
            setLayoutParams(params);
        }
    }

    /**
     * In the small mode a height the layout leaves open (wrap_content) is 16:9 of the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screenMode == AliyunScreenMode.Small && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * 9 / 16;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @return 0 to 255: the last value set, else the window's brightness, else the system's
     */
    public int getScreenBrightness() {
        if (screenBrightness < 0) {
            Activity activity = findActivity();
            float windowBrightness = activity == null ? -1f : activity.getWindow().getAttributes().screenBrightness;
            if (windowBrightness >= 0) {
                screenBrightness = Math.round(windowBrightness * MAX_BRIGHTNESS);
            } else {
                screenBrightness = Settings.System.getInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
            }
        }
        return screenBrightness;
    }

    /**
     * Keeps the level (0 to 255) the host applied to its window.
     */
    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // ---- network ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
        onNetworkChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterNetworkReceiver();
        super.onDetachedFromWindow();
    }

    private void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            getContext().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Reports only changes: losing the network, and getting it back.
     */
    private void onNetworkChanged() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (connected == networkConnected) {
            return;
        }
        networkConnected = connected;
        if (connected) {
            tipsView.setVisibility(View.GONE);
            if (netConnectedListener != null) {
                netConnectedListener.onReNetConnected(info.getType() == ConnectivityManager.TYPE_MOBILE);
            }
        } else {
            tipsView.setText(R.string.alivc_tips_no_network);
            tipsView.setVisibility(View.VISIBLE);
            if (netConnectedListener != null) {
                netConnectedListener.onNetUnConnected();
            }
        }
    }

    // ---- lifecycle ----

    /**
     * Goes on playing what onPause / onStop / onHidden paused.
     */
    public void onResume() {
        if (pausedByHost && !destroyed) {
            pausedByHost = false;
            if (playerState == IPlayer.initalized) {
                startAfterPrepared = true;
            } else {
                aliPlayer.start();
            }
        }
    }

    public void onPause() {
        pauseForHost();
    }

    public void onStop() {
        pauseForHost();
    }

    /**
     * The host shows the player again: the controls come back.
     */
    public void onShown() {
        controlBar.setVisibility(View.VISIBLE);
    }

    /**
     * The host hides the player: playback pauses (onResume does not restart it), the danmakus
     * and the controls go.
     */
    public void onHidden() {
        pausedByHost = false;
        startAfterPrepared = false;
        pause();
        danmakuView.clear();
        controlBar.setVisibility(View.GONE);
    }

    private void pauseForHost() {
        if (playerState == IPlayer.started && !destroyed) {
            pausedByHost = true;
            aliPlayer.pause();
        } else if (playerState == IPlayer.initalized && !destroyed) {
            // onPause and onStop both come here; the second must not lose what the first kept.
            pausedByHost = pausedByHost || startAfterPrepared || aliPlayer.isAutoPlay();
            startAfterPrepared = false;
        }
    }

    /**
     * Stops and releases the player; the view plays nothing afterwards.
     */
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        aliPlayer.stop();
        aliPlayer.release();
        danmakuView.release();
        unregisterNetworkReceiver();
    }

    // ---- listeners ----

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        firstFrameStartListener = listener;
    }

    public void setSourceVideoPlayerStateChangedListener(IPlayer.OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        showMoreClickListener = listener;
    }

    public void setSoftKeyHideListener(OnSoftKeyHideListener listener) {
        softKeyHideListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        screenBrightnessListener = listener;
    }
}
