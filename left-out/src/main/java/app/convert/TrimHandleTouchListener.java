// Inlined Media3 PlayerMessage setter internals of src/main/java/app/convert/TrimHandleTouchListener.java schedulePlayback (thread and not-sent checks, field stores), moved unchanged; the class now calls the public setters.
import media.PlayerImpl;
import media.PlayerMessage;
            player.verifyApplicationThread();
            com.bumptech.glide.d_2.A(!currentPlayer2.sent);
            currentPlayer2.looper = mainLooper;
            com.bumptech.glide.d_2.A(!currentPlayer2.sent);
            currentPlayer2.positionMs = min;
            com.bumptech.glide.d_2.A(!currentPlayer2.sent);
            currentPlayer2.deleteAfterDelivery = true;
        player.verifyApplicationThread();
        com.bumptech.glide.d_2.A(!pendingPlayer2.sent);
        pendingPlayer2.looper = mainLooper2;
        com.bumptech.glide.d_2.A(!pendingPlayer2.sent);
        pendingPlayer2.positionMs = endTime;
        com.bumptech.glide.d_2.A(true ^ pendingPlayer2.sent);
        pendingPlayer2.deleteAfterDelivery = false;
