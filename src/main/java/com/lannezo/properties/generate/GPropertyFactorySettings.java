package com.lannezo.properties.generate;

/**
 * A factory setting as written by the SQL generators: one row of P_PROPERTY_FACTORY_SETTINGS,
 * mapping a property type of a factory (PNF, POLF, PVHF) to a Java class.
 * <p>
 * All values are kept as text. SQLGenerator reads the fields by reflection (so they are not
 * private), skips the null ones and writes each under the column named after the field, e.g.
 * propertyNodeId as PROPERTY_NODE_ID, typed by mapAttributeToSQLType.
 */
public class GPropertyFactorySettings implements SQLMapper
{
    /**
     * Each field maps to a STRING column, and a field left null is skipped, so the row carries
     * only the columns that were set.
     */
    String factoryTypeId;
    String propertyTypeId;
    String javaClass;

    public void setFactoryTypeId(String factoryTypeId)
    {
        this.factoryTypeId = factoryTypeId;
    }

    public void setPropertyTypeId(String propertyTypeId)
    {
        this.propertyTypeId = propertyTypeId;
    }

    public void setJavaClass(String javaClass)
    {
        this.javaClass = javaClass;
    }

    /**
     * The SQL type of each column of P_PROPERTY_FACTORY_SETTINGS; other attributes map to no column.
     */
    public String mapAttributeToSQLType(String name)
    {
        // Names are matched case-sensitively against the field names. A field added to the class
        // needs an entry here.
        if ("factoryTypeId".equals(name) || "propertyTypeId".equals(name) || "javaClass".equals(name))
        {
            return SQLGenerator.STRING;
        }
        return null;
    }
}
