/*
 * Holds the input and outcome of one stop-measurement request as serializable text fields plus an
 * integer error code, so one object carries both what to stop and any error recorded on it
 * afterwards. The getters and setters only hand references in and out. Nothing here parses,
 * validates or converts the values, so format rules belong to the code that fills or reads the
 * object.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class StopMeasurementData implements Serializable {

  /**
   * The identifying and request fields all default to "", so a getter returns null only if a
   * caller has stored null.
   */
  private String installationId = "";
  private String svkMeasCode = "";
  private String measurandId = "";
  private String stopMeterReading = "";
  private String stopDate = "";
  private String meterReadingTypeId = "";
  /**
   * ignorValidation and noOfLaps are text like the rest, and any meaning of their content is
   * decided by whoever reads them, not here.
   */
  private String ignorValidation = "";
  private String noOfLaps = "";
  private String readBy = "";
  private String requestingUser = "";
  /**
   * errorString and error together report the outcome; error starts at 0 and errorString at "",
   * which is the state of an instance no one has marked with an error.
   */
  private String errorString = "";
  private int error = 0;

  public StopMeasurementData() {
  }

  public String getInstallationId() {
    return installationId;
  }

  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  public String getSvkMeasCode() {
    return svkMeasCode;
  }

  public void setSvkMeasCode(String svkMeasCode) {
    this.svkMeasCode = svkMeasCode;
  }

  public String getMeasurandId() {
    return measurandId;
  }

  public void setMeasurandId(String measurandId) {
    this.measurandId = measurandId;
  }

  public String getStopMeterReading() {
    return stopMeterReading;
  }

  public void setStopMeterReading(String stopMeterReading) {
    this.stopMeterReading = stopMeterReading;
  }

  public String getStopDate() {
    return this.stopDate;
  }

  public void setStopDate(String stopDate) {
    this.stopDate = stopDate;
  }

  public String getMeterReadingTypeId() {
    return meterReadingTypeId;
  }

  public void setMeterReadingTypeId(String meterReadingTypeId) {
    this.meterReadingTypeId = meterReadingTypeId;
  }

  public String getIgnorValidation() {
    return ignorValidation;
  }

  public void setIgnorValidation(String ignorValidation) {
    this.ignorValidation = ignorValidation;
  }

  public String getNoOfLaps() {
    return noOfLaps;
  }

  public void setNoOfLaps(String noOfLaps) {
    this.noOfLaps = noOfLaps;
  }

  public String getReadBy() {
    return this.readBy;
  }

  public void setReadBy(String readBy) {
    this.readBy = readBy;
  }

  public String getRequestingUser() {
    return this.requestingUser;
  }

  public void setRequestingUser(String requestingUser) {
    this.requestingUser = requestingUser;
  }

  public String getErrorString() {
    return errorString;
  }

  public void setErrorString(String errorString) {
    this.errorString = errorString;
  }

  public int getError() {
    return error;
  }

  public void setError(int error) {
    this.error = error;
  }

  /**
   * Dumps installationId, errorString and error with CRLF line ends between two banner lines; for
   * a new instance this gives "installationId = ", "errorString = " and "error = 0".
   */
  public String toString() {

    StringBuffer buff = new StringBuffer(200);

    buff.append("*** StopMeasurementData ***" + "\r\n");

    buff.append("installationId = " + getInstallationId() + "\r\n");
    buff.append("errorString = " + getErrorString() + "\r\n");
    buff.append("error = " + getError() + "\r\n");

    buff.append("*** StopMeasurementData ***" + "\r\n");

    return buff.toString();
  }
}
