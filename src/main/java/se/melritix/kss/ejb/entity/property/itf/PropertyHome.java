package se.melritix.kss.ejb.entity.property.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyPK;

/***
 *	Remote home interface for PropertyBean with the 
 *	create and finder methods of the bean.
 ***/
public interface PropertyHome
		extends EJBHome 
{
	/**
	 * Name looked up through the component environment; the deployment descriptor must declare a
	 * reference named ejb/PropertyBean.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/PropertyBean";
	/**
	 * Global name; it must match the name the bean is bound under at deployment.
	 */
	public static final String JNDI_NAME="ejb/entity/property/Property";
	/***
	 *	Creates a property from the given data.
	 ***/
	public Property create(PropertyBeanData pBeanData)
			throws RemoteException, CreateException;

	/***
	 *	Finds a property by its primary key.
	 ***/
	public Property findByPrimaryKey(PropertyPK pKey)
			throws RemoteException, FinderException;
}
