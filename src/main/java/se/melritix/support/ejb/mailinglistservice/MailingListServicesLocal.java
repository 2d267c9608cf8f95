/*
 * Local business interface of the mailing list service. Callers in the same container add, find,
 * search, save and remove lists held as MailingListBeanData, and read, save or delete a list's
 * recipients. Every method throws ApplicationException and none throws RemoteException, because
 * the calls are local.
 */
package se.melritix.support.ejb.mailinglistservice;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;

public interface MailingListServicesLocal extends javax.ejb.EJBLocalObject {

	public MailingListBeanData addMailingList(MailingListBeanData mlbd) throws ApplicationException;

	public Vector findAllMailingLists() throws ApplicationException;

	/**
	 * Finds lists by an AcsUserBeanData, the same user type that RecipientServicesBean loads and
	 * searches through the AcsUserServices bean.
	 */
	public Vector findByRecipient(AcsUserBeanData acsUser)
		throws ApplicationException;

	public MailingListBeanData findMailingList(
			MailingListBeanData mailingList)
		throws ApplicationException;

	public Collection getRecipientBeans(MailingListBeanData mlbd) throws ApplicationException;

	public void removeMailingList(MailingListBeanData mlbd) throws ApplicationException;

	public void saveMailingList(MailingListBeanData list) throws ApplicationException;

	/**
	 * saveRecipients and deleteRecipients take the target list plus an untyped Vector, so the
	 * signature does not fix what the elements are.
	 */
	public void saveRecipients(MailingListBeanData mlbd, Vector signVec)
		throws ApplicationException;

	public Vector searchMailingLists(MailingListBeanData bean)
		throws ApplicationException;

	public void deleteRecipients(MailingListBeanData mlbd, Vector vec) throws ApplicationException;

}
