/*
 * Holds one available metering service for an installation: network, service id and name, an
 * active flag, message and activation dates, and a message id. The active flag can be set from a
 * Boolean or from a 'Y'/'N' string, which is converted as described below.
 */
package com.lannezo.dsm.data.ammservice;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

public class AmmAvailableServiceData extends KSSSerializer implements Serializable{
    
    /**
     * The four identifying strings start as "", while active, both dates and messageId start as
     * null.
     */
    private String installationId="";
    private String network="";
    private String ammServiceId="";
    private String ammServiceName="";
    /**
     * Three states: true, false, or null when unset or when the source value was not a recognised
     * flag.
     */
    private Boolean active;
    private Date messageDate;
    private Date activationDate;
    private String messageId;
    
    public String getInstallationId() {
        return installationId;
    }
    
    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getAmmServiceId() {
        return ammServiceId;
    }

    public void setAmmServiceId(String ammServiceId) {
        this.ammServiceId = ammServiceId;
    }

    public String getAmmServiceName() {
        return ammServiceName;
    }

    public void setAmmServiceName(String ammServiceName) {
        this.ammServiceName = ammServiceName;
    }

    public Boolean getActive() {
        return active;
    }
    /**
     * Convert string to boolean.
     * @param active character 'Y' or 'N'
     */
    public void setActive(String active) {
        // Cleared first so that any input other than Y or N leaves null rather than the previous
        // value. For example, "y" gives true, "n" gives false, and "X", "" or null give null.
        this.active = null;            
        if (StringUtil.isNotBlank(active)) {
            if (active.equalsIgnoreCase("Y")) {
                this.active = true;
            } else if (active.equalsIgnoreCase("N")) {
                this.active = false;
            } 
        }
    }

    /**
     * Because both overloads take a reference type, a literal call setActive(null) is ambiguous
     * and will not compile. A typed null variable chooses its overload.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public Date getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Date activationTime) {
        this.activationDate = activationTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
