package se.melritix.kss.ejb.service.districtparish.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;

/**
 * Remote view of the service. Each method adds RemoteException to the ApplicationException thrown
 * by the bean.
 */
public interface DistrictParishService extends EJBObject 
{

	/**
	 * Search installation parish
	 *
	 * @param			instParishData the search criteria
	 * @return			installation parishes found
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public Collection searchInstallationParish(InstallationParishBeanData instParishData) throws ApplicationException, RemoteException; 

		/**
	 * save district to installation parish. 
	 *
	 * @param			districtParishVec vector of InstallationParishBeanData
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public void saveDistrictToInstallationParish(Vector districtParishVec) throws ApplicationException, RemoteException;

	/**
	 * remove district from installation parish. 
	 *
	 * @param			districtParishVec vector of InstallationParishBeanData
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public void removeDistrictFromInstallationParish(Vector districtParishVec) throws ApplicationException, RemoteException;

	
}
