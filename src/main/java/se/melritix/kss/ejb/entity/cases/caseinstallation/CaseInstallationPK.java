/*
 * Serializable primary key holding one caseId string. equals compares caseId with null handling.
 * hashCode and toString each compute once and cache the result in a transient field, and neither
 * recomputes if caseId changes afterwards.
 */
package se.melritix.kss.ejb.entity.cases.caseinstallation;

import java.io.Serializable;

/**
 * Primary key class for bean CaseInstallation.
 */
public class CaseInstallationPK
 
  implements Serializable
{

  //=========================================================
  
  static final long serialVersionUID = 187095651047166804L;

  /**
   * MIN_VALUE marks the hash as not yet computed.
   */
  transient private int _hashCode = java.lang.Integer.MIN_VALUE;
  transient private java.lang.String value = null;
	
  
  
  public java.lang.String caseId;  
  
  /**
  * default constructor (no key field values)
  */
  public CaseInstallationPK(){};	
  
  /**
  * constructor with key field values.
  */
  public CaseInstallationPK(String caseId)
  {
	this.caseId = caseId;
  }

  //=========================================================
  
  
  
/**
 * Get accessor for persistent field: caseId
 */
public java.lang.String getCaseId() 
{
	return this.caseId;	
}

/**
 * Set accessor for persistent field: caseId
 */
public void setCaseId(java.lang.String aCaseId) 
{
	this.caseId = aCaseId;	
}

  
  
  //=========================================================
  
   /**
   * {@inheritDoc}
   */
   public int hashCode()
   {
      if(_hashCode == java.lang.Integer.MIN_VALUE)
      {
      	// Stores MIN_VALUE plus caseId.hashCode(), wrapping on overflow; caseId "A" (hash 65)
      	// gives -2147483583. A null caseId throws NullPointerException here.
      	_hashCode += caseId.hashCode();
      }
      return _hashCode;
   }
   
   /**
   * {@inheritDoc}
   */
   public boolean equals (Object obj) 
   {
      if (!(obj instanceof CaseInstallationPK)) return false;
      
      CaseInstallationPK pk = (CaseInstallationPK)obj;
      
      boolean eq = true;
        
      if (obj == null)
      {
          eq = false;
      }   
      else if (caseId == null && ((CaseInstallationPK)obj).getCaseId() == null)
      {
          // Reached when both caseIds are null, which counts as equal.
          eq = true;
      }
      else if (caseId != null && ((CaseInstallationPK)obj).getCaseId() != null)
      {
         eq = eq && caseId.equals(pk.caseId);
      }
      else
      {
          eq = false;
      }    
   
      return eq;
   }  
  //=========================================================

   public java.lang.String toString() 
   {
	   if(value == null)
	   {
	       value = "[";
		    // For caseId "X" this yields "[.X.]", and a null caseId yields "[.null.]".
		    value = value + "." + this.caseId + ".";
		    	    
		    value = value + "]";
	   }
	  return value; 
   }
   
  //=========================================================  

}
