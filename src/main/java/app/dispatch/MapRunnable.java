/*
 * Runnable that passes the stored Ik target and map to Ik.a when kind is 0, and to Ik.b otherwise.
 */
package app.dispatch;

import com.inmobi.media.Ik;

import java.util.HashMap;
import java.util.Map;

public final class MapRunnable implements Runnable {

  public final Ik target;
  public final Map map;
  public final int kind;

  /**
   * Takes a HashMap but keeps it as a Map; the same map object is stored, not a copy.
   */
  public MapRunnable(Ik target, HashMap map, int kind) {
    this.kind = kind;
    this.target = target;
    this.map = map;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        Ik.a(target, map);
        return;
      default:
        Ik.b(target, map);
        return;
    }
  }

}
