package com.lannezo.properties.generate;

/**
 * The database a set of generated properties is valid for: one row of P_PROPERTY_DATABASE.
 * <p>
 * All values are kept as text. SQLGenerator reads the fields by reflection (so they are not
 * private), skips the null ones and writes each under the column named after the field, e.g.
 * propertyNodeId as PROPERTY_NODE_ID, typed by mapAttributeToSQLType.
 */
public class GPropertyDatabase implements SQLMapper
{
    String databaseName;
    String module;
    /**
     * Text, though written as DATE.
     */
    String createDate;

    public String getDatabaseName()
    {
        return databaseName;
    }

    public void setDatabaseName(String databaseName)
    {
        this.databaseName = databaseName;
    }

    /**
     * module has no getter; SQLGenerator reads the field directly.
     */
    public void setModule(String module)
    {
        this.module = module;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    /**
     * The SQL type of each column of P_PROPERTY_DATABASE; other attributes map to no column.
     */
    public String mapAttributeToSQLType(String name)
    {
        // A field added to the class must be listed here too, or it maps to no column.
        if ("databaseName".equals(name) || "module".equals(name))
        {
            return SQLGenerator.STRING;
        }
        else if ("createDate".equals(name))
        {
            return SQLGenerator.DATE;
        }
        // Null for any name not listed, meaning no column.
        return null;
    }
}
