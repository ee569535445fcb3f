package com.quamenia.ad;

/**
 * Posted when the selected community changes; carries its name ("" when none).
 */
public class CommunityNameEvent {
    private final String name;

    public CommunityNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
