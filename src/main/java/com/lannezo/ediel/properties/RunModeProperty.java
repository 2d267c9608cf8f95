/*
 * Holds the run-mode switches of one property node, which are mostly on/off flags plus a billing
 * system name and a list of systems. reload reads every setting by key through getProperty into a
 * field. Most accessors return a flag as stored. billingSystem and skipOnlineCall instead take an
 * argument and compare it with the stored value, so callers ask a yes/no question rather than
 * reading the raw setting. getInfoString prints all values.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class RunModeProperty extends PropertyNode
{
    /**
     * Public string codes for a billing system and for two identifier kinds; callers can pass them
     * to the matching predicates.
     */
    public static final String CAB = "cab";

    public static final String EAN = "ean";
    public static final String INSTALLATION_ID = "installation-id";

    @Override
    public synchronized void reload() throws ApplicationException
    {
        dequeueWMSEvents    = getProperty("dequeueWMSEvents")   .getBooleanValue();
        billingSystem       = getProperty("billingSystem")      .getStringValue();
        // A list, so the online call can be skipped for more than one system.
        skipOnlineCall      = getProperty("skipOnlineCall")     .getStringValues();
        createCopies        = getProperty("createCopies")       .getBooleanValue();
        doSafetyCheck       = getProperty("doSafetyCheck")      .getBooleanValue();
        importEDIELFiles    = getProperty("importEDIELFiles")   .getBooleanValue();
        convertMeter        = getProperty("convertMeter")       .getBooleanValue();
        createEdiel2Task    = getProperty("createEdiel2Task")   .getBooleanValue();
        // Kept as the raw configured string; it is not parsed into a date here.
        ediel2ImplementationChangeDate = getProperty("ediel2ImplementationChangeDate").getStringValue();
        createHourlyCollectionErrand = getProperty("createHourlyCollectionErrand").getBooleanValue();
    }

    private boolean     dequeueWMSEvents;
    private String      billingSystem;
    private String[]    skipOnlineCall;
    private boolean     createCopies;
    private boolean     doSafetyCheck;
    private boolean     importEDIELFiles;
    private boolean     createEdiel2Task;
    private String      ediel2ImplementationChangeDate;
    private boolean     convertMeter;
    private boolean     createHourlyCollectionErrand;

    public boolean dequeueWMSEvents()
    {
        return dequeueWMSEvents;
    }

    /**
     * Answers whether the configured billing system is the one given, for example
     * billingSystem(CAB) is true when billingSystem is set to "cab".
     */
    public boolean billingSystem(String billingSystem)
    {
        return StringUtil.equals(this.billingSystem, billingSystem);
    }

    /**
     * True when the given system name is among those listed under skipOnlineCall.
     */
    public boolean skipOnlineCall(String system)
    {
        return StringUtil.contains(system, skipOnlineCall);
    }

    public boolean createCopies()
    {
        return createCopies;
    }

    public boolean doSafetyCheck()
    {
        return doSafetyCheck;
    }

    public boolean importEDIELFiles()
    {
        return importEDIELFiles;
    }

    public boolean convertMeter()
    {
        return convertMeter;
    }

    public boolean createEdiel2Task()
    {
        return createEdiel2Task;
    }

    /**
     * Returns the unparsed string, so callers must handle its format.
     */
    public String ediel2ImplementationChangeDate()
    {
        return ediel2ImplementationChangeDate;
    }
    
    public boolean createHourlyCollectionErrand()
    {
        return createHourlyCollectionErrand;
    }

    @Override
    public String getInfoString()
    {
        // Prints the node id and each switch on its own " * name: value" line, with the
        // skipOnlineCall list joined by ", ".
        return "\n[" + getPropertyNodeId() + "](\n" +
                " * dequeueWMSEvents: " + dequeueWMSEvents + "\n" +
                " * billingSystem: " + billingSystem + "\n" +
                " * skipOnlineCall: " + StringUtil.arrayToString(skipOnlineCall, ", ") + "\n" +
                " * createCopies: " + createCopies + "\n" +
                " * doSafetyCheck: " + doSafetyCheck + "\n" +
                " * importEDIELFiles: " + importEDIELFiles + "\n" +
                " * convertMeter: " + convertMeter + "\n" +
                " * createEdiel2Task: " + createEdiel2Task + "\n" +
                " * ediel2ImplementationChangeDate: " + ediel2ImplementationChangeDate + "\n" +
                " * createHourlyCollectionErrand: " + createHourlyCollectionErrand + "\n" +
                ")"
                 ;
    }
}
