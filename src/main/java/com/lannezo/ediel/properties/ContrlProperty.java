/*
 * Holds CONTRL settings: a list of sender ids checked by ignoreContrlsFrom, an association
 * assigned code and a maximum response time in hours. reload fills all three from the node, and
 * ignoreContrlsFrom is the lookup callers use against the sender list.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class ContrlProperty extends PropertyNode {

    /**
     * Starts as an empty array, not null, so ignoreContrlsFrom can be called before reload and
     * checks against no entries.
     */
    private String[] ignoreNegContrlsFrom = new String[0];
    private String associationAssignedCode;
    private String contrlMaxHours4Response;

    public synchronized void reload() throws ApplicationException {
        ignoreNegContrlsFrom = getProperty("ignoreNegContrlsFrom").getStringValues();
        associationAssignedCode = getProperty("associationAssignedCode").getStringValue();
        contrlMaxHours4Response = getProperty("contrlMaxHours4Response").getStringValue();
    }

    /**
     * Delegates to StringUtil.contains with the given sender id and the list stored by the last
     * reload.
     */
    public boolean ignoreContrlsFrom(String interchangeSenderId) {
        return StringUtil.contains(interchangeSenderId, ignoreNegContrlsFrom);
    }

    public String getAssociationAssignedCode() {
        return associationAssignedCode;
    }

    public String getContrlMaxHours4Response() {
        return contrlMaxHours4Response;
    }

    
    public String getInfoString() {
        StringBuilder info = new StringBuilder("\n[");
        info.append(getPropertyNodeId());
        info.append("](\n");
        info.append(" * ignoreNegContrlsFrom: ");
        // Joins the list with ", ", a comma plus a space.
        info.append(StringUtil.arrayToString(ignoreNegContrlsFrom, ", "));
        info.append("\n");
        info.append(" * associationAssignedCode: ");
        info.append(associationAssignedCode);
        info.append("\n");
        info.append(" * contrlMaxHours4Response: ");
        info.append(contrlMaxHours4Response);
        info.append("\n");
        info.append(")");
        return info.toString();
    }

}
