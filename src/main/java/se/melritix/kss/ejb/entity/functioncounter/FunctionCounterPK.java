/*
 * Composite key for a function counter, made of a function id and a counter number and used by
 * findByPrimaryKey in both home interfaces. Equality compares both strings, and a null matches
 * only another null. hashCode and toString compute their results once and cache them in transient
 * fields, and readObject restores the hash marker after deserialization.
 */
package se.melritix.kss.ejb.entity.functioncounter;

import java.io.Serializable;

public class FunctionCounterPK implements Serializable
{
	static final long serialVersionUID = 2191816821323658163L; 
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String fcFunctionId;
	public String fcCounterNo;
		
	public FunctionCounterPK()
	{
	}
	
	public FunctionCounterPK(String fcFunctionId, String fcCounterNo)
	{
		this.fcFunctionId = fcFunctionId;
		this.fcCounterNo = fcCounterNo;
	}

	public String getFcFunctionId()
	{
		return fcFunctionId;
	}

	public String getFcCounterNo()
	{
		return fcCounterNo;
	}

	public void setFcFunctionId(String newVal)
	{
		fcFunctionId = newVal;
	}

	public void setFcCounterNo(String newVal)
	{
		fcCounterNo = newVal;
	}

	public int hashCode() 
	{
		// The hash starts at the Integer.MIN_VALUE marker and adds both string hashes with
		// wrapping int arithmetic; both fields must be non-null here or this throws a
		// NullPointerException.
		if ( this._hashCode == Integer.MIN_VALUE ) {
			this._hashCode += fcFunctionId.hashCode();
			this._hashCode += fcCounterNo.hashCode();
		}
		return this._hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// defaultReadObject leaves the transient hash at 0, so the marker is put back to make
		// hashCode compute it again.
		this._hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj) 
	{
		if (!(obj instanceof FunctionCounterPK))
			return false;
			
		FunctionCounterPK pk = (FunctionCounterPK)obj;
		boolean eq = true; 
		if ( obj == null )
			eq = false;
		else{
			if(fcFunctionId == null ){
				if(((FunctionCounterPK)obj).getFcFunctionId() == null)
					eq = true;
				else
					eq = false;
			}else{
				if(((FunctionCounterPK)obj).getFcFunctionId() == null)
					eq = false;
				else
					eq = eq && fcFunctionId.equals(pk.fcFunctionId);
			}
			// both counter numbers null keeps the result of the function id comparison
			if(fcCounterNo == null ){
				if(((FunctionCounterPK)obj).getFcCounterNo() != null)
					eq = false;
			}else{
				if(((FunctionCounterPK)obj).getFcCounterNo() == null)
					eq = false;
				else
					eq = eq && fcCounterNo.equals(pk.fcCounterNo);
			}
		}
		return eq;
	}

	public String toString() 
	{ 
		// Built once and cached: a function id "F1" and counter number "3" give "[.F1.3.]".
		if(null == this.value){
			this.value = "[.";
			this.value = this.value + fcFunctionId + ".";
			this.value = this.value + fcCounterNo + ".";
			this.value = this.value + "]";
		}
		return this.value;
	}
}
