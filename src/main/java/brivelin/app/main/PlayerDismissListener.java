package brivelin.app.main;

import android.content.DialogInterface;

import androidx.media3.ui.PlayerView;

import player.PlayerController;

/**
 * Cuts the view off from the player before the player is stopped and released, so the view never
 * keeps a released player.
 */
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerView playerView;
    public final PlayerController player;

    public PlayerDismissListener(PlayerView playerView, PlayerController player) {
        this.playerView = playerView;
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        playerView.f();
        playerView.setPlayer(null);
        player.stop();
        player.release();
    }
}
