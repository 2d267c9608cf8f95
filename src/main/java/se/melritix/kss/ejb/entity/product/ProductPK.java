/*
 * Primary key for the product entity, wrapping the single prProductId string that ProductHome and
 * ProductHomeLocal take in findByPrimaryKey. Its hash code and string form are cached in transient
 * fields on first use. readObject writes the hash sentinel back after deserialization so the hash
 * is rebuilt from the restored id.
 */
package se.melritix.kss.ejb.entity.product;

import java.io.Serializable;

public class ProductPK
        implements Serializable
{

    static final long serialVersionUID = -8731130573683804892L;

	/**
	 * Transient; readObject puts the sentinel back after deserialization, so the hash is computed
	 * again. With the 0x80000000 sentinel, a computed sum that equals it is recomputed on every call.
	 */
	private transient int _hashCode = 0x80000000;
    /**
     * Filled by the first toString call and reused as is after that.
     */
    private transient String value = null;

    /**
     * Public, so it can be set directly as well as through the setter.
     */
    public String prProductId;

    public ProductPK() {}

    public ProductPK( String prProductId)
    {

        this.prProductId = prProductId;

    }

    public String getPrProductId()
    {
        return prProductId;
    }

    public void setPrProductId(String prProductId)
    {
        this.prProductId = prProductId;
    }

    /**
     * defaultReadObject restores prProductId; transient fields come back as zero and null, so the
     * sentinel is written back, and the null value makes toString rebuild too.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = 0x80000000;
    }

    public int hashCode()
    {
        // Computed once and cached; 0x80000000 marks "not yet computed".
        if( _hashCode == 0x80000000 )
        {
            // The sum wraps in int arithmetic; for id "A", whose String hash is 65, the result is
            // 0x80000041, that is -2147483583.
            _hashCode += prProductId.hashCode();
        }
        return _hashCode;
    }

    /**
     * Keys match when both ids are null or both are equal strings; a non-ProductPK argument,
     * including null, returns false at the instanceof check.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ProductPK))
            return false;

        ProductPK pk = (ProductPK)obj;
        boolean eq = true;

        if(obj == null)
        {
            eq = false;
        }
        else if( (prProductId == null) &&
                (((ProductPK)obj).getPrProductId() == null) )
        {
            eq = true;
        }
        else if( (prProductId != null) &&
                (((ProductPK)obj).getPrProductId() != null) )
        {
            eq = eq && this.prProductId.equals(pk.prProductId);
        }
        else
        {
            eq = false;
        }


        return eq;

    }

    public String toString()
    {
        if( value == null )
        {
            // Example: id 42 gives [.42.], and a null id gives [.null.].
            value = "[" +
                    "." +
                    this.prProductId +
                    "." + "]";
        }
        return value;
    }

}
