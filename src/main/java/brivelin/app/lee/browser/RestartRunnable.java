package brivelin.app.lee.browser;

import android.content.Context;
import android.content.Intent;

import app.task.UiActionRunnable;
import brivelin.app.main.Launcher;

/**
 * The browser's "Restart app" steps (after UiActionRunnable kind 7): 0 starts the app again in a
 * new task, 1 ends the old process (intArg is its pid).
 */
public final class RestartRunnable implements Runnable {
    public final UiActionRunnable task;
    public final int step;

    public RestartRunnable(UiActionRunnable task, int step) {
        this.task = task;
        this.step = step;
    }

    @Override
    public final void run() {
        if (step == 0) {
            Context ctx = (Context) task.payload;
            Intent intent = new Intent(ctx, Launcher.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);
        } else {
            android.os.Process.killProcess(task.intArg);
        }
    }
}
