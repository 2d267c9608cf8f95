package se.melritix.kss.ejb.service.districtparish.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;

/**
 * Local view with the same methods as the remote view. Arguments are passed by reference, so the
 * vector and its elements are the caller's own objects.
 */
public interface DistrictParishServiceLocal extends EJBLocalObject {

	/**
	 * Search installation parish
	 *
	 * @param			instParishData the search criteria
	 * @return			installation parishes found
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public Collection searchInstallationParish(InstallationParishBeanData instParishData) throws ApplicationException; 

		/**
	 * save district to installation parish. 
	 *
	 * @param			districtParishVec vector of InstallationParishBeanData
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public void saveDistrictToInstallationParish(Vector districtParishVec) throws ApplicationException;

	/**
	 * remove district from installation parish. 
	 *
	 * @param			districtParishVec vector of InstallationParishBeanData
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public void removeDistrictFromInstallationParish(Vector districtParishVec) throws ApplicationException;

	
}
