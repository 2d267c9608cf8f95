package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.Register;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying counter search data.
 */
public class CounterSearchJMSEvent extends JMSEvent<Register> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
