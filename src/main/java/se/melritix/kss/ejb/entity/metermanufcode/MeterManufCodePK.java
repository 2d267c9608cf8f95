/*
 * Primary key for the meter manufacturer code entity. It wraps the single code string and caches
 * its hash and its text form in transient fields.
 */
package se.melritix.kss.ejb.entity.metermanufcode;

import java.io.Serializable;

public class MeterManufCodePK
    implements Serializable
{
    static final long serialVersionUID = 4312345204816829976L;

    public String mmcManufCode;

 public MeterManufCodePK() {
    }

    public MeterManufCodePK(String mmcManufCode) {
        this.mmcManufCode = mmcManufCode;
    }

    public String getMmcManufCode() {
        return mmcManufCode;
    }
   
    public void setMmcManufCode(String mmcManufCode) {
        this.mmcManufCode = mmcManufCode;
    }

    /**
     * Starts at Integer.MIN_VALUE and adds the code's hash on first use; for example, code "A"
     * (hash 65) gives -2147483583.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    // Computed lazily; Integer.MIN_VALUE marks "not yet computed"
    public int hashCode() {
         if (_hashCode == Integer.MIN_VALUE) {
          _hashCode += mmcManufCode.hashCode();
        }
        
        return(_hashCode);
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A transient int reads back as 0, which would pass for an already computed hash, so it is
        // reset to the unset marker.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {
        // A null argument fails this test and returns false. Two null codes compare equal, but a
        // null code and a non-null code do not.
        if ( !( obj instanceof MeterManufCodePK ) ) {
            return false;
        }
        MeterManufCodePK pk = (MeterManufCodePK ) obj;
        boolean eq = true;
            
            if ( obj == null ) {
                eq = false;
            } else if ( mmcManufCode == null && ((MeterManufCodePK) obj).getMmcManufCode()==null ) {
                eq = true;
            } else if ( mmcManufCode != null && ((MeterManufCodePK) obj).getMmcManufCode()!=null ) {
                eq =  eq && mmcManufCode.equals(pk.mmcManufCode);
            } else {
                eq = false;
            }
        return eq;
    }

    private transient String value = null;
    public String toString() {
        if ( value == null ) {
            // Built once on first call; for example, code "X1" gives [.X1.].
            value = "[.";
            value += mmcManufCode + ".";
            value += "]";
        }
        return value;
    }
}
