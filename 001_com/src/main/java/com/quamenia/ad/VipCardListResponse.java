package com.quamenia.ad;

import com.google.gson.annotations.SerializedName;
import com.syvevan.entity.VipCard;

import java.util.List;

/**
 * The VIP card list answer: {"cards": [...]}.
 */
public class VipCardListResponse {
    @SerializedName("cards")
    private List<VipCard> vipCards;

    public List<VipCard> getVipCards() {
        return vipCards;
    }
}
