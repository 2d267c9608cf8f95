package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.OneTimeProduct;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying one time product data.
 */
public class OneTimeProductJMSEvent extends JMSEvent<OneTimeProduct> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
