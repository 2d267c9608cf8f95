package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ExternalErrand;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying external errand data.
 */
public class ExternalErrandJMSEvent extends JMSEvent<ExternalErrand> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
