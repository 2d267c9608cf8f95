/*
 * Carries one meter reading record as a serializable set of text fields, so it can be passed
 * through the service interfaces that take and return it, such as testMeterReading,
 * testMeterReadingVStore and testGenerisReadMeterReadingInformation. Each field starts as an empty
 * string and changes only through its setter. Nothing here parses, converts or checks the values.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class ReadMeterReadingInformationData implements Serializable {

  /**
   * Every field defaults to "" rather than null, so each getter on a new instance returns an empty
   * string; a setter given null stores null without a check.
   */
  private String measurandId = "";
  private String readingDate = "";
  private String meterReadingTypeId = "";
  private String meterReasonId = "";
  private String meterReading = "";
  private String annualConsumption = "";
  /**
   * Flags such as validated and start reading are kept as text, not boolean, so the caller decides
   * which strings mean true; the accessor names drop the "is" prefix of the field.
   */
  private String isValidated = "";
  private String isStartReading = "";
  private String readBy = "";
  private String createdDate = "";
  private String createdBy = "";

  public ReadMeterReadingInformationData() {
  }

  public String getMeasurandId() {
    return measurandId;
  }

  public void setMeasurandId(String measurandId) {
    this.measurandId = measurandId;
  }

  public String getReadingDate() {
    return readingDate;
  }

  public void setReadingDate(String readingDate) {
    this.readingDate = readingDate;
  }

  public String getMeterReadingTypeId() {
    return meterReadingTypeId;
  }

  public void setMeterReadingTypeId(String meterReadingTypeId) {
    this.meterReadingTypeId = meterReadingTypeId;
  }

  public String getMeterReasonId() {
    return meterReasonId;
  }

  public void setMeterReasonId(String meterReasonId) {
    this.meterReasonId = meterReasonId;
  }

  public String getMeterReading() {
    return meterReading;
  }

  public void setMeterReading(String meterReading) {
    this.meterReading = meterReading;
  }

  public String getAnnualConsumption() {
    return annualConsumption;
  }

  public void setAnnualConsumption(String annualConsumption) {
    this.annualConsumption = annualConsumption;
  }

  public String getValidated() {
    return isValidated;
  }

  public void setValidated(String validated) {
    isValidated = validated;
  }

  public String getStartReading() {
    return isStartReading;
  }

  public void setStartReading(String startReading) {
    isStartReading = startReading;
  }

  public String getReadBy() {
    return readBy;
  }

  public void setReadBy(String readBy) {
    this.readBy = readBy;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(String createdDate) {
    this.createdDate = createdDate;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  /**
   * Builds a log-style dump with CRLF line ends that shows only measurandId between two banner
   * lines; for a new instance the middle line reads "measurandId = " with nothing after it.
   */
  public String toString() {

    StringBuffer buff = new StringBuffer(200);

    buff.append("*** ReadMeterReadingInformationData ***" + "\r\n");

    buff.append("measurandId = " + getMeasurandId() + "\r\n");

    buff.append("*** ReadMeterReadingInformationData ***" + "\r\n");

    return buff.toString();
  }
}
