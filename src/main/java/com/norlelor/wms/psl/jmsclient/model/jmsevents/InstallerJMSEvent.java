package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.Installer;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying installer data.
 */
public class InstallerJMSEvent extends JMSEvent<Installer> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
