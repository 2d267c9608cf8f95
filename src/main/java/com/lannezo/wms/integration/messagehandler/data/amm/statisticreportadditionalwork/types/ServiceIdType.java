package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.types;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import java.util.Hashtable;

/**
 * Class ServiceIdType.
 */
public class ServiceIdType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The Serv01.01B type
     */
    public static final int SERV01_01B_TYPE = 0;

    /**
     * The instance of the Serv01.01B type
     */
    public static final ServiceIdType SERV01_01B = new ServiceIdType(SERV01_01B_TYPE, "Serv01.01B");

    /**
     * The Serv01.02 type
     */
    public static final int SERV01_02_TYPE = 1;

    /**
     * The instance of the Serv01.02 type
     */
    public static final ServiceIdType SERV01_02 = new ServiceIdType(SERV01_02_TYPE, "Serv01.02");

    /**
     * The Serv01.08 type
     */
    public static final int SERV01_08_TYPE = 2;

    /**
     * The instance of the Serv01.08 type
     */
    public static final ServiceIdType SERV01_08 = new ServiceIdType(SERV01_08_TYPE, "Serv01.08");

    /**
     * The Serv01.08B type
     */
    public static final int SERV01_08B_TYPE = 3;

    /**
     * The instance of the Serv01.08B type
     */
    public static final ServiceIdType SERV01_08B = new ServiceIdType(SERV01_08B_TYPE, "Serv01.08B");

    /**
     * The Serv04.01 type
     */
    public static final int SERV04_01_TYPE = 4;

    /**
     * The instance of the Serv04.01 type
     */
    public static final ServiceIdType SERV04_01 = new ServiceIdType(SERV04_01_TYPE, "Serv04.01");

    /**
     * The Serv04.02 type
     */
    public static final int SERV04_02_TYPE = 5;

    /**
     * The instance of the Serv04.02 type
     */
    public static final ServiceIdType SERV04_02 = new ServiceIdType(SERV04_02_TYPE, "Serv04.02");

    /**
     * The Serv04.03 type
     */
    public static final int SERV04_03_TYPE = 6;

    /**
     * The instance of the Serv04.03 type
     */
    public static final ServiceIdType SERV04_03 = new ServiceIdType(SERV04_03_TYPE, "Serv04.03");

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

    private ServiceIdType(final int type, final java.lang.String value) {
        // Private, so the seven constants declared above are the only instances. Together with
        // readResolve, this lets callers compare values with ==.
        super();
        this.type = type;
        this.stringValue = value;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of ServiceIdType
     *
     * @return an Enumeration over all possible instances of
     * ServiceIdType
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable order is unspecified, so this enumeration follows neither the declaration
        // order nor the type codes.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ServiceIdType
     *
     * @return the type of this ServiceIdType
     */
    public int getType() {
        // Codes run 0 to 6 in declaration order; for example, SERV04_01 is 4. They are separate
        // from the string form returned by toString.
        return this.type;
    }

    /**
     * Method init.
     *
     * @return the initialized Hashtable for the member table
     */
    private static java.util.Hashtable init() {
        // This runs during static initialisation, after the seven constants, because _memberTable
        // is declared below them. Moved above them, it would put null values into the Hashtable.
        // Hashtable throws NullPointerException on a null value, and class initialisation would
        // fail.
        Hashtable members = new Hashtable();
        // Each key must equal the string given to the constructor, since valueOf and readResolve
        // look instances up by that string.
        members.put("Serv01.01B", SERV01_01B);
        members.put("Serv01.02", SERV01_02);
        members.put("Serv01.08", SERV01_08);
        members.put("Serv01.08B", SERV01_08B);
        members.put("Serv04.01", SERV04_01);
        members.put("Serv04.02", SERV04_02);
        members.put("Serv04.03", SERV04_03);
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
        // Java deserialization would otherwise yield an extra instance. Returning the shared
        // constant keeps == comparisons valid. A stringValue missing from the table throws
        // IllegalArgumentException here.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * ServiceIdType
     *
     * @return the String representation of this ServiceIdType
     */
    public java.lang.String toString() {
        // Returns the exact string the constant was built with, for example "Serv04.01".
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new ServiceIdType based on the
     * given String value.
     *
     * @param string
     * @return the ServiceIdType value of parameter 'string'
     */
    public static ServiceIdType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // The lookup is exact and case-sensitive: "Serv04.01" matches, while "serv04.01" and "
        // Serv04.01" do not.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            // The concatenation tolerates null and produces "null is not a valid ServiceIdType".
            String err = "" + string + " is not a valid ServiceIdType";
            throw new IllegalArgumentException(err);
        }
        return (ServiceIdType) obj;
    }

}
