package com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Type-safe enumeration of measure methods, where each constant holds an int code and the string
 * used in the XML.
 */
public class MeasureMethodType implements Serializable {
    // Deklaration
    public static final int Z01_TYPE = 0;

    /**
     * The int codes 0 to 3 follow declaration order, and getType returns them.
     */
    public static final MeasureMethodType Z01 = new MeasureMethodType(Z01_TYPE, "Z01");

    public static final int Z02_TYPE = 1;

    public static final MeasureMethodType Z02 = new MeasureMethodType(Z02_TYPE, "Z02");

    public static final int SUM_TYPE = 2;

    public static final MeasureMethodType SUM = new MeasureMethodType(SUM_TYPE, "SUM");

    public static final int __TYPE = 3;

    /**
     * The XML value "-" cannot be a Java identifier, so the constant is named "__".
     */
    public static final MeasureMethodType __ = new MeasureMethodType(__TYPE, "-");

    /**
     * This must be declared after the constants: static initialisation runs in source order, and
     * declaring it earlier would store null values.
     */
    private static Hashtable _memberTable = init();

    // members
    private int type = -1;

    private String stringValue = null;

    private MeasureMethodType(final int type, final String value) {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Returns an enumeration of all possible instances of MeasureMethodType
     *
     * @return an Enumeration over all possible instances of MeasureMethodType
     */
    public static Enumeration enumerate() {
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
     * Keys must equal each constant's stringValue, or valueOf and readResolve would fail for that
     * constant.
     */
    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("Z01", Z01);
        members.put("Z02", Z02);
        members.put("SUM", SUM);
        members.put("-", __);
        return members;
    }

    /**
     * Method readResolve.will be called during deserialization to replace the deserialized object with the correct constant instance.
     *
     * @return the matching constant instance
     */
    private Object readResolve() {
        // Returns the shared constant, so identity comparison with == still works after
        // deserialization.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this MeasureMethodType
     *
     * @return the String representation of this MeasureMethodType
     */
    @Override
	public String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns the MeasureMethodType for the given String value.
     *
     * @param string
     * @return The MeasureMethodType corresponding to the given String.
     */
    public static MeasureMethodType valueOf(final String string) {
        Object obj = null;
        // Null input skips the lookup and ends in the exception below, because the Hashtable does
        // not accept null keys.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            final String err = "'" + string + "' is not a valid MeasureMethodType";
            throw new IllegalArgumentException(err);
        }
        return (MeasureMethodType) obj;
    }
}
