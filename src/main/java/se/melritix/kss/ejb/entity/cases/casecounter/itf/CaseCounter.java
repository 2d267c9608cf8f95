package se.melritix.kss.ejb.entity.cases.casecounter.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;

/**
 * Remote view of a case counter entity. Every call may cross JVMs, so each one declares
 * RemoteException. All values except data are exchanged as Strings.
 */
public interface CaseCounter extends EJBObject
{
    /**
     * Accessor for caseId
     */
    public String getCaseId() throws RemoteException;

    /**
     * Accessor for meterNo
     */
    public String getMeterNo() throws RemoteException;

    /**
     * Accessor for functionId
     */
    public String getFunctionId() throws RemoteException;

    /**
     * Accessor for counterNo
     */
    public String getCounterNo() throws RemoteException;

    /**
     * Accessor for done
     */
    public String getDone() throws RemoteException;

    /**
     * Accessor for startReading
     */
    public String getStartReading() throws RemoteException;

    /**
     * Accessor for endReading
     */
    public String getEndReading() throws RemoteException;

    /**
	 * Accessor for startDate
	 */
	public String getStartDate() throws RemoteException;

    /**
     * Accessor for numberOfLaps
     */
    public String getNumberOfLaps() throws RemoteException;

    /**
     * Accessor for volumeReading
     */
    public String getVolumeReading() throws RemoteException;

    /**
     * Accessor for measureUnit
     */
    public String getMeasureUnit() throws RemoteException;

    /**
     * Accessor for measurandId
     */
    public String getMeasurandId() throws RemoteException;

    /**
     * Accessor for measurandName
     */
    public String getMeasurandName() throws RemoteException;

    /**
     * Accessor for measurandUnit
     */
    public String getMeasurandUnit() throws RemoteException;

    /**
     * Accessor for debitConstant
     */
    public String getDebitConstant() throws RemoteException;

    /**
     * Accessor for consumption
     */
    public String getConsumption() throws RemoteException;

    /**
     * Accessor for counterCode
     */
    public String getCounterCode() throws RemoteException;

    /**
     * Accessor for counterNoDesc
     */
    public String getCounterNoDesc() throws RemoteException;

    /**
     * Accessor for readingType
     */
    public String getReadingType() throws RemoteException;

    /**
     * Accessor for consmptPatt
     */
    public String getConsmptPatt() throws RemoteException;

    /**
     * Accessor for meterReading
     */
    public String getMeterReading() throws RemoteException;

    /**
	 * Accessor for data
	 */
	public CaseCounterBeanData getData() throws RemoteException;

    /**
     * Accessor for ignoreValidation
     */
    public String getIgnoreValidation() throws RemoteException;

    /**
     * Mutator for caseId
     */
    public void setCaseId(String caseId) throws RemoteException;

    /**
     * Mutator for meterNo
     */
    public void setMeterNo(String meterNo) throws RemoteException;

    /**
     * Mutator for functionId
     */
    public void setFunctionId(String functionId) throws RemoteException;

    /**
     * Mutator for counterNo
     */
    public void setCounterNo(String counterNo) throws RemoteException;

    /**
     * Mutator for done
     */
    public void setDone(String done) throws RemoteException;

    /**
     * Mutator for startReading
     */
    public void setStartReading(String startReading) throws RemoteException;

    /**
     * Mutator for endReading
     */
    public void setEndReading(String endReading) throws RemoteException;

    /**
	 * Mutator for startDate
	 */
	public void setStartDate(String startDate) throws RemoteException;

    /**
     * Mutator for numberOfLaps
     */
    public void setNumberOfLaps(String numberOfLaps) throws RemoteException;

    /**
     * Mutator for volumeReading
     */
    public void setVolumeReading(String volumeReading) throws RemoteException;

    /**
     * Mutator for measureUnit
     */
    public void setMeasureUnit(String measureUnit) throws RemoteException;

    /**
     * Mutator for measurandId
     */
    public void setMeasurandId(String measurandId) throws RemoteException;

    /**
     * Mutator for measurandName
     */
    public void setMeasurandName(String measurandName) throws RemoteException;

    /**
     * Mutator for measurandUnit
     */
    public void setMeasurandUnit(String measurandUnit) throws RemoteException;

    /**
     * Mutator for debitConstant
     */
    public void setDebitConstant(String debitConstant) throws RemoteException;

    /**
     * Mutator for consumption
     */
    public void setConsumption(String consumption) throws RemoteException;

    /**
     * Mutator for counterCode
     */
    public void setCounterCode(String counterCode) throws RemoteException;

    /**
     * Mutator for counterNoDesc
     */
    public void setCounterNoDesc(String counterNoDesc) throws RemoteException;

    /**
     * Mutator for readingType
     */
    public void setReadingType(String readingType) throws RemoteException;

    /**
     * Mutator for consmptPatt
     */
    public void setConsmptPatt(String consmptPatt) throws RemoteException;

    /**
     * Mutator for meterReading
     */
    public void setMeterReading(String meterReading) throws RemoteException;

    /**
	 * Mutator for data
	 */
	public void setData(CaseCounterBeanData data) throws RemoteException;

    /**
     * Mutator for ignoreValidation
     */
    public void setIgnoreValidation(String ignoreValidation) throws RemoteException;
}
