/*
 * Local EJB view of the Ediel integration service, with the same seven operations as the remote
 * EdielIntegrationService but without RemoteException, since local calls stay inside the
 * container. Obtain it from EdielIntegrationServiceHomeLocal.create(). The message status update,
 * the prognosis request and the five timestamp setters throw only ApplicationException.
 */
package com.lannezo.wms.integration.ediel.impl.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface EdielIntegrationServiceLocal extends EJBLocalObject {

    public void messageStatusUpdate(String externalMessageId, String messageType,
            String messageName, String messageReason, String status, String message)
            throws ApplicationException;

    void prognosisRequestReciever(Date tDate, String fisnr) throws ApplicationException;

    void setUtiltsEndTimestamps(String foralinr, String orthogeradr) throws ApplicationException;

    void setUtiltsStartTimestamps(String foralinr, String orthogeradr) throws ApplicationException;

    void setPrognosisCreatedTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException;

    void setPrognosisReceivedTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException;

    void setPrognosisRequestedTimestamps(String foralinr, String orthogeradr)
            throws ApplicationException;
}
