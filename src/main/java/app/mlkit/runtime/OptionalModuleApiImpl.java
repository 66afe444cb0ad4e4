/*
 * Wraps a Feature array handed in at construction. getOptionalFeatures returns that same array
 * object, not a copy.
 */
package app.mlkit.runtime;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

/** Internal implementation of the {@link OptionalModuleApi} interface. */
public final class OptionalModuleApiImpl implements OptionalModuleApi {

  public final Feature[] features;

  public OptionalModuleApiImpl(Feature[] features) {
    this.features = features;
  }

  @Override
  public final Feature[] getOptionalFeatures() {
    Feature feature = DownloadInfo.feature;
    return this.features;
  }
}
