/*
 * Bundles the details of one new installation as a serializable object of strings: its network,
 * EAN code, settlement and consumption pattern references with their start dates, and the
 * requesting user. It also holds an error code and message for the outcome. The
 * store-new-installation service methods take a Collection whose element type their signatures
 * leave open. This class only stores values and adds a text dump for logs.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class StoreNewInstallationData implements Serializable {

  /**
   * All string fields start as "" and dates stay as plain text, so no date format is enforced
   * here.
   */
  private String installationId = "";
  private String network = "";
  private String networkStartDate = "";
  private String eanCodeInstallationId = "";
  private String settlementId = "";
  private String consumptionPatternId = "";
  private String consumptionPatternStartDate = "";
  private String requestingUser = "";
  /**
   * errorCode defaults to 0 and errorMessage to "" until set.
   */
  private int errorCode = 0;
  private String errorMessage = "";

  public StoreNewInstallationData() {
  }

  public String getInstallationId() {
    return installationId;
  }

  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  public String getNetwork() {
    return network;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public String getNetworkStartDate() {
    return networkStartDate;
  }

  public void setNetworkStartDate(String networkStartDate) {
    this.networkStartDate = networkStartDate;
  }

  public String getEanCodeInstallationId() {
    return eanCodeInstallationId;
  }

  public void setEanCodeInstallationId(String eanCodeInstallationId) {
    this.eanCodeInstallationId = eanCodeInstallationId;
  }

  public String getSettlementId() {
    return settlementId;
  }

  public void setSettlementId(String settlementId) {
    this.settlementId = settlementId;
  }

  public String getConsumptionPatternId() {
    return consumptionPatternId;
  }

  public void setConsumptionPatternId(String consumptionPatternId) {
    this.consumptionPatternId = consumptionPatternId;
  }

  public String getConsumptionPatternStartDate() {
    return consumptionPatternStartDate;
  }

  public void setConsumptionPatternStartDate(String consumptionPatternStartDate) {
    this.consumptionPatternStartDate = consumptionPatternStartDate;
  }

  public String getRequestingUser() {
    return requestingUser;
  }

  public void setRequestingUser(String requestingUser) {
    this.requestingUser = requestingUser;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * Writes installationId, errorCode and errorMessage between two banner lines with CRLF line
   * ends; for a new instance errorCode shows as 0.
   */
  public String toString() {

    StringBuffer buff = new StringBuffer(200);

    buff.append("*** StopRegisterData ***" + "\r\n");

    buff.append("installationId = " + getInstallationId() + "\r\n");
    buff.append("errorCode = " + getErrorCode() + "\r\n");
    buff.append("errorMessage = " + getErrorMessage() + "\r\n");

    buff.append("*** StopRegisterData ***" + "\r\n");

    return buff.toString();
  }

}
