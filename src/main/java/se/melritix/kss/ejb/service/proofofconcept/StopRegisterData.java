/*
 * Stores one stop-register request and its result as serializable text fields with an int
 * errorCode and an errorMessage. The getters and setters only copy references in and out. Dates
 * and readings are not parsed, so format rules belong to the code that fills or reads the object.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class StopRegisterData implements Serializable {

  private String measurandId = "";
  private String stopMeterReading = "";
  private String stopDate = "";
  private String ignorValidation = "";
  private String meterReadingTypeId = "";
  private String noOfLaps = "";
  private String readBy = "";
  /**
   * The field and its accessors are spelled requsetingUser, so any code or mapping that refers to
   * this property must use that exact spelling.
   */
  private String requsetingUser = "";
  /**
   * errorCode starts at 0 and errorMessage at "" until a setter changes them.
   */
  private int errorCode = 0;
  private String errorMessage = "";

  public StopRegisterData() {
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
    return stopDate;
  }

  public void setStopDate(String stopDate) {
    this.stopDate = stopDate;
  }

  public String getIgnorValidation() {
    return ignorValidation;
  }

  public void setIgnorValidation(String ignorValidation) {
    this.ignorValidation = ignorValidation;
  }

  public String getMeterReadingTypeId() {
    return meterReadingTypeId;
  }

  public void setMeterReadingTypeId(String meterReadingTypeId) {
    this.meterReadingTypeId = meterReadingTypeId;
  }

  public String getNoOfLaps() {
    return noOfLaps;
  }

  public void setNoOfLaps(String noOfLaps) {
    this.noOfLaps = noOfLaps;
  }

  public String getReadBy() {
    return readBy;
  }

  public void setReadBy(String readBy) {
    this.readBy = readBy;
  }

  public String getRequsetingUser() {
    return requsetingUser;
  }

  public void setRequsetingUser(String requsetingUser) {
    this.requsetingUser = requsetingUser;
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
   * Prints measurandId, errorCode and errorMessage with CRLF line ends inside a banner naming this
   * class; a new instance shows "errorCode = 0" and an empty message.
   */
  public String toString() {

    StringBuffer buff = new StringBuffer(200);

    buff.append("*** StopRegisterData ***" + "\r\n");

    buff.append("measurandId = " + getMeasurandId() + "\r\n");
    buff.append("errorCode = " + getErrorCode() + "\r\n");
    buff.append("errorMessage = " + getErrorMessage() + "\r\n");

    buff.append("*** StopRegisterData ***" + "\r\n");

    return buff.toString();
  }
}
