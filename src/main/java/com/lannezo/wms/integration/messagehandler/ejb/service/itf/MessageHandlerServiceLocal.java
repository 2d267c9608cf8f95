/*
 * Declares the local client view of the message handler service, with the same operations as the
 * remote MessageHandlerService but without RemoteException. Callers in the same JVM obtain it
 * through MessageHandlerServiceHomeLocal. As with EJB local interfaces in general, arguments and
 * results are passed by reference rather than serialized, so the caller and the bean work on the
 * same objects.
 */
package com.lannezo.wms.integration.messagehandler.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.io.UnsupportedEncodingException;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public interface MessageHandlerServiceLocal
        extends EJBLocalObject {

    Collection getEventList() throws ApplicationException;

    byte[] loadMessage( final String messageId ) throws ApplicationException;

    /**
     * The parameter is named messageId here but messageLogId in the remote view; the type and
     * position match.
     */
    MessageLogData loadMessageLog( final String messageId ) throws ApplicationException;

    void resendMessage( final String messageId, final String transceiverId )
            throws ApplicationException;

    void resendMessage( final String messageId )
            throws ApplicationException;

    void resendMessages( final Collection messageIdCollection )
            throws ApplicationException;

    MessageLogData searchMessageLog( final MessageLogData messageLog )
            throws ApplicationException;

    /**
     * value is the logging package's MessageLogData, not the web.ajax MessageLogData imported
     * above.
     */
    void updateMessageActionType( final com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData value )
            throws ApplicationException;

    void updateMessageActionTypeInNewTX( final com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData value )
            throws ApplicationException;

    OperationWorkOrderReport getFirstWorkOrderReportWithSetTimestamp( final BaseCaseData caseData,
                                                                     final String timeStampToCheck )
            throws ApplicationException;

    /**
     * castClass fixes the return type; callers must handle Castor XML errors and
     * UnsupportedEncodingException.
     */
    public <T> T convertMessageIntoObject( final String text, final Class<T> castClass )
            throws UnsupportedEncodingException, ApplicationException, MarshalException,
                   ValidationException;

}
