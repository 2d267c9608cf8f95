package se.melritix.kss.ejb.entity.networkconcessionarea.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;

/**
 * Local view for callers in the same JVM. It has no RemoteException, and arguments and results are
 * passed by reference.
 */
public interface NetworkConcessionAreaLocal extends EJBLocalObject 
{
	/**
	 * Gets attribute ncaOperationCentral; <br>
	 * Operation Central ID
	 * 
	 * @return the value of ncaOperationCentral
	 */
    String getNcaOperationCentral();
    
	/**
	 * Gets attribute ncaMeasurmentCollectorId; <br>
	 * Measurment Collector ID
	 * 
	 * @return the value of ncaMeasurmentCollectorId
	 */
    String getNcaMeasurmentCollectorId();
    
    /**
     * Fetches all attributes in one call. It is the counterpart of setData.
     */
    NetworkConcessionAreaBeanData getData();
    
	/**
	 * Sets/updates data (primary keys cannot be updated) in the persistent store, using values
	 * from the supplied NetworkConcessionAreaBeanData argument.
	 * 
	 * @param newData Data used to update persistent store
	 */
    void setData(NetworkConcessionAreaBeanData newData);
    
	/**
	 * Sets/updates attribute ncaOperationCentral; <br>
	 * Operation Central ID
	 * 
	 * @param newValue the new value of ncaOperationCentral 
	 */
    void setNcaOperationCentral(String newValue);
    
	/**
	 * Sets/updates attribute ncaMeasurmentCollectorId; <br>
	 * Measurment Collector ID
	 * 
	 * @param newValue the new value of ncaMeasurmentCollectorId 
	 */
    void setNcaMeasurmentCollectorId(String newValue);
    
}
