package com.quamenia.ad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ad config of this app as the ad server sends it: for each ad position the platforms that
 * bid for it. CacheLoader keeps the last one on disk.
 */
public class AppConfig2 implements Serializable {

    public HashMap<String, ArrayList<AdInfo>> positions = new HashMap<>();

    public ArrayList<AdInfo> getPlatforms(String positionId) {
        return positions == null ? null : positions.get(positionId);
    }
}
