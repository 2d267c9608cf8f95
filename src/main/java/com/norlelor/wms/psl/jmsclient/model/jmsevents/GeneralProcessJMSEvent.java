package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying general process data.
 */
public class GeneralProcessJMSEvent extends JMSEvent<GeneralProcessInfo> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
