package com.lannezo.properties.generate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A property node as written by the SQL generators: one row of P_PROPERTY_NODE plus the properties
 * read for it.
 * <p>
 * All values are kept as text. SQLGenerator reads the fields by reflection (so they are not
 * private), skips the null ones and writes each under the column named after the field, e.g.
 * propertyNodeId as PROPERTY_NODE_ID, typed by mapAttributeToSQLType.
 */
public class GPropertyNode implements SQLMapper
{
    // Lists come first: they map to no column, and SQLGenerator only writes a separator
    // after a field that is followed by another one.
    List properties = new ArrayList();

    /**
     * Every column is text except active, which is typed BOOLEAN. A field left null is left out of
     * the row.
     */
    String propertyNodeId;
    String module;
    String name;
    String propertyNodeType;
    String description;
    String parentId;
    String active;

    /**
     * Properties stay with the node only in memory, because the list maps to no column.
     */
    public void addProperty(GProperty property)
    {
        properties.add(property);
    }

    /**
     * This is a live iterator over the list, so calling addProperty while iterating makes
     * ArrayList throw ConcurrentModificationException.
     */
    public Iterator getProperties()
    {
        return properties.iterator();
    }

    public String getPropertyNodeId()
    {
        return propertyNodeId;
    }

    public void setPropertyNodeId(String propertyNodeId)
    {
        this.propertyNodeId = propertyNodeId;
    }

    public String getModule()
    {
        return module;
    }

    public void setModule(String module)
    {
        this.module = module;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPropertyNodeType()
    {
        return propertyNodeType;
    }

    public void setPropertyNodeType(String propertyNodeType)
    {
        this.propertyNodeType = propertyNodeType;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public String getActive()
    {
        return active;
    }

    public void setActive(String active)
    {
        this.active = active;
    }

    /**
     * The SQL type of each column of P_PROPERTY_NODE; other attributes map to no column.
     */
    public String mapAttributeToSQLType(String name)
    {
        // The ids are kept and written as text even where they hold numbers.
        if ("propertyNodeId".equals(name) || "module".equals(name) || "name".equals(name) || "propertyNodeType".equals(name) || "description".equals(name) || "parentId".equals(name))
        {
            return SQLGenerator.STRING;
        }
        else if ("active".equals(name))
        {
            // active holds the text of a boolean; its SQL type comes from this method, not from
            // the String field.
            return SQLGenerator.BOOLEAN;
        }
        return null;
    }
}
