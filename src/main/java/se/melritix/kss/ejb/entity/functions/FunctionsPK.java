package se.melritix.kss.ejb.entity.functions;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
* Primary Key Class for the Functions table. This class contains the primary keys
* for the Functions table that make up equality and identity for individual Entity Beans.
*/
public class FunctionsPK implements Serializable
{

	/**
	 * Same value as serialVersionUID in FunctionsBeanBMP.
	 */
	static final long serialVersionUID = 8095923029299492180L;
  
	/**
	 * Integer.MIN_VALUE means "not yet computed"; the hash is cached, so setFFunctionId after
	 * hashing leaves it stale.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String fFunctionId;
	
	/** Default constructor */
	public FunctionsPK() {}

	/** 
	* Creates a new FunctionsPK instance.
	* @param fFunctionId  
	*/

	public FunctionsPK(String fFunctionId) {

		this.fFunctionId = fFunctionId;

	}

	public String getFFunctionId()
	{
		return fFunctionId;
	}

	public void setFFunctionId(String fFunctionId)
	{
		this.fFunctionId = fFunctionId;
	}

	/** Restores the "not yet computed" marker for the cached hash after deserialization */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		this._hashCode = Integer.MIN_VALUE;
	}
	


  /** Hash code computed once from the key attributes and cached */
  public int hashCode() {
    if ( this._hashCode == Integer.MIN_VALUE ) {
		// Throws NullPointerException for a null id although equals treats two null ids as equal.
		this._hashCode += fFunctionId.hashCode();
    }
    return this._hashCode;
  }

  /** Equal if the other object is a FunctionsPK with the same key attributes */
    public boolean equals(Object obj) 
    {
    	if (!(obj instanceof FunctionsPK)) {
    		return false;
    	}
		else {
			FunctionsPK pk = (FunctionsPK)obj;
      		boolean eq = true;
			if ( obj == null )
				eq = false;
			else{
				// Two null ids compare equal; a null and a non-null id do not.
				if(fFunctionId == null ){
					if(((FunctionsPK)obj).getFFunctionId() == null)
						eq = true;
					else
						eq = false;
				}else{
					if(((FunctionsPK)obj).getFFunctionId() == null)
						eq = false;
					else 
						eq = eq && fFunctionId.equals(pk.fFunctionId);
				}
			}
	        	return eq;
		}
    }


	/** Returns the primary key values in String format */
	public String toString() { 
		// Cached once, e.g. "[.F1.]" for id "F1", and not rebuilt after setFFunctionId.
		if(null == this.value){
			this.value = "[.";
			this.value = this.value + fFunctionId + "."; 
			this.value = this.value + "]";
		}
		return this.value;
	}

}
