/*
 * Three settlement method values, each a shared instance with an int code and the text used in
 * messages. valueOf resolves text through a table built once at class load, toString returns that
 * text, and readResolve maps deserialized copies back to the shared instances.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder.types;

public class SettlementMethodType implements java.io.Serializable {
    public static final int Z31_TYPE = 0;

    public static final SettlementMethodType Z31 = 
        new SettlementMethodType(Z31_TYPE, "Z31");

    public static final int Z32_TYPE = 1;

    public static final SettlementMethodType Z32 = 
        new SettlementMethodType(Z32_TYPE, "Z32");

    public static final int VALUE_0_TYPE = 2;

    public static final SettlementMethodType VALUE_0 = 
        new SettlementMethodType(VALUE_0_TYPE, "0");

    /**
     * Declared after the three constants on purpose; static initialization runs top-down, and null
     * values would make Hashtable.put throw.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;
    private java.lang.String stringValue = null;

    private SettlementMethodType(int type, java.lang.String value) 
    {
        this.type = type;
        this.stringValue = value;
    } //-- SettlementMethodType(int, java.lang.String)

    public static java.util.Enumeration enumerate() 
    {
        return SettlementMethodType._memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    public int getType() 
    {
        return this.type;
    } //-- int getType() 

    private static java.util.Hashtable init() 
    {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("Z31", Z31);
        members.put("Z32", Z32);
        // The key is the text "0", so valueOf("0") returns VALUE_0 even though its getType() is 2;
        // code and text are unrelated.
        members.put("0", VALUE_0);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method readResolve
     */
    private java.lang.Object readResolve() 
    {
        // Returns the shared instance for the stored text so identity checks still hold after
        // deserialization.
        return SettlementMethodType.valueOf(this.stringValue);
    } //-- java.lang.Object readResolve() 

    /**
     * Method toString
     */
    @Override
    public java.lang.String toString() 
    {
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOf
     * @param string
     */
    public static SettlementMethodType valueOf(java.lang.String string) 
    {
        java.lang.Object obj = null;
        // Null or unknown text, such as "Z33", leaves obj null and produces the
        // IllegalArgumentException below.
        if (string != null) obj = SettlementMethodType._memberTable.get(string);
        if (obj == null) {
            String err = "'" + string 
                + "' is not a valid SettlementMethodType";
            throw new IllegalArgumentException(err);
        }
        return (SettlementMethodType) obj;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.SettlementMethodType valueOf(java.lang.String) 

}
