/*
 * Singleton factory used by the SdkInstanceId component spec. It takes the Context from the
 * container and returns a new SdkInstanceId on each call.
 */
package app.mlkit.runtime;

import android.content.Context;

import di.InstanceFactory;

import transfer.TransferCallback;

/** Creates {@link SdkInstanceId} instances from the component container. */
public final class SdkInstanceIdFactory implements InstanceFactory {
  public static final SdkInstanceIdFactory INSTANCE = new SdkInstanceIdFactory();

  @Override
  public Object create(TransferCallback container) {
    return new SdkInstanceId((Context) container.get(Context.class));
  }
}
