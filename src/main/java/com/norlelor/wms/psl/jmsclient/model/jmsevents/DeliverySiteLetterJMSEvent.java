package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.DeliverySiteLetter;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying delivery site letter data.
 */
public class DeliverySiteLetterJMSEvent extends JMSEvent<DeliverySiteLetter> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
