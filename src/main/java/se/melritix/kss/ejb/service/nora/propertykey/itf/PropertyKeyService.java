package se.melritix.kss.ejb.service.nora.propertykey.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.nora.propertykey.KeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;

/**
 * Remote view of the property key service; every method can also fail with RemoteException, unlike
 * the local view.
 */
public interface PropertyKeyService extends EJBObject {

	/**
	 * Byter nyckel på alla nycklar som är kopplade till en fastighet. 
	 * @param keys
	 * @param propertyId
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public String changePropertyKey(Collection keys, String propertyId)
			throws ApplicationException, RemoteException;
	
	/**
	 * Removes the customer key described by the value object.
	 */
	public void deleteCustomerKey(KeyVO keyVO) throws ApplicationException,
			RemoteException;
	
	/**
	 * Removes the given customer key bunch.
	 */
	public void deleteCustomerKeyBunch(CustomerKeyBunchBeanData customerKeyBunch)
        	throws ApplicationException, RemoteException;

	
	/**
	 * Removes the given physical property key.
	 */
	public void deletePropertyKey(PropertyKeyBeanData propertyKey)
		throws ApplicationException, RemoteException;

	/**
	 * Hämtar underliggande beandata.
	 * @param customerKeyPk
	 * @return CusomerKeyBeanData customerKeyBeanData
	 * @throws RemoteException
	 * @throws DataNotFoundException
	 * @throws ApplicationException
	 */
	public CustomerKeyBeanData getCustomerKey(String customerKeyPk)
			throws ApplicationException, DataNotFoundException, RemoteException;

	/**
	 * Like getCustomerKey but returns the key as a KeyVO; the argument is a customer key primary
	 * key.
	 */
	public KeyVO getKeyVO(String customerKeyPk) throws ApplicationException,
			DataNotFoundException, RemoteException;

	
	/**
	 * Hämtar En fastighets alla fysiska nycklar
	 * @param propertyId
	 * @return
	 * @throws RemoteException
	 * @throws FinderException
	 * @throws ApplicationException
	 */
	public Collection getPropertyKeys(String propertyId)
		throws FinderException, ApplicationException, RemoteException;
	
	
	/**
	 * Hämtar underliggande beandata.
	 * @param propertyKeyPk
	 * @return PropertyVO propertyVO
	 * @throws RemoteException
	 * @throws DataNotFoundException
	 * @throws ApplicationException
	 */
	public PropertyVO getPropertyVO(String propertyKeyPk)
		throws ApplicationException, DataNotFoundException, RemoteException;
	
	/**
	 * Stores the key value object and returns a String result to the caller.
	 */
	public String saveKeyVO(KeyVO keyVO) throws ApplicationException,
			RemoteException;
	
	/**
	 *  Uppdaterar eller skapar en fastighet
	 * @param propertyVO
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public PropertyVO savePropertyVO(PropertyVO propertyVO)
		throws ApplicationException, RemoteException;

	/**
	 * Searches with the criteria in the SearchPropertyKeyVO; the result collection's element type
	 * is not fixed by this signature.
	 */
	public Collection searchKeyProperty(SearchPropertyKeyVO propertyKeyVector)
			throws ApplicationException, RemoteException;

	/**
	 * Searches for keys matching the KeyVO criteria; the name speaks of keys without an address.
	 */
	public Collection searchNotAddressedKey(KeyVO keyVO)
			throws ApplicationException, RemoteException;

	/**
	 * Söker fastigheter
	 * @param propertyVO
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */	
	public Collection searchProperty(PropertyVO propertyVO)
		throws ApplicationException, RemoteException;

	/**
	 * Takes the same criteria type as searchKeyProperty, so the two differ only in what the
	 * implementation returns.
	 */
	public Collection searchPropertyKey(SearchPropertyKeyVO propertyKeyVector)
			throws ApplicationException, RemoteException;

	/**
	 * Returns the stored bean data, so callers should use the returned object rather than the one
	 * passed in.
	 */
	public CustomerKeyBeanData updateOrCreateCustomerKey(CustomerKeyBeanData customerKey)
			throws ApplicationException, DataNotFoundException, RemoteException;

	/**
	 * Saves the customer key bunch, creating it if needed.
	 */
	public void updateOrCreateCustomerKeyBunch(CustomerKeyBunchBeanData customerKeyBunch)
        	throws ApplicationException, RemoteException;

	/**
	 * Saves the property bean data, creating it if needed.
	 */
	public void updateOrCreateProperty(PropertyBeanData propertyBeanData)
		throws ApplicationException, RemoteException;
	
	/**
	 * Saves the property address, creating it if needed.
	 */
	public void updateOrCreatePropertyAddress(PropertyAddressBeanData propertyAddress)
		throws ApplicationException, RemoteException;
	
	/**
	 * Saves the property key, creating it if needed.
	 */
	public void updateOrCreatePropertyKey(PropertyKeyBeanData propertyKey)
		throws ApplicationException, RemoteException;
}
