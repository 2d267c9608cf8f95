/*
 * Holds three values for a hidden identity: a first name, a last name and an organisation number.
 * reload reads each as a single string from the node, the getters return them, and getInfoString
 * prints all three. Before reload they are null.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class CustomerProperty extends PropertyNode {

    private String hiddenIdentityFirstName;
    private String hiddenIdentityLastName;
    private String hiddenIdentityOrgNo; 

    
    /**
     * If one getProperty call throws, the fields assigned before it keep their new values and the
     * rest keep their old ones.
     */
    public void reload() throws ApplicationException {
        hiddenIdentityFirstName = getProperty("hiddenIdentityFirstName").getStringValue();
        hiddenIdentityLastName = getProperty("hiddenIdentityLastName").getStringValue();
        hiddenIdentityOrgNo = getProperty("hiddenIdentityOrgNo").getStringValue();
    }

    public String getHiddenIdentityFirstName() {
        return hiddenIdentityFirstName;
    }

    public String getHiddenIdentityLastName() {
        return hiddenIdentityLastName;
    }

    public String getHiddenIdentityOrgNo() {
        return hiddenIdentityOrgNo;
    }
    
   
    public String getInfoString() {
        StringBuilder ret = new StringBuilder("\n[");
        ret.append(this.getPropertyNodeId());
        ret.append("](\n");
        ret.append(" * hiddenIdentityFirstName: ");
        ret.append(hiddenIdentityFirstName);
        ret.append("\n");
        ret.append(" * hiddenIdentityLastName: ");
        ret.append(hiddenIdentityLastName);
        ret.append("\n");
        ret.append(" * hiddenIdentityOrgNo: ");
        ret.append(hiddenIdentityOrgNo);
        ret.append("\n");
        ret.append(")");
        return ret.toString();
    }

}
