/*
 * Declares the local client view of the Meter entity bean, for callers in the same container. It
 * has the same 28 String getters, 27 setters and getData/setData as the remote Meter interface,
 * but without RemoteException, because these calls do not go through RMI. Instances come from
 * MeterLocalHome. The two views must stay in step, since a method added to only one of them is
 * reachable only by that kind of client.
 */
package se.melritix.kss.ejb.entity.meter.itf;

/**
 * Local Interface for Enterprise Bean: MeterLocal
 **/
public interface MeterLocal extends javax.ejb.EJBLocalObject
{
	/**
	 * Getters return each attribute as a String, exactly as in the remote view, so code can move
	 * between the two views without converting values.
	 */
	public java.lang.String getMAntenna();
	public java.lang.String getMCapacity();
	public java.lang.String getMCapacityDecimal();
	public java.lang.String getMCounterUnit();
	public java.lang.String getMFactoryId();
	public java.lang.String getMFunctionId();
	public java.lang.String getMImpulseOutputType();
	public java.lang.String getMImpulsePerKwh();
	public java.lang.String getMLabelVoltage();
	public java.lang.String getMLastControlDate();
	public java.lang.String getMLoad();
	public java.lang.String getMLoadControl();
	public java.lang.String getMManufId();
	public java.lang.String getMManufactureDate();
	public java.lang.String getMManufacturingBatchId();
	public java.lang.String getMMeterConstant();
	/**
	 * As in the remote view, the meter number can be read but has no setter of its own.
	 */
	public java.lang.String getMMeterNo();
	public java.lang.String getMMeterProviderId();
	public java.lang.String getMNextRevYear();
	public java.lang.String getMProgCurrent();
	public java.lang.String getMProgVoltage();
	public java.lang.String getMPurchasePrice();
	public java.lang.String getMRandomSample();
	public java.lang.String getMRolbas();
	public java.lang.String getMRoundsPerKwh();
	public java.lang.String getMStatus();
	public java.lang.String getMTestReport();
	public java.lang.String getMVerDate();
	/**
	 * Setters change one attribute per call. Because these are local calls, several of them in a
	 * row avoid the remote round trips of Meter's setters.
	 */
	public void setMAntenna(java.lang.String mAntenna);
	public void setMCapacity(java.lang.String mCapacity);
	public void setMCapacityDecimal(java.lang.String mCapacityDecimal);
	public void setMCounterUnit(java.lang.String mCounterUnit);
	public void setMFactoryId(java.lang.String mFactoryId);
	public void setMFunctionId(java.lang.String mFunctionId);
	public void setMImpulseOutputType(java.lang.String mImpulseOutputType);
	public void setMImpulsePerKwh(java.lang.String mImpulsePerKwh);
	public void setMLabelVoltage(java.lang.String mLabelVoltage);
	public void setMLastControlDate(java.lang.String mLastControlDate);
	public void setMLoad(java.lang.String mLoad);
	public void setMLoadControl(java.lang.String mLoadControl);
	public void setMManufId(java.lang.String mManufId);
	public void setMManufactureDate(java.lang.String mManufactureDate);
	public void setMManufacturingBatchId(java.lang.String mManufacturingBatchId);
	public void setMMeterConstant(java.lang.String mMeterConstant);
	public void setMMeterProviderId(java.lang.String mMeterProviderId);
	public void setMNextRevYear(java.lang.String mNextRevYear);
	public void setMProgCurrent(java.lang.String mProgCurrent);
	public void setMProgVoltage(java.lang.String mProgVoltage);
	public void setMPurchasePrice(java.lang.String mPurchasePrice);
	public void setMRandomSample(java.lang.String mRandomSample);
	public void setMRolbas(java.lang.String mRolbas);
	public void setMRoundsPerKwh(java.lang.String mRoundsPerKwh);
	public void setMStatus(java.lang.String mStatus);
	public void setMTestReport(java.lang.String mTestReport);
	public void setMVerDate(java.lang.String mVerDate);

	/**
	 * getData and setData move all attributes at once as a MeterBeanData, replacing many
	 * single-field calls.
	 */
	public se.melritix.kss.ejb.entity.meter.MeterBeanData getData();
	public void setData(se.melritix.kss.ejb.entity.meter.MeterBeanData data);

}
