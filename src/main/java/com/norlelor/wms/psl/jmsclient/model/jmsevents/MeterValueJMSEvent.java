package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.event.JMSEvent;
import java.util.Collection;

/**
 * PSL event carrying meter value data.
 */
public class MeterValueJMSEvent extends JMSEvent<Collection<ExtendedReading>> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
