package se.melritix.kss.ejb.entity.cases.conrecord;

import java.io.Serializable;

/** 
* 
* The Primary Key class for the record Bean.
*
*/
public class ConRecordPK implements Serializable
{

    static final long serialVersionUID = 1896229430894560693L;

    /**
     * MIN_VALUE or 0 marks the hash as not yet computed; the cache is transient, so after
     * deserialization it is 0 and is recomputed on first use.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
    public String caseId;

    public String recordNr;
    
    public ConRecordPK() {}
    /**
    * Public Constructor
    * 
    * @param caseId - Case Id nr
    * @param recordNr - Record nr
    */
    public ConRecordPK(String caseId, String recordNr)
    {
        this.caseId = caseId;
        this.recordNr = recordNr;
    }
        
    // get methods
    public String getCaseId(){
        return caseId;
    }
    
    public String getRecordNr(){
        return recordNr;
    }
    
        // set methods
    public void setCaseId(String caseId){
        this.caseId = caseId;
    }
    
    public void setRecordNr(String recordNr){
        this.recordNr = recordNr;
    }
        
    public int hashCode()
    {        
        // The cache is filled once, so changing caseId or recordNr through a setter afterwards
        // leaves a stale hash. A null caseId or recordNr throws NullPointerException here.
        if (_hashCode == Integer.MIN_VALUE || _hashCode == 0)
        {                            
            // Both hashes are added to MIN_VALUE with int wraparound; if the sum happens to equal
            // MIN_VALUE or 0, it is recomputed on each call, with the same result.
            int h = Integer.MIN_VALUE;
            h += caseId.hashCode();
            h += recordNr.hashCode();
            _hashCode = h;
        }
        
        return _hashCode;
    }
    
    /**
    * Compare equality 
    * 
    * @param Object - the object to compare with
    * @return boolean - true if the objects are equal
    */
    public boolean equals(Object obj)
    {
        //check input
        if (!(obj instanceof ConRecordPK))
            return false;
            
        ConRecordPK pk = (ConRecordPK)obj;
        boolean eq = true; 
        
        // check parameters
        if(obj == null) {
            eq = false;
        }
        else {
            // caseId
            if (caseId == null && ((ConRecordPK)obj).getCaseId() == null) {
                // Two null caseIds count as equal; a null on one side only makes the keys unequal.
                eq = true;
            }
            else if (caseId != null && ((ConRecordPK)obj).getCaseId() != null) {
                eq = eq && caseId.equals(pk.caseId);
            }
            else { eq = false; }    
            // recordNr
            if (recordNr == null && ((ConRecordPK)obj).getRecordNr() == null) {
                // both null: keep the caseId result
            }
            else if (recordNr != null && ((ConRecordPK)obj).getRecordNr() != null) {
                eq = eq && recordNr.equals(pk.recordNr);
            }
            else { eq = false; }
        }        
        return eq;

    }
    
    /**
    * Represent the primary key
    * 
    * @return String the value of the primary key
    */
    public String toString()
    {
        // Cached once and transient, so later setter calls do not change the text. Keys A and 7
        // give "[.A.7.]".
        if (value == null)
        {
            value = "[";
            
            value += ".";
            value += caseId;
            value += ".";
            value += recordNr;
            value += ".";
            
            value += "]";            
        }
        
        return value;
    }
}
