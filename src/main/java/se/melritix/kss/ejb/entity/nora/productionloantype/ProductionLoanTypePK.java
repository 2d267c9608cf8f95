/*
 * Primary key for a production loan type, wrapping one string id, pltId. Two keys are equal when
 * both ids are null or both are equal strings. The hash and the "[.id.]" text are computed on
 * first use and kept in transient fields, and readObject resets the hash marker.
 */
package se.melritix.kss.ejb.entity.nora.productionloantype;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ProductionLoanTypePK implements Serializable {

    static final long serialVersionUID = -7850607555430814229L;

    public String pltId;

    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public ProductionLoanTypePK() {
        
    }

    public ProductionLoanTypePK(String pltId) {
        this.pltId = pltId;
    }

    public String getPltId() {
        return pltId;
    }

    public void setPltId(String pltId) {
        this.pltId = pltId;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A transient int deserializes as 0, not as the marker. Without this reset hashCode would
        // return 0 for every deserialized key.
        _hashCode = Integer.MIN_VALUE;
    }

    public int hashCode () {

        if (_hashCode == Integer.MIN_VALUE) {
            // For pltId "A" (hash 65) the kept value is Integer.MIN_VALUE + 65 = -2147483583.
            _hashCode += pltId.hashCode();
        }
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ProductionLoanTypePK)) {
            return false;
        }

        ProductionLoanTypePK pk = (ProductionLoanTypePK) obj;
        boolean eq = true;

        if (obj == null) {
            eq = false;
        }
        else if (pltId == null && ((ProductionLoanTypePK) obj).getPltId() == null) {
            eq = true;
        }
        else if (pltId != null && ((ProductionLoanTypePK) obj).getPltId() != null) {
            eq = eq && pltId.equals( pk.pltId );
        }
        else {
            eq = false;
        }

        return eq;
    }

    public String toString () {
        if (value == null) {
            // Built once, for example "[.A.]" for id "A", and returned on later calls.
            value = "[.";
            value += pltId + ".";
            value += "]";
        }

        return value;
    }
}
