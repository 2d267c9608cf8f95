package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ErrandTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying errand types data.
 */
public class ErrandTypesJMSEvent extends JMSEvent<ErrandTypes> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
