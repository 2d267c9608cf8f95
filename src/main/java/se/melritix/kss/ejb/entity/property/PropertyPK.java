package se.melritix.kss.ejb.entity.property;

/**
  *	This is the key class for the Entity Bean: Property
  *
  */

public class PropertyPK
         implements java.io.Serializable
{
    /**
     * Fixed so serialized keys stay compatible across builds.
     */
    static final long serialVersionUID = 2898442598051686647L;
    
    /**
     * MIN_VALUE marks "not yet computed". The cached hash and string are transient; after
     * deserialization readObject puts the hash back to MIN_VALUE and the string starts at null.
     */
    private transient int _hashCode = java.lang.Integer.MIN_VALUE;
    private transient java.lang.String value = null;

	/**
	 * Public and mutable, yet hashCode() and toString() cache their result on first use. Changing
	 * the field afterwards leaves both stale.
	 */
	public java.lang.String pPropertyNo;

     /**
      * Creates a primary key with no parameters.
      * Required.
      */
     public PropertyPK()
     {
     }

     /**
      * Creates a key from parameters that will make it unique.
      */
     public PropertyPK(java.lang.String pPropertyNo)
     {
     	this.pPropertyNo = pPropertyNo;    
	 }
    
   
	public java.lang.String getPPropertyNo()
	{
		return pPropertyNo;
	}

	public void setPPropertyNo(java.lang.String pPropertyNo)
	{
		this.pPropertyNo = pPropertyNo;
	}

     private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
  		in.defaultReadObject();
  		_hashCode = java.lang.Integer.MIN_VALUE;
     }

     /**
      * Returns the hashCode for the key.
      * Required.
      */
     @Override
     public int hashCode()
     {    	     
     		
  		// The field's hash is added to MIN_VALUE, so a null key keeps MIN_VALUE and is recomputed
  		// on every call, with the same result each time.
  		if (_hashCode == java.lang.Integer.MIN_VALUE)
  		{
		 	
		 	if (pPropertyNo != null)
		 	{
		 		_hashCode += pPropertyNo.hashCode();
		 	}
		    	
  		}
  		return _hashCode;
   		      
     }

     /**
      * Checks if the objects are the same.
      * Required.
      */
     @Override
     public boolean equals(Object obj)
     {    	
	    // A null argument already returns false here, because instanceof is false for null.
	    if (!(obj instanceof PropertyPK)) return false;
	    PropertyPK pk = (PropertyPK)obj;
	    boolean eq = true;			    	 
	  
	    // Check each field.  If the field is a primitive simple type
	    // like int then just compare it with ==, otherwise use .equals
	    if (obj == null) {
	       eq = false;
	    } else if ((pPropertyNo == null)&&(((PropertyPK) obj).getPPropertyNo() == null)) 
	    {
	   		eq = true;
	    } else if((pPropertyNo != null)&&(((PropertyPK) obj).getPPropertyNo() != null))
	    {
	    	eq = eq && this.pPropertyNo.equals(pk.pPropertyNo);
	  	}
	    else
	  	{
	    	eq = false;
	  	}
	    
	    return eq;
       
     }

     /**
      * Returns a formatted String.
      */
     @Override
     public java.lang.String toString()
     {       
		   	
       // Cached on first call, e.g. key "123" gives "[.123.]"; a null key gives "[.null.]".
       if (value == null)
       {	      
	 		value = "[.";

	 		value = value + pPropertyNo + ".";	 
	 		 	 	
	 		value = value + "]";
	  	}	  
  		return value;       
    
     }
 }
