/*
 * Holds one replaceable ShareRecord reference with no copying or validation; null is accepted.
 */
package com.quamenia.ad;

import com.syvevan.entity.ShareRecord;

public class ShareRecordHolder {

    private ShareRecord shareRecord;

    public ShareRecordHolder(ShareRecord shareRecord) {
        this.shareRecord = shareRecord;
    }

    public ShareRecord getShareRecord() {
        return shareRecord;
    }

    public void setShareRecord(ShareRecord shareRecord) {
        this.shareRecord = shareRecord;
    }
}
