/*
 * Fixed set of four measure method values, each one shared instance pairing an int code with the
 * text used in messages. valueOf turns text into its instance through a table filled once at class
 * load, and toString gives the text back. readResolve sends deserialized copies through valueOf so
 * each value stays a single instance.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder.types;

public class MeasureMethodType implements java.io.Serializable {
    public static final int Z01_TYPE = 0;

    public static final MeasureMethodType Z01 = 
        new MeasureMethodType(Z01_TYPE, "Z01");

    public static final int Z02_TYPE = 1;

    public static final MeasureMethodType Z02 = 
        new MeasureMethodType(Z02_TYPE, "Z02");

    public static final int SUM_TYPE = 2;

    public static final MeasureMethodType SUM = 
        new MeasureMethodType(SUM_TYPE, "SUM");

    public static final int __TYPE = 3;

    public static final MeasureMethodType __ = 
        new MeasureMethodType(__TYPE, "-");

    /**
     * Must stay below the four constants because static fields initialize in textual order. If
     * init ran first it would insert null values, which Hashtable rejects with a
     * NullPointerException.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;
    private java.lang.String stringValue = null;

    private MeasureMethodType(int type, java.lang.String value) 
    {
        this.type = type;
        this.stringValue = value;
    } //-- MeasureMethodType(int, java.lang.String)

    public static java.util.Enumeration enumerate() 
    {
        // Elements come back in Hashtable order, not declaration order.
        return MeasureMethodType._memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    public int getType() 
    {
        return this.type;
    } //-- int getType() 

    private static java.util.Hashtable init() 
    {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("Z01", Z01);
        members.put("Z02", Z02);
        members.put("SUM", SUM);
        members.put("-", __);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method readResolve
     */
    private java.lang.Object readResolve() 
    {
        // Swaps a deserialized copy for the shared instance so == comparisons keep working; text
        // not in the table throws IllegalArgumentException.
        return MeasureMethodType.valueOf(this.stringValue);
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
    public static MeasureMethodType valueOf(java.lang.String string) 
    {
        java.lang.Object obj = null;
        // Lookup is exact and case-sensitive: "SUM" finds SUM, "sum" does not. A null argument
        // skips the lookup and ends in the error with the text 'null'.
        if (string != null) obj = MeasureMethodType._memberTable.get(string);
        if (obj == null) {
            String err = "'" + string 
                + "' is not a valid MeasureMethodType";
            throw new IllegalArgumentException(err);
        }
        return (MeasureMethodType) obj;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.MeasureMethodType valueOf(java.lang.String) 

}
