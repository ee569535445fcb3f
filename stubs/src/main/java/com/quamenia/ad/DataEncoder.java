// Stand-in for the ad SDK's image-cache encoder type (kept under the app's renamed SDK name).
package com.quamenia.ad;

import java.io.OutputStream;

public interface DataEncoder {

    boolean encode(Object data, OutputStream outputStream);

    String getId();
}
