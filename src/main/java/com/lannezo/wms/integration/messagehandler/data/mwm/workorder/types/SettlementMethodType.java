package com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Type-safe enumeration of settlement methods, where each constant holds an int code and the
 * string used in the XML.
 */
public class SettlementMethodType implements Serializable {
    // Deklaration
    public static final int Z31_TYPE = 0;

    public static final SettlementMethodType Z31 = new SettlementMethodType(Z31_TYPE, "Z31");

    public static final int Z32_TYPE = 1;

    public static final SettlementMethodType Z32 = new SettlementMethodType(Z32_TYPE, "Z32");

    public static final int VALUE_0_TYPE = 2;

    /**
     * The XML value "0" cannot start a Java identifier, so the constant is named VALUE_0; its int
     * code is 2, not 0.
     */
    public static final SettlementMethodType VALUE_0 = new SettlementMethodType(VALUE_0_TYPE, "0");

    /**
     * This must come after the constants, because init reads them during static initialisation.
     */
    private static Hashtable _memberTable = init();

    // members
    private int type = -1;

    private String stringValue = null;

    private SettlementMethodType(final int type, final String value) {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Returns an enumeration of all possible instances of SettlementMethodType
     *
     * @return an Enumeration over all possible instances of
     *         SettlementMethodType
     */
    public static Enumeration enumerate() {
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

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("Z31", Z31);
        members.put("Z32", Z32);
        members.put("0", VALUE_0);
        return members;
    }

    /**
     * Method readResolve.will be called during deserialization to replace the deserialized object with the correct constant instance.
     *
     * @return the matching constant instance
     */
    private Object readResolve() {
        // Replaces the deserialized copy with the shared constant; an unknown stringValue makes
        // deserialization throw.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this SettlementMethodType
     *
     * @return the String representation of this SettlementMethodType
     */
    @Override
	public String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns the SettlementMethodType for the given String value.
     *
     * @param string
     * @return The SettlementMethodType corresponding to the given String.
     */
    public static SettlementMethodType valueOf(final String string) {
        Object obj = null;
        // A null argument skips the Hashtable lookup, which would otherwise throw
        // NullPointerException.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            final String err = "'" + string + "' is not a valid SettlementMethodType";
            throw new IllegalArgumentException(err);
        }
        return (SettlementMethodType) obj;
    }
}
