package com.norlelor.wms.module.eventplattform.util;

import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * Helpers for incoming PSL events.
 */
public class EventUtil {

    private EventUtil() {
    }

    /**
     * Returns the user behind an event: the external user of the source system, else the user of
     * the event type, else the requesting user.
     */
    public static String getUserFromEvent(JMSEvent event) {
        if (event == null) {
            return null;
        }
        if (event.getSourceExternalUser() != null && event.getSourceExternalUser().trim().length() > 0) {
            return event.getSourceExternalUser();
        }
        if (event.getEventType() != null && event.getEventType().getUserName() != null
                && event.getEventType().getUserName().trim().length() > 0) {
            return event.getEventType().getUserName();
        }
        return event.getRequestingUser();
    }

}
