package com.pelvavik.plugin;

/**
 * Abstract base that stores the label given at construction in a public field.
 */
public abstract class LabeledBase {

    public String label;

    public LabeledBase(String tag, String label) {
        this.label = label;
    }
}
