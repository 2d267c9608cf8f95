/*
 * Carries the settings, readings and error status of one measurand between service layers as a
 * serializable bean, with every value held as a String. Each String field starts as an empty
 * string, so a getter returns "" rather than null until a setter stores something else, null
 * included. The four nested objects start as new instances and are handed out by reference, so
 * changes made to a returned object show up in this one. toString builds a multi-line dump of most
 * String fields for logging. Nothing is parsed, checked or derived here, so formats and allowed
 * values are up to the callers.
 */
package se.melritix.kss.ejb.service.installation.equip;

import java.io.Serializable;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

/**
 * Used to transmit Equip measurand data
 */
public class EquipMeasurandVO implements Serializable {

  /**
   * The field name starts with a capital letter, unlike the others, but its accessors are named
   * getInstallationId and setInstallationId, so code that goes through those methods is not
   * affected by the capital.
   */
  private String InstallationId = "";

  /**
   * Numeric-looking values such as capacity and constant are kept as text, and any conversion
   * happens outside this class; an unset value reads as "".
   */
  private String network = "";
  private String capacity = "";
  private String constant = "";
  private String measureMethod = "";
  private String calculationMethod = "";
  private String measurandId = "";

  /**
   * Dates and readings are free text with no format enforced, and a start date later than the end
   * date is not rejected here.
   */
  private String startDate = "";
  private String startReading = "";

  private String consumption = "";

  private String svkCode = "";
  private String endDate = "";
  private String endReading = "";
  /**
   * endVolume has accessors but is left out of toString, so it never shows in the log dump.
   */
  private String endVolume = "";
  private String convIdIn = "";
  private String signConvIn = "";
  private String convIdOut = "";
  private String signConvOut = "";

  private String idUtility = "";
  private String utilityName = "";

  private String consmptPatt = "";
  private String unitIdInternal = "";
  /**
   * minValue and maxValue are not compared with each other or with any reading here, and both are
   * left out of toString.
   */
  private String minValue = "";
  private String maxValue = "";
  private String measurandName = "";
  private String calculated = "";


  /**
   * errorMsg and errorCode are independent, so setting one neither clears nor fills the other.
   */
  private String errorMsg = "";
  private String errorCode = "";

  //Determines if the measurand is a secondary measurand
  private String isAggrFacility = "";
  /**
   * Of the fields from here down to idMeterReason, only ignoreValidation and readingTypeId are
   * printed by toString; the rest appear only through their getters.
   */
  private String formulaLimit = "";
  private String formulaRule = "";
  private String createdBy = "";
  private String ignoreValidation = "";
  /**
   * These two are separate from the ExportMeasurandVO held in exportMeasurand, and nothing here
   * keeps them in step. Unlike that class's setter, no mapping of "2" to "1" is applied to
   * externalSystemId.
   */
  private String exportValueTypeId = "";
  private String externalSystemId = "";
  private String counterNo = "";
  private String readingTypeId = "";

  private String idUnitExternal = "";

  private String idMeterReason = "";

  /**
   * These fields are package-private rather than private, so other classes in this package can
   * read or replace them without the setters. Each starts as a new instance, so its getter returns
   * null only after a setter has been given null.
   */
  MeterReadingVO startMeterReading = new MeterReadingVO();
  MeterReadingVO latestMeterReading = new MeterReadingVO();
  ExportMeasurandVO exportMeasurand = new ExportMeasurandVO();
  AnnualConsumptionVO latestAnnualConsumption = new AnnualConsumptionVO();

