package com.norlelor.wms.ext.customer.eon.batch.model.rama.types;

/**
 * Enumeration E1ISU_NOT_ITEMSEGMENTType: the allowed values of the schema type, looked up by value with valueOf.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_ITEMSEGMENTType implements java.io.Serializable {

    public static final int VALUE_1_TYPE = 0;

    public static final E1ISU_NOT_ITEMSEGMENTType VALUE_1 = new E1ISU_NOT_ITEMSEGMENTType(VALUE_1_TYPE, "1");

    /**
     * This must follow VALUE_1: init() stores it, and Hashtable rejects a null value with
     * NullPointerException during class initialization.
     */
    private static java.util.Hashtable _memberTable = init();

    private final int type;

    private java.lang.String stringValue = null;

    private E1ISU_NOT_ITEMSEGMENTType(final int type, final java.lang.String value) {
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

    public static E1ISU_NOT_ITEMSEGMENTType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // The lookup is exact: "1" matches, but "01", " 1" or an empty string throws
            // IllegalArgumentException.
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid E1ISU_NOT_ITEMSEGMENTType";
            throw new IllegalArgumentException(err);
        }
        return (E1ISU_NOT_ITEMSEGMENTType) obj;
    }
}
