package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying base case info data.
 */
public class BaseCaseInfoJMSEvent extends JMSEvent<BaseCaseInfo> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
