package se.melritix.kss.ejb.entity.cases.casecounter.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;

/**
 * In-JVM view of the same entity. Calls do not go through RMI, so they declare no RemoteException,
 * and arguments are passed by reference.
 */
public interface CaseCounterLocal extends EJBLocalObject
{
    /**
     * Accessor for caseId
     */
    public String getCaseId();

    /**
     * Accessor for meterNo
     */
    public String getMeterNo();

    /**
     * Accessor for functionId
     */
    public String getFunctionId();

    /**
     * Accessor for counterNo
     */
    public String getCounterNo();

    /**
     * Accessor for done
     */
    public String getDone();

    /**
     * Accessor for startReading
     */
    public String getStartReading();

    /**
     * Accessor for endReading
     */
    public String getEndReading();

    /**
	 * Accessor for startDate
	 */
	public String getStartDate();

    /**
     * Accessor for numberOfLaps
     */
    public String getNumberOfLaps();

    /**
     * Accessor for volumeReading
     */
    public String getVolumeReading();

    /**
     * Accessor for measureUnit
     */
    public String getMeasureUnit();

    /**
     * Accessor for measurandId
     */
    public String getMeasurandId();

    /**
     * Accessor for measurandName
     */
    public String getMeasurandName();

    /**
     * Accessor for measurandUnit
     */
    public String getMeasurandUnit();

    /**
     * Accessor for debitConstant
     */
    public String getDebitConstant();

    /**
     * Accessor for consumption
     */
    public String getConsumption();

    /**
     * Accessor for counterCode
     */
    public String getCounterCode();

    /**
     * Accessor for counterNoDesc
     */
    public String getCounterNoDesc();

    /**
     * Accessor for readingType
     */
    public String getReadingType();

    /**
     * Accessor for consmptPatt
     */
    public String getConsmptPatt();

    /**
     * Accessor for meterReading
     */
    public String getMeterReading();

    /**
	 * Accessor for data
	 */
	public CaseCounterBeanData getData();

    /**
     * Accessor for ignoreValidation
     */
    public String getIgnoreValidation();

    /**
     * Mutator for caseId
     */
    public void setCaseId(String caseId);

    /**
     * Mutator for meterNo
     */
    public void setMeterNo(String meterNo);

    /**
     * Mutator for functionId
     */
    public void setFunctionId(String functionId);

    /**
     * Mutator for counterNo
     */
    public void setCounterNo(String counterNo);

    /**
     * Mutator for done
     */
    public void setDone(String done);

    /**
     * Mutator for startReading
     */
    public void setStartReading(String startReading);

    /**
     * Mutator for endReading
     */
    public void setEndReading(String endReading);

    /**
	 * Mutator for startDate
	 */
	public void setStartDate(String startDate);

    /**
     * Mutator for numberOfLaps
     */
    public void setNumberOfLaps(String numberOfLaps);

    /**
     * Mutator for volumeReading
     */
    public void setVolumeReading(String volumeReading);

    /**
     * Mutator for measureUnit
     */
    public void setMeasureUnit(String measureUnit);

    /**
     * Mutator for measurandId
     */
    public void setMeasurandId(String measurandId);

    /**
     * Mutator for measurandName
     */
    public void setMeasurandName(String measurandName);

    /**
     * Mutator for measurandUnit
     */
    public void setMeasurandUnit(String measurandUnit);

    /**
     * Mutator for debitConstant
     */
    public void setDebitConstant(String debitConstant);

    /**
     * Mutator for consumption
     */
    public void setConsumption(String consumption);

    /**
     * Mutator for counterCode
     */
    public void setCounterCode(String counterCode);

    /**
     * Mutator for counterNoDesc
     */
    public void setCounterNoDesc(String counterNoDesc);

    /**
     * Mutator for readingType
     */
    public void setReadingType(String readingType);

    /**
     * Mutator for consmptPatt
     */
    public void setConsmptPatt(String consmptPatt);

    /**
     * Mutator for meterReading
     */
    public void setMeterReading(String meterReading);

    /**
	 * Mutator for data
	 */
	public void setData(CaseCounterBeanData data);

    /**
     * Mutator for ignoreValidation
     */
    public void setIgnoreValidation(String ignoreValidation);
}
