/*
 * Holds the MSCons message settings of one property node. reload reads each setting by key through
 * getProperty and stores it in a field, and the accessors answer from those stored fields without
 * reading the node again. The location id code is tested against two constants to tell which code
 * list is in use. getInfoString prints the stored values for display.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class MSConsProperty extends PropertyNode
{

    /**
     * Code list codes that locationIdCodeListResponsible is compared with: "9" marks EAN and "SVK"
     * marks installation id.
     */
    public static final String OBJECT_ID_CODE_LIST_RESPONSIBLE_EAN = "9";
    public static final String OBJECT_ID_CODE_LIST_RESPONSIBLE_SVK = "SVK";

    @Override
    public synchronized void reload() throws ApplicationException
    {
        // Read as a list, so several message names can be excluded at once.
        doNotSendInternal            = getProperty("doNotSendInternal").getStringValues();
        locationIdCodeListResponsible = getProperty("locationIdCodeListResponsible").getStringValue(); //EAN or Installationsid, 9 or SVK.
        associationAssignedCode      = getProperty("associationAssignedCode").getStringValue();
        msconsMaximumFileSize        = getProperty("msconsMaximumFileSize").getIntValue();
        doNotSendHourlyMSCons        = getProperty("doNotSendHourlyMSCons").getBooleanValue();
        doNotSendMSConsForAmmActivatedMeter = getProperty("doNotSendMSConsForAmmActivatedMeter").getBooleanValue();
    }

    /**
     * Starts as an empty array rather than null, so doNotSendInternal always has an array to check
     * even before the first reload.
     */
    private String[]    doNotSendInternal            = new String[0];
    private String      locationIdCodeListResponsible;
    private String      associationAssignedCode;
    /**
     * Stays 0 until reload runs, like the boolean flags stay false.
     */
    private int         msconsMaximumFileSize;
    private boolean     doNotSendHourlyMSCons;
    private boolean     doNotSendMSConsForAmmActivatedMeter;

    /**
     * Tells whether the given message name is one of the names listed under doNotSendInternal.
     */
    public boolean doNotSendInternal(String commonMessageName)
    {
        return StringUtil.contains(commonMessageName,doNotSendInternal);
    }

    public String getLocationIdCodeListResponsible()
    {
        return locationIdCodeListResponsible;
    }

    public boolean usingEAN()
    {
        // Compares the stored code with "9", so a configured value of "SVK" makes this false and
        // usingInstallationId true.
        return StringUtil.equals(locationIdCodeListResponsible, OBJECT_ID_CODE_LIST_RESPONSIBLE_EAN);
    }

    public boolean usingInstallationId()
    {
        return StringUtil.equals(locationIdCodeListResponsible, OBJECT_ID_CODE_LIST_RESPONSIBLE_SVK);
    }

    public String getAssociationAssignedCode()
    {
        return associationAssignedCode;
    }

    public int getMsconsMaximumFileSize()
    {
        return msconsMaximumFileSize;
    }

    public boolean doNotSendHourlyMSCons()
    {
        return doNotSendHourlyMSCons;
    }

    public boolean doNotSendMSConsForAmmActivatedMeter()
    {
        return doNotSendMSConsForAmmActivatedMeter;
    }

    @Override
    public String getInfoString()
    {
        // Prints the node id in brackets, then one " * name: value" line per setting, with the
        // list joined by ", ".
        return "\n[" + getPropertyNodeId() + "](\n" +
                " * doNotSendInternal: " + StringUtil.arrayToString(doNotSendInternal, ", ") + "\n" +
                " * locationIdCodeListResponsible: " + locationIdCodeListResponsible + "\n" +
                " * associationAssignedCode: " + associationAssignedCode + "\n" +
                " * msconsMaximumFileSize: " + msconsMaximumFileSize + "\n" +
                " * doNotSendHourlyMSCons: " + doNotSendHourlyMSCons + "\n" +
                " * doNotSendMSConsForAmmActivatedMeter: " + doNotSendMSConsForAmmActivatedMeter + "\n" +
                ")"
                 ;
    }
}
