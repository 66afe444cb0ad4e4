/*
 * Media3 player listener that shows a progress bar while the player buffers and hides the player's
 * controller once playback starts. The constructor that is used sets the mode: mode 0 works on a
 * PlayerView directly, mode 1 reaches it through a TutorialVideo.
 */
package brivelin.app.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

public final class PlayerListener implements Player.Listener {

    /**
     * Typed as KeyEvent.Callback so it can hold either a PlayerView or a TutorialVideo;
     * onIsPlayingChanged casts it by mode.
     */
    public final KeyEvent.Callback player;
    public final ProgressBar progress;
    public final int mode;

    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (mode){
            case 0:{
                View view = progress;
                // State 2 is Player.STATE_BUFFERING; idle, ready and ended all hide the bar.
                if(state==2){
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
                break;
            }
            default:{
                if(state == 2){
                    this.progress.setVisibility(View.VISIBLE);
                }
                else{
                    this.progress.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        switch (mode){
            case 0:{
                if(isPlaying) {
                    // Hides the controller once playback starts (nothing when the view has none).
                    ((PlayerView)player).hideController();
                }
                break;
            }
            default:{
                // When playback stops, this listener leaves the controller as it is.
                if(isPlaying) {
                    ((TutorialVideo) player).playerView.hideController();
                }
                break;
            }
        }
    }

    public PlayerListener(TutorialVideo video, ProgressBar progress) {
        this.mode = 1;
        this.player = video;
        this.progress = progress;
    }

    public PlayerListener(ProgressBar progress, PlayerView playerView) {
        this.mode = 0;
        this.progress = progress;
        this.player = playerView;
    }
}
