package com.lannezo.edms.integration.xml.requestmeterreading.types;

/**
 * Enumeration DeliveryFormatType: the allowed values of the schema type, looked up by value with valueOf.
 */
@SuppressWarnings("serial")
public class DeliveryFormatType implements java.io.Serializable {

    public static final int A_TYPE = 0;

    /**
     * Must stay above _memberTable. Static fields initialize in textual order and init reads A; if
     * A were still null, Hashtable.put would throw NullPointerException.
     */
    public static final DeliveryFormatType A = new DeliveryFormatType(A_TYPE, "A");

    private static java.util.Hashtable _memberTable = init();

    private final int type;

    private java.lang.String stringValue = null;

    private DeliveryFormatType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    public int getType() {
        return this.type;
    }

    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("A", A);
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
     * Matching is exact and case-sensitive. Null, or an unknown string such as "a", throws
     * IllegalArgumentException instead of returning null.
     */
    public static DeliveryFormatType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid DeliveryFormatType";
            throw new IllegalArgumentException(err);
        }
        return (DeliveryFormatType) obj;
    }
}
