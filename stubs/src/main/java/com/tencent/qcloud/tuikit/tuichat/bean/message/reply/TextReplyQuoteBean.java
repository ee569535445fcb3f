// Stand-in for the chat kit's text reply quote (the stand-in chat page offers no replies).
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class TextReplyQuoteBean extends TUIReplyQuoteBean {
}
