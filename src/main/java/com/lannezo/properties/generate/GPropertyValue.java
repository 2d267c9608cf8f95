package com.lannezo.properties.generate;

/**
 * A property value as written by the SQL generators: one row of P_PROPERTY_VALUE. Dates are
 * yyyy-mm-dd text or a substitution variable such as "&today.".
 * <p>
 * All values are kept as text. SQLGenerator reads the fields by reflection (so they are not
 * private), skips the null ones and writes each under the column named after the field, e.g.
 * propertyNodeId as PROPERTY_NODE_ID, typed by mapAttributeToSQLType.
 */
public class GPropertyValue implements SQLMapper
{
    String propertyNodeId;
    String propertyId;
    String appNode;
    String signature;
    /**
     * changeDate, fromDate and toDate are typed DATE and prio is typed INT. The other fields are
     * written as text.
     */
    String changeDate;
    String value;
    String fromDate;
    String toDate;
    /**
     * prio is kept as text but typed INT, so it must hold a whole number when set.
     */
    String prio;

    public void setPropertyNodeId(String propertyNodeId)
    {
        this.propertyNodeId = propertyNodeId;
    }

    public void setPropertyId(String propertyId)
    {
        this.propertyId = propertyId;
    }

    public void setAppNode(String appNode)
    {
        this.appNode = appNode;
    }

    public String getSignature()
    {
        return signature;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public void setChangeDate(String changeDate)
    {
        this.changeDate = changeDate;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setFromDate(String fromDate)
    {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate)
    {
        this.toDate = toDate;
    }

    public String getPrio()
    {
        return prio;
    }

    public void setPrio(String prio)
    {
        this.prio = prio;
    }

    /**
     * The SQL type of each column of P_PROPERTY_VALUE; other attributes map to no column.
     */
    public String mapAttributeToSQLType(String name)
    {
        if ("propertyNodeId".equals(name) || "propertyId".equals(name) || "appNode".equals(name) || "signature".equals(name) || "value".equals(name))
        {
            return SQLGenerator.STRING;
        }
        else if ("prio".equals(name))
        {
            return SQLGenerator.INT;
        }
        else if ("changeDate".equals(name) || "fromDate".equals(name) || "toDate".equals(name))
        {
            // Only these three fields are typed DATE, so any further date field has to be listed
            // here.
            return SQLGenerator.DATE;
        }
        return null;
    }
}
