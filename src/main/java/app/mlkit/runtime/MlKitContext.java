/*
 * Process-wide holder of the ComponentRegistry that ML Kit parts query by class. getInstance
 * returns the stored instance after checking it exists, and get delegates to components.get.
 */
package app.mlkit.runtime;

import com.google.android.gms.common.internal.Preconditions;

import di.ComponentRegistry;

/**
 * Holds global values for use with ML Kit SDKs.
 */
public final class MlKitContext {
  public static final Object LOCK = new Object();
  public static MlKitContext instance;
  public ComponentRegistry components;

  public static MlKitContext getInstance() {
    synchronized (LOCK) {
      Preconditions.k("MlKitContext has not been initialized", instance != null);
      MlKitContext mlKitContext = instance;
      Preconditions.checkNotNull(mlKitContext);
      return mlKitContext;
    }
  }

  public final Object get(Class cls) {
    // The condition is false for any object that is no longer the static instance.
    Preconditions.k("MlKitContext has been deleted", instance == this);
    Preconditions.checkNotNull(components);
    return components.get(cls);
  }
}
