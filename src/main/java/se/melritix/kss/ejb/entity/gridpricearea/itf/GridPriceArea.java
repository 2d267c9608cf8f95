package se.melritix.kss.ejb.entity.gridpricearea.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;

/**
 * Interface GridPriceArea
 * This is a remote interface which is implemented by the peristant class,
 * defining all the setter/getter methods for accessing the persistent
 * attributes.
 */

public interface GridPriceArea extends EJBObject {

	// Get and set methods for the primary key fields

	public String getGpaGridPriceAreaId()
		throws RemoteException;
	
	/**
	 * Each call crosses the remote boundary and may throw RemoteException. This setter changes one
	 * of the primary key fields.
	 */
	public void setGpaGridPriceAreaId(String gpaGridPriceAreaId)
		throws RemoteException;
	
	public String getGpaGridPriceAreaCode()
		throws RemoteException;
	
	public void setGpaGridPriceAreaCode(String gpaGridPriceAreaCode)
		throws RemoteException;
	
	public String getGpaGridPriceAreaName()
		throws RemoteException;
	
	public void setGpaGridPriceAreaName(String gpaGridPriceAreaName)
		throws RemoteException;
	
	/**
	 * The dates are exchanged as String, not as a date type, so this interface enforces no format.
	 */
	public String getGpaStartDate()
		throws RemoteException;
	
	public void setGpaStartDate(String gpaStartDate)
		throws RemoteException;
	
	public String getGpaEndDate()
		throws RemoteException;
	
	public void setGpaEndDate(String gpaEndDate)
		throws RemoteException;


	/**
	 * Gets all the GridPriceAreaBeanData holded by the persistant class.
	 */

	public GridPriceAreaBeanData getData() throws RemoteException;

	/**
	 * Sets all the GridPriceAreaBeanData of this Object.
	 * 
	 * @param beandata
	 *                GridPriceAreaBeanData
	 */

	public void setData(GridPriceAreaBeanData beandata) throws RemoteException;

}
