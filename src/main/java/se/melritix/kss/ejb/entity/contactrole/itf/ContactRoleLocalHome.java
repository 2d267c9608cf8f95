package se.melritix.kss.ejb.entity.contactrole.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;

/**
 * <!-- begin-xdoclet-definition -->
 * This interface should be used when only local access is required.(An Entity Bean that
 * decides which role(s) a Customer Contact has in relation to a Customer Number. The
 * Contact may have several valid roles, managed by adding rows to the bean.)
 * Objects of this type are created using the create() methods.
 * <!-- end-xdoclet-definition -->
 * @generated
 */
public interface ContactRoleLocalHome extends EJBLocalHome
{
	/**
	 * The JNDI name ({@value}) that should be used to lookup this object.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ContactRoleBeanLocal";
	/**
	 * The JNDI name ({@value}) that should be used to lookup this object.
	 */
	public static final String JNDI_NAME="ejb/entity/contactrole/ContactRoleLocal";
	/**
	 * Create a ContactRole EJB
	 * @param data - The data needed to create a bean.
	 * @return The created bean.
	 * @throws CreateException - If an unexpected error occurs.
	 */
	public ContactRoleLocal create(ContactRoleBeanData data)
		throws CreateException;

	/**
	 * Finds the ContactRole matching the given data
	 * @param data The data to search by.
	 * @return The found bean.
	 * @throws FinderException
	 */
	public ContactRoleLocal findByData(ContactRoleBeanData data)
		throws FinderException;

	/**
	 * Finds the ContactRole for the specified primary key
	 * @param pk The primary key values.
	 * @return The found bean.
	 * @throws FinderException
	 */
	public ContactRoleLocal findByPrimaryKey(ContactRolePK pk)
		throws FinderException;

}
