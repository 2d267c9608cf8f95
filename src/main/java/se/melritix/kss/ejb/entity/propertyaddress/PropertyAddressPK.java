/*
 * Identifies one property address by its property number and address sequence, and is the key that
 * both home interfaces take in findByPrimaryKey. The two key fields are public and can be set
 * directly or through the setters. hashCode and toString each compute their result on first call
 * and keep it in a transient field. readObject resets the hash marker after deserialization so the
 * hash is computed again.
 */
package se.melritix.kss.ejb.entity.propertyaddress;

import java.io.Serializable;

public class PropertyAddressPK
    implements Serializable
{

    static final long serialVersionUID = -5557616547128830304L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    /**
     * Cached toString result, built on first call.
     */
    private transient String value = null;

    public String paPropertyNo;
    public String paAddressSeq;

    public PropertyAddressPK () { }

    public PropertyAddressPK (
        String paPropertyNo,
        String paAddressSeq
    )
    {
        this.paPropertyNo = paPropertyNo;
        this.paAddressSeq = paAddressSeq;
    }

    /**
     * Get method for attribute PaPropertyNo
    */
    public String getPaPropertyNo()
    {
        return paPropertyNo;
    }

    /**
     * Get method for attribute PaAddressSeq
     */
    public String getPaAddressSeq()
    {
        return paAddressSeq;
    }

    /**
     * Set method for attribute PaPropertyNo
     */
    public void setPaPropertyNo( String paPropertyNo )
    {
        this.paPropertyNo = paPropertyNo;
    }

    /**
     * Set method for attribute PaAddressSeq
     */
    public void setPaAddressSeq( String paAddressSeq )
    {
        this.paAddressSeq = paAddressSeq;
    }

    public int hashCode()
    {
        // The hash starts from Integer.MIN_VALUE and adds both field hashes, with int overflow
        // wrapping around. Both fields must be non-null at the first call, since their hashCode
        // methods are called directly.
        if (_hashCode==Integer.MIN_VALUE)
        {
            _hashCode += paPropertyNo.hashCode();
            _hashCode += paAddressSeq.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // A transient field is not restored by defaultReadObject and its initializer does not run,
        // so it would read 0 and be returned as if computed. Setting it back to the marker forces
        // a fresh computation.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj)
    {
        // This test also returns false for null.
        if (!(obj instanceof PropertyAddressPK))
        {
            return false;
        }

        PropertyAddressPK pk = (PropertyAddressPK) obj;

        boolean eq = true;

        if(obj == null)
        {
            eq = false;
        }
        else
        {
            // Two null property numbers count as equal, one null counts as unequal, and otherwise
            // String.equals decides.
            if( (this.paPropertyNo == null) && (((PropertyAddressPK)obj).getPaPropertyNo() == null))
                eq = true;
            else if( (this.paPropertyNo == null) || (((PropertyAddressPK)obj).getPaPropertyNo() == null))
                eq = false;
            else
                eq = eq && this.paPropertyNo.equals(pk.paPropertyNo);

            if( (this.paAddressSeq == null) && (((PropertyAddressPK)obj).getPaAddressSeq() == null))
            {
                // both null: eq keeps the result for paPropertyNo
            }
            else if( (this.paAddressSeq == null) || (((PropertyAddressPK)obj).getPaAddressSeq() == null))
                eq = false;
            else
                eq = eq && this.paAddressSeq.equals(pk.paAddressSeq);

        }

        return eq;
    }

    public String toString()
    {
        if (this.value == null)
        {
            // The format is "[." + property number + "." + sequence + ".]". For example, ("123",
            // "1") gives "[.123.1.]", and a null field prints as "null".
            this.value = "[.";
            this.value +=  this.paPropertyNo + ".";
            this.value +=  this.paAddressSeq + ".";
            this.value += "]";
        }
        return value;
    }
}
