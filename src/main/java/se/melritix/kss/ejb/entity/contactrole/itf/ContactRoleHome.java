package se.melritix.kss.ejb.entity.contactrole.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;

/**
 * <!-- begin-xdoclet-definition -->
 * This interface should be used when remote access is required(An Entity Bean that
 * decides which role(s) a Customer Contact has in relation to a Customer Number. The
 * Contact may have several valid roles, managed by adding rows to the bean.)
 * Objects of this type are created using the create() methods.
 * <!-- end-xdoclet-definition -->
 * @generated
 */
public interface ContactRoleHome extends EJBHome
{
	/**
	 * The JNDI name ({@value}) that should be used to lookup this object.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ContactRoleBean";
	/**
	 * The JNDI name ({@value}) that should be used to lookup this object.
	 */
	public static final String JNDI_NAME="ejb/entity/contactrole/ContactRole";
	/**
	 * Creates a ContactRole.
	 * @param data Data needed to create a bean instance.
	 * @return The created bean.
	 * @throws CreateException - If an unexpected error occurs.
	 * @throws RemoteException - If an unexpected error occurs (RMI).
	 */
	public ContactRole create(ContactRoleBeanData data)
		throws CreateException, RemoteException;

	/**
	 * Finds the ContactRole matching the given data.
	 * @param data
	 * @return The found bean.
	 * @throws FinderException
	 * @throws RemoteException
	 */
	public ContactRole findByData(ContactRoleBeanData data)
		throws FinderException, RemoteException;

	/**
	 * Finds the ContactRole for the specified primary key.
	 * @param pk
	 * @return The found bean.
	 * @throws FinderException
	 * @throws RemoteException
	 */
	public ContactRole findByPrimaryKey(ContactRolePK pk)
		throws FinderException, RemoteException;

}
