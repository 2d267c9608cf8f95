/*
 * Result of a failure status query: SuccelBridgeServer creates it empty, the native failureStatus
 * call fills its counts, names and failure array, and the filled object goes back to the RMI
 * client.
 */
package se.melritix.kss.external.succel.bridge;

public class FailureStatusResponse extends SuccelResponse {

  /**
   * Counts default to 0 and are set apart from failureArray and from each other, so none is
   * derived from the array's contents.
   */
  private int numberOfCustomerHistory;
  private int numberOfInstallationHistory;
  private int numberOfAnnouncments;
  /**
   * These four strings start as empty strings, so their getters return "" rather than null unless
   * a setter is given null.
   */
  private String areaName = "";
  private String fstatName = "";
  private String line = "";
  private String nstatGroup = "";
  /**
   * Stored as given; no code here checks it against failureArray.length.
   */
  private int arrayLength;

  /**
   * Null until set; the getter hands out the stored array itself, so callers can change its
   * elements.
   */
  private FailureData[] failureArray;

  public int getNumberOfCustomerHistory() {
    return numberOfCustomerHistory;
  }

  public void setNumberOfCustomerHistory(int numberOfCustomerHistory) {
    this.numberOfCustomerHistory = numberOfCustomerHistory;
  }

  public int getNumberOfInstallationHistory() {
    return numberOfInstallationHistory;
  }

  public void setNumberOfInstallationHistory(int numberOfInstallationHistory) {
    this.numberOfInstallationHistory = numberOfInstallationHistory;
  }

  public int getNumberOfAnnouncments() {
    return numberOfAnnouncments;
  }

  public String getAreaName() {
    return areaName;
  }

  public void setAreaName(String areaName) {
    this.areaName = areaName;
  }

  public String getFstatName() {
    return fstatName;
  }

  public void setFstatName(String fstatName) {
    this.fstatName = fstatName;
  }

  public String getLine() {
    return line;
  }

  public void setLine(String line) {
    this.line = line;
  }

  public String getNstatGroup() {
    return nstatGroup;
  }

  public void setNstatGroup(String nstatGroup) {
    this.nstatGroup = nstatGroup;
  }

  public void setNumberOfAnnouncments(int numberOfAnnouncments) {
    this.numberOfAnnouncments = numberOfAnnouncments;
  }
  
  public int getArrayLength() {
    return arrayLength;
  }

  public void setArrayLength(int arrayLength) {
    this.arrayLength = arrayLength;
  }

  public FailureData[] getFailureArray() {
    return failureArray;
  }

  public void setFailureArray(FailureData[] failureArray) {
    this.failureArray = failureArray;
  }
}
