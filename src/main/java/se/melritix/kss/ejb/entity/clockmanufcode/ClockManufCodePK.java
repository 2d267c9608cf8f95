/*
 * Primary key class for the manufacturer code entity, wrapping a single code string. Its hash and
 * text forms are computed once and cached in transient fields. readObject resets the hash cache
 * after deserialization so the hash is recomputed from the restored code.
 */
package se.melritix.kss.ejb.entity.clockmanufcode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ClockManufCodePK implements Serializable {
   
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private  transient int        _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    static final long serialVersionUID = -8901266548415167702L;


    // ClockManufCode
    // ------------------	
    public String	cmcManufCode;
    
    
    // Konstruktorer
    // --------------------------------------------------------------------------==========>
			public ClockManufCodePK() {
    }
    
    public ClockManufCodePK(	String inClockManufCode
									) {

        cmcManufCode			= inClockManufCode;	
					
	}     


    
    
    // Sek A (ClockManufCodePK) : '.set/get.' Metoder
    //------------------------------------------
	
	/**
     * cmcManufCode
     */
    public String	getCmcManufCode() {return this.cmcManufCode;}
    
	
	public void	setCmcManufCode( String inClockManufCode) {
		this.cmcManufCode = inClockManufCode;
	}
    

    

	
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Without this reset, the deserialized transient field would be 0 and would be returned as
        // the hash.
        this._hashCode = Integer.MIN_VALUE;
    }

	// Sek B (ClockManufCodePK) : '>>> HashCode Metod <<<'
	// ----------------------
    public int hashCode()
    {
        if (this._hashCode == Integer.MIN_VALUE) {
            // The code must be non-null here. For code "A", whose hash is 65, the cached value
            // becomes Integer.MIN_VALUE + 65, which is -2147483583.
            this._hashCode += cmcManufCode.hashCode();


        }
        return this._hashCode;
    }



	// Sek C (ClockManufCodePK): '=== equals metod ===' 
	// ---------------------------------------------------

    public boolean equals(Object obj) {
        if (!(obj instanceof se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodePK))
            return false;
        ClockManufCodePK pk = (ClockManufCodePK)obj;
        boolean eq = true;
        
        if (obj == null) {eq = false;}
 
       	else if (( this.cmcManufCode == null )  && ( ((ClockManufCodePK)obj).getCmcManufCode() == null ) ) 
       	{eq = true;}
 
       	else  if (( this.cmcManufCode == null )  || ( ((ClockManufCodePK)obj).getCmcManufCode() == null ) ) 
       		{eq = false;}
		else  {eq = eq && this.cmcManufCode.equals(pk.cmcManufCode);}
				 
        return eq;	
 
    }
 
    public String toString() {
        // Built once and then reused; code "A" gives [.A.].
        if (value==null) {
          value="["+".";
          value=value+this.cmcManufCode+".";
          value=value+"]";
		}
        return value;
    }
}
