/*
 * Remote EJB business interface for the Ediel integration service, obtained from
 * EdielIntegrationServiceHome.create(). Every method can throw RemoteException as well as
 * ApplicationException. It takes status updates for externally identified messages, a prognosis
 * request for a date and an identifier, and five timestamp setters. Each setter takes the same
 * pair of string keys, and EdielIntegrationServiceLocal mirrors all seven operations for
 * in-container callers.
 */
package com.lannezo.wms.integration.ediel.impl.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

public interface EdielIntegrationService extends EJBObject {

    public void messageStatusUpdate(String externalMessageId, String messageType,
            String messageName, String messageReason, String status, String message)
            throws ApplicationException, RemoteException;

    void prognosisRequestReciever(Date tDate, String fisnr)
            throws ApplicationException, RemoteException;

    void setUtiltsEndTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException, RemoteException;

    void setUtiltsStartTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException, RemoteException;

    void setPrognosisCreatedTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException, RemoteException;

    void setPrognosisReceivedTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException, RemoteException;

    void setPrognosisRequestedTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException, RemoteException;
}
