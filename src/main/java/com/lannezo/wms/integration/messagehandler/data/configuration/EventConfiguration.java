package com.lannezo.wms.integration.messagehandler.data.configuration;

/**
 * The configuration of one event: its name, its direction ("IN" or "OUT") and its endpoints.
 */
@SuppressWarnings("serial")
public class EventConfiguration implements java.io.Serializable {

    private String eventName;

    private String direction;

    /**
     * This is a raw list. getEndpoint casts its first entry, so any non-EndpointConfiguration
     * added through getEndpoints() fails there with ClassCastException.
     */
    private java.util.List endpoints = new java.util.ArrayList();

    public EventConfiguration() {
        super();
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * @return the first endpoint, or null when none is configured
     */
    public EndpointConfiguration getEndpoint() {
        // The result can also be null when the list is non-empty, because addEndpoint accepts a
        // null.
        return endpoints.isEmpty() ? null : (EndpointConfiguration) endpoints.get(0);
    }

    /**
     * Makes the given endpoint the only one of this event.
     */
    public void setEndpoint(EndpointConfiguration endpoint) {
        // setEndpoint(null) leaves the event with no endpoints at all.
        endpoints.clear();
        if (endpoint != null) {
            endpoints.add(endpoint);
        }
    }

    /**
     * No null or duplicate check is made; the same endpoint can be listed twice.
     */
    public void addEndpoint(EndpointConfiguration endpoint) {
        endpoints.add(endpoint);
    }

    public java.util.List getEndpoints() {
        // The live list is returned, not a copy, so callers' changes alter this configuration.
        return endpoints;
    }
}
