/*
 * Remote component interface of the mailing-list entity. Every method throws RemoteException. It
 * mirrors the fields of MailingListBeanData through getters and setters, with no setter for
 * listId. It also offers whole-object getData and setData, plus recipient access that can raise
 * ApplicationException as well.
 */
package se.melritix.support.ejb.mailinglist.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.support.ejb.mailinglist.MailingListBeanData;

/**
 * Lista
 *
 */
public interface MailingList extends EJBObject
{
 public abstract Vector getListApplications()
 throws RemoteException;
 public abstract Vector getListCategories()
 throws RemoteException;
 public abstract String getListDescription()
 throws RemoteException;
 public abstract Integer getListId()
 throws RemoteException;
 public abstract String getListName()
 throws RemoteException;
 public abstract void setListApplications(Vector listApplications)
 throws RemoteException;
 public abstract void setListCategories(Vector listCategories)
 throws RemoteException;
 public abstract void setListDescription(String listDescription)
 throws RemoteException;
 public abstract void setListName(String listName)
 throws RemoteException;

	/**
	 * getData and setData move the whole state in one remote call each, instead of one call per
	 * field.
	 */
	public MailingListBeanData getData()
		throws RemoteException;
	public void setData(MailingListBeanData data)
		throws RemoteException;	
	public Collection getRecipientBeans()
		throws ApplicationException, RemoteException;
	public void saveRecipients(Vector recipients)
		throws ApplicationException, RemoteException;
}
