package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying customer data.
 */
public class CustomerJMSEvent extends JMSEvent<Customer> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
