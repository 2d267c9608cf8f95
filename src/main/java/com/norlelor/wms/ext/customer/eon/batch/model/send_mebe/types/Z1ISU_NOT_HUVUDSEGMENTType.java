package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types;

/**
 * Enumeration Z1ISU_NOT_HUVUDSEGMENTType: the allowed values of the schema type, looked up by value with valueOf.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_HUVUDSEGMENTType implements java.io.Serializable {

    public static final int VALUE_1_TYPE = 0;

    public static final Z1ISU_NOT_HUVUDSEGMENTType VALUE_1 = new Z1ISU_NOT_HUVUDSEGMENTType(VALUE_1_TYPE, "1");

    /**
     * Declared after VALUE_1 on purpose: statics run top to bottom, and putting a still-null
     * VALUE_1 into the Hashtable would throw and fail class loading.
     */
    private static java.util.Hashtable _memberTable = init();

    private final int type;

    private java.lang.String stringValue = null;

    private Z1ISU_NOT_HUVUDSEGMENTType(final int type, final java.lang.String value) {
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

    public static Z1ISU_NOT_HUVUDSEGMENTType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // Hashtable.get(null) would throw NullPointerException, so null skips the lookup and ends
        // in the IllegalArgumentException below.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        // Only the exact string "1" matches. "01" and " 1" are rejected.
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid Z1ISU_NOT_HUVUDSEGMENTType";
            throw new IllegalArgumentException(err);
        }
        return (Z1ISU_NOT_HUVUDSEGMENTType) obj;
    }
}
