/*
 * Contract for stopping an ad, setting its int state, attaching a listener and reading its unit
 * config.
 */
package com.quamenia.ad;

public interface AdController {
  void stop();

  void setState(int state);

  void setListener(AdControllerListener listener);

  AdUnitParams getConfig();
}
