/*
 * Mutable holder of four strings: current page id, last page id, stay time and type. Each getter
 * and setter reads or stores the value as given, with no validation or conversion, so callers own
 * any formatting or parsing.
 */
package com.garrevik.communityworld.bean;

public class DataPointBean {

  private String currentPageId;
  private String lastPageId;
  private String stayTime;
  private String type;

  public String getCurrentPageId() {
    return currentPageId;
  }

  public String getLastPageId() {
    return lastPageId;
  }

  public String getStayTime() {
    return stayTime;
  }

  public String getType() {
    return type;
  }

  public void setCurrentPageId(String currentPageId) {
    this.currentPageId = currentPageId;
  }

  public void setLastPageId(String lastPageId) {
    this.lastPageId = lastPageId;
  }

  public void setStayTime(String stayTime) {
    this.stayTime = stayTime;
  }

  public void setType(String type) {
    this.type = type;
  }
}
