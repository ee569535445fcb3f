package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The community feed header: banner, nodes and the data version.
 */
public class Community {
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
