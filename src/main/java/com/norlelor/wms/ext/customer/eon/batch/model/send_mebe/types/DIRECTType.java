package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types;

/**
 * Enumeration DIRECTType: the allowed values of the schema type, looked up by value with valueOf.
 */
@SuppressWarnings("serial")
public class DIRECTType implements java.io.Serializable {

    /**
     * The int codes differ from the string values. For example, VALUE_2.getType() is 1 while
     * VALUE_2.toString() is "2".
     */
    public static final int VALUE_1_TYPE = 0;

    public static final DIRECTType VALUE_1 = new DIRECTType(VALUE_1_TYPE, "1");

    public static final int VALUE_2_TYPE = 1;

    public static final DIRECTType VALUE_2 = new DIRECTType(VALUE_2_TYPE, "2");

    /**
     * This must stay after VALUE_1 and VALUE_2 because static fields are set in textual order.
     * Placed earlier, init() would put null into the Hashtable and class initialisation would
     * fail.
     */
    private static java.util.Hashtable _memberTable = init();

    private final int type;

    private java.lang.String stringValue = null;

    private DIRECTType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    public int getType() {
        return this.type;
    }

    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("1", VALUE_1);
        members.put("2", VALUE_2);
        return members;
    }

    /**
     * Keeps one instance per value when an object is deserialized.
     */
    private java.lang.Object readResolve() {
        return valueOf(this.stringValue);
    }

    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * The match is exact and case-sensitive. valueOf("2") returns VALUE_2, while " 2", an unknown
     * value or null throws IllegalArgumentException.
     */
    public static DIRECTType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid DIRECTType";
            throw new IllegalArgumentException(err);
        }
        return (DIRECTType) obj;
    }
}
