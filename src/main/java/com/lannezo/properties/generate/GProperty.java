package com.lannezo.properties.generate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A property as written by the SQL generators: one row of P_PROPERTY plus the options and values
 * read for it.
 * <p>
 * All values are kept as text. SQLGenerator reads the fields by reflection (so they are not
 * private), skips the null ones and writes each under the column named after the field, e.g.
 * propertyNodeId as PROPERTY_NODE_ID, typed by mapAttributeToSQLType.
 */
public class GProperty implements SQLMapper
{
    // Lists come first: they map to no column, and SQLGenerator only writes a separator
    // after a field that is followed by another one.
    List propertyOptions = new ArrayList();
    List propertyValues = new ArrayList();

    String propertyNodeId;
    String propertyId;
    String name;
    String propertyType;
    /**
     * Text like every field, but written as BOOLEAN, as are editable and userModifyAccess.
     */
    String multiValue;
    String description;
    String exampleValue;
    /**
     * Text, but written as INT by mapAttributeToSQLType.
     */
    String sortOrder;
    String editable;
    String userModifyAccess;
    String propertyOptionLoaderType;

    public void addPropertyOption(GPropertyOption propertyOption)
    {
        propertyOptions.add(propertyOption);
    }

    public Iterator getPropertyOptions()
    {
        // An iterator over the live list, so its remove() deletes from this property.
        return propertyOptions.iterator();
    }

    public void addPropertyValue(GPropertyValue propertyValue)
    {
        propertyValues.add(propertyValue);
    }

    public Iterator getPropertyValues()
    {
        return propertyValues.iterator();
    }

    /**
     * propertyNodeId, description and exampleValue have no getters; SQLGenerator reads the fields
     * directly.
     */
    public void setPropertyNodeId(String propertyNodeId)
    {
        this.propertyNodeId = propertyNodeId;
    }

    public String getPropertyId()
    {
        return propertyId;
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

    public String getPropertyType()
    {
        return propertyType;
    }

    public void setPropertyType(String propertyType)
    {
        this.propertyType = propertyType;
    }

    public String getMultiValue()
    {
        return multiValue;
    }

    public void setMultiValue(String multiValue)
    {
        this.multiValue = multiValue;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setExampleValue(String exampleValue)
    {
        this.exampleValue = exampleValue;
    }

    public String getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public String getEditable()
    {
        return editable;
    }

    public void setEditable(String editable)
    {
        this.editable = editable;
    }

    public String getUserModifyAccess()
    {
        return userModifyAccess;
    }

    public void setUserModifyAccess(String userModifyAccess)
    {
        this.userModifyAccess = userModifyAccess;
    }

    public String getPropertyOptionLoaderType()
    {
        return propertyOptionLoaderType;
    }

    public void setPropertyOptionLoaderType(String propertyOptionLoaderType)
    {
        this.propertyOptionLoaderType = propertyOptionLoaderType;
    }

    /**
     * The SQL type of each column of P_PROPERTY; other attributes map to no column.
     */
    public String mapAttributeToSQLType(String name)
    {
        // A field added to the class must be listed here too, or it maps to no column.
        if ("propertyNodeId".equals(name) || "propertyId".equals(name) || "name".equals(name) || "propertyType".equals(name) || "description".equals(name) || "exampleValue".equals(name) || "propertyOptionLoaderType".equals(name))
        {
            return SQLGenerator.STRING;
        }
        else if ("sortOrder".equals(name))
        {
            return SQLGenerator.INT;
        }
        else if ("multiValue".equals(name) || "editable".equals(name) || "userModifyAccess".equals(name))
        {
            return SQLGenerator.BOOLEAN;
        }
        // Null for the option and value lists and for any name not listed, meaning no column.
        return null;
    }
}
