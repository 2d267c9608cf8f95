package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import java.util.Hashtable;

/**
 * Class ReadingCategoryType.
 */
public class ReadingCategoryType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The Start type
     */
    public static final int START_TYPE = 0;

    /**
     * The instance of the Start type
     */
    public static final ReadingCategoryType START = new ReadingCategoryType(START_TYPE, "Start");

    /**
     * The Latest type
     */
    public static final int LATEST_TYPE = 1;

    /**
     * The instance of the Latest type
     */
    public static final ReadingCategoryType LATEST = new ReadingCategoryType(LATEST_TYPE, "Latest");

    /**
     * The End type
     */
    public static final int END_TYPE = 2;

    /**
     * The instance of the End type
     */
    public static final ReadingCategoryType END = new ReadingCategoryType(END_TYPE, "End");

    /**
     * The New type
     */
    public static final int NEW_TYPE = 3;

    /**
     * The instance of the New type
     */
    public static final ReadingCategoryType NEW = new ReadingCategoryType(NEW_TYPE, "New");

    /**
     * Field _memberTable.
     */
    private static java.util.Hashtable _memberTable = init();

    /**
     * Field type.
     */
    private final int type;

    /**
     * Field stringValue.
     */
    private java.lang.String stringValue = null;


      //----------------/
     //- Constructors -/
    //----------------/

    private ReadingCategoryType(final int type, final java.lang.String value) {
        // Private, so the four public constants are the only instances. Code can compare them with
        // ==.
        super();
        this.type = type;
        this.stringValue = value;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of ReadingCategoryType
     *
     * @return an Enumeration over all possible instances of
     * ReadingCategoryType
     */
    public static java.util.Enumeration enumerate() {
        // The order follows the Hashtable, not the order in which the constants are declared.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ReadingCategoryType
     *
     * @return the type of this ReadingCategoryType
     */
    public int getType() {
        // Returns one of 0 to 3, as defined by the *_TYPE constants.
        return this.type;
    }

    /**
     * Method init.
     *
     * @return the initialized Hashtable for the member table
     */
    private static java.util.Hashtable init() {
        // This runs during static initialisation. It works only because _memberTable is declared
        // after the four constants. If it moved above them, put would receive null and Hashtable
        // would throw NullPointerException.
        Hashtable members = new Hashtable();
        // Each key must equal the string given to its constant's constructor, because valueOf and
        // readResolve look up by that string.
        members.put("Start", START);
        members.put("Latest", LATEST);
        members.put("End", END);
        members.put("New", NEW);
        return members;
    }

    /**
     * Method readResolve. will be called during deserialization to
     * replace the deserialized object with the correct constant
     * instance.
     *
     * @return this deserialized object
     */
    private java.lang.Object readResolve() {
        // Swaps a deserialized copy for the canonical constant, so == still holds. An unknown
        // string in the stream throws IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * ReadingCategoryType
     *
     * @return the String representation of this ReadingCategoryType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new ReadingCategoryType based on the
     * given String value.
     *
     * @param string
     * @return the ReadingCategoryType value of parameter 'string'
     */
    public static ReadingCategoryType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // Matching is exact and case-sensitive: "start" fails. A null argument also fails, with
        // the message "null is not a valid ReadingCategoryType".
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            String err = "" + string + " is not a valid ReadingCategoryType";
            throw new IllegalArgumentException(err);
        }
        return (ReadingCategoryType) obj;
    }

}
