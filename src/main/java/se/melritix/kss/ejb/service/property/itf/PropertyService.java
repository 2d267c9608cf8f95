/*
 * Remote client view of the property service: deleting, reading, searching and saving property
 * data. Each method mirrors one in PropertyServiceLocal but also declares RemoteException, so
 * calls go through RMI and arguments and results are passed by value, which is why PropertyVO is
 * Serializable. A client first obtains an instance through PropertyServiceHome.create().
 */
package se.melritix.kss.ejb.service.property.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.property.PropertyVO;

public interface PropertyService extends EJBObject {
	/**
	 * Returns a PropertyVO after removing the contact; the third parameter is called
	 * contactRelation here and relationType in the local view, in the same position.
	 */
	public PropertyVO deleteContactVO(String propertyID, String contactID, String contactRelation) throws ApplicationException, RemoteException;
	public void deletePropertyAddress(String propertyAddressID, String propertyID) throws ApplicationException, RemoteException;
	public PropertyVO getPropertyVO(String propertyID) throws ApplicationException, DataNotFoundException, RemoteException;
	/**
	 * Overload adding a readLast flag; the single-argument form takes only the property ID.
	 */
	public PropertyVO getPropertyVO(String propertyID, boolean readLast) throws ApplicationException, DataNotFoundException, RemoteException;
	/**
	 * Takes a filled PropertyBeanData as the search input and returns matching records as a typed
	 * list.
	 */
	public List<PropertyBeanData> searchProperty(PropertyBeanData propertyBeanData) throws ApplicationException, RemoteException;
	public List<PropertyAddressBeanData> searchPropertyAddress(PropertyAddressBeanData propertyAddressBeanData) throws ApplicationException, RemoteException;
	public PropertyVO savePropertyVO(PropertyVO propertyVO) throws ApplicationException, RemoteException;
	public PropertyBeanData updateOrCreateProperty(PropertyBeanData propertyBeanData) throws ApplicationException, RemoteException;
	public void updateOrCreatePropertyAddress(PropertyAddressBeanData propertyAddressBeanData)  throws ApplicationException, RemoteException;
}
