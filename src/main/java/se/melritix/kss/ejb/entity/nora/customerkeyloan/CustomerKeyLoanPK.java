/*
 * Primary key holding a single String identifier, compared by value in equals and cached in
 * hashCode and toString through transient fields that serialization skips.
 */
package se.melritix.kss.ejb.entity.nora.customerkeyloan;

public class CustomerKeyLoanPK implements java.io.Serializable {
    static final long serialVersionUID = 4272298521511434885L;
    /**
     * MIN_VALUE marks the hash as not yet computed; the first call adds the identifier's hash to
     * it, so the cached value is that hash offset by MIN_VALUE.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient java.lang.String value = null;
    public java.lang.String cklId;

    public CustomerKeyLoanPK() {
    }

    public CustomerKeyLoanPK(java.lang.String cklId) {
        this.cklId = cklId;
    }

    public java.lang.String getCklId() {
        return cklId;
    }

    public void setCklId(java.lang.String cklId) {
        this.cklId = cklId;
    }

    public int hashCode() {
        if (_hashCode==Integer.MIN_VALUE) {
          _hashCode += cklId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields come back as 0 after deserialization, which would read as an already
        // computed hash, so the marker is restored here.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {
          if (!(obj instanceof CustomerKeyLoanPK))
              return false;
          CustomerKeyLoanPK pk = (CustomerKeyLoanPK)obj;
        boolean eq = true;

        //check if obj is null
        if (obj==null)
            eq = false;

        //compare cklId
        else if ((cklId==null)&&(((CustomerKeyLoanPK)obj).getCklId()==null))
            eq = true;
        else if((cklId!=null)&&(((CustomerKeyLoanPK)obj).getCklId()!=null))
          eq = eq && (this.cklId.equals(pk.cklId));
        else eq = false;

        return eq;
    }

    /**
     * Formats as [.id.], for example [.A12.], or as [.null.] for a null identifier, and keeps the
     * string for later calls.
     */
    public java.lang.String toString() {
      if (value==null) {
        value = "[." ;
        value = value + cklId + "." ;
        value = value + "]" ;
      }
      return value;
    }

}
