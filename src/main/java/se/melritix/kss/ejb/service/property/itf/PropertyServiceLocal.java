/*
 * In-JVM view of the property service offering the same operations as PropertyService without
 * RemoteException. Local calls pass references instead of serialized copies, so a PropertyVO
 * handed in or returned is the same object on both sides, and changes by either side are visible
 * to the other. Callers obtain an instance through PropertyServiceHomeLocal.create().
 */
package se.melritix.kss.ejb.service.property.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.property.PropertyVO;

public interface PropertyServiceLocal extends EJBLocalObject {
	/**
	 * Same operation as the remote deleteContactVO; the third argument names the relation type of
	 * the contact link to remove.
	 */
	public PropertyVO deleteContactVO(String propertyID, String contactID, String relationType) throws ApplicationException;
	public PropertyVO getPropertyVO(String propertyID) throws ApplicationException, DataNotFoundException;
	/**
	 * Overload with a readLast flag alongside the property ID.
	 */
	public PropertyVO getPropertyVO(String propertyID, boolean readLast) throws ApplicationException, DataNotFoundException;
	public PropertyVO savePropertyVO(PropertyVO propertyVO) throws ApplicationException;
	public PropertyBeanData updateOrCreateProperty(PropertyBeanData propertyBeanData) throws ApplicationException;
	public void updateOrCreatePropertyAddress(PropertyAddressBeanData propertyAddressBeanData)  throws ApplicationException;
	public void deletePropertyAddress(String propertyAddressID, String propertyID) throws ApplicationException;
	
	/**
	 * Takes a PropertyBeanData as search input and returns the matching property records.
	 */
	public List<PropertyBeanData> searchProperty(PropertyBeanData propertyBeanData) throws ApplicationException;
	
	public List<PropertyAddressBeanData> searchPropertyAddress(PropertyAddressBeanData propertyAddressBeanData) throws ApplicationException;

}
