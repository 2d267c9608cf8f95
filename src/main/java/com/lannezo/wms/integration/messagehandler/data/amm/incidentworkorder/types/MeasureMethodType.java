package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import java.util.Hashtable;

/**
 * Class MeasureMethodType.
 */
public class MeasureMethodType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The Z01 type
     */
    public static final int Z01_TYPE = 0;

    /**
     * The instance of the Z01 type
     */
    public static final MeasureMethodType Z01 = new MeasureMethodType(Z01_TYPE, "Z01");

    /**
     * The Z02 type
     */
    public static final int Z02_TYPE = 1;

    /**
     * The instance of the Z02 type
     */
    public static final MeasureMethodType Z02 = new MeasureMethodType(Z02_TYPE, "Z02");

    /**
     * The SUM type
     */
    public static final int SUM_TYPE = 2;

    /**
     * The instance of the SUM type
     */
    public static final MeasureMethodType SUM = new MeasureMethodType(SUM_TYPE, "SUM");

    /**
     * The - type
     */
    public static final int ___TYPE = 3;

    /**
     * The instance of the - type
     */
    public static final MeasureMethodType __ = new MeasureMethodType(___TYPE, "-");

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

    private MeasureMethodType(final int type, final java.lang.String value) {
        // Private, so the four constants are the only instances, and == is valid for values
        // obtained from valueOf or from deserialization.
        super();
        this.type = type;
        this.stringValue = value;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of MeasureMethodType
     *
     * @return an Enumeration over all possible instances of
     * MeasureMethodType
     */
    public static java.util.Enumeration enumerate() {
        // Enumerates the Hashtable, so the order follows hashing, not the declaration order Z01,
        // Z02, SUM, -.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this MeasureMethodType
     *
     * @return the type of this MeasureMethodType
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
        // Runs during static initialization after the constants, because _memberTable is declared
        // after them. Declared earlier, it would put null values into the Hashtable, which throws
        // NullPointerException.
        Hashtable members = new Hashtable();
        members.put("Z01", Z01);
        members.put("Z02", Z02);
        members.put("SUM", SUM);
        members.put("-", __);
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
        // Swaps the deserialized copy for the matching constant so == stays valid; an unknown
        // string throws IllegalArgumentException here.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * MeasureMethodType
     *
     * @return the String representation of this MeasureMethodType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new MeasureMethodType based on the
     * given String value.
     *
     * @param string
     * @return the MeasureMethodType value of parameter 'string'
     */
    public static MeasureMethodType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // The lookup is exact and case-sensitive: "SUM" matches, "sum" does not.
            obj = _memberTable.get(string);
        }
        // Null input and unknown keys both end here; for null the message reads "null is not a
        // valid MeasureMethodType".
        if (obj == null) {
            String err = "" + string + " is not a valid MeasureMethodType";
            throw new IllegalArgumentException(err);
        }
        return (MeasureMethodType) obj;
    }

}
