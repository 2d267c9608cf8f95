package se.melritix.support.ejb.recipientservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;

import java.util.Collection;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.ejb.recipient.RecipientBeanData;

/**
 * Local view of the recipient service, with the same operations as RecipientServices but without
 * RemoteException.
 */
public interface RecipientServicesLocal extends javax.ejb.EJBLocalObject {
	/**
	 * Registers a new recipient in the system. 
	 */
	public void addRecipient(RecipientBeanData rbd)
			throws ParameterException;

	/**
	 * Finds the details of the recipient in the source system (FOCUS).
	 */
	public AcsUserBeanData findRecipient(AcsUserBeanData rbd)
			throws ApplicationException;
  
	/**
	 * Finds the recipient in the source system (FOCUS). The input parameter is simply the
   * code of the user.  
	 */
	public AcsUserBeanData findRecipientBySign(String rbd)
			throws ApplicationException;
  
	/**
	 * Searches the source system (FOCUS) for registered users. 
	 */
	public Collection searchRecipients(AcsUserBeanData rbd)
			throws ApplicationException;

	/**
	 * Save subscription information for a recipient (user).  
	 */
	public void saveRecipientSubscriptions(AcsUserBeanData rbd, String[] recipInds)
			throws ApplicationException;
	/**
	 * Deletes a recipient from the system.
	 */
	public void removeRecipient(RecipientBeanData rbd)
			throws ParameterException;
  
	/**
	 * Updates information about a recipient in the system. 
	 */
	public void saveRecipient(RecipientBeanData rbd)
			throws ParameterException;

  
}
