/*
 * Local counterpart of the remote MailingList interface, with the same methods but no
 * RemoteException. MailingListServicesBean gets it from MailingListHomeLocal and uses getData,
 * setData, the id, name and description getters, getRecipientBeans, saveRecipients and remove.
 */
package se.melritix.support.ejb.mailinglist.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.support.ejb.mailinglist.MailingListBeanData;

public interface MailingListLocal extends EJBLocalObject
{
	public Vector getListApplications();
	public Vector getListCategories();
	public String getListDescription();
	public Integer getListId();
	public String getListName();
	public void setListApplications(Vector listApplications);
	public void setListCategories(Vector listCategories);
	public void setListDescription(String listDescription);
	public void setListName(String listName);
	
	public MailingListBeanData getData();
	public void setData(MailingListBeanData data);	
	public Collection getRecipientBeans()
		throws ApplicationException;
	public void saveRecipients(Vector recipients)
		throws ApplicationException;

}
