package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ShortTextMessage;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying short text message data.
 */
public class ShortTextMessageJMSEvent extends JMSEvent<ShortTextMessage> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
