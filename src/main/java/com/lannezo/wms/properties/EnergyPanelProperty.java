/*
 * Holds the energy panel sending switch, a web-service factory class name, the endpoint, a message
 * version and four turnOff switches. reload() reads all eight keys from the node. The public
 * setters overwrite values in memory, but the next reload replaces those overrides with the
 * configured values. getInfoString lists the eight fields, one per line.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class EnergyPanelProperty extends PropertyNode {

    /**
     * These four switches are read from keys of the same names. Each one is independent, so
     * setting one does not affect the others.
     */
    private boolean turnOffInvoiceConditionCheck;
    private boolean turnOffAmmStatusConditionCheck;
    private boolean turnOffFuseSizeConditionCheck;
    private boolean turnOffCustomerConditionCheck;
    private boolean sendToEnergyPanelActivated;
    /**
     * Held only as a class-name string. This class neither loads nor instantiates it.
     */
    private String energyPanelWSFactoryImplClass;
    private String energyPanelEndPoint;
    private String messageVersion;

    public boolean isSendToEnergyPanelActivated() {
        return sendToEnergyPanelActivated;
    }

    /**
     * An override made through this or any other setter lasts only until reload() runs again and
     * reads the key afresh.
     */
    public void setSendToEnergyPanelActivated(boolean sendToEnergyPanelActivated) {
        this.sendToEnergyPanelActivated = sendToEnergyPanelActivated;
    }

    public void setEnergyPanelWSFactoryImplClass(String energyPanelWSFactoryImplClass) {
        this.energyPanelWSFactoryImplClass = energyPanelWSFactoryImplClass;
    }

    public String getEnergyPanelWSFactoryImplClass() {
        return energyPanelWSFactoryImplClass;
    }

    /**
     * @return the energyPanelEndPoint
     */
    public String getEnergyPanelEndPoint() {
        return energyPanelEndPoint;
    }

    /**
     * @param energyPanelEndPoint the energyPanelEndPoint to set
     */
    public void setEnergyPanelEndPoint(String energyPanelEndPoint) {
        this.energyPanelEndPoint = energyPanelEndPoint;
    }

    /**
     * @return the messageVersion
     */
    public String getMessageVersion() {
        return messageVersion;
    }

    /**
     * @param messageVersion the messageVersion to set
     */
    public void setMessageVersion(String messageVersion) {
        this.messageVersion = messageVersion;
    }

    /**
     * @return the turnOffInvoiceConditionCheck
     */
    public boolean isTurnOffInvoiceConditionCheck() {
        return turnOffInvoiceConditionCheck;
    }

    /**
     * @param turnOffInvoiceConditionCheck the turnOffInvoiceConditionCheck to set
     */
    public void setTurnOffInvoiceConditionCheck(boolean turnOffInvoiceConditionCheck) {
        this.turnOffInvoiceConditionCheck = turnOffInvoiceConditionCheck;
    }

    /**
     * @return the turnOffAmmStatusConditionCheck
     */
    public boolean isTurnOffAmmStatusConditionCheck() {
        return turnOffAmmStatusConditionCheck;
    }

    /**
     * @param turnOffAmmStatusConditionCheck the turnOffAmmStatusConditionCheck to set
     */
    public void setTurnOffAmmStatusConditionCheck(boolean turnOffAmmStatusConditionCheck) {
        this.turnOffAmmStatusConditionCheck = turnOffAmmStatusConditionCheck;
    }

    /**
     * @return the turnOffFuseSizeConditionCheck
     */
    public boolean isTurnOffFuseSizeConditionCheck() {
        return turnOffFuseSizeConditionCheck;
    }

    /**
     * @param turnOffFuseSizeConditionCheck the turnOffFuseSizeConditionCheck to set
     */
    public void setTurnOffFuseSizeConditionCheck(boolean turnOffFuseSizeConditionCheck) {
        this.turnOffFuseSizeConditionCheck = turnOffFuseSizeConditionCheck;
    }

    /**
     * @return the turnOffCustomerConditionCheck
     */
    public boolean isTurnOffCustomerConditionCheck() {
        return turnOffCustomerConditionCheck;
    }

    /**
     * @param turnOffCustomerConditionCheck the turnOffCustomerConditionCheck to set
     */
    public void setTurnOffCustomerConditionCheck(boolean turnOffCustomerConditionCheck) {
        this.turnOffCustomerConditionCheck = turnOffCustomerConditionCheck;
    }

    @Override
    public void reload() throws ApplicationException {
        sendToEnergyPanelActivated = getProperty("sendToEnergyPanelActivated").getBooleanValue();
        energyPanelWSFactoryImplClass = getProperty("energyPanelWSFactoryImplClass").getStringValue();
        energyPanelEndPoint = getProperty("energyPanelEndPoint").getStringValue();
        messageVersion = getProperty("messageVersion").getStringValue();
        turnOffAmmStatusConditionCheck = getProperty("turnOffAmmStatusConditionCheck").getBooleanValue();
        turnOffCustomerConditionCheck = getProperty("turnOffCustomerConditionCheck").getBooleanValue();
        turnOffFuseSizeConditionCheck = getProperty("turnOffFuseSizeConditionCheck").getBooleanValue();
        turnOffInvoiceConditionCheck = getProperty("turnOffInvoiceConditionCheck").getBooleanValue();
    }

    @Override
    public String getInfoString() {
        // Built by repeated concatenation with no node-id header. Every entry ends in a newline
        // except the last, so a caller that appends more text must add its own separator, as in
        // "... - turnOffInvoiceConditionCheck = false" closing the string.
        String retur = " - sendToEnergyPanelActivated = " + sendToEnergyPanelActivated + "\n";
        retur = retur + " - energyPanelWSFactoryImplClass = " + energyPanelWSFactoryImplClass + "\n";
        retur = retur + " - energyPanelEndPoint = " + energyPanelEndPoint + "\n";
        retur = retur + " - messageVersion = " + messageVersion + "\n";

        retur = retur + " - turnOffAmmStatusConditionCheck = " + turnOffAmmStatusConditionCheck + "\n";
        retur = retur + " - turnOffCustomerConditionCheck = " + turnOffCustomerConditionCheck + "\n";
        retur = retur + " - turnOffFuseSizeConditionCheck = " + turnOffFuseSizeConditionCheck + "\n";
        retur = retur + " - turnOffInvoiceConditionCheck = " + turnOffInvoiceConditionCheck;
        return retur;
    }
}
