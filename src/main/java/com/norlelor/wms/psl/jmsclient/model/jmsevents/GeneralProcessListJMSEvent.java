package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.JMSEvent;
import java.util.List;

/**
 * PSL event carrying general process list data.
 */
public class GeneralProcessListJMSEvent extends JMSEvent<List<GeneralProcessInfo>> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
