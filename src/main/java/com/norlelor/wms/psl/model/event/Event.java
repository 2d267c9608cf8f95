package com.norlelor.wms.psl.model.event;

import java.io.Serializable;

/**
 * An object sent as a PSL event.
 */
public interface Event extends Serializable {

    /**
     * Every event names its type; JMSEvent returns null until one is set.
     */
    EventType getEventType();

}
