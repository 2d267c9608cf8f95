/*
 * Identifies one price list concession area record by price list id, concession area and start
 * date; the end date is not part of the key. hashCode and toString are computed on first use and
 * cached in transient fields, and readObject resets the hash cache after deserialization. equals
 * treats a field as matching when both sides are null or both hold equal strings.
 */
package se.melritix.kss.ejb.entity.pricelistconcessionarea;

import java.io.Serializable;

/**
 * Primary key of the PriceListConcessionArea enterprise bean.
 */
public class PriceListConcessionAreaPK implements Serializable {
    static final long serialVersionUID = 6876806805684584847L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; transient, so it is never serialized.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;


    public String plcaPriceListId;
    public String plcaConcessionArea;
    public String plcaStartDate;
    public PriceListConcessionAreaPK() {
    }
    public PriceListConcessionAreaPK(String plcaPriceListId, String plcaConcessionArea, String plcaStartDate) {
        this.plcaPriceListId = plcaPriceListId;
        this.plcaConcessionArea = plcaConcessionArea;
        this.plcaStartDate = plcaStartDate;
    }
    public String getPlcaPriceListId() {
        return plcaPriceListId;
    }
    public String getPlcaConcessionArea() {
        return plcaConcessionArea;
    }
    public String getPlcaStartDate() {
        return plcaStartDate;
    }
    public void setPlcaPriceListId(String newPriceListId) {
        plcaPriceListId = newPriceListId ;
    }
    public void setPlcaConcessionArea(String newPlcaConcessionArea) {
        plcaConcessionArea = newPlcaConcessionArea ;
    }
    public void setPlcaStartDate(String newPlcaStartDate) {
        plcaStartDate = newPlcaStartDate ;
    }
    public int hashCode() {
        // Computed once, so all three fields must be set and non-null before the first call, or
        // String.hashCode throws NullPointerException; later setter calls do not refresh the
        // cached sum.
        if (_hashCode == Integer.MIN_VALUE) {
            // The sum starts at the sentinel and wraps on overflow, e.g. field hashes 1, 2 and 3
            // give Integer.MIN_VALUE + 6; a sum landing back on the sentinel is recomputed on
            // every call.
            _hashCode += plcaPriceListId.hashCode();
            _hashCode += plcaConcessionArea.hashCode();
            _hashCode += plcaStartDate.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient ints come back as 0, which would pass as a computed hash, so the sentinel is
        // restored here.
        _hashCode = Integer.MIN_VALUE;
    }
    public boolean equals(Object obj) {
        if(!(obj instanceof PriceListConcessionAreaPK)) return false;
        PriceListConcessionAreaPK pk;
        pk = (PriceListConcessionAreaPK) obj;
        boolean eq = true;
        if (obj == null) {
                eq = false;
          } else {
            // One null side makes the keys unequal, and once eq is false it stays false through
            // the later fields.
            if (plcaPriceListId == null &&
                ((PriceListConcessionAreaPK)obj).getPlcaPriceListId() == null) {
                eq = true;
            } else {
                if (plcaPriceListId != null &&
                    ((PriceListConcessionAreaPK)obj).getPlcaPriceListId() != null) {
                    eq = eq && plcaPriceListId.equals(pk.plcaPriceListId);
                } else {
                    eq = false;
                }
            }
            if (plcaConcessionArea == null &&
                ((PriceListConcessionAreaPK)obj).getPlcaConcessionArea() == null) {
                // both null: this field matches, earlier results stand
            } else {
                if (plcaConcessionArea != null &&
                    ((PriceListConcessionAreaPK)obj).getPlcaConcessionArea() != null) {
                    eq = eq && plcaConcessionArea.equals(pk.plcaConcessionArea);
                } else {
                    eq = false;
                }
            }
            if (plcaStartDate == null &&
                ((PriceListConcessionAreaPK)obj).getPlcaStartDate() == null) {
                // both null: this field matches, earlier results stand
            } else {
                if (plcaStartDate != null &&
                    ((PriceListConcessionAreaPK)obj).getPlcaStartDate() != null) {
                    eq = eq && plcaStartDate.equals(pk.plcaStartDate);
                } else {
                    eq = false;
                }
            }
        }
        return eq;
    }
    public String toString() {
        // Built once and cached, e.g. fields P1, A1 and S1 give "[.P1.A1.S1.]" and a null field
        // prints as "null"; the cached text does not follow later setter calls.
        if (value == null) {
            value = "[." ;
            value = value + plcaPriceListId + "." ;
            value = value + plcaConcessionArea + "." ;
            value = value + plcaStartDate + "." ;
            value= value + "]";
        }
        return value;
    }
}
