package com.norlelor.wms.psl.service.external;

import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.logger.ExtendedLogMessage;
import com.norlelor.wms.psl.model.logger.MessageLogSearch;

/**
 * The message log of the event platform: the messages it has sent and received. Offered by the
 * event platform as the Spring bean "pslLoggingService".
 */
public interface PSLLoggingService {

    /**
     * Searches the log with the criteria of the search and returns the search with its result.
     */
    MessageLogSearch findMessageLogs(MessageLogSearch messageLogSearch) throws PSLException;

    /**
     * The logged message with its content.
     */
    ExtendedLogMessage getMessageLogDetails(Long messageLogId) throws PSLException;

}
