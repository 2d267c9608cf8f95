/*
 * Remote home of the property-key entity, reached under JNDI_NAME, or under COMP_NAME from inside
 * a component's environment. It creates a bean from a PropertyKeyBeanData holder. It looks beans
 * up by a full PropertyKeyPK, or by CkeId or ProId alone; those two finders return a Collection,
 * and a failed lookup throws FinderException.
 */
package se.melritix.kss.ejb.entity.nora.propertykey.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyPK;

// view, remote home interface
public interface PropertyKeyHome extends EJBHome
{ 
 public String COMP_NAME = "java:comp/env/ejb/PropertyKeyBean";
 public String JNDI_NAME = "ejb/entity/propertykey/PropertyKey";
                             
 public PropertyKey create(PropertyKeyBeanData dataHolder)
 throws CreateException, RemoteException;
   
 public PropertyKey findByPrimaryKey (PropertyKeyPK primaryKey)
 	throws FinderException, RemoteException;
 public Collection findByCkeId(String ckeId)
	 throws FinderException, RemoteException;
 
 public Collection findByProId(String proId)
	 throws FinderException, RemoteException;

}
