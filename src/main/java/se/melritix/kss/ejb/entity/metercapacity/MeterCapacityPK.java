/*
 * Composite primary key made of two string fields, compared by value and serializable so it can
 * cross remote calls. equals treats each field pair as matching when both are null or both are
 * equal strings. hashCode and toString compute their results on first use and keep them in
 * transient fields. readObject resets the hash cache after deserialization so that a restored key
 * computes its hash again.
 */
package se.melritix.kss.ejb.entity.metercapacity;

import java.io.Serializable;

public class MeterCapacityPK
        implements Serializable {
    static final long serialVersionUID = 750252726779320472L;

    public MeterCapacityPK() {
    }

    public MeterCapacityPK(String mcCapacity, String mcCapacityDecimal) {
        this.mcCapacity = mcCapacity;
        this.mcCapacityDecimal = mcCapacityDecimal;
    }

    public String getMcCapacity() {
        return mcCapacity;
    }

    public String getMcCapacityDecimal() {
        return mcCapacityDecimal;
    }

    public void setMcCapacity(String mcCapacity) {
        this.mcCapacity = mcCapacity;
    }

    public void setMcCapacityDecimal(String mcCapacityDecimal) {
        this.mcCapacityDecimal = mcCapacityDecimal;
    }

    // Computed once and cached; Integer.MIN_VALUE marks "not yet computed".
    public int hashCode() {
        // The starting value is Integer.MIN_VALUE, and the two string hashes are added to it with
        // ordinary int wrap-around.
        if (_hashCode == 0x80000000) {
            _hashCode += mcCapacity.hashCode();
            _hashCode += mcCapacityDecimal.hashCode();
        }
        return _hashCode;
    }

    /**
     * Example: ("10","5") equals ("10","5"), and (null,"5") equals (null,"5"), but ("10","5") does
     * not equal ("10",null), because a null on only one side makes that field unequal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof MeterCapacityPK))
            return false;
        MeterCapacityPK pk = (MeterCapacityPK) obj;
        boolean eq = true;
        if (obj == null)
            eq = false;
        else
        if ((mcCapacity == null) && ((((MeterCapacityPK) obj).getMcCapacity()) == null))
            eq = true;
        else
        if ((mcCapacity != null) && ((((MeterCapacityPK) obj).getMcCapacity()) != null))
            eq = eq && (mcCapacity.equals(pk.mcCapacity));
        else
            eq = false;
        // The second field can only keep or clear the result of the first field, so both fields
        // must match for the keys to be equal.
        if ((mcCapacityDecimal == null) && ((((MeterCapacityPK) obj).getMcCapacityDecimal()) == null)) {
            // both null: the outcome of the first field stands
        } else
        if ((mcCapacityDecimal != null) && ((((MeterCapacityPK) obj).getMcCapacityDecimal()) != null))
            eq = eq && (mcCapacityDecimal.equals(pk.mcCapacityDecimal));
        else
            eq = false;
        return eq;
    }

    /**
     * Built once, in the form "[.capacity.decimal.]". For example, ("10","5") gives "[.10.5.]",
     * and a null field prints as "null".
     */
    public String toString() {
        if (value == null) {
            value = "[.";
            value = value + mcCapacity + ".";
            value = value + mcCapacityDecimal + ".";
            value = value + "]";
        }
        return value;
    }

    private void readObject(java.io.ObjectInputStream in)
            throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A transient int comes back as 0 after deserialization, and hashCode would take 0 as an
        // already computed value, so the sentinel is put back here.
        _hashCode = 0x80000000;
    }

    /**
     * Transient; reset to Integer.MIN_VALUE when a key is deserialized, so the field hashes
     * are computed again.
     */
    private transient int _hashCode = 0x80000000;
    /**
     * Transient, so a deserialized key builds its string again on the next toString call.
     */
    private transient String value = null;
    /**
     * Public fields, which equals reads directly on the other key.
     */
    public String mcCapacity;
    public String mcCapacityDecimal;
}
