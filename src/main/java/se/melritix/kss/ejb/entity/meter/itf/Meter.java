/*
 * Declares the remote client view of the Meter entity bean. It has a String getter for each meter
 * attribute, a setter for each attribute except the meter number, and getData/setData to move all
 * of them at once in a MeterBeanData. Every value crosses the interface as a String, including
 * dates, prices and counts, so parsing and format checks sit with the bean or its callers. Each
 * method throws RemoteException because calls go through the container's EJBObject stub. Clients
 * obtain a Meter from MeterHome's create or findByPrimaryKey, and MeterLocal declares the same
 * methods without that exception.
 */
package se.melritix.kss.ejb.entity.meter.itf;

/**
 * Remote Interface for Enterprise Bean: Meter
 **/
public interface Meter extends javax.ejb.EJBObject
{
	/**
	 * Each getter returns one attribute as text. Numeric attributes such as the capacity and its
	 * decimal part are therefore compared and stored as strings, not numbers.
	 */
	public java.lang.String getMAntenna() throws java.rmi.RemoteException;
	public java.lang.String getMCapacity() throws java.rmi.RemoteException;
	public java.lang.String getMCapacityDecimal() throws java.rmi.RemoteException;
	public java.lang.String getMCounterUnit() throws java.rmi.RemoteException;
	public java.lang.String getMFactoryId() throws java.rmi.RemoteException;
	public java.lang.String getMFunctionId() throws java.rmi.RemoteException;
	public java.lang.String getMImpulseOutputType() throws java.rmi.RemoteException;
	public java.lang.String getMImpulsePerKwh() throws java.rmi.RemoteException;
	public java.lang.String getMLabelVoltage() throws java.rmi.RemoteException;
	public java.lang.String getMLastControlDate() throws java.rmi.RemoteException;
	public java.lang.String getMLoad() throws java.rmi.RemoteException;
	public java.lang.String getMLoadControl() throws java.rmi.RemoteException;
	public java.lang.String getMManufId() throws java.rmi.RemoteException;
	public java.lang.String getMManufactureDate() throws java.rmi.RemoteException;
	public java.lang.String getMManufacturingBatchId() throws java.rmi.RemoteException;
	public java.lang.String getMMeterConstant() throws java.rmi.RemoteException;
	/**
	 * The meter number is the only attribute with a getter here but no single-field setter.
	 */
	public java.lang.String getMMeterNo() throws java.rmi.RemoteException;
	public java.lang.String getMMeterProviderId() throws java.rmi.RemoteException;
	public java.lang.String getMNextRevYear() throws java.rmi.RemoteException;
	public java.lang.String getMProgCurrent() throws java.rmi.RemoteException;
	public java.lang.String getMProgVoltage() throws java.rmi.RemoteException;
	public java.lang.String getMPurchasePrice() throws java.rmi.RemoteException;
	public java.lang.String getMRandomSample() throws java.rmi.RemoteException;
	public java.lang.String getMRolbas() throws java.rmi.RemoteException;
	public java.lang.String getMRoundsPerKwh() throws java.rmi.RemoteException;
	public java.lang.String getMStatus() throws java.rmi.RemoteException;
	public java.lang.String getMTestReport() throws java.rmi.RemoteException;
	public java.lang.String getMVerDate() throws java.rmi.RemoteException;
	/**
	 * Each setter changes one attribute per remote call. Updating several attributes this way
	 * costs one round trip per call, which setData avoids.
	 */
	public void setMAntenna(java.lang.String mAntenna) throws java.rmi.RemoteException;
	public void setMCapacity(java.lang.String mCapacity) throws java.rmi.RemoteException;
	public void setMCapacityDecimal(java.lang.String mCapacityDecimal) throws java.rmi.RemoteException;
	public void setMCounterUnit(java.lang.String mCounterUnit) throws java.rmi.RemoteException;
	public void setMFactoryId(java.lang.String mFactoryId) throws java.rmi.RemoteException;
	public void setMFunctionId(java.lang.String mFunctionId) throws java.rmi.RemoteException;
	public void setMImpulseOutputType(java.lang.String mImpulseOutputType) throws java.rmi.RemoteException;
	public void setMImpulsePerKwh(java.lang.String mImpulsePerKwh) throws java.rmi.RemoteException;
	public void setMLabelVoltage(java.lang.String mLabelVoltage) throws java.rmi.RemoteException;
	public void setMLastControlDate(java.lang.String mLastControlDate) throws java.rmi.RemoteException;
	public void setMLoad(java.lang.String mLoad) throws java.rmi.RemoteException;
	public void setMLoadControl(java.lang.String mLoadControl) throws java.rmi.RemoteException;
	public void setMManufId(java.lang.String mManufId) throws java.rmi.RemoteException;
	public void setMManufactureDate(java.lang.String mManufactureDate) throws java.rmi.RemoteException;
	public void setMManufacturingBatchId(java.lang.String mManufacturingBatchId) throws java.rmi.RemoteException;
	public void setMMeterConstant(java.lang.String mMeterConstant) throws java.rmi.RemoteException;
	public void setMMeterProviderId(java.lang.String mMeterProviderId) throws java.rmi.RemoteException;
	public void setMNextRevYear(java.lang.String mNextRevYear) throws java.rmi.RemoteException;
	public void setMProgCurrent(java.lang.String mProgCurrent) throws java.rmi.RemoteException;
	public void setMProgVoltage(java.lang.String mProgVoltage) throws java.rmi.RemoteException;
	public void setMPurchasePrice(java.lang.String mPurchasePrice) throws java.rmi.RemoteException;
	public void setMRandomSample(java.lang.String mRandomSample) throws java.rmi.RemoteException;
	public void setMRolbas(java.lang.String mRolbas) throws java.rmi.RemoteException;
	public void setMRoundsPerKwh(java.lang.String mRoundsPerKwh) throws java.rmi.RemoteException;
	public void setMStatus(java.lang.String mStatus) throws java.rmi.RemoteException;
	public void setMTestReport(java.lang.String mTestReport) throws java.rmi.RemoteException;
	public void setMVerDate(java.lang.String mVerDate) throws java.rmi.RemoteException;

	/**
	 * Returns every attribute bundled in one MeterBeanData, so a client can read the whole meter
	 * in a single remote call instead of 28 getter calls.
	 */
	public se.melritix.kss.ejb.entity.meter.MeterBeanData getData() throws java.rmi.RemoteException;
	/**
	 * Bulk counterpart of the 27 single-field setters: it passes a whole MeterBeanData in one
	 * remote call.
	 */
	public void setData(se.melritix.kss.ejb.entity.meter.MeterBeanData data) throws java.rmi.RemoteException;
}
