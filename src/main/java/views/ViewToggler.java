package views;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

import app.convert.PlayerController;

/**
 * Player message target of the editor, by kind. Kind 11: sent at the trim end on each pass; it
 * pauses the preview and marks it ended, so the next play starts again at the trim start.
 */
public final class ViewToggler implements PlayerMessage.Target {
    public final int kind;
    public final ExoPlayer player;
    public final PlayerController controller;

    public ViewToggler(int kind, ExoPlayer player, PlayerController controller) {
        this.kind = kind;
        this.player = player;
        this.controller = controller;
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        player.setPlayWhenReady(false);
        controller.ended = true;
    }
}
