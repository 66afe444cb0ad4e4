/*
 * Callback interface with a single method that takes a RewardedAdHolder to log.
 */
package app.log;

import ads.RewardedAdHolder;

public interface Logger2 {
  void log(RewardedAdHolder rawEvent);
}
