/*
 * Remote business interface of the mailing-list session facade, implemented by
 * MailingListServicesBean. Lists cross it as MailingListBeanData values rather than entity
 * references, and every method can throw ApplicationException besides RemoteException.
 */
package se.melritix.support.ejb.mailinglistservice;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;

/**
 * Bean som hanterar hämtning och lagring av listor
 */
public interface MailingListServices extends EJBObject
{

	/**
	 * Returns the data held by the newly created entity, not the argument itself.
	 */
	public MailingListBeanData addMailingList(MailingListBeanData pData) throws ApplicationException, RemoteException;
	public void saveMailingList(MailingListBeanData pData) throws ApplicationException, RemoteException;
	public void removeMailingList(MailingListBeanData pData) throws ApplicationException, RemoteException;

	/**
	 * Only the argument's listId selects the list; its other fields are ignored.
	 */
	public MailingListBeanData findMailingList(MailingListBeanData pData) throws ApplicationException, RemoteException;
	public Vector findAllMailingLists() throws ApplicationException, RemoteException;
	/**
	 * Name and description are matched as case-insensitive substrings, and an empty string drops
	 * that filter.
	 */
	public Vector searchMailingLists(MailingListBeanData pData) throws ApplicationException, RemoteException;
	/**
	 * Selects lists by matching the user's name against the recipient sign stored for each list
	 * member.
	 */
	public Vector findByRecipient(AcsUserBeanData pData) throws ApplicationException, RemoteException;
	public Collection getRecipientBeans(MailingListBeanData pData) throws ApplicationException, RemoteException;
	public void saveRecipients(MailingListBeanData pData, Vector pRecipients) throws ApplicationException, RemoteException;
	public void deleteRecipients(MailingListBeanData pData, Vector pRecipients) throws ApplicationException, RemoteException;
}
