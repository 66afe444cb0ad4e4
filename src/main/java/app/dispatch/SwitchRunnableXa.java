/*
 * Runnable that passes the stored xa_2 target and two strings, always first then second, to one of
 * six static xa_2 methods chosen by kind.
 */
package app.dispatch;

import com.inmobi.media.xa_2;

public final class SwitchRunnableXa implements Runnable {

  public final xa_2 target;
  public final String first;
  public final String second;
  public final int kind;

  /**
   * The strings are kept as given, so each run repeats the same call with the same values.
   */
  public SwitchRunnableXa(xa_2 target, String first, String second, int kind) {
    this.kind = kind;
    this.target = target;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Kinds 0 to 4 map to a, e, c, b and d, not in alphabetical order; any other kind reaches f.
    switch (kind) {
      case 0:
        String first = this.first;
        String second = this.second;
        xa_2.a(target, first, second);
        break;
      case 1:
        String first2 = this.first;
        String second2 = this.second;
        xa_2.e(target, first2, second2);
        break;
      case 2:
        String first3 = this.first;
        String second3 = this.second;
        xa_2.c(target, first3, second3);
        break;
      case 3:
        String first4 = this.first;
        String second4 = this.second;
        xa_2.b(target, first4, second4);
        break;
      case 4:
        String first5 = this.first;
        String second5 = this.second;
        xa_2.d(target, first5, second5);
        break;
      default:
        String first6 = this.first;
        String second6 = this.second;
        xa_2.f(target, first6, second6);
        break;
    }
  }

}
