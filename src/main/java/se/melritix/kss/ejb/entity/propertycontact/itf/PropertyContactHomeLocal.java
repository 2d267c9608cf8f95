/*
 * Local counterpart of the remote home, with the same creator and two finders. It returns
 * PropertyContactLocal views, declares no RemoteException and has its own COMP_NAME and JNDI_NAME
 * lookup names.
 */
package se.melritix.kss.ejb.entity.propertycontact.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactPK;

public interface PropertyContactHomeLocal extends javax.ejb.EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/PropertyContactBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/propertycontact/PropertyContactLocal";

	public PropertyContactLocal findByPrimaryKey(PropertyContactPK key) throws javax.ejb.FinderException ;
	public PropertyContactLocal create( PropertyContactBeanData dataHolder )  throws javax.ejb.CreateException; 
	public Collection findByPropertyNoAndRoleId(String pcPropertyNo, String pcRoleId)  throws javax.ejb.FinderException; 
	}
