package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.logger.MarshallerMapping;
import java.util.Set;

/**
 * PSL event carrying message log config data.
 */
public class MessageLogConfigJMSEvent extends JMSEvent<Set<MarshallerMapping>> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A single mapping and a system name carried beside the mapping set in the payload. Both may
     * be null, and neither is part of the payload.
     */
    private MarshallerMapping marshallerMapping;
    private String restrictiveSystem;

    public MarshallerMapping getMarshallerMapping() {
        return marshallerMapping;
    }

    public void setMarshallerMapping(MarshallerMapping marshallerMapping) {
        this.marshallerMapping = marshallerMapping;
    }

    public String getRestrictiveSystem() {
        return restrictiveSystem;
    }

    public void setRestrictiveSystem(String restrictiveSystem) {
        this.restrictiveSystem = restrictiveSystem;
    }

}
