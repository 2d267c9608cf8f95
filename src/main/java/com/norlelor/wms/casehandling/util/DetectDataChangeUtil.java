package com.norlelor.wms.casehandling.util;

/**
 * Tells whether a value of errand data was changed.
 */
public class DetectDataChangeUtil {

    private DetectDataChangeUtil() {
    }

    /**
     * Whether the changed value differs from the original one. Null and a blank text count as the
     * same (no value); texts are compared without surrounding blanks.
     */
    public static boolean isChanged(Object originalValue, Object changedValue) {
        Object original = normalize(originalValue);
        Object changed = normalize(changedValue);
        if (original == null) {
            return changed != null;
        }
        return !original.equals(changed);
    }

    /**
     * Trimming and mapping empty text to null makes "  a " equal "a" and "" equal null, so a
     * blank-only edit does not count as a change.
     */
    private static Object normalize(Object value) {
        if (value instanceof String) {
            String text = ((String) value).trim();
            return text.length() == 0 ? null : text;
        }
        return value;
    }
}
