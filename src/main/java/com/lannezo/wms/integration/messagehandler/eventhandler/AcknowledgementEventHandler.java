/*
 * Routes acknowledgement messages by event name. Each send event is logged under its constant and
 * passed to the superclass's sendMessage, the get event is logged and passed to the superclass's
 * processMessage, and any other name does nothing.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

public class AcknowledgementEventHandler
        extends WMSEventHandler
{
    public static final String SEND_ACKNOWLEDGEMENT = "SEND_ACKNOWLEDGEMENT";
    public static final String SEND_ACKNOWLEDGEMENT_EKERO = "SEND_ACKNOWLEDGEMENT_EKERO";
    public static final String GET_ACKNOWLEDGEMENT = "GET_ACKNOWLEDGEMENT";

    /**
     * Keeps the configuration through the inherited setter; the class has no fields of its own.
     */
    public AcknowledgementEventHandler( final EventConfiguration eventConfiguration )
    {
        this.setEventConfiguration( eventConfiguration );
    }

    @Override
    public void processMessage( final Message message ) throws ApplicationException
    {
        // getEventName() must not be null, since equals is called on it.
        if ( message.getEventName().equals( SEND_ACKNOWLEDGEMENT ) )
        {
            this.logToFile( message, SEND_ACKNOWLEDGEMENT );
            super.sendMessage( message );
        }
        // This if is separate from the one above, yet a SEND_ACKNOWLEDGEMENT name fails both this
        // check and the GET check, so each message reaches at most one branch.
        if ( message.getEventName().equals( SEND_ACKNOWLEDGEMENT_EKERO ) )
        {
            this.logToFile( message, SEND_ACKNOWLEDGEMENT_EKERO );
            super.sendMessage( message );

        }
        else if ( message.getEventName().equals( GET_ACKNOWLEDGEMENT ) )
        {
            this.logToFile( message, GET_ACKNOWLEDGEMENT );
            super.processMessage( message );
        }

    }
}
