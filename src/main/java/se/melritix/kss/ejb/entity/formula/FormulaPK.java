/*
 * Composite key of two strings, measurandId and measurandIdPart. hashCode and toString compute
 * their result on first use and cache it in transient fields. readObject restores the hash
 * sentinel after deserialization. equals treats two null components as matching.
 */
package se.melritix.kss.ejb.entity.formula;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class FormulaPK implements Serializable
{

	static final long serialVersionUID = 2830067001127123059L;
	
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
   private transient String value = null;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Transient ints come back as 0 after deserialization; without this reset, hashCode would
		// take 0 as already computed and return 0.
		_hashCode = Integer.MIN_VALUE;
	}


    public String measurandId;

    public String measurandIdPart;

    public FormulaPK()
    {
    }


    public FormulaPK(String measurandId, String measurandIdPart)
    {
       this.measurandId = measurandId;
       this.measurandIdPart = measurandIdPart;
    }

    public String getMeasurandId()
    {
        return measurandId;        
    }

    public String getMeasurandIdPart()
    {
        return measurandIdPart;        
    }


    public void setMeasurandId(String newMeasurandId)
    {
        measurandId = newMeasurandId;        
    }

    public void setMeasurandIdPart(String newMeasurandIdPart)
    {
        measurandIdPart = newMeasurandIdPart;        
    }

    /**
     * Adds both component hashes to MIN_VALUE with int wrap-around: "a" (97) and "b" (98) give
     * -2147483453. The cached value is not cleared by the setters. A null component throws
     * NullPointerException.
     */
    public int hashCode()
    {
        if (_hashCode == Integer.MIN_VALUE)
        {
            _hashCode += measurandId.hashCode();
            _hashCode += measurandIdPart.hashCode();
        }
        return _hashCode;
    }

    /**
	     * @see java.lang.Object#equals(Object)
	     */
    public boolean equals(Object obj)
    {
    	// A null argument also fails instanceof and returns false here.
    	if ( !(obj instanceof FormulaPK))
    	{
    		return false;
    	}
        boolean eq;
        FormulaPK pk = (FormulaPK)obj;
       
        if (obj == null)
        {
           eq = false; 
        }
        else
        {
           // The first component sets eq: true when both are null or equal, and false when only
           // one is null or they differ.
           if (measurandId == null && ((FormulaPK)obj).getMeasurandId()== null)
            {
                eq = true;
            }
            else if(measurandId != null && ((FormulaPK)obj).getMeasurandId()!= null)
            {
                eq = measurandId.equals(pk.measurandId);
            }
            else
            {
                eq = false;
            }

            if (measurandIdPart == null && ((FormulaPK)obj).getMeasurandIdPart() == null)
            {
                // both parts null: result depends on measurandId alone
            }
            else if(measurandIdPart != null && ((FormulaPK)obj).getMeasurandIdPart() != null)
            {
                eq = eq && measurandIdPart.equals(pk.measurandIdPart);
            }
            else
            {
                eq = false;
            }

        }
        return eq;        
    }

    /**
	     * @see java.lang.Object#toString()
	     */
    public String toString()
    {

        // Built once and then cached. "M1" and "P2" give "[.M1.P2.]", and a null component prints
        // as "null".
        if (value == null)
        {
           value  = "[.";
           value += measurandId + ".";
           value += measurandIdPart + ".";
           value += "]";
        }
        return value;
    }

    
}
