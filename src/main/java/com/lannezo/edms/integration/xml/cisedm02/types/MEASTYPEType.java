package com.lannezo.edms.integration.xml.cisedm02.types;

/**
 * Enumeration MEASTYPEType: the allowed values of the schema type, looked up by value with valueOf.
 */
@SuppressWarnings("serial")
public class MEASTYPEType implements java.io.Serializable {

    public static final int MEASURED_TYPE = 0;

    public static final MEASTYPEType MEASURED = new MEASTYPEType(MEASURED_TYPE, "MEASURED");

    public static final int ESTIMATED_TYPE = 1;

    public static final MEASTYPEType ESTIMATED = new MEASTYPEType(ESTIMATED_TYPE, "ESTIMATED");

    /**
     * This line must stay after MEASURED and ESTIMATED. Static fields initialize in declaration
     * order, so an earlier init() would put null values, which Hashtable rejects with
     * NullPointerException.
     */
    private static java.util.Hashtable _memberTable = init();

    private final int type;

    private java.lang.String stringValue = null;

    private MEASTYPEType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    public int getType() {
        return this.type;
    }

    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("MEASURED", MEASURED);
        members.put("ESTIMATED", ESTIMATED);
        return members;
    }

    /**
     * Keeps one instance per value when an object is deserialized.
     */
    private java.lang.Object readResolve() {
        // Maps a deserialized copy back to the shared constant, so identity comparison with
        // MEASURED or ESTIMATED keeps working.
        return valueOf(this.stringValue);
    }

    public java.lang.String toString() {
        return this.stringValue;
    }

    public static MEASTYPEType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // Lookup is exact and case-sensitive. Null or unknown text, such as "measured", throws
        // IllegalArgumentException.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid MEASTYPEType";
            throw new IllegalArgumentException(err);
        }
        return (MEASTYPEType) obj;
    }
}
