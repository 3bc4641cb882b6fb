/*
 * Plays one audio file or URL at a time through a single shared MediaPlayer and reports progress
 * to one listener. playSound resets the player and prepares the source, and playOperation then
 * toggles between playing and paused. While playing, a Handler message repeats every second to
 * send the current position to playDoing. mState records what the next playOperation call will do;
 * completion, playSound and playPause also move it. release frees the player, and a later
 * playSound builds a new one.
 */
package com.lib.other;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.lib.utils.Logger;

public class MediaUtils {
    private static MediaUtils mMediaUtils;
    private MediaPlayer mMediaPlayer;
    /**
     * Message code for the once-a-second progress tick.
     */
    private static int MSG_TIME_INTERVAL=1;
    /**
     * 通知当前播放状态
     */
    private MediaPlayCallBack mMediaPlayCallBack = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so
     * ticks and callbacks run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIME_INTERVAL) {
                if (mMediaPlayer == null) {
                    return;
                }
                int position = mMediaPlayer.getCurrentPosition();
                if (mMediaPlayCallBack != null) {
                    mMediaPlayCallBack.playDoing(position / 1000, getTime(position));
                }
                // Reschedules itself; the loop ends when the message is removed or the player is
                // null.
                mHandler.sendEmptyMessageDelayed(MSG_TIME_INTERVAL, 1000);
            }
        }
    };
    @SuppressLint("DefaultLocale")
    private static synchronized String getTime(int millisecond) {
        int secondTime = millisecond / 1000;
        int hour = secondTime / 3600;
        int minute = secondTime % 3600 / 60;
        int second = secondTime % 60;
        String showTime;
        if (hour == 0) {
            showTime = String.format("%02d:%02d", minute, second);
        } else {
            showTime = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return showTime;
    }


    public interface MediaPlayCallBack {
        void playStart();
        void playPause();
        void playFinish();
        void playDoing(long currentTime,String showTime);
    }
    /**
     * Creates the single instance lazily, taking the lock only while it is still null.
     */
    public static MediaUtils getInstance() {
        if (mMediaUtils == null) {
            synchronized (MediaUtils.class) {
                if (mMediaUtils == null) {
                    mMediaUtils = new MediaUtils();
                }
            }
        }
        return mMediaUtils;
    }
    public void setMediaPlayListener(MediaPlayCallBack listener) {
        this.mMediaPlayCallBack = listener;
    }
    public void playSound(String path) {
        Logger.e("播放路径--->"+path);
        if (mMediaPlayer == null) {
            this.mMediaPlayer = new MediaPlayer();
            // Returning false lets MediaPlayer go on to call the completion listener after the
            // reset.
            this.mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mMediaPlayer.reset();
                return false;
            });
        } else {
            this.mMediaPlayer.reset();
        }
        // Stops any tick left from a previous track and rewinds the state so the next
        // playOperation starts playback.
        mHandler.removeMessages(MSG_TIME_INTERVAL);
        mState = MEDIA_STATE_START;
        try {
            this.mMediaPlayer.setAudioStreamType(3);
            this.mMediaPlayer.setOnCompletionListener(completionListener);
            this.mMediaPlayer.setDataSource(path);
            // Network sources are prepared in the background with no prepared listener set here,
            // so the caller decides when to call playOperation; local files are ready when prepare
            // returns.
            if (path.contains("https://")||path.contains("http://")){
                // 异步准备
                this.mMediaPlayer.prepareAsync();
            }else {
                this.mMediaPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the player, leaving mMediaPlayer null, so playOperation does
            // nothing until the next playSound.
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        }
    }

    /**
     * START means the next toggle starts playback, PAUSE means it is playing and the next toggle
     * pauses, RESUME means it is paused and the next toggle resumes.
     */
    private static final int MEDIA_STATE_START = 200;
    private static final int MEDIA_STATE_PAUSE = 300;
    private static final int MEDIA_STATE_RESUME = 400;
    private int mState = MEDIA_STATE_START;
    /**
     * The state is rewound only when a listener is set.
     */
    private MediaPlayer.OnCompletionListener completionListener = (MediaPlayer player) -> {
        mHandler.removeMessages(MSG_TIME_INTERVAL);
        if (mMediaPlayCallBack != null) {
            mState = MEDIA_STATE_START;
            mMediaPlayCallBack.playFinish();
        }
    };
    //暂停和开始播放
    public void playOperation() {
        if (mMediaPlayer != null) {
            //开始播放
            if ( mState==MEDIA_STATE_START){
                mState = MEDIA_STATE_PAUSE;
                this.mMediaPlayer.start();
                mHandler.sendEmptyMessage(MSG_TIME_INTERVAL);
                // The listener is called here without a null check.
                mMediaPlayCallBack.playStart();
                Logger.e("开始---》");
            }else if (mState==MEDIA_STATE_PAUSE){
                mState = MEDIA_STATE_RESUME;
                this.mMediaPlayer.pause();
                mHandler.removeMessages(MSG_TIME_INTERVAL);
                mMediaPlayCallBack.playPause();
                Logger.e("暂停---》");
            }
            else if (mState == MEDIA_STATE_RESUME) {
                this.mMediaPlayer.start();
                mState = MEDIA_STATE_PAUSE;
                mHandler.sendEmptyMessage(MSG_TIME_INTERVAL);
                Logger.e("继续---》");
                mMediaPlayCallBack.playStart();
            }
        }
    }

    //暂停播放
    public void playPause() {
        // Acts only while playing; in any other state the call is ignored.
        if (mState==MEDIA_STATE_PAUSE){
            mState = MEDIA_STATE_RESUME;
            this.mMediaPlayer.pause();
            mHandler.removeMessages(MSG_TIME_INTERVAL);
            mMediaPlayCallBack.playPause();
        }

    }
    /**
     * Formats the full duration with getTime; returns "0" when there is no player.
     */
    synchronized public String getDuration() {
        return mMediaPlayer != null ? getTime(this.mMediaPlayer.getDuration()) : "0";
    }
    public void release() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.stop();
            this.mMediaPlayer.release();
            // Pending ticks then find the player null and stop rescheduling themselves.
            this.mMediaPlayer = null;
        }
    }
}
