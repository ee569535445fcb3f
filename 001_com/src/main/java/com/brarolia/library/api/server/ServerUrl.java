/*
 * Picks a base URL by name: only the exact string api2 selects the first host, and any other name
 * selects the other. The result is passed through BackendHost.of, and a null name throws
 * NullPointerException.
 */
package com.brarolia.library.api.server;

import com.quamenia.ad.BackendHost;

public class ServerUrl {
    public static String getBaseUrl(String serverName) {
        String urlName;
        if (serverName.equals("api2")) {
            urlName = "https://api2.lockcloud.example:8845/VS2/";
        } else {
            urlName = "https://test123.lockcloud.example:8819/VS2/";
        }
        return BackendHost.of(urlName);
    }
}
