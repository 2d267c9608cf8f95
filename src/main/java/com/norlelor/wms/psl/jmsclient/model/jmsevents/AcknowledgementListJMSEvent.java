package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.event.JMSEvent;
import java.util.List;

/**
 * PSL event carrying acknowledgement list data.
 */
public class AcknowledgementListJMSEvent extends JMSEvent<List<Acknowledgement>> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
