/*
 * Wraps a single docId string as the serializable primary key of a case document, comparing keys
 * by docId and caching both its hash and its printed form in transient fields.
 */
package se.melritix.kss.ejb.entity.cases.casedocument;

import java.io.Serializable;

public class CaseDocumentPK implements Serializable {

  // ========================================================
  // serial version UID                                     =
  // ========================================================
  
  static final long serialVersionUID = 8685914337987538944L;
  
  // ========================================================
  // CMP primary key fields                                 =
  // ========================================================

  public String docId;
  
 

  // ========================================================
  // Construct                                              =
  // ========================================================

  public CaseDocumentPK() {
  }

  public CaseDocumentPK(String docId)
  {
    this.docId = docId;
  }
  
  // ========================================================
  // Getter & Setter                                        =
  // ========================================================
  public String getDocId()
  {
    return this.docId;
  }
  
  public void setDocId(String docId)
  {
    this.docId = docId;
  }
  
 
  /**
   * Integer.MIN_VALUE marks the hash as not yet computed; hashCode adds the docId hash to it, so
   * the stored value is offset from the string hash, and a docId that hashes to 0 leaves the
   * marker in place and is computed again on each call.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;

 
  // ========================================================
  // Equality method                                        =
  // ========================================================


  public int hashCode()
  { 
    if( _hashCode==Integer.MIN_VALUE ){
     _hashCode += docId.hashCode() ;
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // A transient int comes back as 0 after deserialization, not the marker, so without this reset
    // hashCode would return 0 without computing anything.
    _hashCode = Integer.MIN_VALUE;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof CaseDocumentPK))
      return false;
    CaseDocumentPK pk = (CaseDocumentPK) obj;

    boolean eq = true;
    
    if (obj == null) {
      return false;
    }else if(docId == null && ((CaseDocumentPK)obj).getDocId() == null) {
      eq = true;
    } else if(docId!=null && ((CaseDocumentPK)obj).getDocId()!=null){
      eq = eq && docId.equals(pk.docId);
    } else{
      eq = false;
    }
      
    return eq;
  }



  public String toString()
  {
    // Built once and reused, so a docId of abc prints as [.abc.].
    if(value == null){
      value = "[";
      value += "." + docId + ".";
      value += "]";
    }
    return value;
  }

}
