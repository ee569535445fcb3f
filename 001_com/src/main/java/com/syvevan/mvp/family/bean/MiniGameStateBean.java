/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.syvevan.mvp.family.bean;

public class MiniGameStateBean {

}
