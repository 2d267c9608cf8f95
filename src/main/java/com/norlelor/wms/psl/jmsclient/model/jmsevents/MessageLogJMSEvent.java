package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.logger.MessageLogSearch;

/**
 * PSL event carrying message log data.
 */
public class MessageLogJMSEvent extends JMSEvent<MessageLogSearch> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is a field of its own. Setting it does not change the payload, and setting the payload
     * does not change it.
     */
    private MessageLogSearch messageLogSearch;

    public MessageLogSearch getMessageLogSearch() {
        return messageLogSearch;
    }

    public void setMessageLogSearch(MessageLogSearch messageLogSearch) {
        this.messageLogSearch = messageLogSearch;
    }

}
