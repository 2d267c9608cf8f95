package se.melritix.support.ejb.sendmailservice.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.sendmailservice.SupportSendMailBean;

/**
 * In-container view of the mail service. It mirrors SupportSendMailServices method for method,
 * without RemoteException.
 */
public interface SupportSendMailServicesLocal extends EJBLocalObject {

    /**
     * Skickar ett mail till en mottagare.
     *               
     * @param mail innehåller information om mailet som skall skickas.
     */
    public void send(SupportSendMailBean mail) throws ApplicationException;
    
    /**
     * Skickar mail från användaren med ärendebeskrivningen.
     */
    public void sendDescriptionMailFromUser(SupportBeanData data) 
        throws ApplicationException;

    /**
     * Skickar mail till HelpDesk gällande ett ärende.
     */
    public void sendHelpdeskMail(SupportBeanData data) 
        throws ApplicationException;

    /**
     * Skickar mail med aktuell information om ett ärende
     * från HelpDesk.
     */
    public void sendHelpDeskResponseMail(SupportBeanData data) 
        throws ApplicationException;

    /**
     * Skickar mail till MANAGEMENT med aktuell information om ett ärende.
     */
    public void sendManagementMail(SupportBeanData data) 
        throws ApplicationException;

    /**
     * Skickar svarsmail från MANAGEMENT med aktuell information om ett ärende.
     */
    public void sendManagementResponseMail(SupportBeanData data) 
        throws ApplicationException;

    /**
     * Skickar mail till mottagarna i de angivna listorna.
     */
    public void sendMailToLists(Vector recipients, SupportBeanData data) 
        throws ApplicationException;
}
