/*
 * Remote home for the property data entity: clients look it up by name, then find a record by key
 * or create one.
 */
package se.melritix.kss.ejb.entity.propertydata.itf;

import se.melritix.kss.ejb.entity.propertydata.PropertyDataBeanData;
import se.melritix.kss.ejb.entity.propertydata.PropertyDataPK;

public interface PropertyDataHome extends javax.ejb.EJBHome {
	public static final String JNDI_NAME =
		"ejb/entity/propertydata/PropertyData";

	public static final String COMP_NAME =
		"java:comp/env/ejb/PropertyDataBean";

	/**
	 * Keys match when their property numbers are equal.
	 */
	public PropertyData findByPrimaryKey(PropertyDataPK primaryKey)
		throws java.rmi.RemoteException, javax.ejb.FinderException;
	public PropertyData create(PropertyDataBeanData data)
		throws java.rmi.RemoteException, javax.ejb.CreateException;
}
