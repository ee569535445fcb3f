package com.quamenia.ad;

/**
 * The spec being chosen in the spec dialog (an empty name: none).
 */
public class GoodsSelectedEvent {
    public final String name;
    public final int quantity;

    public GoodsSelectedEvent(String name, int quantity) {
        this.name = name;
        this.quantity = quantity;
    }
}
