package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying meter data.
 */
public class MeterJMSEvent extends JMSEvent<Meter> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
