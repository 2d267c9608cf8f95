package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.installer.SpecializedInstaller;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying create update installer data.
 */
public class CreateUpdateInstallerJMSEvent extends JMSEvent<SpecializedInstaller> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
