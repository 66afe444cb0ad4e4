package playback;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

/**
 * Player message target, by kind. Kind 3: pauses the player when the message's position is
 * reached (the end of a short preview after a trim handle is dropped).
 */
public final class PlayerCallback implements PlayerMessage.Target {
    public final int kind;
    public final ExoPlayer player;

    public PlayerCallback(int kind, ExoPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        player.setPlayWhenReady(false);
    }
}
