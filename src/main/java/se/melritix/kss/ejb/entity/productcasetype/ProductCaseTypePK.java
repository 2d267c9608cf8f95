/*
 * Primary key wrapping one id string, whose equals treats two null ids as equal and whose hash
 * code and string form are each computed once and cached in transient fields.
 */
package se.melritix.kss.ejb.entity.productcasetype;

import java.io.Serializable;

/**
 * Primary key of the ProductCaseType entity bean.
 */
public class ProductCaseTypePK implements Serializable {

    static final long serialVersionUID = 2604174403844107590L;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; hashCode adds the id's hash to it, the
     * sum wrapping around, and throws NullPointerException when the id is null.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public String pctProductCaseTypeId;


    public ProductCaseTypePK() {}
    public ProductCaseTypePK(String pctProductCaseTypeId) {
        this.pctProductCaseTypeId = pctProductCaseTypeId;
    }
    public String getPctProductCaseTypeId() {
        return pctProductCaseTypeId;
    }
    public void setPctProductCaseTypeId(String pctProductCaseTypeId) {
        this.pctProductCaseTypeId = pctProductCaseTypeId;
    }


    @Override
    public int hashCode()
    {
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += pctProductCaseTypeId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // A transient int comes back from deserialization as 0, which would be returned as the
        // hash; resetting it to the sentinel forces recomputation.
        _hashCode = Integer.MIN_VALUE;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ProductCaseTypePK)) {
          return false;
        }

        ProductCaseTypePK pk = (ProductCaseTypePK)obj;

        boolean eq = true;

        if (obj == null)
            eq = false;
        else  
            if ((pctProductCaseTypeId == null) && ((ProductCaseTypePK) obj).getPctProductCaseTypeId() == null){
               eq = true;
            }
            else  {
               if((pctProductCaseTypeId != null && (((ProductCaseTypePK) obj).getPctProductCaseTypeId()) != null))
                  eq = eq && pctProductCaseTypeId.equals(pk.pctProductCaseTypeId);
               else
                  eq = false;
            }
        return eq;
    }
    @Override
    public String toString()
    {
        // Built once and reused; id 42 gives [.42.].
        if(value == null) {
            value = "[.";
            value += this.pctProductCaseTypeId + ".";
            value += "]";
        }
        return value;
    }    
}
