/*
 * Holds the PRODAT message settings of one property node. reload reads each setting by key through
 * getProperty into a field, and the accessors return those fields until the next reload. The
 * object id code is tested against the "9" and "89" constants. The source for Z06 counters is
 * returned as the raw configured string, and two constants give its expected values.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class ProdatProperty extends PropertyNode
{

    /**
     * Object id code list codes: "9" is tested by usingEAN and "89" by usingInstallationId.
     */
    public static final String OBJECT_ID_CODE_LIST_RESPONSIBLE_EAN = "9";
    public static final String OBJECT_ID_CODE_LIST_RESPONSIBLE_NETOWNER = "89";
    
    /**
     * Expected values of sourceForZ06Counters; this class returns the configured value without
     * checking it against either one.
     */
    public static final String SOURCE_FOR_Z06_COUNTERS_CASE = "case";
    public static final String SOURCE_FOR_Z06_COUNTERS_MEASURNAD = "measurand";

    @Override
    public synchronized void reload() throws ApplicationException
    {
        doNotSendInternal               = getProperty("doNotSendInternal")              .getStringValues();
        objectIdCodeListResponsible     = getProperty("objectIdCodeListResponsible")    .getStringValue(); //EAN=9, Netowner=89
        associationAssignedCode         = getProperty("associationAssignedCode")        .getStringValue();
        // Kept next to the current code so that both the current and the previous association code
        // can be read.
        previousAssociationAssignedCode = getProperty("previousAssociationAssignedCode").getStringValue();
        daysToHoldZ04AAfterStartDate    = getProperty("daysToHoldZ04AAfterStartDate")           .getIntValue();
        sourceForZ06Counters            = getProperty("sourceForZ06Counters")                   .getStringValue();
		enableHmvCounterCodeLogic       = getProperty("enableHmvCounterCodeLogic")              .getBooleanValue();
    }

    /**
     * Unlike in the MSCons settings, this has no initial array and stays null until reload runs.
     */
    private String[]    doNotSendInternal;
    private String      objectIdCodeListResponsible;
    private String      associationAssignedCode;
    private String      previousAssociationAssignedCode;
    /**
     * An int read with getIntValue, and 0 before the first reload.
     */
    private int         daysToHoldZ04AAfterStartDate;
    private String      sourceForZ06Counters;
    private boolean     enableHmvCounterCodeLogic;

    /**
     * Tells whether the given message name is in the doNotSendInternal list.
     */
    public boolean doNotSendInternal(String commonMessageName)
    {
        return StringUtil.contains(commonMessageName,doNotSendInternal);
    }

    public String getObjectIdCodeListResponsible()
    {
        return objectIdCodeListResponsible;
    }

    public boolean usingEAN()
    {
        return StringUtil.equals(objectIdCodeListResponsible, OBJECT_ID_CODE_LIST_RESPONSIBLE_EAN);
    }

    public boolean usingInstallationId()
    {
        // True only when the stored code matches "89"; any value other than "9" or "89" makes both
        // this and usingEAN false.
        return StringUtil.equals(objectIdCodeListResponsible, OBJECT_ID_CODE_LIST_RESPONSIBLE_NETOWNER);
    }

    public String getAssociationAssignedCode()
    {
        return associationAssignedCode;
    }

    public String getPreviousAssociationAssignedCode()
    {
        return previousAssociationAssignedCode;
    }
    public int daysToHoldZ04AAfterStartDate()
    {
        return daysToHoldZ04AAfterStartDate;
    }

    public String getSourceForZ06Counters()
    {
        return sourceForZ06Counters;
    }

	public boolean isEnableHmvCounterCodeLogic() {
		return enableHmvCounterCodeLogic;
	}

	@Override
    public String getInfoString()
    {
        // Same layout as the other property nodes: node id in brackets, one " * name: value" line
        // per setting, list items joined by ", ".
        return "\n[" + getPropertyNodeId() + "](\n" +
                " * doNotSendInternal: " + StringUtil.arrayToString(doNotSendInternal, ", ") + "\n" +
                " * objectIdCodeListResponsible: " + objectIdCodeListResponsible + "\n" +
                " * associationAssignedCode: " + associationAssignedCode + "\n" +
                " * previousAssociationAssignedCode: " + previousAssociationAssignedCode + "\n" +
                " * daysToHoldZ04AAfterStartDate: " + daysToHoldZ04AAfterStartDate + "\n" +
                " * sourceForZ06Counters: " + sourceForZ06Counters + "\n" +
				" * enableHmvCounterCodeLogic: " + enableHmvCounterCodeLogic + "\n" +
                ")"
                 ;
    }
}
