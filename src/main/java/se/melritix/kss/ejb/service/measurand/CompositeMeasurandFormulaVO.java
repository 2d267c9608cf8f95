/*
 * Serializable value object for one measurand's formula: a Vector of formula entries, a nested
 * HourlyMeasurandVO, and text attributes for the measurand, its network, installation, utility,
 * facility, operator, formula part and date range, each with a plain getter and setter. Strings
 * start empty and the nested object is created up front, so reads before any setter return
 * non-null values except where a setter or constructor stores null.
 */
package se.melritix.kss.ejb.service.measurand;

import java.io.Serializable;
import java.util.Vector;

public class CompositeMeasurandFormulaVO implements Serializable {


  /**
   * Held by reference: the one-argument constructor and setMeasurandFormula store the caller's
   * Vector itself, so later changes to it show up here.
   */
  private Vector measurandFormula = new Vector();
  /**
   * Created eagerly so getHourlyMeasurandVO never returns null unless setHourlyMeasurandVO is
   * given null.
   */
  private HourlyMeasurandVO hourlyMeasurandVO = new HourlyMeasurandVO();
  private String measurandId = "";
  private String measurandName = "";
  /**
   * Kept as text; nothing here checks that it holds a number.
   */
  private String formulaPartIndex = "";
  private String network = "";
  private String installationId = "";
  private String utilityName = "";
  private String facilityId = "";
  private String operatorId = "";
  private String formulaPart = "";
  private String formulaDesc = "";
  /**
   * From and to dates are plain strings with no parsing or ordering check, so an empty value or a
   * to date before the from date is accepted.
   */
  private String fromDate = "";
  private String toDate = "";
  private String measurandIdPart = "";

  /**
   * The field initializer's new Vector is thrown away here; passing null leaves the formula null.
   */
  public CompositeMeasurandFormulaVO(Vector formula) {
    measurandFormula = formula;
  }

  public CompositeMeasurandFormulaVO() {
  }

  public Vector getMeasurandFormula() {
    return measurandFormula;
  }

  public void setMeasurandFormula(Vector measurandFormula) {
    this.measurandFormula = measurandFormula;
  }
  public String getMeasurandId() {
    return measurandId;
  }

  public void setMeasurandId(String measurandId) {
    this.measurandId = measurandId;
  }

  public String getMeasurandName() {
    return measurandName;
  }

  public void setMeasurandName(String measurandName) {
    this.measurandName = measurandName;
  }

  public String getFormulaPartIndex() {
    return formulaPartIndex;
  }

  public void setFormulaPartIndex(String formulaPartIndex) {
    this.formulaPartIndex = formulaPartIndex;
  }

  public String getNetwork() {
    return network;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public String getInstallationId() {
    return installationId;
  }

  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  public String getUtilityName() {
    return utilityName;
  }

  public void setUtilityName(String utilityName) {
    this.utilityName = utilityName;
  }

  public String getFacilityId() {
    return facilityId;
  }

  public void setFacilityId(String facilityId) {
    this.facilityId = facilityId;
  }

  public String getOperatorId() {
    return operatorId;
  }

  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  public String getFormulaPart() {
    return formulaPart;
  }

  public void setFormulaPart(String formulaPart) {
    this.formulaPart = formulaPart;
  }

  public String getFormulaDesc() {
    return formulaDesc;
  }

  public void setFormulaDesc(String formulaDesc) {
    this.formulaDesc = formulaDesc;
  }

  public String getFromDate() {
    return fromDate;
  }

  public void setFromDate(String fromDate) {
    this.fromDate = fromDate;
  }

  public String getToDate() {
    return toDate;
  }

  public void setToDate(String toDate) {
    this.toDate = toDate;
  }

  public String getMeasurandIdPart() {
    return measurandIdPart;
  }

  public void setMeasurandIdPart(String measurandIdPart) {
    this.measurandIdPart = measurandIdPart;
  }

  public HourlyMeasurandVO getHourlyMeasurandVO() {
    return hourlyMeasurandVO;
  }

  public void setHourlyMeasurandVO(HourlyMeasurandVO hourlyMeasurandVO) {
    this.hourlyMeasurandVO = hourlyMeasurandVO;
  }
}
