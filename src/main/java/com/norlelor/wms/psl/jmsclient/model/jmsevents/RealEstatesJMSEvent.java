package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.RealEstates;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying real estates data.
 */
public class RealEstatesJMSEvent extends JMSEvent<RealEstates> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
