/*
 * Local client view of a clock entity that mirrors Clock method for method but without
 * RemoteException, so only callers inside the same container can use it. Each field is a String
 * with its own accessor pair, and getData/setData carry all fields together in a ClockBeanData.
 */
package se.melritix.kss.ejb.entity.clock.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;

public interface ClockLocal extends EJBLocalObject
{
	/**
	 * Returns every field at once as a ClockBeanData, as an alternative to calling each getter
	 * below in turn.
	 */
	public ClockBeanData getData();
	public void setData( ClockBeanData dataHolder );
	public String getClBatteryChange();
	 public void setClBatteryChange( String clBatteryChange );
	public String getClClockId();
	 public void setClClockId( String clClockId );
	public String getClControl();
	 public void setClControl( String clControl );
	public String getClDeviceCode();
	 public void setClDeviceCode( String clDeviceCode );
	public String getClEndDate();
	 public void setClEndDate( String clEndDate );
	public String getClFactoryId();
	 public void setClFactoryId( String clFactoryId );
	public String getClFunctionId();
	 public void setClFunctionId( String clFunctionId );
	public String getClLastCheck();
	 public void setClLastCheck( String clLastCheck );
	public String getClManufId();
	 public void setClManufId( String clManufId );
	public String getClManufactureDate();
	 public void setClManufactureDate( String clManufactureDate );
	public String getClNextRevYear();
	 public void setClNextRevYear( String clNextRevYear );
	public String getClPurchasePrice();
	 public void setClPurchasePrice( String clPurchasePrice );
	public String getClStartDate();
	 public void setClStartDate( String clStartDate );
	public String getClStatus();
	 public void setClStatus( String clStatus );
}
