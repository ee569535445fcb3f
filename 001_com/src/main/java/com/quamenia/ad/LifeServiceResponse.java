package com.quamenia.ad;

import com.google.gson.annotations.SerializedName;
import com.syvevan.entity.LifeService;

import java.util.List;

/**
 * The life services answer: {"services": [...]}.
 */
public class LifeServiceResponse {
    @SerializedName("services")
    private List<LifeService> lifeServices;

    public List<LifeService> getLifeServices() {
        return lifeServices;
    }
}
