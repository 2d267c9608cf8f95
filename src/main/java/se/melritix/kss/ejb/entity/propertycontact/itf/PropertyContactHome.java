/*
 * Remote home for property contact entities: it creates one from a data holder and finds them by
 * full primary key or by property number and role id. COMP_NAME is the component environment
 * lookup name and JNDI_NAME the global binding name.
 */
package se.melritix.kss.ejb.entity.propertycontact.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactPK;

public interface PropertyContactHome extends javax.ejb.EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/PropertyContactBean";
	public static final String JNDI_NAME = "ejb/entity/propertycontact/PropertyContact";

	public PropertyContact findByPrimaryKey(PropertyContactPK key) throws java.rmi.RemoteException , javax.ejb.FinderException ;
	public PropertyContact create( PropertyContactBeanData dataHolder ) throws java.rmi.RemoteException , javax.ejb.CreateException; 
	public Collection findByPropertyNoAndRoleId(String pcPropertyNo, String pcRoleId) throws java.rmi.RemoteException , javax.ejb.FinderException; 
}
