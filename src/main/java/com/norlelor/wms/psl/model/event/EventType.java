package com.norlelor.wms.psl.model.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Name of a PSL event, with the external system it concerns, the user behind it, the systems it
 * must reach and the systems it must not be sent to.
 */
public class EventType  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String eventType;
    private String externalSystem;
    private String userName;
    private Collection<String> forcedSystems;
    /**
     * Starts empty and has no setter; callers add to the collection the getter returns.
     */
    private Collection<String> blockedSystems = new ArrayList<String>();

    public EventType() {
    }

    public EventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Copies the name, external system, user, forced and blocked systems of the given type.
     */
    public EventType(EventType eventType) {
        this.eventType = eventType.getEventType();
        this.externalSystem = eventType.getExternalSystem();
        this.userName = eventType.getUserName();
        // The forced collection is shared with the source, not copied, unlike the blocked list
        // below.
        this.forcedSystems = eventType.getForcedSystems();
        // When the source's list is null the new type keeps its own empty list.
        if (eventType.getBlockedSystems() != null) {
            this.blockedSystems = new ArrayList<String>(eventType.getBlockedSystems());
        }
    }

    /**
     * Two event types are equal when they have the same name.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventType)) {
            return false;
        }
        // Only the name counts: external system, user and both system lists are ignored, and a
        // null name equals a null name.
        String other = ((EventType) obj).getEventType();
        return eventType == null ? other == null : eventType.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, so it stays consistent with equals.
        return eventType == null ? 0 : eventType.hashCode();
    }

    @Override
    public String toString() {
        // Returns null for a type made with the no-argument constructor.
        return eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getExternalSystem() {
        return externalSystem;
    }

    public void setExternalSystem(String externalSystem) {
        this.externalSystem = externalSystem;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Collection<String> getForcedSystems() {
        return forcedSystems;
    }

    public void setForcedSystems(Collection<String> forcedSystems) {
        this.forcedSystems = forcedSystems;
    }

    /**
     * The external systems the event must not be sent to (for example the system it came from);
     * the collection can be added to.
     */
    public Collection<String> getBlockedSystems() {
        return blockedSystems;
    }

}
