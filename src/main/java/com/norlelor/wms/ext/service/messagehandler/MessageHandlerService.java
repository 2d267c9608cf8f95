package com.norlelor.wms.ext.service.messagehandler;

import com.lannezo.wms.integration.messagehandler.data.message.Message;

/**
 * Remote entry point that hands one incoming integration message to its event handler.
 */
public interface MessageHandlerService {

    /**
     * Receives a message and handles it.
     * 
     * @param message
     *            the message received
     */
    public void receiveMessage(Message message);

}
