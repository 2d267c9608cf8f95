package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import java.util.Hashtable;

/**
 * Class ReadingMethodType.
 */
public class ReadingMethodType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The 1 type
     */
    public static final int VALUE_1_TYPE = 0;

    /**
     * The instance of the 1 type
     */
    public static final ReadingMethodType VALUE_1 = new ReadingMethodType(VALUE_1_TYPE, "1");

    /**
     * The 2 type
     */
    public static final int VALUE_2_TYPE = 1;

    /**
     * The instance of the 2 type
     */
    public static final ReadingMethodType VALUE_2 = new ReadingMethodType(VALUE_2_TYPE, "2");

    /**
     * The 3 type
     */
    public static final int VALUE_3_TYPE = 2;

    /**
     * The instance of the 3 type
     */
    public static final ReadingMethodType VALUE_3 = new ReadingMethodType(VALUE_3_TYPE, "3");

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

    private ReadingMethodType(final int type, final java.lang.String value) {
        // Private, so the three constants are the only instances. The type is the position, not
        // the label: "1" has type 0 and "3" has type 2.
        super();
        this.type = type;
        this.stringValue = value;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of ReadingMethodType
     *
     * @return an Enumeration over all possible instances of
     * ReadingMethodType
     */
    public static java.util.Enumeration enumerate() {
        // Enumerates the Hashtable, so the order follows hashing rather than "1", "2", "3".
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ReadingMethodType
     *
     * @return the type of this ReadingMethodType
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
        // Depends on the constants already existing, since _memberTable is initialised after them;
        // putting a null value into a Hashtable throws NullPointerException.
        Hashtable members = new Hashtable();
        members.put("1", VALUE_1);
        members.put("2", VALUE_2);
        members.put("3", VALUE_3);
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
        // Maps the deserialized copy back to the matching constant so == remains valid.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * ReadingMethodType
     *
     * @return the String representation of this ReadingMethodType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new ReadingMethodType based on the
     * given String value.
     *
     * @param string
     * @return the ReadingMethodType value of parameter 'string'
     */
    public static ReadingMethodType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // The lookup is exact: "2" matches, but "02" or "2 " do not.
            obj = _memberTable.get(string);
        }
        // Null input and unknown keys both throw; for null the message reads "null is not a valid
        // ReadingMethodType".
        if (obj == null) {
            String err = "" + string + " is not a valid ReadingMethodType";
            throw new IllegalArgumentException(err);
        }
        return (ReadingMethodType) obj;
    }

}
