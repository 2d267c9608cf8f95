/*
 * Holds the identifiers sent in a CBUS message: request message, case, installation and customer.
 */
package se.melritix.kss.external.cbus;

public class CBUSMessage {

  private String requestMessageId = null;
  private String caseId = null;
  public String installationId = null;
  public String customerId = null;

  /**
   * Every field starts as an empty string rather than null, so a message with only the case id set
   * still carries non-null values in the other three fields.
   */
  public CBUSMessage() {
    requestMessageId = "";
    caseId = "";
    installationId = "";
    customerId = "";
  }

  public String getRequestMessageId() {
    return requestMessageId;
  }

  public void setRequestMessageId(String requestMessageId) {
    this.requestMessageId = requestMessageId;
  }

  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getInstallationId() {
    return installationId;
  }

  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

}
