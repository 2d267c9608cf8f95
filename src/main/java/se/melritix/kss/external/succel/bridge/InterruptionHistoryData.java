/*
 * One entry of an interruption history, held in InterruptionHistoryResponse's array and
 * Serializable so it can cross RMI inside that response. Setters store values unchanged with no
 * validation.
 */
package se.melritix.kss.external.succel.bridge;

import java.io.Serializable;

public class InterruptionHistoryData implements Serializable {

  /**
   * Start and end times are plain strings with no parsing; each stays null until set.
   */
  private String startTime;
  private String endTime;
  /**
   * failureType, failureNet and interuptionType are stored as given, with no set of allowed values
   * enforced here.
   */
  private String failureType;
  private String failureNet;
  private String interuptionType;
  /**
   * The only numeric field, 0 when never set.
   */
  private int numberOfAffected;
  /**
   * cause and failureInfo are free text and default to null.
   */
  private String cause;
  private String failureInfo;
  
  public String getStartTime() {
    return startTime;
  }
  
  public void setStartTime(String startTime) {
    this.startTime = startTime;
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
  
  public String getCause() {
    return cause;
  }
  
  public void setCause(String cause) {
    this.cause = cause;
  }
  
  public String getFailureInfo() {
    return failureInfo;
  }
  
  public void setFailureInfo(String failureInfo) {
    this.failureInfo = failureInfo;
  }


}
