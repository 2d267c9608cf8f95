package se.melritix.kss.ejb.entity.contactrole.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;

/**
 * <!-- begin-xdoclet-definition -->
 * This interface should be used when remote access is required(An Entity Bean that
 * decides which role(s) a Customer Contact has in relation to a Customer Number. The
 * Contact may have several valid roles, managed by adding rows to the bean.)
 * The home interface {@link se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleHome} should
 * be used to create or find ContactRole beans.
 * The following methods are available for access through this interface:
 * 
 * {@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} getData()
 * {@link java.lang.String} getCroleActive()		The role is marked as active.
 * {@link java.lang.String} getCroleActiveTimestamp()		The role has been active at this time and date.
 * {@link java.lang.String} getCroleContactId()		The connected person's contact number.
 * {@link java.lang.String} getCroleRoleId()		An alphanumeric identifier that states the role this person has in relation to the customer
 * void setCroleActive({@link java.lang.String} croleActive)		The role is marked as active.
 * void setCroleActiveTimestamp({@link java.lang.String} croleActiveTimestamp)		The role has been active at this time and date.
 * void setCroleContactId({@link java.lang.String} croleContactId)		The connected person's contact number.
 * void setCroleRoleId({@link java.lang.String} croleRoleId)		An alphanumeric identifier that states the role this person has in relation to the customer
 * void setData({@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} data)
 * <!-- end-xdoclet-definition -->
 *  @generated
 */
public interface ContactRole extends EJBObject
{

	/**
	 * The role is marked as active.
	 * @return The column value.
	 * @throws java.rmi.RemoteException
	 */
	public java.lang.String getCroleActive()
		throws java.rmi.RemoteException;
	/**
	 * The role has been active at this time and date.
	 * @return The column value.
	 * @throws java.rmi.RemoteException
	 */
	public java.lang.String getCroleActiveTimestamp()
		throws java.rmi.RemoteException;
	/**
	 * The connected person's contact number.
	 * @return The column value.
	 * @throws java.rmi.RemoteException
	 */
	public java.lang.String getCroleContactId()
		throws java.rmi.RemoteException;
	/**
	 * An alphanumeric identifier that states the role this person has in relation to the customer
	 * @return The column value.
	 * @throws java.rmi.RemoteException
	 */
	public java.lang.String getCroleRoleId()
		throws java.rmi.RemoteException;
	/**
	 * Get a databucket representation of all attributes of this bean.
	 * @return The {@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} that represents this bean.
	 * @throws RemoteException
	 */
	public ContactRoleBeanData getData()
		throws java.rmi.RemoteException;
	/**
	 * The role is marked as active.
	 * @param croleActive The role is marked as active.
	 * @throws java.rmi.RemoteException
	 */
	public void setCroleActive(java.lang.String croleActive)
		throws java.rmi.RemoteException;
	/**
	 * The role has been active at this time and date.
	 * @param croleActiveTimestamp The role has been active at this time and date.
	 * @throws java.rmi.RemoteException
	 */
	public void setCroleActiveTimestamp(java.lang.String croleActiveTimestamp)
		throws java.rmi.RemoteException;
	/**
	 * The connected person's contact number.
	 * @param croleContactId The connected person's contact number.
	 * @throws java.rmi.RemoteException
	 */
	public void setCroleContactId(java.lang.String croleContactId)
		throws java.rmi.RemoteException;
	/**
	 * An alphanumeric identifier that states the role this person has in relation to the customer
	 * @param croleRoleId An alphanumeric identifier that states the role this person has in relation to the customer
	 * @throws java.rmi.RemoteException
	 */
	public void setCroleRoleId(java.lang.String croleRoleId)
		throws java.rmi.RemoteException;
	/**
	 * Set all of the data attributes for this bean as represented by the
	 * {@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} argument.
	 * @param data The {@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} that has all of this beans data.
	 * @throws RemoteException
	 */
	public void setData(ContactRoleBeanData data)
		throws java.rmi.RemoteException;
}
