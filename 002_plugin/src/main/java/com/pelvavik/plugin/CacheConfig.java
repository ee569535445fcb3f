/*
 * Keeps a key-to-value map parsed from a JSON array of objects with key and value fields, under
 * the inherited read-write lock. The constructor reloads the stored JSON through applyConfig and
 * tracks whether that succeeded, found nothing, or threw. snapshot copies the map under the read
 * lock.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheConfig extends BaseConfig implements ConfigProvider {

    public final HashMap<String, String> cache = new HashMap<>();
    public String cacheJson;

    public CacheConfig() {
        cacheJson = null;
        try {
            cacheJson = ConfigStore.ConfigHolder.DEF.get("", "", "");
            if (!TextUtils.isEmpty(cacheJson)) {
                // Passing the stored text back through applyConfig fills the map and writes the
                // same text back to the store.
                applyConfig(null, cacheJson);
                Map<String, Object> map = new HashMap<>();
                map.put("subEventName", "cfg_cf_init_cache_success");
                map.put("config_type", "");
                Analytics.track("cfg_cf_init", map);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("subEventName", "cfg_cf_init_cache_fail");
                map.put("config_type", "");
                // Code 0 marks an empty store, and code 1 below marks an exception while reading
                // or applying.
                map.put("error_code", "0");
                map.put("error_msg", "no cache");
                Analytics.track("cfg_cf_init", map);
            }
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("subEventName", "cfg_cf_init_cache_fail");
            map.put("config_type", "");
            map.put("error_code", "1");
            map.put("error_msg", e.getMessage());
            Analytics.track("cfg_cf_init", map);
        }
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public void applyConfig(@Nullable JSONObject node, @Nullable Object object) {
        rwLock.writeLock().lock();
        try {
            if (object instanceof String) {
                // Only a String payload is parsed, and the node argument is not read. A malformed
                // array throws into the empty catch.
                JSONArray arr = new JSONArray(String.valueOf(object));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String ck = item.optString("key");
                    String cv = item.optString("value");
                    // Items with no key are skipped. optString gives "" for a missing value, and a
                    // repeated key keeps the last value.
                    if (!TextUtils.isEmpty(ck)) {
                        cache.put(ck, cv);
                    }
                }


                // This runs only after the whole array has parsed, so a failed parse leaves
                // cacheJson and the store unchanged.
                cacheJson = String.valueOf(object);
                ConfigStore.ConfigHolder.DEF.put("", "", cacheJson);

            }
        } catch (Exception ignored) {
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    @NonNull
    @Override
    public ConfigData snapshot() {
        rwLock.readLock().lock();
        try {
            MapConfigData data = new MapConfigData(null, descriptor);
            data.values.putAll(cache);
            // The snapshot counts as valid once any non-empty JSON was loaded, even if every item
            // in it was skipped.
            data.valid = !TextUtils.isEmpty(cacheJson);
            return data;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    @Override
    public BaseConfig<?> create(@Nullable JSONObject node) {
        // Returns this same instance rather than building a new config.
        return this;
    }
}
