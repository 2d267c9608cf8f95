package se.melritix.kss.ejb.entity.property.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyPK;

/***
 *	Local home interface for PropertyBean with the 
 *	create and finder methods of the bean.
 ***/
public interface PropertyHomeLocal 
	extends EJBLocalHome {
	
	/**
	 * Component-environment name of the local reference; it works only inside the same
	 * application.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/PropertyBeanLocal";
	/**
	 * Global name of the local home; it must match the deployment binding.
	 */
	public static final String JNDI_NAME="ejb/entity/property/PropertyLocal";


	/***
	 *	Creates a property from the given data.
	 ***/
	public PropertyLocal create(PropertyBeanData pBeanData)
			throws CreateException;

	/***
	 *	Finds a property by its primary key.
	 ***/
	public PropertyLocal findByPrimaryKey(PropertyPK pKey)
			throws FinderException;

}
