package se.melritix.support.ejb.sendmailservice.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.sendmailservice.SupportSendMailBean;

/**
 * Remote view of the mail service. Every method can also throw RemoteException because calls may
 * cross the network; the local view in SupportSendMailServicesLocal has the same methods without
 * it. Keep both interfaces in step when a method is added or changed.
 */
public interface SupportSendMailServices extends EJBObject {

    /**
     * Skickar ett mail till en mottagare.
     *                
     * @param mail innehåller information om mailet som skall skickas.
     */
    public void send(SupportSendMailBean mail) 
        throws ApplicationException, java.rmi.RemoteException;
    
    /**
     * Skickar mail från användaren med ärendebeskrivningen.
     */
    public void sendDescriptionMailFromUser(SupportBeanData data) 
        throws ApplicationException, java.rmi.RemoteException;

    /**
     * Skickar mail till HelpDesk gällande ett ärende.
     */
    public void sendHelpdeskMail(SupportBeanData data) 
        throws ApplicationException, java.rmi.RemoteException;

    /**
     * Skickar mail med aktuell information om ett ärende
     * från HelpDesk.
     */
    public void sendHelpDeskResponseMail(SupportBeanData data) 
        throws ApplicationException, java.rmi.RemoteException;

    /**
     * Skickar mail till MANAGEMENT med aktuell information om ett ärende.
     */
    public void sendManagementMail(SupportBeanData data) 
        throws ApplicationException, java.rmi.RemoteException;

    /**
     * Skickar svarsmail från MANAGEMENT med aktuell information om ett ärende.
     */
    public void sendManagementResponseMail(SupportBeanData data) 
        throws ApplicationException, java.rmi.RemoteException;

    /**
     * Skickar mail till mottagarna i de angivna listorna.
     */
    public void sendMailToLists(Vector recipients, SupportBeanData data) 
        throws ApplicationException, java.rmi.RemoteException;
}
