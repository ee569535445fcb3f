/*
 * Event subclass that adds the constant EVENT_HOME_MENU_HIDE and passes each constructor's
 * arguments unchanged to EventMsgObject.
 */
package com.quamenia.ad;

/**
 * Describe 发送事件 隐藏菜单
 */

public class HomeMenuHideMessage extends EventMsgObject {
    public static final int EVENT_HOME_MENU_HIDE = 80001;

    public HomeMenuHideMessage(){
        super();
    }

    public HomeMenuHideMessage(int messageType){
        super(messageType);
    }

    public HomeMenuHideMessage(int messageType, String msg){
        super(messageType,msg);
    }
}
