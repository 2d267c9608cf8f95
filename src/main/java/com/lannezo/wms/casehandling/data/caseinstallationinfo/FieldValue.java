package com.lannezo.wms.casehandling.data.caseinstallationinfo;

import java.io.Serializable;

/**
 * One field of CaseInstallationInfoData: the field code it is registered under, its value and
 * whether the value has changed since the data was last stored or read. Setting a value that
 * differs from the current one marks the field changed; CaseInstallationInfoData.setSynched()
 * clears the marks.
 */
public class FieldValue implements Serializable {

    private String name;
    private Object value;
    private boolean changed;

    /**
     * @param name the field code, e.g. "206"
     * @param value the initial value
     * @param changed whether the field starts as changed
     */
    public FieldValue(String name, Object value, boolean changed) {
        this.name = name;
        this.value = value;
        this.changed = changed;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Sets the value; the field is marked changed when the new value differs from the current.
     */
    public void setValue(Object value) {
        // The comparison is null-safe and uses equals of the current value. Setting an equal value
        // leaves the mark as it is. Setting the old value back does not clear it.
        if (this.value == null ? value != null : !this.value.equals(value)) {
            changed = true;
        }
        this.value = value;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Besides the constructor, this is the only way to clear the mark.
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Gives e.g. "206=5 (changed)".
     */
    public String toString() {
        return name + "=" + value + (changed ? " (changed)" : "");
    }
}
