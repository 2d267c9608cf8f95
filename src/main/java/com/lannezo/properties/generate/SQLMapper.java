package com.lannezo.properties.generate;

/**
 * The <code>SQLMapper</code> API definition of a class which has to implement this method to map java-attributes with db-columns.
 * 
 * 
 */
public interface SQLMapper
{
    /**
     * Maps the java attribute with a specific db-column
     * 
     * @param name
     *            java-attribute name
     * @return the db-column
     */
    public String mapAttributeToSQLType(String name);

}