  /**
   * Appends one "label: value" line per field into a StringBuffer sized at 1000 characters, which
   * grows if the text runs longer. A null field prints as the text null through string
   * concatenation, so after setNetwork(null) the line reads "Network: null". The nested objects
   * are not included.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer(1000);
    sb.append("\n\n::::::::::::::::::::EQUIP MEASURAND:::::::::::::::::::::::\n");
    sb.append("MeasurandId: " + this.getMeasurandId() + "\n");

    sb.append("InstallationId: " + this.getInstallationId() + "\n");
    sb.append("Network: " + this.getNetwork() + "\n");
    sb.append("Capacity: " + this.getCapacity() + "\n");

    sb.append("Constant: " + this.getConstant() + "\n");
    sb.append("MeasureMethod: " + this.getMeasureMethod() + "\n");
    sb.append("CalculationMethod: " + this.getCalculationMethod() + "\n");

    sb.append("StartDate: " + this.getStartDate() + "\n");
    sb.append("StartReading: " + this.getStartReading() + "\n");
    sb.append("Consumption: " + this.getConsumption() + "\n");
    sb.append("ConsumptPatt: " + this.getConsmptPatt() + "\n");
    sb.append("SvkCode: " + this.getSvkCode() + "\n");

    sb.append("EndDate: " + this.getEndDate() + "\n");
    sb.append("EndReading: " + this.getEndReading() + "\n");

    // These four labels carry extra names beyond the field names. Changing them alters only the
    // log text, not any stored data.
    sb.append("ConvIdIn / ExternId in / VITERRA: " + this.getConvIdIn() + "\n");
    sb.append("Sign conv in, teckenvändning in: " + this.getSignConvIn() + "\n");
    sb.append("ConvIdOut / Externid ut / POMAX : " + this.getConvIdOut() + "\n");
    sb.append("Sign conv out, teckenvändning ut: " + this.getSignConvOut() + "\n");

    sb.append("UnitIdInternal: " + this.getUnitIdInternal() + "\n");
    sb.append("IdUtility: " + this.getIdUtility() + "\n");
    sb.append("UtilityName: "+this.getUtilityName()+"\n");

    sb.append("MeasurandName: " + this.getMeasurandName() + "\n");
    sb.append("ErrorMsg: " + this.getErrorMsg() + "\n");
    sb.append("ErrorCode: " + this.getErrorCode() + "\n");
    sb.append("Calculated: " + this.getCalculated() + "\n");

    sb.append("IsAggrFacility: " + this.getIsAggrFacility() + "\n");
    sb.append("IgnoreValidation: " + this.getIgnoreValidation() + "\n");
    sb.append("ReadingTypeId: " + this.getReadingTypeId() + "\n");

    sb.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");
    return sb.toString();

  }

  public String getInstallationId() {
    return InstallationId;
  }

  public void setInstallationId(String InstallationId) {
    this.InstallationId = InstallationId;
  }

  public String getNetwork() {
    return network;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public String getCapacity() {
    return capacity;
  }

  public void setCapacity(String capacity) {
    this.capacity = capacity;
  }

  public String getConstant() {
    return constant;
  }

  public void setConstant(String constant) {
    this.constant = constant;
  }

  public String getMeasureMethod() {
    return measureMethod;
  }

  public void setMeasureMethod(String measureMethod) {
    this.measureMethod = measureMethod;
  }

  public String getCalculationMethod() {
    return calculationMethod;
  }

  public void setCalculationMethod(String calculationMethod) {
    this.calculationMethod = calculationMethod;
  }

  public String getMeasurandId() {
    return measurandId;
  }

  public void setMeasurandId(String measurandId) {
    this.measurandId = measurandId;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getStartReading() {
    return startReading;
  }

  public void setStartReading(String startReading) {
    this.startReading = startReading;
  }

  public String getConsumption() {
    return consumption;
  }

  public void setConsumption(String consumption) {
    this.consumption = consumption;
  }

  public String getSvkCode() {
    return svkCode;
  }

  public void setSvkCode(String svkCode) {
    this.svkCode = svkCode;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getEndReading() {
    return endReading;
  }

  public void setEndReading(String endReading) {
    this.endReading = endReading;
  }

  public String getEndVolume() {
    return endVolume;
  }

  public void setEndVolume(String endVolume) {
    this.endVolume = endVolume;
  }

  public String getConvIdIn() {
    return convIdIn;
  }

  public void setConvIdIn(String convIdIn) {
    this.convIdIn = convIdIn;
  }

  public String getSignConvIn() {
    return signConvIn;
  }

  public void setSignConvIn(String signConvIn) {
    this.signConvIn = signConvIn;
  }

  public String getConvIdOut() {
    return convIdOut;
  }

  public void setConvIdOut(String convIdOut) {
    this.convIdOut = convIdOut;
  }

  public String getSignConvOut() {
    return signConvOut;
  }

  public void setSignConvOut(String signConvOut) {
    this.signConvOut = signConvOut;
  }

  public String getIdUtility() {
    return idUtility;
  }

  public void setIdUtility(String idUtility) {
    this.idUtility = idUtility;
  }

  public String getUtilityName() {
    return utilityName;
  }

  public void setUtilityName(String utilityName) {
    this.utilityName = utilityName;
  }

  public String getConsmptPatt() {
    return consmptPatt;
  }

  public void setConsmptPatt(String consmptPatt) {
    this.consmptPatt = consmptPatt;
  }

  public String getUnitIdInternal() {
    return unitIdInternal;
  }

  public void setUnitIdInternal(String unitIdInternal) {
    this.unitIdInternal = unitIdInternal;
  }

  public String getMinValue() {
    return minValue;
  }

  public void setMinValue(String minValue) {
    this.minValue = minValue;
  }

  public String getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(String maxValue) {
    this.maxValue = maxValue;
  }

  public String getMeasurandName() {
    return measurandName;
  }

  public void setMeasurandName(String measurandName) {
    this.measurandName = measurandName;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getCalculated() {
    return calculated;
  }

  public void setCalculated(String calculated) {
    this.calculated = calculated;
  }

  public String getIsAggrFacility() {
    return isAggrFacility;
  }

  /**
   * The parameter is named aggrFacility, so the assignment needs no this. prefix to reach the
   * isAggrFacility field.
   */
  public void setIsAggrFacility(String aggrFacility) {
    isAggrFacility = aggrFacility;
  }

