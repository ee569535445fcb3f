package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The community page: its banners and its topic nodes.
 */
@SuppressWarnings("unused")
public class Community implements Serializable {
    @SerializedName("data_version")
    private int dataVersion;
    private List<CarouselItem> carousel;
    private ArrayList<Node> nodes;

    public int getDataVersion() {
        return dataVersion;
    }

    public List<CarouselItem> getCarousel() {
        return carousel;
    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }
}
