package com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Type-safe enumeration of reading categories, where the string values are case-sensitive, as in
 * "Start" and "Latest".
 */
public class ReadingCategoryType implements Serializable {
    // Deklaration
    public static final int START_TYPE = 0;

    public static final ReadingCategoryType START = new ReadingCategoryType(START_TYPE, "Start");

    public static final int LATEST_TYPE = 1;

    public static final ReadingCategoryType LATEST = new ReadingCategoryType(LATEST_TYPE, "Latest");

    public static final int END_TYPE = 2;

    public static final ReadingCategoryType END = new ReadingCategoryType(END_TYPE, "End");

    public static final int HISTORY_TYPE = 3;

    public static final ReadingCategoryType HISTORY = new ReadingCategoryType(HISTORY_TYPE, "History");

    public static final int NEW_TYPE = 4;

    public static final ReadingCategoryType NEW = new ReadingCategoryType(NEW_TYPE, "New");

    /**
     * This must come after the constant declarations, or init would put null values into the
     * table.
     */
    private static Hashtable _memberTable = init();

    // members
    private int type = -1;

    private String stringValue = null;

    private ReadingCategoryType(final int type, final String value) {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Returns an enumeration of all possible instances of ReadingCategoryType
     *
     * @return an Enumeration over all possible instances of ReadingCategoryType
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ReadingCategoryType
     *
     * @return the type of this ReadingCategoryType
     */
    public int getType() {
        return this.type;
    }

    /**
     * Keys are matched exactly, so "start" in lower case is rejected by valueOf.
     */
    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("Start", START);
        members.put("Latest", LATEST);
        members.put("End", END);
        members.put("History", HISTORY);
        members.put("New", NEW);
        return members;
    }

    /**
     * Method readResolve.will be called during deserialization to replace the deserialized object with the correct constant instance.
     *
     * @return the matching constant instance
     */
    private Object readResolve() {
        // Maps the deserialized copy back to the single shared constant, keeping == comparisons
        // valid.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this ReadingCategoryType
     *
     * @return the String representation of this ReadingCategoryType
     */
    @Override
	public String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns the ReadingCategoryType for the given String value.
     *
     * @param string
     * @return The ReadingCategoryType corresponding to the given String.
     */
    public static ReadingCategoryType valueOf(final String string) {
        Object obj = null;
        // A null argument bypasses the lookup and throws IllegalArgumentException with the text
        // 'null'.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            final String err = "'" + string + "' is not a valid ReadingCategoryType";
            throw new IllegalArgumentException(err);
        }
        // The cast is always valid because init stores only ReadingCategoryType values.
        return (ReadingCategoryType) obj;
    }
}
