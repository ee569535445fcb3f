package com.brarolia.library.module;

/**
 * One remote control key slot of a lift: the same members as an entrance key slot.
 */
public class RemoteControlLiftKeyBean extends RemoteControlEntranceKeyBean {
}
