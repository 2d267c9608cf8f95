/*
 * One failure entry in a FailureStatusResponse's failure array, held as strings and ints with no
 * checks in any setter. It is Serializable so entries can travel inside the response returned over
 * RMI.
 */
package se.melritix.kss.external.succel.bridge;

import java.io.Serializable;

public class FailureData implements Serializable {

  /**
   * Times are kept as text exactly as given; nothing here parses or compares them.
   */
  private String startTime;
  private String workStartTime;
  private String endTime;
  private String failureType;
  private String failureNet;
  private String interuptionType;
  /**
   * The two int fields default to 0 and the strings to null until set, as no constructor assigns
   * them.
   */
  private int numberOfAffected;
  private int announced;
  /**
   * failureInfo is free text with no length limit in this class.
   */
  private String failureInfo;
  
  public String getStartTime() {
    return startTime;
  }
  
  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
  
  public String getWorkStartTime() {
    return workStartTime;
  }
  
  public void setWorkStartTime(String workStartTime) {
    this.workStartTime = workStartTime;
  }
  
  public String getEndTime() {
    return endTime;
  }
  
  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
  
  public String getFailureType() {
    return failureType;
  }
  
  public void setFailureType(String failureType) {
    this.failureType = failureType;
  }
  
  public String getFailureNet() {
    return failureNet;
  }
  
  public void setFailureNet(String failureNet) {
    this.failureNet = failureNet;
  }
  
  public String getInteruptionType() {
    return interuptionType;
  }
  
  public void setInteruptionType(String interuptionType) {
    this.interuptionType = interuptionType;
  }
  
  public int getNumberOfAffected() {
    return numberOfAffected;
  }
  
  public void setNumberOfAffected(int numberOfAffected) {
    this.numberOfAffected = numberOfAffected;
  }
  
  public int getAnnounced() {
    return announced;
  }
  
  public void setAnnounced(int announced) {
    this.announced = announced;
  }

  public String getFailureInfo() {
    return failureInfo;
  }

  public void setFailureInfo(String failureInfo) {
    this.failureInfo = failureInfo;
  }
  
}
