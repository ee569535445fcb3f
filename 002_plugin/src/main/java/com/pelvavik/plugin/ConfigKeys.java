/*
 * Constant keys, each produced by StringDecoder2.decode when the interface is first initialized.
 */
package com.pelvavik.plugin;

public interface ConfigKeys {

    String keyA = StringDecoder2.decode("");
    String keyB = StringDecoder2.decode("");
    String keyC = StringDecoder2.decode("");
    String keyD = StringDecoder2.decode("");
    String keyE = StringDecoder2.decode("");
    String keyF = StringDecoder2.decode("");
    String keyG = decodeKeyG();
    String keyH = StringDecoder2.decode("");
    String keyI = StringDecoder2.decode("");
    String keyJ = StringDecoder2.decode("");
    String keyK = StringDecoder2.decode("");
    String keyL = StringDecoder2.decode("");

    // 前三次解码结果不使用，只取最后一次
    static String decodeKeyG() {
        StringDecoder2.decode("");
        StringDecoder2.decode("");
        StringDecoder2.decode("");
        return StringDecoder2.decode("");
    }

}
