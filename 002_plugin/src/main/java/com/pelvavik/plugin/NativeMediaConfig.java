package com.pelvavik.plugin;

/**
 * 原生广告媒体配置类
 * <p>
 * 该类继承自 {@link MediaConfig}，提供了构造函数以初始化媒体配置参数。
 * </p>
 *
 */
public class NativeMediaConfig extends MediaConfig {

    /**
     * 构造函数
     *
     * @param params 广告参数，包含广告相关的配置信息
     */
    public NativeMediaConfig(AdParams params) {
        super(params);
    }
}
