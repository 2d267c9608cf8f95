/*
 * Remote EJB business interface for the mail service, obtained through
 * SendMailServicesHome.create(), so each call can also fail with RemoteException. The lookups
 * return their recipients as one String rather than a collection. They are narrowed by customer
 * id, type and person, or by type alone, and send delivers a SendMailBean.
 */
package se.melritix.kss.ejb.service.sendmail.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.mail.SendMailBean;

import javax.ejb.EJBObject;

public interface SendMailServices extends EJBObject
{
	public String getMailAddressList(String custId ,String typ ) throws ApplicationException,java.rmi.RemoteException;
	/**
	 * Here typ comes before aPerson, the reverse of getPerformerSMSPhoneNumberList, so callers
	 * passing positional strings must follow each signature separately.
	 */
	public String getPerformerMailAddressList(String custId,String typ,String aPerson ) throws ApplicationException,java.rmi.RemoteException;
	public void send(SendMailBean mail ) throws ApplicationException,java.rmi.RemoteException;
	public String getRecieversMailAddressList(String typ ) throws ApplicationException,java.rmi.RemoteException;
	public String getRecieversMailAddressListForPreOrder(String typ ) throws ApplicationException,java.rmi.RemoteException;
	public String getSMSPhoneNumberList(String custId, String typ) throws ApplicationException, java.rmi.RemoteException;
	public String getPerformerSMSPhoneNumberList(String custId, String aPerson, String typ) throws ApplicationException, java.rmi.RemoteException;
	public String getRecieversSMSPhoneNumberList(String typ) throws ApplicationException, java.rmi.RemoteException;
	public String getRecieversSMSPhoneNumberListForPreOrder(String typ) throws ApplicationException, java.rmi.RemoteException;
	public String getRecieversForNetContract() throws ApplicationException,java.rmi.RemoteException;
}
