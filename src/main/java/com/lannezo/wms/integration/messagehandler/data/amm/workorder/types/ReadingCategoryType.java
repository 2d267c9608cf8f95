/*
 * Closed set of four reading categories, each a single shared instance with an int code from 0 to
 * 3 in declaration order and mixed-case message text. valueOf maps text to its instance via a
 * table built at class load, and toString returns the text. readResolve keeps deserialized copies
 * identical to those shared instances.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder.types;

public class ReadingCategoryType implements java.io.Serializable {
    public static final int START_TYPE = 0;

    public static final ReadingCategoryType START = 
        new ReadingCategoryType(START_TYPE, "Start");

    public static final int LATEST_TYPE = 1;

    public static final ReadingCategoryType LATEST = 
        new ReadingCategoryType(LATEST_TYPE, "Latest");

    public static final int END_TYPE = 2;

    public static final ReadingCategoryType END = 
        new ReadingCategoryType(END_TYPE, "End");

    public static final int NEW_TYPE = 3;

    public static final ReadingCategoryType NEW = 
        new ReadingCategoryType(NEW_TYPE, "New");

    /**
     * Has to follow START, LATEST, END and NEW; placed earlier, init would see them still null and
     * Hashtable.put would throw.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;
    private java.lang.String stringValue = null;

    private ReadingCategoryType(int type, java.lang.String value) 
    {
        this.type = type;
        this.stringValue = value;
    } //-- ReadingCategoryType(int, java.lang.String)

    public static java.util.Enumeration enumerate() 
    {
        return ReadingCategoryType._memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    public int getType() 
    {
        // The code is never a lookup key; for example, END returns 2 here, but valueOf accepts
        // only the text "End".
        return this.type;
    } //-- int getType() 

    private static java.util.Hashtable init() 
    {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("Start", START);
        members.put("Latest", LATEST);
        members.put("End", END);
        members.put("New", NEW);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method readResolve
     */
    private java.lang.Object readResolve() 
    {
        // Deserialization would otherwise yield a second object equal in content but not ==;
        // routing through valueOf returns the shared one.
        return ReadingCategoryType.valueOf(this.stringValue);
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
    public static ReadingCategoryType valueOf(java.lang.String string) 
    {
        java.lang.Object obj = null;
        // Keys are mixed case, so "Start" finds START, while "START" or "start" leads to
        // IllegalArgumentException.
        if (string != null) obj = ReadingCategoryType._memberTable.get(string);
        if (obj == null) {
            String err = "'" + string 
                + "' is not a valid ReadingCategoryType";
            throw new IllegalArgumentException(err);
        }
        return (ReadingCategoryType) obj;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingCategoryType valueOf(java.lang.String) 

}
