package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying extended errand data.
 */
public class ExtendedErrandJMSEvent extends JMSEvent<ExtendedErrand> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
