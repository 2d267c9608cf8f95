package se.melritix.kss.ejb.entity.counters.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;

/**
 * Interface for the remote access to the counters entity bean.
 */
public interface Counters extends EJBObject {

	/**
	 * Gets the data from the entity bean.
	 * 
	 * @return The data in a data holder.
	 * @throws RemoteException
	 *             If an error occurs.
	 */
	CountersBeanData getData() throws RemoteException;

	/**
	 * Sets the data in the entity bean to the paramter values.
	 * 
	 * @param dataHolder
	 *            Holds the data.
	 * 
	 * @throws RemoteException
	 *             If an error occurs.
	 */
	void setData(CountersBeanData dataHolder) throws RemoteException;

	/**
	 * @return the cOU_ENERGY_TYPE
	 */
	public String getCouEnergyType() throws RemoteException;

	/**
	 * @param couEnergyType
	 *            the cOU_ENERGY_TYPE to set
	 */
	public void setCouEnergyType(String couEnergyType) throws RemoteException;

	/**
	 * @return the cOU_MEASURE_UNIT
	 */
	public String getCouMeasureUnit() throws RemoteException;

	/**
	 * @param couMeasureUnit
	 *            the cOU_MEASURE_UNIT to set
	 */
	public void setCouMeasureUnit(String couMeasureUnit) throws RemoteException;

	/**
	 * @return the cOU_COUNTER_CODE
	 */
	public String getCouCounterCode() throws RemoteException;

	/**
	 * @param couCounterCode
	 *            the cOU_COUNTER_CODE to set
	 */
	public void setCouCounterCode(String couCounterCode)
			throws RemoteException;

	/**
	 * @return the cOU_ID
	 */
	public String getCouCounterId() throws RemoteException;

	/**
	 * @param couCounterId
	 *            the cOU_ID to set
	 */
	public void setCouCounterId(String couCounterId) throws RemoteException;

}
