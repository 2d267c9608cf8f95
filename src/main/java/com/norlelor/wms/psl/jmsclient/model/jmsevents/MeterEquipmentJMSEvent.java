package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying meter equipment data.
 */
public class MeterEquipmentJMSEvent<T extends DeviceAsset> extends JMSEvent<T> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
