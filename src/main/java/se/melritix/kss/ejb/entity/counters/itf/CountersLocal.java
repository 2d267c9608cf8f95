package se.melritix.kss.ejb.entity.counters.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;

/**
 * Interface for the access to the counters entity bean.
 */
public interface CountersLocal extends EJBLocalObject {

    /**
     * Gets the data from the entity bean.
     * 
     * @return The data in a data holder.
     */
	CountersBeanData getData();
	
    /**
     * Sets the data in the entity bean to the paramter values.
     * @param dataHolder Holds the data.
     *
     */
	void setData(CountersBeanData dataHolder);
	
	
	
	/**
	 * These property accessors match the remote Counters interface, but they are called
	 * in-process, so no RemoteException is declared.
	 */
	public String getCouEnergyType();

	public void setCouEnergyType(String couEnergyType) ;

	public String getCouMeasureUnit();
	
	public void setCouMeasureUnit(String couMeasureUnit);

	public String getCouCounterCode();

	public void setCouCounterCode(String couCounterCode);

	/**
	 * The counter id is a String here, as on the remote interface and in CountersPK lookups.
	 */
	public String getCouCounterId();

	public void setCouCounterId(String couCounterId);

}
