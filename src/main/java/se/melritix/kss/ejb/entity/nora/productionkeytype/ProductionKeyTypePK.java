/*
 * Primary key for a production key type, wrapping one string id, pktId. Two keys are equal when
 * both ids are null or both are equal strings. hashCode and toString compute their result on first
 * use and keep it in transient fields, which readObject resets after deserialization.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ProductionKeyTypePK implements Serializable {
    static final long serialVersionUID = -876813325777069739L;

    public String pktId;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public ProductionKeyTypePK() {

    }

    public ProductionKeyTypePK(String pktId) {
        this.pktId = pktId;
    }

    public String getPktId() {
        return pktId;
    }

    public void setPktId(String pktId) {
        this.pktId = pktId;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A transient int comes back as 0 after deserialization, not as the marker. Without this
        // reset hashCode would skip its computation and return 0 for every deserialized key.
        _hashCode = Integer.MIN_VALUE;
    }

    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
            // Adds the id's hash to the marker. For pktId "A" (hash 65) the kept value is
            // Integer.MIN_VALUE + 65 = -2147483583.
            _hashCode += pktId.hashCode();
        }
        return _hashCode;
    }

    public boolean equals(Object obj) {
        // This test also returns false for null.
        if (!(obj instanceof ProductionKeyTypePK)) {
            return false;
        }
        ProductionKeyTypePK pk = (ProductionKeyTypePK) obj;
        boolean eq = true;

        if (obj == null) {
            eq = false;
        } else if (pktId == null && ((ProductionKeyTypePK) obj).getPktId() == null) {
            eq = true;
        } else if (pktId != null && ((ProductionKeyTypePK) obj).getPktId() != null) {
            eq = eq && pktId.equals(pk.pktId);
        } else {
            eq = false;
        }

        return eq;
    }

    public String toString() {
        if (value == null) {
            // Builds "[." + id + ".]", for example "[.A.]" for id "A", once and returns the same
            // string afterwards.
            value = "[.";
            value += pktId + ".";
            value += "]";
        }
        return value;
    }
}
