/*
 * Local counterpart of SendMailServices with the same methods, for callers in the same container.
 * Arguments are passed by reference, and each method declares only ApplicationException, not
 * RemoteException.
 */
package se.melritix.kss.ejb.service.sendmail.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.mail.SendMailBean;

import javax.ejb.EJBLocalObject;

public interface SendMailServicesLocal extends EJBLocalObject
{

	public String getMailAddressList(String custId ,String typ ) throws ApplicationException;
	public String getPerformerMailAddressList(String custId,String typ,String aPerson ) throws ApplicationException;
	public void send(SendMailBean mail ) throws ApplicationException;
	public String getRecieversMailAddressList(String typ ) throws ApplicationException;
	public String getRecieversMailAddressListForPreOrder(String typ ) throws ApplicationException;
	public String getSMSPhoneNumberList(String custId, String typ) throws ApplicationException;
	/**
	 * As in the remote interface, aPerson comes before typ here, the opposite order to
	 * getPerformerMailAddressList.
	 */
	public String getPerformerSMSPhoneNumberList(String custId, String aPerson, String typ) throws ApplicationException;
	public String getRecieversSMSPhoneNumberList(String typ) throws ApplicationException;
	public String getRecieversSMSPhoneNumberListForPreOrder(String typ) throws ApplicationException ;
	public String getRecieversForNetContract() throws ApplicationException;}
