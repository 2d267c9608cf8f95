/*
 * Composite primary key for a case counter, made of four strings (caseId, meterNo, functionId,
 * counterNo), which the home interfaces pass to findByPrimaryKey. Equality compares all four
 * fields and treats nulls safely. hashCode and toString compute their result once and cache it in
 * transient fields, and the setters do not clear those caches. So set every field before either
 * method is first called.
 */
package se.melritix.kss.ejb.entity.cases.casecounter;

import java.io.Serializable;

public class CaseCounterPK implements Serializable
{

	static final long serialVersionUID = 509848127825835206L;

	/**
	 * Cached hash, where Integer.MIN_VALUE means not yet computed. Being transient, it comes back
	 * as 0 after deserialization, and hashCode also treats 0 as unset.
	 */
	private transient int _hashCode = (java.lang.Integer.MIN_VALUE);

	/**
	 * Cached toString text, built on the first call and null again after deserialization.
	 */
	private transient String value = null;
	
	/**
	 * Leaves all four fields null, so they must be set before hashCode runs.
	 */
	public CaseCounterPK()
	{
	}
	
	public CaseCounterPK(String caseId, String meterNo, String functionId, String counterNo)
	{
	    this.caseId = caseId;
	    this.meterNo = meterNo;
	    this.functionId = functionId;
	    this.counterNo = counterNo;
	}

    /**
     * Accessor for caseId
     */
    public String getCaseId()
    {
        return this.caseId;
    }

    /**
     * Accessor for meterNo
     */
    public String getMeterNo()
    {
        return this.meterNo;
    }

    /**
     * Accessor for functionId
     */
    public String getFunctionId()
    {
        return this.functionId;
    }

    /**
     * Accessor for counterNo
     */
    public String getCounterNo()
    {
        return this.counterNo;
    }

    /**
     * Mutator for caseId
     */
    public void setCaseId(String caseId)
    {
        this.caseId = caseId;
    }

    /**
     * Mutator for meterNo
     */
    public void setMeterNo(String meterNo)
    {
        this.meterNo = meterNo;
    }

    /**
     * Mutator for functionId
     */
    public void setFunctionId(String functionId)
    {
        this.functionId = functionId;
    }

    /**
     * Mutator for counterNo
     */
    public void setCounterNo(String counterNo)
    {
        this.counterNo = counterNo;
    }

	public int hashCode()
	{
		// Recomputes when the cache is unset, so a sum that happens to be 0 is rebuilt on every
		// call. All four fields must be non-null here, because hashCode is called on each of them.
		if(this._hashCode == Integer.MIN_VALUE || this._hashCode == 0)
		{
		// The sum starts at MIN_VALUE and wraps on overflow; for example, field hashes 1, 2, 3 and
		// 4 give MIN_VALUE + 10.
		this._hashCode = Integer.MIN_VALUE + caseId.hashCode();
		this._hashCode += meterNo.hashCode();
		this._hashCode += functionId.hashCode();
		this._hashCode += counterNo.hashCode();
	  }
	  return this._hashCode;
	}
	
	public boolean equals(Object obj)
	{
      boolean equal = true;
      if(!(obj instanceof CaseCounterPK))
      {
         return false;
      }
      
	  CaseCounterPK pk = (CaseCounterPK)obj;
      
	  if(obj == null)
	  {
		equal = false;
	  }
	  else
	  {
		// For each field, two nulls count as a match and a null against a value makes the keys
		// unequal. Once equal is false, later checks cannot turn it back to true.
		if(caseId == null && pk.getCaseId() == null)
		{
			equal = true;
		}
		else if(caseId != null && pk.getCaseId() != null)
		{
			equal = equal && caseId.equals(pk.caseId);
		}
		else
		{
			equal = false;
		}
		if(meterNo == null && pk.getMeterNo() == null)
		{
			// both null: keep the result so far
		}
		else if(meterNo != null && pk.getMeterNo() != null)
		{
			equal = equal && meterNo.equals(pk.meterNo);
		}
		else
		{
			equal = false;
		}
		if(functionId == null && pk.getFunctionId() == null)
		{
			// both null: keep the result so far
		}
		else if(functionId != null && pk.getFunctionId() != null)
		{
			equal = equal && functionId.equals(pk.functionId);
		}
		else
		{
			equal = false;
		}
		if(counterNo == null && pk.getCounterNo() == null)
		{
			// both null: keep the result so far
		}
		else if(counterNo != null && pk.getCounterNo() != null)
		{
			equal = equal && counterNo.equals(pk.counterNo);
		}
		else
		{
			equal = false;
		}
		
	  }
	  return equal;
	}

	public java.lang.String toString()
	{
		if(value == null)
		{
			// For caseId C1, meterNo M2, functionId F3 and counterNo 4 this builds
			// "[.C1.M2.F3.4.]"; a null field shows as "null".
			value = "[" + ".";
			value += this.caseId + ".";
			value += this.meterNo + ".";
			value += this.functionId + ".";
			value += this.counterNo + ".";
			value += "]";
		}
		return value;
	}



	// CLASS FIELDS

	public String caseId;
	/**
	 * These fields are public, so code can change them directly without the setters, and that does
	 * not refresh the cached hash or text either.
	 */
	public String meterNo;
	public String functionId;
	public String counterNo;
}
