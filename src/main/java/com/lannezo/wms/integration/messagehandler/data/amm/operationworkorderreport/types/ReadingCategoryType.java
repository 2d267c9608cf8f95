package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types;

import java.util.Hashtable;

/**
 * Class ReadingCategoryType.
 *
 */
public class ReadingCategoryType implements java.io.Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field START_TYPE.
     */
    public static final int START_TYPE = 0;

    /**
     * Field START.
     */
    public static final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType START = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType(
            START_TYPE, "Start");

    /**
     * Field LATEST_TYPE.
     */
    public static final int LATEST_TYPE = 1;

    /**
     * Field LATEST.
     */
    public static final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType LATEST = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType(
            LATEST_TYPE, "Latest");

    /**
     * Field END_TYPE.
     */
    public static final int END_TYPE = 2;

    /**
     * Field END.
     */
    public static final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType END = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType(
            END_TYPE, "End");

    /**
     * Field NEW_TYPE.
     */
    public static final int NEW_TYPE = 3;

    /**
     * Field NEW.
     */
    public static final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType NEW = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType(
            NEW_TYPE, "New");

    /**
     * Field _memberTable.
     */
    private static java.util.Hashtable _memberTable = init();

    /**
     * Field type.
     */
    private int type = -1;

    /**
     * Field stringValue.
     */
    private java.lang.String stringValue = null;

    //----------------/
    //- Constructors -/
    //----------------/

    private ReadingCategoryType(final int type, final java.lang.String value) {
        // The constructor is private, so the four constants are the only instances.
        super();
        this.type = type;
        this.stringValue = value;
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method enumerate.
     * 
     * @return an Enumeration over all possible elements of this enumerated
     *         type
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable order is unspecified, so the enumeration need not follow declaration order.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ReadingCategoryType
     * 
     * @return the type of this ReadingCategoryType
     */
    public int getType() {
        return this.type;
    }

    /**
     * Method init.
     * 
     * @return the initialized Hashtable for the member table
     */
    private static java.util.Hashtable init() {
        Hashtable members = new Hashtable();
        // Keys are the exact, case-sensitive strings; for example valueOf("start") fails while
        // "Start" resolves.
        members.put("Start", START);
        members.put("Latest", LATEST);
        members.put("End", END);
        members.put("New", NEW);
        return members;
    }

    /**
     * Method readResolve.will be called during deserialization to replace the
     * deserialized object with the correct constant instance.  <br/>
     * 
     * @return the matching constant instance
     */
    private java.lang.Object readResolve() {
        // Replaces a deserialized copy with the shared constant so that == comparisons keep
        // working. An unknown stored string throws IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * ReadingCategoryType
     * 
     * @return the String representation of this ReadingCategoryType
     */
    @Override
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns the ReadingCategoryType constant matching the
     * given String value.
     * 
     * @param string
     * @return the ReadingCategoryType value of parameter 'string'
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType valueOf(
            final java.lang.String string) {
        java.lang.Object obj = null;
        // Null skips the lookup and ends in IllegalArgumentException with the text 'null'.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            String err = "'" + string + "' is not a valid ReadingCategoryType";
            throw new IllegalArgumentException(err);
        }
        return (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType) obj;
    }

}
