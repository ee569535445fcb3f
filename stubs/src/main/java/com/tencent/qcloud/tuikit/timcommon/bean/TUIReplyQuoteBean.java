// Stand-in for the chat kit's reply-quote base (the stand-in chat page offers no replies).
package com.tencent.qcloud.tuikit.timcommon.bean;

public abstract class TUIReplyQuoteBean {
}
