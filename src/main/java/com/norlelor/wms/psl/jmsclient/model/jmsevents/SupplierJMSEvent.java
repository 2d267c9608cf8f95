package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.Supplier;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying supplier data.
 */
public class SupplierJMSEvent extends JMSEvent<Supplier> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
