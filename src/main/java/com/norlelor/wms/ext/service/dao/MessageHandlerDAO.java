package com.norlelor.wms.ext.service.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import javax.ejb.Local;

/**
 * The interface Message handler dao.
 */
@Local
public interface MessageHandlerDAO {

    /**
     * Search message log message log data.
     *
     * @param requestData the request data
     *
     * @return the message log data
     *
     * @throws DAOException the dao exception
     */
    public MessageLogData searchMessageLog(MessageLogData requestData) throws DAOException;


    /**
     * Gets message id.
     *
     * @return the message id
     */
    public String getMessageId();

}
