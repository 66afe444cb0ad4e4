/*
 * Tears down an inline player when its dialog is dismissed. The view is paused and detached before
 * the player is stopped and released, so the view no longer points at a released player.
 */
package brivelin.app.main;

import android.content.DialogInterface;

import androidx.media3.ui.PlayerView;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerView playerView;
    public final ExoPlayer player;

    public PlayerDismissListener(PlayerView playerView, ExoPlayer player) {
        this.playerView = playerView;
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        playerView.onPause();
        playerView.setPlayer(null);
        player.stop();
        player.release();
    }
}
