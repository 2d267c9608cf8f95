package com.lannezo.properties.generate;

/**
 * A property option as written by the SQL generators: one row of P_PROPERTY_OPTION.
 * <p>
 * All values are kept as text. SQLGenerator reads the fields by reflection (so they are not
 * private), skips the null ones and writes each under the column named after the field, e.g.
 * propertyNodeId as PROPERTY_NODE_ID, typed by mapAttributeToSQLType.
 */
public class GPropertyOption implements SQLMapper
{
    String propertyNodeId;
    String propertyId;
    String name;
    String value;
    String description;
    /**
     * sortOrder is kept as text but typed INT, so it must hold a whole number when set.
     */
    String sortOrder;

    public void setPropertyNodeId(String propertyNodeId)
    {
        this.propertyNodeId = propertyNodeId;
    }

    public void setPropertyId(String propertyId)
    {
        this.propertyId = propertyId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    /**
     * The SQL type of each column of P_PROPERTY_OPTION; other attributes map to no column.
     */
    public String mapAttributeToSQLType(String name)
    {
        // Every column but sortOrder is text. Names are matched case-sensitively against the field
        // names, and a new field needs an entry here.
        if ("propertyNodeId".equals(name) || "propertyId".equals(name) || "name".equals(name) || "value".equals(name) || "description".equals(name))
        {
            return SQLGenerator.STRING;
        }
        else if ("sortOrder".equals(name))
        {
            return SQLGenerator.INT;
        }
        return null;
    }
}
