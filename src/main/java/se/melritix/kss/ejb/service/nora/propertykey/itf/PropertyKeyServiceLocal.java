/*
 * Local view of the property key service, with the same operations as the remote
 * PropertyKeyService but without RemoteException. As with any EJB local interface, arguments and
 * results are passed by reference, so the caller and the bean share the same bean data and value
 * objects. Objects are fetched by string primary keys, saved through updateOrCreate and save
 * methods, and found through searches driven by KeyVO, PropertyVO or SearchPropertyKeyVO.
 */
package se.melritix.kss.ejb.service.nora.propertykey.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.nora.propertykey.KeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;

public interface PropertyKeyServiceLocal extends EJBLocalObject
{

  /**
   * paramCollection holds the keys and paramString is the property id, matching the keys and
   * propertyId parameters of the remote method.
   */
  public String changePropertyKey(Collection paramCollection, String paramString)
		throws ApplicationException;
  
  /**
   * The key to delete is named by a KeyVO here, while the other delete methods take bean data.
   */
  public void deleteCustomerKey(KeyVO paramKeyVO)
    throws ApplicationException;
  
  public void deleteCustomerKeyBunch(CustomerKeyBunchBeanData customerKeyBunch)
    	throws ApplicationException;
  
  public void deletePropertyKey(PropertyKeyBeanData propertyKey)
    	throws ApplicationException;
  
  /**
   * paramString is the customer key primary key, as in the remote getCustomerKey;
   * DataNotFoundException is declared for a key that cannot be resolved.
   */
  public CustomerKeyBeanData getCustomerKey(String paramString)
    throws ApplicationException, DataNotFoundException;
  
  /**
   * paramString is the customer key primary key; the result is a KeyVO, not the raw customer key
   * bean data.
   */
  public KeyVO getKeyVO( String paramString)
    throws ApplicationException, DataNotFoundException;

  /**
   * Hämtar En fastighets alla fysiska nycklar
   * @param property_id
   * @return
   * @throws ApplicationException
   * @throws FinderException
   */
  public Collection getPropertyKeys(String property_id)
    throws ApplicationException, FinderException;
  
  /**
   * paramString is named propertyKeyPk in the remote interface, yet the result is a PropertyVO.
   */
  public PropertyVO getPropertyVO(String paramString) 
    throws ApplicationException, DataNotFoundException;
  
  /**
   * The returned String comes from saving the KeyVO.
   */
  public String saveKeyVO(KeyVO paramKeyVO)
    throws ApplicationException;
  
  public PropertyVO savePropertyVO(PropertyVO paramPropertyVO)
    throws ApplicationException;
  
  /**
   * Takes the same SearchPropertyKeyVO as searchPropertyKey but is a separate operation.
   */
  public Collection searchKeyProperty(SearchPropertyKeyVO paramSearchPropertyKeyVO)
    throws ApplicationException;
  
  public Collection searchNotAddressedKey(KeyVO paramKeyVO)
    throws ApplicationException;
  
  public Collection searchProperty(PropertyVO paramPropertyVO)
    throws ApplicationException;
  
  public Collection searchPropertyKey(SearchPropertyKeyVO paramSearchPropertyKeyVO)
    throws ApplicationException;
  
  /**
   * Unlike the other updateOrCreate methods it returns the customer key data and may throw
   * DataNotFoundException.
   */
  public CustomerKeyBeanData updateOrCreateCustomerKey(CustomerKeyBeanData paramCustomerKeyBeanData)
    throws ApplicationException, DataNotFoundException;

  public void updateOrCreateCustomerKeyBunch(CustomerKeyBunchBeanData customerKeyBunch)
    	throws ApplicationException;
  	
  public void updateOrCreateProperty(PropertyBeanData paramPropertyBeanData)
    throws ApplicationException;
  
  public void updateOrCreatePropertyAddress(PropertyAddressBeanData paramPropertyAddressBeanData)
    throws ApplicationException;
  
  public void updateOrCreatePropertyKey(PropertyKeyBeanData paramPropertyKeyBeanData)
    throws ApplicationException;
}
