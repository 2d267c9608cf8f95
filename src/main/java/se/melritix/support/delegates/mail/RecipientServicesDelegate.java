/*
 * Gives client code a plain-Java front for the remote recipient service bean, built the same way
 * as the mailing-list delegate: the constructor creates one remote reference from a fixed lookup
 * name, and every method reuses it. Each method forwards its arguments to the remote method of the
 * same name and returns the result unchanged. An EJBException or RemoteException becomes a
 * ClientException with a Swedish message, the title "Oväntat fel", a method tag, the module tag
 * "Support" and the original exception, while other runtime exceptions pass through.
 */
package se.melritix.support.delegates.mail;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.ejb.recipient.RecipientBeanData;
import se.melritix.support.ejb.recipientservice.RecipientServices;
import se.melritix.support.ejb.recipientservice.RecipientServicesHome;

public class RecipientServicesDelegate {

	/**
	 * Set only by the constructor, which throws if it cannot obtain the reference, so every method
	 * uses it without a check.
	 */
	RecipientServices servicesObj;

	/**
	 * Lookup, cast and create failures are all reported with the same fixed message, and the
	 * original exception is not attached.
	 */
	public RecipientServicesDelegate() throws ClientException {

		try {
			EJBHomeFactory.getFactory();
			RecipientServicesHome home = (RecipientServicesHome) EJBHomeFactory.getFactory().lookUpHome(RecipientServicesHome.class, "ejb/support/RecipientServices");
			servicesObj = home.create();
		} catch (Exception e) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.");
		}
	}

	/**
	 * Adding, saving and removing take RecipientBeanData, while the lookups below take and return
	 * AcsUserBeanData.
	 */
	public void addRecipient(RecipientBeanData rbd) throws ApplicationException{

		try{
			servicesObj.addRecipient(rbd);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när mottagaren skulle läggas till.", "Oväntat fel", getClass().getName() + ".addRecipient()", "Support", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när mottagaren skulle läggas till.", "Oväntat fel", getClass().getName() + ".addRecipient()", "Support", re);

		}
	}
	
	/**
	 * Works the same way as addRecipient but calls the remote save method, so what "save" changes
	 * is decided on the remote side.
	 */
	public void saveRecipient(RecipientBeanData rbd) throws ApplicationException{

		try{
			servicesObj.saveRecipient(rbd);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när mottagaren skulle sparas.", "Oväntat fel", getClass().getName() + ".addRecipient()", "Support", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när mottagaren skulle sparas.", "Oväntat fel", getClass().getName() + ".addRecipient()", "Support", re);

		}
	}
	
	/**
	 * Recipient ids arrive as a String array, not the Vector the mailing-list delegate uses; a
	 * null or empty array is forwarded unchanged.
	 */
	public void saveRecipientSubscriptions(AcsUserBeanData rbd, String[]recipientIds) throws ApplicationException{

		try{
			servicesObj.saveRecipientSubscriptions(rbd, recipientIds);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när mottagarens prenumerationer skulle sparas.", "Oväntat fel", getClass().getName() + ".addRecipient()", "Support", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när mottagarens prenumerationer skulle sparas.", "Oväntat fel", getClass().getName() + ".addRecipient()", "Support", re);

		}
	}
	
	public AcsUserBeanData findRecipient(AcsUserBeanData rbd) throws ApplicationException{

		try{
			// The given user bean acts as the lookup key, and the remote result, null included, is
			// returned as is.
			return servicesObj.findRecipient(rbd);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".findRecipient()", "Support", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".findRecipient()", "Support", re);

		}
	}

	/**
	 * The signature string is passed on without trimming or validation.
	 */
	public AcsUserBeanData findRecipientBySign(String signature) throws ApplicationException{

		try{
			return servicesObj.findRecipientBySign(signature);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".findRecipient()", "Support", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".findRecipient()", "Support", re);

		}
	}

	/**
	 * Returns a Collection rather than a Vector, so callers that need indexed access must copy it
	 * or cast it themselves.
	 */
	public Collection searchRecipients(AcsUserBeanData rbd) throws ApplicationException{

		try{
			return servicesObj.searchRecipients(rbd);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".findRecipient()", "Support", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".findRecipient()", "Support", re);

		}
	}

	/**
	 * Both failure kinds name the removal in their messages, so they stay distinguishable from
	 * failed lookups or saves.
	 */
	public void removeRecipient(RecipientBeanData rbd)throws ApplicationException{

		try{
			servicesObj.removeRecipient(rbd);

		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när mottagaren skulle raderas.", "Oväntat fel", getClass().getName() + ".removeRecipient()", "Support", ejbe);

		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när mottagaren skulle raderas.", "Oväntat fel", getClass().getName() + ".removeRecipient()", "Support", re);

		}

	}

}
