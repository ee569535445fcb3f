package com.quamenia.ad;

import com.syvevan.entity.RecvAdd;

/**
 * The delivery address picked in the address list.
 */
public class RecvAddHolder {
    public final RecvAdd recvAdd;

    public RecvAddHolder(RecvAdd recvAdd) {
        this.recvAdd = recvAdd;
    }
}