  public String getFormulaLimit() {
    return formulaLimit;
  }

  public void setFormulaLimit(String formulaLimit) {
    this.formulaLimit = formulaLimit;
  }

  public String getFormulaRule() {
    return formulaRule;
  }

  public void setFormulaRule(String formulaRule) {
    this.formulaRule = formulaRule;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  /**
   * Returns the held object itself, not a copy, so edits to it change this measurand's start
   * reading.
   */
  public MeterReadingVO getStartMeterReading() {
    return startMeterReading;
  }

  public void setStartMeterReading(MeterReadingVO startMeterReading) {
    this.startMeterReading = startMeterReading;
  }

  public MeterReadingVO getLatestMeterReading() {
    return latestMeterReading;
  }

  public void setLatestMeterReading(MeterReadingVO latestMeterReading) {
    this.latestMeterReading = latestMeterReading;
  }

  public String getIgnoreValidation() {
    return ignoreValidation;
  }

  public void setIgnoreValidation(String ignoreValidation) {
    this.ignoreValidation = ignoreValidation;
  }

  public String getExportValueTypeId() {
    return exportValueTypeId;
  }

  public void setExportValueTypeId(String exportValueTypeId) {
    this.exportValueTypeId = exportValueTypeId;
  }

  public String getExternalSystemId() {
    return externalSystemId;
  }

  public void setExternalSystemId(String externalSystemId) {
    this.externalSystemId = externalSystemId;
  }

  public String getCounterNo() {
    return counterNo;
  }

  public void setCounterNo(String counterNo) {
    this.counterNo = counterNo;
  }

  public String getReadingTypeId() {
    return readingTypeId;
  }

  public void setReadingTypeId(String readingTypeId) {
    this.readingTypeId = readingTypeId;
  }

  public ExportMeasurandVO getExportMeasurand() {
    return exportMeasurand;
  }

  /**
   * Replaces the whole nested object. The String fields exportValueTypeId and externalSystemId in
   * this class are not updated from it.
   */
  public void setExportMeasurand(ExportMeasurandVO exportMeasurand) {
    this.exportMeasurand = exportMeasurand;
  }

  public String getIdUnitExternal() {
    return idUnitExternal;
  }

  public void setIdUnitExternal(String idUnitExternal) {
    this.idUnitExternal = idUnitExternal;
  }

  /**
   * Returns the held object itself, so edits to the returned object are seen through this
   * measurand.
   */
  public AnnualConsumptionVO getLatestAnnualConsumption() {
    return latestAnnualConsumption;
  }

  public void setLatestAnnualConsumption(AnnualConsumptionVO latestAnnualConsumption) {
    this.latestAnnualConsumption = latestAnnualConsumption;
  }

  public String getIdMeterReason() {
    return idMeterReason;
  }

  public void setIdMeterReason(String idMeterReason) {
    this.idMeterReason = idMeterReason;
  }
}
