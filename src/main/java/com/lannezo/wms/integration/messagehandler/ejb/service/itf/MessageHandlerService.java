/*
 * Declares the remote EJB client view of the message handler service: listing events, loading
 * stored messages and logs, resending messages, updating a log's action type, finding a work order
 * report and converting message text into objects. Clients get it from
 * MessageHandlerServiceHome.create(), and every method also declares RemoteException, as the
 * remote EJB contract requires.
 */
package com.lannezo.wms.integration.messagehandler.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * @ejb:interface remote-class="com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerService"
 */
public interface MessageHandlerService
        extends EJBObject {

    Collection getEventList() throws ApplicationException, RemoteException;

    /**
     * Returns the stored message as raw bytes, so decoding to text is left to the caller.
     */
    byte[] loadMessage( final String messageId ) throws ApplicationException, RemoteException;

    MessageLogData loadMessageLog( final String messageLogId ) throws ApplicationException, RemoteException;

    void resendMessage( final String messageId ) throws ApplicationException, RemoteException;

    void resendMessage( final String messageId, final String transceiverId )
            throws ApplicationException, RemoteException;

    void resendMessages( final Collection messageIdCollection )
            throws ApplicationException, RemoteException;

    MessageLogData searchMessageLog( final MessageLogData messageLog )
            throws ApplicationException, RemoteException;

    /**
     * Takes the logging package's MessageLogData, a different type from the web.ajax
     * MessageLogData used by loadMessageLog and searchMessageLog, hence the qualified name.
     */
    void updateMessageActionType( final com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData messageLog )
            throws ApplicationException, RemoteException;

    void updateMessageActionTypeInNewTX( final com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData messageLog )
            throws ApplicationException, RemoteException;

    OperationWorkOrderReport getFirstWorkOrderReportWithSetTimestamp( final BaseCaseData caseData,
                                                                     final String timeStampToCheck )
            throws ApplicationException, RemoteException;

    /**
     * castClass fixes the return type, so no cast is needed; callers must handle both Castor XML
     * errors and UnsupportedEncodingException.
     */
    public <T> T convertMessageIntoObject( final String text, final Class<T> castClass )
            throws UnsupportedEncodingException, ApplicationException, MarshalException,
                   ValidationException, RemoteException;

}
