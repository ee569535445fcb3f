package com.quamenia.ad;

/**
 * The home tab's open-door button was tapped.
 */
public class OpenDoorClickEvent {
}
