/*
 * Builds an AdConfig from a JSON object whose keys are short codes, copying an id, a status,
 * several behaviour values and two time values into the instance's fields. Only "i" is read with
 * getString; every other key uses an opt getter, which yields 0 when the key is absent.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * 广告配置解析类，用于从JSON数据中提取广告配置信息。
 * <p>
 * 该类继承自{@link AdConfig}，并提供了静态方法来从JSON对象中创建广告配置实例。
 * </p>
 *
 */
public class AdConfigParser extends AdConfig {
    /**
     * 从JSON对象中解析广告配置数据。
     *
     * @param json 包含广告配置信息的JSON对象
     * @return 根据JSON数据构造的广告配置实例，解析过程中发生异常时返回已填充部分字段的实例
     */
    public static AdConfig fromJson(JSONObject json) {
        AdConfig config = new AdConfigParser();
        try {
            // 基础信息
            config.id = json.getString("i");
            config.status = json.optInt("s");

            // 广告行为控制
            config.dcl = json.optInt("dcl");
            config.ddps = json.optInt("ddps");
            config.dhf = json.optInt("dhf");
            config.dhfi = json.optLong("dhfi");
            config.drl = json.optInt("drl");
            config.dsh = json.optInt("dsh");

            // 时间参数
            config.inTime = json.optLong("in");
            config.resumeInTime = json.optLong("rin");
        } catch (Throwable ignore) {}
        return config;
    }

}
