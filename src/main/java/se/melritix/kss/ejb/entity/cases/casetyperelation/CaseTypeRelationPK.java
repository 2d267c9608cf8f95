/*
 * Identifies one case type relation by four strings: two case type ids, a creation timestamp and a
 * relation type id. The finder methods on both home interfaces take it to look up a single bean.
 * hashCode and toString each compute their result once and keep it in a transient field.
 * readObject puts the hash back to its not-yet-computed marker after deserialization, while the
 * cached string comes back as null by itself. equals compares the four fields and treats two nulls
 * as a match.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 *       Primary Key class for the CaseTypeRelationBean ejb.<br>
 * 
 */
public class CaseTypeRelationPK implements Serializable {
    
      
    static final long serialVersionUID = -4792642900788321137L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed. The field is transient, so it is
     * reset to Integer.MIN_VALUE in readObject after deserialization.
     */
    private transient int _hashCode = Integer.MIN_VALUE;

    /**
     * Cached result of toString; it is transient, so it is rebuilt after deserialization rather
     * than stored.
     */
    private transient String value = null;
        
    /**
     * The key fields are public as well as having setters; the cached hash and string keep what
     * the fields held when each was first computed.
     */
    public String caseTypeId1;

    public String caseTypeId2;

    public String createOnTimestamp;

    public String caseRelationTypeId;

   
    /**
     * Construct an empty CaseTypeRelationPK object
     */
    public CaseTypeRelationPK() {

    }    

    /**
     * Construct an CaseTypeRelationPK object with values
     */
    public CaseTypeRelationPK(
        String caseTypeId1,
        String caseTypeId2,
        String createOnTimestamp,
        String caseRelationTypeId
         
    )
    {
        this.caseTypeId1 = caseTypeId1;
        this.caseTypeId2 = caseTypeId2;
        this.createOnTimestamp = createOnTimestamp;
        this.caseRelationTypeId = caseRelationTypeId;
    }

    
    public String getCaseTypeId1() {
        return caseTypeId1;
    }

    public String getCaseTypeId2() {
        return caseTypeId2;
    }

    public String getCreateOnTimestamp() {
        return createOnTimestamp;
    }

    public String getCaseRelationTypeId() {
        return caseRelationTypeId;
    }

    
    public void setCaseTypeId1(String caseTypeId1) {
        this.caseTypeId1 = caseTypeId1;
    }

    public void setCaseTypeId2(String caseTypeId2) {
        this.caseTypeId2 = caseTypeId2;
    }

    public void setCreateOnTimestamp(String createOnTimestamp) {
        this.createOnTimestamp = createOnTimestamp;
    }

    public void setCaseRelationTypeId(String caseRelationTypeId) {
        this.caseRelationTypeId = caseRelationTypeId;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Without this reset the transient int would come back as 0, and hashCode would take 0 for
        // an already computed hash.
        this._hashCode = Integer.MIN_VALUE;
    }

    

    public int hashCode() {
        // The sum starts from the Integer.MIN_VALUE marker itself and adds the four String hashes,
        // wrapping on int overflow. Each field must be non-null here, because hashCode is called
        // on it directly.
        if (_hashCode == Integer.MIN_VALUE) {
            this._hashCode += this.caseTypeId1.hashCode();
            this._hashCode += this.caseTypeId2.hashCode();
            this._hashCode += this.createOnTimestamp.hashCode();
            this._hashCode += this.caseRelationTypeId.hashCode();
    
        }
        return (this._hashCode);
    }

    public boolean equals(
           Object obj) {
        // Also returns false for null, since null instanceof anything is false.
        if (!(obj instanceof CaseTypeRelationPK)) {
               return (false);
        }

        CaseTypeRelationPK pk = (CaseTypeRelationPK) obj;

        boolean eq = true;

        if(obj == null) {
            eq = false;
        }
        else {
            // Primary key can't be null - Implement anyway
            if(caseTypeId1 == null && ((CaseTypeRelationPK) obj).getCaseTypeId1() == null) {
                // both null: field matches, eq keeps its value
            }
            else if (caseTypeId1 == null || ((CaseTypeRelationPK) obj).getCaseTypeId1() == null) {
                // Exactly one side is null here, so the field cannot match.
                eq = false;
            }
            else {
                eq = eq && this.caseTypeId1.equals(pk.caseTypeId1);
            }


            if(caseTypeId2 == null && ((CaseTypeRelationPK) obj).getCaseTypeId2() == null) {
                // both null: field matches, eq keeps its value
            }
            else if (caseTypeId2 == null || ((CaseTypeRelationPK) obj).getCaseTypeId2() == null) {
                eq = false;
            }
            else {
                eq = eq && this.caseTypeId2.equals(pk.caseTypeId2);
            }


            // Primary key can't be null - Implement anyway
            if(createOnTimestamp == null && ((CaseTypeRelationPK) obj).getCreateOnTimestamp() == null) {
                // both null: field matches, eq keeps its value
            }
            else if (createOnTimestamp == null || ((CaseTypeRelationPK) obj).getCreateOnTimestamp() == null) {
                eq = false;
            }
            else {
                eq = eq && this.createOnTimestamp.equals(pk.createOnTimestamp);
            }


            // Primary key can't be null - Implement anyway
            if(caseRelationTypeId == null && ((CaseTypeRelationPK) obj).getCaseRelationTypeId() == null) {
                // both null: field matches, eq keeps its value
            }
            else if (caseRelationTypeId == null || ((CaseTypeRelationPK) obj).getCaseRelationTypeId() == null) {
                eq = false;
            }
            else {
                eq = eq && this.caseRelationTypeId.equals(pk.caseRelationTypeId);
            }


        }
        return eq;
    }

    public String toString() {
        if (this.value == null) {
            // Built once; fields A, B, T and R give [.A.B.T.R.], and a null field appears as null.
            this.value = "[.";
            this.value = this.value + this.caseTypeId1 + ".";
            this.value = this.value + this.caseTypeId2 + ".";
            this.value = this.value + this.createOnTimestamp + ".";
            this.value = this.value + this.caseRelationTypeId + ".";
                this.value = this.value + "]";
        }
        return(this.value);
    }   
}
