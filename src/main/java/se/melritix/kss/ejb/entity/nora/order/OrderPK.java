/*
 * Primary key for the order entity: a single ordId string with equality that treats two null ids
 * as equal. The hash and the string form are both computed once and cached in transient fields. An
 * ordId set after the first use is therefore not reflected in either.
 */
package se.melritix.kss.ejb.entity.nora.order;

import java.io.Serializable;

public class OrderPK implements Serializable {

    /** Creates new OrderPK */
    public OrderPK() {
    }
    public OrderPK(String ordId) {
        this.ordId = ordId;
    }
    public String getOrdId() {
        return ordId;
    }
    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }
    /**
     * Integer.MIN_VALUE or 0 (as left by deserialization) in _hashCode marks that no hash has been
     * computed yet. A null id adds 0.
     */
    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE || _hashCode == 0) {
            // Example: ordId "A" has String hashCode 65, so the cached value is Integer.MIN_VALUE
            // + 65 = -2147483583.
            _hashCode = Integer.MIN_VALUE + (ordId == null ? 0 : ordId.hashCode());
        }
        return _hashCode;
    }
    public boolean equals(Object obj)
    {
        if (!(obj instanceof OrderPK)) return false;
        OrderPK pk = (OrderPK)obj;
        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else if (ordId == null && ((OrderPK)obj).getOrdId() == null) {
            eq = true;
        } else if (ordId != null  &&  ((OrderPK)obj).getOrdId() != null) {
            eq = eq && ordId.equals(pk.ordId);
        } else
            eq = false;
        return eq;
    }
    public String toString() {
        // Built once; for ordId "A" this gives "[.A.]".
        if (value == null) {
            value = "[.";
            value = value + ordId + ".";
            value = value + "]";
        }
        return value;
    }

    static final long serialVersionUID = 896991541876252472L;
    private transient int _hashCode = Integer.MIN_VALUE;

    private transient String value = null;
    // Fields in primary key
    public String ordId;
}
