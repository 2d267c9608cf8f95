/*
 * Local, in-process counterpart of the remote home, with the same naming pattern and the same
 * find-by-key and create-from-data steps, returning local references.
 */
package se.melritix.kss.ejb.entity.propertydata.itf;

import se.melritix.kss.ejb.entity.propertydata.PropertyDataBeanData;
import se.melritix.kss.ejb.entity.propertydata.PropertyDataPK;

public interface PropertyDataLocalHome extends javax.ejb.EJBLocalHome {
	public static final String JNDI_NAME =
		"ejb/entity/propertydata/PropertyDataLocal";

	public static final String COMP_NAME =
		"java:comp/env/ejb/PropertyDataBeanLocal";

	/**
	 * Unlike the remote home, these methods declare no RemoteException.
	 */
	public PropertyDataLocal findByPrimaryKey(PropertyDataPK primaryKey)
		throws javax.ejb.FinderException;
	public PropertyDataLocal create(PropertyDataBeanData data)
		throws javax.ejb.CreateException;
}
