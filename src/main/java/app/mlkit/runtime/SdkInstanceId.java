/*
 * Provides an ML Kit SDK instance id: a random UUID stored in the "com.google.mlkit.internal"
 * shared preferences, so later calls return the same value. Its component spec declares
 * MlKitContext and Context dependencies and builds instances through SdkInstanceIdFactory.
 */
package app.mlkit.runtime;

import android.content.Context;

import di.ComponentDependency;
import di.ComponentSpec;
import di.ComponentSpecBuilder;

import java.util.UUID;

/** Generates and keeps a persistent SDK instance id. */
public final class SdkInstanceId {
  public static final ComponentSpec COMPONENT;
  public final Context context;

  static {
    ComponentSpecBuilder builder = ComponentSpec.builder(SdkInstanceId.class);
    builder.add(ComponentDependency.of(MlKitContext.class));
    builder.add(ComponentDependency.of(Context.class));
    builder.factory = SdkInstanceIdFactory.INSTANCE;
    COMPONENT = builder.build();
  }

  public SdkInstanceId(Context context) {
    this.context = context;
  }

  /**
   * Synchronized so two first calls on one instance cannot each store a different UUID. apply
   * writes in the background, while the new value is returned directly.
   */
  public final synchronized String getInstanceId() {
    String str = context.getSharedPreferences("com.google.mlkit.internal", 0)
      .getString("ml_sdk_instance_id", null);
    if (str != null) {
      return str;
    }
    String uuid = UUID.randomUUID().toString();
    context.getSharedPreferences("com.google.mlkit.internal", 0).edit()
      .putString("ml_sdk_instance_id", uuid).apply();
    return uuid;
  }
}
