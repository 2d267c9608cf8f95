package com.norlelor.wms.module.eventplattform.util;

import com.norlelor.wms.core.module.common.exception.ApplicationException;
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
     *
     * @throws ApplicationException when the event names no user
     */
    public static String getUserFromEvent(JMSEvent event) throws ApplicationException {
        if (event == null) {
            throw new ApplicationException("No event to take the user from");
        }
        // Order matters: the first non-blank value wins. Blank and whitespace-only values are
        // skipped, but the chosen value is returned untrimmed.
        if (event.getSourceExternalUser() != null && event.getSourceExternalUser().trim().length() > 0) {
            return event.getSourceExternalUser();
        }
        if (event.getEventType() != null && event.getEventType().getUserName() != null
                && event.getEventType().getUserName().trim().length() > 0) {
            return event.getEventType().getUserName();
        }
        if (event.getRequestingUser() != null && event.getRequestingUser().trim().length() > 0) {
            return event.getRequestingUser();
        }
        // Also reached when every source is blank; the event type in the message may print as
        // null.
        throw new ApplicationException("No user given in event " + event.getEventType());
    }

}
