/*
 * Gives client code a plain-Java front for the remote mailing-list service bean: the constructor
 * looks up the bean's home under a fixed name and creates one remote reference, and every later
 * method reuses it. Most methods forward their arguments unchanged to the remote method of the
 * same name and return its result as is. An EJBException or RemoteException from a call is turned
 * into a ClientException that carries a Swedish user message, the title "Oväntat fel", a method
 * tag, the module tag "KSS" and the original exception. Other runtime exceptions pass through to
 * the caller unchanged.
 */
package se.melritix.support.delegates.mail;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;
import se.melritix.support.ejb.mailinglistservice.MailingListServices;
import se.melritix.support.ejb.mailinglistservice.MailingListServicesHome;

public class MailingListServicesDelegate {

	/**
	 * Remote reference shared by all methods; it is set once in the constructor, which throws
	 * rather than returning if the lookup or create call fails, so the methods do not check it
	 * before use.
	 */
	MailingListServices servicesObj;

	/**
	 * Any exception from the lookup, the cast to the home type or create() is replaced by a
	 * ClientException that carries only a fixed message, so callers cannot tell a failed lookup
	 * from a failed create.
	 */
	public MailingListServicesDelegate() throws ClientException {

		try {
			EJBHomeFactory.getFactory();
			MailingListServicesHome home = (MailingListServicesHome) EJBHomeFactory.getFactory().lookUpHome(MailingListServicesHome.class, "ejb/support/MailingListServices");
			servicesObj = home.create();
		} catch (Exception e) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.");
		}
	}

	public MailingListBeanData addMailingList(MailingListBeanData mldata) throws ApplicationException{

		try{
			// The remote result is returned unchanged, with no check for null.
			return servicesObj.addMailingList(mldata);

		}catch(EJBException ejbe){
			// Server-side EJB failures and communication failures (RemoteException) get different
			// messages but the same title, method tag and module tag, so callers can tell them
			// apart only by the message text and the attached exception.
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".addMailingList()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".addMailingList()", "KSS", re);

		}
	}
	
	/**
	 * Makes two remote calls in order: the list's own data first, then its recipients. If
	 * saveRecipients fails, the first call has already been made and this method does not undo it,
	 * and both failures are reported under the same method tag.
	 */
	public void saveMailingList(MailingListBeanData mldata, Vector recipientIds) throws ApplicationException{

		try{
			servicesObj.saveMailingList(mldata);
			servicesObj.saveRecipients(mldata, recipientIds);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".saveMailingList()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".saveMailingList()", "KSS", re);

		}
	}
	
	/**
	 * Saves only the list's own data; no recipient call is made, so use the two-argument overload
	 * or saveRecipients when the recipients also change.
	 */
	public void saveMailingList(MailingListBeanData mldata) throws ApplicationException{

		try{
			servicesObj.saveMailingList(mldata);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".saveMailingList()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".saveMailingList()", "KSS", re);

		}
	}
	
	public void removeMailingList(MailingListBeanData mldata) throws ApplicationException{

		try{
			// Which list is removed is decided by the remote side from the data passed in.
			servicesObj.removeMailingList(mldata);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".removeMailingList()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".removeMailingList()", "KSS", re);

		}
	}
	

	/**
	 * The recipient ids are passed on as a raw Vector, and their element type is not checked here.
	 */
	public void saveRecipients(MailingListBeanData mldata, Vector recipientIds) throws ApplicationException{

		try{
			servicesObj.saveRecipients(mldata, recipientIds);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när listans mottagare skulle sparas ", "Oväntat fel", getClass().getName() + ".saveRecipients()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".saveRecipients()", "KSS", re);

		}
	}
	
	public MailingListBeanData findMailingList(MailingListBeanData mldata) throws ApplicationException{

		try{
			// Uses the given bean as the lookup key and returns whatever the remote side returns,
			// including null, if that is what comes back.
			return servicesObj.findMailingList(mldata);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".addMailingList()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".addMailingList()", "KSS", re);

		}
	}
	public Vector findAllMailingLists() throws ApplicationException{

		try{
			// Returns a raw Vector whose element type is set by the remote side.
			return servicesObj.findAllMailingLists();

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".findAllMailingLists()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".findAllMailingLists()", "KSS", re);

		}
	}
	
	public Vector searchMailingLists(MailingListBeanData mldata) throws ApplicationException{
		
		try{
			// The given bean serves as the search criteria.
			return servicesObj.searchMailingLists(mldata);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".searchMailingLists()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".searchMailingLists()", "KSS", re);

		}
	}
	
	public Vector findByRecipient(AcsUserBeanData rbd)throws ApplicationException{

		try{
			// Returns the lists connected to the given user, who is taken as the recipient.
			return servicesObj.findByRecipient(rbd);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".findByRecipient()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".findByRecipient()", "KSS", re);

		}
		
	}
	
	public Vector getRecipientBeans(MailingListBeanData mldata) throws ApplicationException{
		
		try{
			// The cast is not covered by the catch clauses: if the remote method returns a
			// collection that is not a Vector, a ClassCastException reaches the caller
			// unconverted.
			return (Vector) servicesObj.getRecipientBeans(mldata);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".getRecipientBeans()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".getRecipientBeans()", "KSS", re);

		}
	}
	
	public void deleteRecipients(MailingListBeanData mldata, Vector recipientIds)throws ApplicationException{
		
		try{
			// Passes the list and the ids to be removed straight to the remote side; an empty
			// Vector is forwarded as is.
			servicesObj.deleteRecipients(mldata, recipientIds);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".deleteRecipients()", "KSS", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ", "Oväntat fel", getClass().getName() + ".deleteRecipients()", "KSS", re);

		}
	}

}
