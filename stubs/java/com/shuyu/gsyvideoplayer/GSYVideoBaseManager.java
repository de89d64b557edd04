// Stand-in for GSYVideoPlayer's GSYVideoBaseManager (not served): keeps the one player that is
// playing, with its play tag and list position, and pauses, resumes or releases it. Managers such
// as GSYVideoManager hold one instance of it each.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoBaseManager {
    private StandardGSYVideoPlayer mPlayer;
    private String mPlayTag = "";
    private int mPlayPosition = -1;

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mPlayer;
    }

    /** Makes player the playing one, releasing the one playing before. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (mPlayer != null && mPlayer != player) {
            mPlayer.release();
        }
        mPlayer = player;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    /** The list position of the playing player, or -1 with none. */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void pause() {
        if (mPlayer != null) mPlayer.onVideoPause();
    }

    public void resume(boolean seek) {
        if (mPlayer != null) mPlayer.onVideoResume(seek);
    }

    public void releaseMediaPlayer() {
        StandardGSYVideoPlayer player = mPlayer;
        mPlayer = null;
        mPlayTag = "";
        mPlayPosition = -1;
        if (player != null) player.release();
    }
}
