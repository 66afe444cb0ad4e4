/*
 * Runnable that applies a stored boolean to one of two targets chosen by kind: kind 0 treats value
 * as a Context for Wg.a, and any other kind treats value as a PlayerHolder whose player flag is
 * updated.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.Wg;

import output.PlayerHolder;

import player.FlagEvent;
import player.PlayerImpl;
import player.PlayerWrapper;

import util.StringConstants;

public final class FlagRunnable implements Runnable {

  public final Object value;
  public final boolean flag;
  public final int kind;

  public FlagRunnable(Object traffic, boolean flag, int kind) {
    this.kind = kind;
    this.value = traffic;
    this.flag = flag;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    boolean flag = this.flag;
    Object value = this.value;
    switch (kind) {
      case 0:
        Wg.a((Context) value, flag);
        return;
      default:
        PlayerHolder traffic = (PlayerHolder) value;
        PlayerWrapper exoPlayer = traffic.wrapper;
        String str = StringConstants.VALUE;
        PlayerImpl impl = exoPlayer.impl;
        // Only a real change is stored and announced, so repeating the same flag sends no second
        // event 23.
        if (impl.enabledFlag != flag) {
          impl.enabledFlag = flag;
          impl.listeners.sendEvent(23, new FlagEvent(1, flag));
        }
    }
  }

}
