package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.JMSEvent;
import java.util.List;

/**
 * PSL event carrying errand list data.
 */
public class ErrandListJMSEvent extends JMSEvent<List<ExtendedErrand>> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
