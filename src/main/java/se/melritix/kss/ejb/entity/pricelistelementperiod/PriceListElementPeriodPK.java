package se.melritix.kss.ejb.entity.pricelistelementperiod;

import java.io.Serializable;

/**
 * Primary Key Class for Entity Bean: PriceListElementPeriod.
 */
public class PriceListElementPeriodPK implements Serializable{
	static final long serialVersionUID = 6565428812071789648L;
	
	/**
	 * MIN_VALUE marks "not yet computed"; being transient, the cache is recomputed after
	 * deserialization.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public String plepPeriodId;

	public PriceListElementPeriodPK(){
	}	// default constructor
	
	public PriceListElementPeriodPK( String plepPeriodId){
		this.plepPeriodId = plepPeriodId;
	}  // fields constructor

	public String getPlepPeriodId() {
		 return plepPeriodId;
	}

	public void setPlepPeriodId(String plepPeriodId) {
		  this.plepPeriodId = plepPeriodId;
	   }

  /**
  * Overrides <b><em>hashCode()</em></b> method defined in the <b>Object</b>
  * class.<br>Compute the <em>hashCode</em> for the entity for all primary
  * key composites.
  */
  public int hashCode(){
    // The cached value is MIN_VALUE plus the id's hash, with int overflow wrapping, e.g. an id
    // hashing to 5 gives MIN_VALUE + 5. A null id leaves MIN_VALUE, and a change to plepPeriodId
    // after the first call is not reflected.
    if (_hashCode == Integer.MIN_VALUE && plepPeriodId != null){
      _hashCode += plepPeriodId.hashCode();
    }
    return _hashCode;
  } // end of hashCode() method

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }


  /**
  * Overrides <b><em>equals()</em></b> method defined in the <b>Object</b> class.<br>
  * Compares the key for this instance with another.
  * @param obj other object to compare to
  * @return boolean true if and only if the object is a
  *         PriceListElementPeriodPK and both
  *         composite primary
  *         key attributes are equivalent
  *         between the two
  */
 	public boolean equals(Object obj) {
    	// instanceof is false for null, so the later null check is never reached; two keys with
    	// null ids compare equal.
    	if (!(obj instanceof PriceListElementPeriodPK)) return false;

    	PriceListElementPeriodPK pk = (PriceListElementPeriodPK) obj; 
    	boolean eq = true;
 
    	if(obj == null)
		{
			eq = false;
		}

    	else if(plepPeriodId == null && ((PriceListElementPeriodPK)obj).getPlepPeriodId() == null)
		{
			eq = true;
 		}

		else if(plepPeriodId != null && ((PriceListElementPeriodPK)obj)
		.getPlepPeriodId() != null)
		{
			eq = eq && plepPeriodId.equals(pk.plepPeriodId);
		}

 		else
		{
			eq = false;
		}

    	return eq;
  	}  // end of method equals


  /** Overrides toString() to print out the value of the primary key
  * @return String value of all primary key fields
  */
  public String toString()	{
  	// The text is built once and cached, e.g. id "P1" gives "[.P1.]"; a later setPlepPeriodId does
  	// not change it.
  	if( value == null ) {
 		value = "[.";

		value = value + plepPeriodId + "." ;

		value = value + "]";
 		}

    	return value;
  	}


} // end of class PriceListElementPeriodPK
