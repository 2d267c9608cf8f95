package com.norlelor.wms.psl.model.logger;

import java.io.Serializable;

/**
 * An event type that an external system (endpoint) handles.
 */
public class MarshallerMapping  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Names are plain text, not EventType objects, so they carry no system lists.
     */
    private String externalSystemName;
    private String endpointName;
    private String eventName;
    /**
     * Primitive, so false when not set; it has no null state like the wrapper fields.
     */
    private boolean updateEvent;

    public String getExternalSystemName() {
        return externalSystemName;
    }

    public void setExternalSystemName(String externalSystemName) {
        this.externalSystemName = externalSystemName;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isUpdateEvent() {
        return updateEvent;
    }

    public void setUpdateEvent(boolean updateEvent) {
        this.updateEvent = updateEvent;
    }

}
