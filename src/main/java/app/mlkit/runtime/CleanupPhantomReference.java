package app.mlkit.runtime;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * PhantomReference that keeps a set of references and a cleanup action for its referent.
 */
public final class CleanupPhantomReference extends PhantomReference {

  public final NoOpRunnable cleanupAction;
  public final Set references;

  public CleanupPhantomReference(
      CleanableResource referent, ReferenceQueue referenceQueue, Set references) {
    // The queue receives this reference once the referent becomes phantom reachable.
    super(referent, referenceQueue);
    this.references = references;
    // The cleanup action is always the no-op runnable, whatever the referent.
    this.cleanupAction = NoOpRunnable.INSTANCE;
  }
}
