/*
 * Fieldless type; an instance carries nothing beyond its class identity.
 */
package com.syvevan.mvp.family.bean;

public class ShowAvailableEvent {

}
