/*
 * Reports a media type and whether the source is ready to start.
 */
package com.quamenia.ad;

public interface MediaSource {
  com.beizi.ad.internal.k getMediaType();

  boolean isReadyToStart();
}
