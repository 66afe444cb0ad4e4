package app.mlkit.runtime;

/**
 * A runnable that does nothing.
 */
public final class NoOpRunnable implements Runnable {

  /**
   * Shared instance; holding no state, it can be reused everywhere.
   */
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public final void run() {}
}
