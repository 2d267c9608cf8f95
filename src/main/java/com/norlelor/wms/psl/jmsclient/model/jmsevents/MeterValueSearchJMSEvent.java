package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ReadingSearchKey;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying meter value search data.
 */
public class MeterValueSearchJMSEvent extends JMSEvent<ReadingSearchKey> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
