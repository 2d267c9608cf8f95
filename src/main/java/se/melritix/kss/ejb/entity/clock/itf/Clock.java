/*
 * Declares the remote client view of a clock entity: every field is a String with its own getter
 * and setter, and getData/setData move all fields at once through a ClockBeanData holder. Each
 * method can be called across processes, so each one declares RemoteException. Clients get an
 * instance from ClockHome through create or findByPrimaryKey.
 */
package se.melritix.kss.ejb.entity.clock.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;

public interface Clock extends EJBObject
{
	/**
	 * Returns all fields in one holder, so reading a whole clock costs one remote call instead of
	 * one call per getter.
	 */
	public ClockBeanData getData() throws RemoteException;
	public void setData( ClockBeanData dataHolder ) throws RemoteException;
	/**
	 * Dates, years, prices and ids are all typed as String here, so any format or range checking
	 * has to happen outside this interface.
	 */
	public String getClBatteryChange() throws RemoteException;
	public void setClBatteryChange( String clBatteryChange ) throws RemoteException;
	public String getClClockId() throws RemoteException;
	public void setClClockId( String clClockId ) throws RemoteException;
	public String getClControl() throws RemoteException;
	public void setClControl( String clControl ) throws RemoteException;
	public String getClDeviceCode() throws RemoteException;
	public void setClDeviceCode( String clDeviceCode ) throws RemoteException;
	public String getClEndDate() throws RemoteException;
	public void setClEndDate( String clEndDate ) throws RemoteException;
	public String getClFactoryId() throws RemoteException;
	public void setClFactoryId( String clFactoryId ) throws RemoteException;
	public String getClFunctionId() throws RemoteException;
	public void setClFunctionId( String clFunctionId ) throws RemoteException;
	public String getClLastCheck() throws RemoteException;
	public void setClLastCheck( String clLastCheck ) throws RemoteException;
	public String getClManufId() throws RemoteException;
	public void setClManufId( String clManufId ) throws RemoteException;
	public String getClManufactureDate() throws RemoteException;
	public void setClManufactureDate( String clManufactureDate ) throws RemoteException;
	public String getClNextRevYear() throws RemoteException;
	public void setClNextRevYear( String clNextRevYear ) throws RemoteException;
	public String getClPurchasePrice() throws RemoteException;
	public void setClPurchasePrice( String clPurchasePrice ) throws RemoteException;
	public String getClStartDate() throws RemoteException;
	public void setClStartDate( String clStartDate ) throws RemoteException;
	public String getClStatus() throws RemoteException;
	public void setClStatus( String clStatus ) throws RemoteException;
}
