package se.melritix.kss.ejb.entity.pricelistnames;

import java.io.Serializable;

/**
 * Primary key class for the PriceListNamesBean entity object.
 */
public class PriceListNamesPK implements Serializable {
    static final long serialVersionUID = -8225362261710235141L;

    /** Cached hash code, Integer.MIN_VALUE until computed. */
    private transient int _hashCode = Integer.MIN_VALUE;

    /** Cached string representation. */
    private transient String value = null;

    public String plnPriceListNameId;

    /** Creates a new instance of PriceListNamesPK */
    public PriceListNamesPK() {
    }

    /** Creates a new instance of PriceListNamesPK */
    public PriceListNamesPK(String plnPriceListNameId) {
        this.plnPriceListNameId = plnPriceListNameId;
    }

    /** Getter for property plnPriceListNameId.
     * @return Value of property plnPriceListNameId.
     */
    public String getPlnPriceListNameId() {
        return plnPriceListNameId;
    }

    /** Setter for property plnPriceListNameId.
     * @param plnPriceListNameId New value of property plnPriceListNameId.
     */
    public void setPlnPriceListNameId(String plnPriceListNameId) {
        this.plnPriceListNameId = plnPriceListNameId;
    }

    /**
     * Returns hash code of obj.
     *
     * @return an hash code
     */
    public int hashCode() {
        // Computed once from the id and then cached. The id must be set, and must not change after
        // hashCode or toString has run.
        if (_hashCode == Integer.MIN_VALUE) {
            // Adds to the sentinel: id "A" (hash 65) gives -2147483648 + 65 = -2147483583.
            _hashCode += plnPriceListNameId.hashCode();
        }

        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * Checks equality of obj, return true if equal.
     *
     * @return true or false
     */
    public boolean equals(Object obj) {
        // Keys are equal when both ids are null or both are equal strings.
        if (!(obj instanceof PriceListNamesPK)) {
            return false;
        }

        PriceListNamesPK pk = (PriceListNamesPK)obj;

        // Compare primary key #1
        boolean eq = true;

        if (obj == null) {
            eq = false;
        } else if ((plnPriceListNameId == null) &&
                   (((PriceListNamesPK)obj).getPlnPriceListNameId() == null)) {
            eq = true;
        } else if ((plnPriceListNameId != null) &&
                   (((PriceListNamesPK)obj).getPlnPriceListNameId() != null)) {
            eq = eq && plnPriceListNameId.equals(pk.plnPriceListNameId);
        } else {
            eq = false;
        }

        return eq;
    }

    /**
     * Returns string representation of this.
     *
     * @return a string
     */
    public String toString() {
        // Cached like the hash; id "42" gives "[.42.]".
        if (value == null) {
            value = "[.";
            value = value + plnPriceListNameId + ".";
            value = value + "]";
        }

        return value;
    }
}
