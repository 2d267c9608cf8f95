package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.Z12Data;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying z12 create data.
 */
public class Z12CreateJMSEvent extends JMSEvent<Z12Data> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
