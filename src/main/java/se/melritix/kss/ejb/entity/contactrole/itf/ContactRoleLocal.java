package se.melritix.kss.ejb.entity.contactrole.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;

/**
 * <!-- begin-xdoclet-definition -->
 * This interface should be used when only local access is required.(An Entity Bean that
 * decides which role(s) a Customer Contact has in relation to a Customer Number. The
 * Contact may have several valid roles, managed by adding rows to the bean.)
 * The home interface {@link se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome} should
 * be used to create or find ContactRole beans.
 * The following methods are available for access through this interface:
 * 
 * {@link java.lang.String} getCroleActive()		The role is marked as active.
 * {@link java.lang.String} getCroleActiveTimestamp()		
 * {@link java.lang.String} getCroleContactId()		The connected person's contact number.
 * {@link java.lang.String} getCroleRoleId()		An alphanumeric identifier that states the role this person has in relation to the customer
 * void setCroleActive({@link java.lang.String} croleActive)		The role is marked as active.
 * void setCroleActiveTimestamp({@link java.lang.String} croleActiveTimestamp)		
 * void setCroleContactId({@link java.lang.String} croleContactId)		The connected person's contact number.
 * void setCroleRoleId({@link java.lang.String} croleRoleId)		An alphanumeric identifier that states the role this person has in relation to the customer
 * void setData({@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} data)
 * <!-- end-xdoclet-definition -->
 *  @generated
 */
public interface ContactRoleLocal extends EJBLocalObject
{

	/**
	 * The role is marked as active.
	 * @return The column value.
	 * @ejb:persistent-field field-name="croleActive"
	 */
	public java.lang.String getCroleActive();
	/**
	 * @return The column value.
	 * @ejb:persistent-field field-name="croleActiveTimestamp"
	 */
	public java.lang.String getCroleActiveTimestamp();
	/**
	 * The connected person's contact number.
	 * @return The column value.
	 * @ejb:persistent-field field-name="croleContactId"
	 * @ejb:pk-field
	 */
	public java.lang.String getCroleContactId();
	/**
	 * An alphanumeric identifier that states the role this person has in relation to the customer
	 * @return The column value.
	 * @ejb:persistent-field field-name="croleRoleId"
	 */
	public java.lang.String getCroleRoleId();
	/**
	 * Get a data bucket representation of all attributes of this bean.
	 * @return The {@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} that represents this bean.
	 */
	public ContactRoleBeanData getData();
	/**
	 * The role is marked as active.
	 * @ejb:persistent-field field-name="croleActive"
	 * @param croleActive The role is marked as active.
	 */
	public void setCroleActive(java.lang.String croleActive);
	/**
	 * @ejb:persistent-field field-name="croleActiveTimestamp"
	 * @param croleActiveTimestamp
	 */
	public void setCroleActiveTimestamp(java.lang.String croleActiveTimestamp);
	/**
	 * The connected person's contact number.
	 * @ejb:persistent-field field-name="croleContactId"
	 * @param croleContactId The connected person's contact number.
	 */
	public void setCroleContactId(java.lang.String croleContactId);
	/**
	 * An alphanumeric identifier that states the role this person has in relation to the customer
	 * @ejb:persistent-field field-name="croleRoleId"
	 * @param croleRoleId An alphanumeric identifier that states the role this person has in relation to the customer
	 */
	public void setCroleRoleId(java.lang.String croleRoleId);
	/**
	 * Set all of the data attributes for this bean as represented by the
	 * {@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} argument.
	 * @param data The {@link se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData} that has all of this beans data.
	 */
	public void setData(ContactRoleBeanData data);
}
