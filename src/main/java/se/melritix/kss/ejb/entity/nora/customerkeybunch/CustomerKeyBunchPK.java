/*
 * Primary key for the customer key bunch entity, made of the two public string fields ckbId and
 * ckbCkeId. equals and hashCode look at exactly these two fields. hashCode and toString each cache
 * their result in a transient field the first time they are called.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch;

import java.io.Serializable;

/** Primary key class for CustomerKeyBunch
 */ 
 
public class CustomerKeyBunchPK implements Serializable
 {

        // Needed for Serializable interface
        static final long serialVersionUID = 2933883647466263000L;


    /**
     * Zero means not yet computed. Being transient, the field reads back as zero after
     * deserialization, so the hash is then recomputed.
     */
    private transient int _hashCode = 0;

    private transient String value = null;

    // The attributes 
    public String ckbId;
    public String ckbCkeId;



    public CustomerKeyBunchPK() {}
    /** @param ckbId
        * @param ckbCkeId
        */
    public CustomerKeyBunchPK(String ckbId,String ckbCkeId )
    {
        this.ckbId = ckbId;
        this.ckbCkeId = ckbCkeId;
    }


    /** @return String
        */
    public String getCkbId(){ return ckbId; }
    /** @return String
        */
    public String getCkbCkeId(){ return ckbCkeId; }


    /** @param ckbId
        */
    public void setCkbId(String ckbId){
            this.ckbId = ckbId;
        }
    /** @param ckbCkeId
        */
    public void setCkbCkeId(String ckbCkeId){
            this.ckbCkeId = ckbCkeId;
        }



    /**
      * Returns the hashcode
      */
    public int hashCode()
    {
        // A key whose sum happens to wrap to zero is recomputed on every call.
        if (_hashCode == 0)
        {
            // Starting at Integer.MIN_VALUE and adding both string hashes relies on int overflow
            // wrapping. With both fields null, the result stays Integer.MIN_VALUE.
            int h = Integer.MIN_VALUE;
            h += (ckbId == null ? 0 : ckbId.hashCode());
            h += (ckbCkeId == null ? 0 : ckbCkeId.hashCode());
            _hashCode = h;
        }
        return _hashCode;
    }

    /**
      * Checks equality between two keys
      */
    
    public boolean equals(Object obj)
        {
        if (!(obj instanceof CustomerKeyBunchPK))
            {
            return false;
        }
        CustomerKeyBunchPK pk = (CustomerKeyBunchPK)obj;
        boolean eq = true;

        if (obj == null)
        {
                eq = false;
        }
        else
        {

                // Two null ckbId values match, exactly one null is a mismatch, and otherwise
                // String.equals decides.
                if (ckbId == null && ((CustomerKeyBunchPK)obj).getCkbId() == null)
                {
                        eq =  true;
                }
                else if (ckbId == null || ((CustomerKeyBunchPK)obj).getCkbId() == null)
                {
                        eq =  false;
                }
                else
                {
                eq = eq && ckbId.equals(pk.ckbId);
                }
                // When both ckbCkeId values are null, eq keeps whatever the ckbId comparison
                // produced.
                if (ckbCkeId == null && ((CustomerKeyBunchPK)obj).getCkbCkeId() == null)
                {
                        // both null: keep the result of the ckbId comparison
                }
                else if (ckbCkeId == null || ((CustomerKeyBunchPK)obj).getCkbCkeId() == null)
                {
                        eq =  false;
                }
                else
                {
                eq = eq && ckbCkeId.equals(pk.ckbCkeId);
                }
        }

        return eq;

    }

    public String toString()
    {
        if (value == null)
        {
            // Example: ckbId A and ckbCkeId B give [.A.B.], and a null field prints as null. The
            // string is built once and then reused.
            value = "[.";

            value = value + this.ckbId + ".";
            value = value + this.ckbCkeId + ".";

            value += "]";

        }
        return value;
    }
}
