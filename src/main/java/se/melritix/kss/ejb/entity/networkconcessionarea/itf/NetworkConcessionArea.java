package se.melritix.kss.ejb.entity.networkconcessionarea.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;

/**
 * Remote view of the entity. Every call may cross the network, so each method can fail with
 * RemoteException.
 */
public interface NetworkConcessionArea extends EJBObject 
{
    /**
     * Returns all attributes in one call, saving one remote round trip per getter.
     */
    NetworkConcessionAreaBeanData getData() throws RemoteException;
    
	/**
	 * Gets attribute ncaOperationCentral; <br>
	 * Operation Central ID
	 * 
	 * @return the value of ncaOperationCentral
	 * @throws RemoteException
	 */
    String getNcaOperationCentral() throws RemoteException;
    
	/**
	 * Gets attribute ncaMeasurmentCollectorId; <br>
	 * Measurment Collector ID
	 * 
	 * @return the value of ncaMeasurmentCollectorId
	 * @throws RemoteException
	 */
    String getNcaMeasurmentCollectorId() throws RemoteException;
    
	/**
	 * Sets/updates data (primary keys cannot be updated) in the persistent store, using values
	 * from the supplied NetworkConcessionAreaBeanData argument.
	 * 
	 * @param newData Data used to update persistent store
	 * @throws RemoteException
	 */
    void setData(NetworkConcessionAreaBeanData newData) throws RemoteException;
    
	/**
	 * Sets/updates attribute ncaOperationCentral; <br>
	 * Operation Central ID
	 * 
	 * @param newValue the new value of ncaOperationCentral 
	 * @throws RemoteException
	 */
    void setNcaOperationCentral(String newValue) throws RemoteException;
    
	/**
	 * Sets/updates attribute ncaMeasurmentCollectorId; <br>
	 * Measurment Collector ID
	 * 
	 * @param newValue the new value of ncaMeasurmentCollectorId 
	 * @throws RemoteException
	 */
    void setNcaMeasurmentCollectorId(String newValue) throws RemoteException;
    
}
