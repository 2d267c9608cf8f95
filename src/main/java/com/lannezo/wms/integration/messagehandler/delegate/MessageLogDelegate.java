/*
 * Client-side wrapper around the MessageHandlerService remote bean for searching the message log,
 * loading a stored message, resending messages and listing events. init must run first, because it
 * looks up the bean home and creates the service object that every other method forwards to. Each
 * forwarding method turns EJBException and RemoteException into a ClientException with a Swedish
 * user message, a title, the method name and the cause; other runtime exceptions pass through
 * unchanged.
 */
package com.lannezo.wms.integration.messagehandler.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerService;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHome;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class MessageLogDelegate extends BaseDelegate {
    /**
     * Set only by init; calling any business method before a successful init fails with a
     * NullPointerException, which none of them catch.
     */
    MessageHandlerService servicesObj;
    
    public void init(FortumGenericPrincipal callerPrincipal)
                                          throws ClientException {
        try {
            super.init(callerPrincipal);
            // Looks up the home under ejb/service/MessageHandlerServiceBean and creates a remote
            // service object held by this delegate instance.
            MessageHandlerServiceHome servicesHome = (MessageHandlerServiceHome)lookUpHome(MessageHandlerServiceHome.class, "ejb/service/MessageHandlerServiceBean");
            servicesObj = servicesHome.create();
        }
        catch (ClientException e) {
            throw e;
        }
        catch (Exception e) {
            BaseLogHandler.error("com.lannezo.dsm.delegate.InstallationChangesServiceDelegate", true, e);
            throw new ClientException("Exception in InstallationChangesServiceDelegate: " + 
                                      e.getMessage(), "", "", "", e);
        }
    }
	
    /**
     * Returns whatever MessageLogData the service produces for the given criteria object; both
     * remote-layer failures become the same ClientException.
     */
    public MessageLogData searchMessageLog(MessageLogData mld) throws ApplicationException {
        try {
            return servicesObj.searchMessageLog(mld);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelandelogg skulle s\u00f6kas.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".searchMessageLog()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelandelogg skulle s\u00f6kas.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".searchMessageLog()", "KSS", re);
        }
    }
    
    /**
     * Returns the stored message content as raw bytes for the given log id, exactly as the service
     * hands it back.
     */
    public byte[] loadMessage(String mlId) throws ApplicationException {
        try {
            return servicesObj.loadMessage(mlId);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelandelogg skulle s\u00f6kas.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".loadMessage()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelandelogg skulle s\u00f6kas.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".loadMessage()", "KSS", re);
        }
    }
    
    /**
     * Asks the service to resend one message by id; nothing is returned, so success shows only as
     * the absence of an exception.
     */
    public void resendMessage(String msgId) throws ApplicationException {
        try {
            servicesObj.resendMessage(msgId);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelande skulle skickas om.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".resendMessage()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelande skulle skickas om.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".resendMessage()", "KSS", re);
        }
    }
    
    /**
     * Batch form of resendMessage: the whole collection goes to the service in one remote call, so
     * a failure is reported once for the batch.
     */
    public void resendMessages(Collection messagesList) throws ApplicationException {
        try {
            servicesObj.resendMessages(messagesList);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelande skulle skickas om.", "Ov\u00e4ntat fel", 
                                      this.getClass().getName() + ".resendMessage()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r meddelande skulle skickas om.", "Ov\u00e4ntat fel", 
                                      this.getClass().getName() + ".resendMessage()", "KSS", re);
        }
    }
    
    /**
     * Fetches the event list from the service in one call and returns the Collection without
     * copying it.
     */
    public Collection getEventList() throws ApplicationException {
        try {
            return servicesObj.getEventList();
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r event lista skulle h\u00e4mtas.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".getEventList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r event lista skulle h\u00e4mtas.", "Ov\u00e4ntat fel", 
                      this.getClass().getName() + ".getEventList()", "KSS", re);
        }
    }
}
