package com.quamenia.ad;

import com.google.gson.annotations.SerializedName;
import com.syvevan.entity.VipCard;

/**
 * The VIP card details answer: {"card": {...}}.
 */
public class VipCardDetailsResponse {
    @SerializedName("card")
    private VipCard vipCard;

    public VipCard getVipCard() {
        return vipCard;
    }
}
