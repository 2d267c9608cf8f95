/*
 * Local home of the property-key entity, the in-process counterpart of PropertyKeyHome with its
 * own COMP_NAME and JNDI_NAME. It creates beans from a PropertyKeyBeanData holder and finds them
 * by PropertyKeyPK, CkeId or ProId. No method throws RemoteException, so callers handle only
 * CreateException and FinderException.
 */
package se.melritix.kss.ejb.entity.nora.propertykey.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyPK;

// view, local home interface
public interface PropertyKeyHomeLocal extends EJBLocalHome
{ 
 public String COMP_NAME = "java:comp/env/ejb/PropertyKeyBeanLocal";
 public String JNDI_NAME = "ejb/entity/propertykey/PropertyKeyLocal";
                             
 public PropertyKeyLocal create(PropertyKeyBeanData dataHolder)
 throws CreateException;
   
 public PropertyKeyLocal findByPrimaryKey (PropertyKeyPK primaryKey)
 	throws FinderException;
 public Collection findByCkeId(String strCkeId)
	 throws FinderException;
 
 public Collection findByProId(String strProId)
	 throws FinderException;

}
