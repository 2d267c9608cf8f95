package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import java.util.Hashtable;

/**
 * Class SettlementMethodType.
 */
public class SettlementMethodType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The Z31 type
     */
    public static final int Z31_TYPE = 0;

    /**
     * The instance of the Z31 type
     */
    public static final SettlementMethodType Z31 = new SettlementMethodType(Z31_TYPE, "Z31");

    /**
     * The Z32 type
     */
    public static final int Z32_TYPE = 1;

    /**
     * The instance of the Z32 type
     */
    public static final SettlementMethodType Z32 = new SettlementMethodType(Z32_TYPE, "Z32");

    /**
     * The 0 type
     */
    public static final int VALUE_0_TYPE = 2;

    /**
     * The instance of the 0 type
     */
    public static final SettlementMethodType VALUE_0 = new SettlementMethodType(VALUE_0_TYPE, "0");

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

    private SettlementMethodType(final int type, final java.lang.String value) {
        // Private, so the three constants are the only instances. The type is the position, not
        // the label: "Z31" has type 0 and "0" has type 2.
        super();
        this.type = type;
        this.stringValue = value;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of SettlementMethodType
     *
     * @return an Enumeration over all possible instances of
     * SettlementMethodType
     */
    public static java.util.Enumeration enumerate() {
        // Enumerates the Hashtable, so the order follows hashing rather than declaration order.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this SettlementMethodType
     *
     * @return the type of this SettlementMethodType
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
        // Depends on the constants already existing, since _memberTable is declared after them;
        // putting a null value into a Hashtable throws NullPointerException.
        Hashtable members = new Hashtable();
        members.put("Z31", Z31);
        members.put("Z32", Z32);
        members.put("0", VALUE_0);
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
     * SettlementMethodType
     *
     * @return the String representation of this SettlementMethodType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new SettlementMethodType based on the
     * given String value.
     *
     * @param string
     * @return the SettlementMethodType value of parameter 'string'
     */
    public static SettlementMethodType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // The lookup is exact and case-sensitive: "Z31" matches, "z31" does not.
            obj = _memberTable.get(string);
        }
        // Null input and unknown keys both throw; for null the message reads "null is not a valid
        // SettlementMethodType".
        if (obj == null) {
            String err = "" + string + " is not a valid SettlementMethodType";
            throw new IllegalArgumentException(err);
        }
        return (SettlementMethodType) obj;
    }

}
