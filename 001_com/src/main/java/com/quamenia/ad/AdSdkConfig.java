// Stand-in for the ZY ad SDK's initialiser under the name its banner adapter uses (the same init as SdkInitializer).
package com.quamenia.ad;

public class AdSdkConfig extends SdkInitializer {
}
