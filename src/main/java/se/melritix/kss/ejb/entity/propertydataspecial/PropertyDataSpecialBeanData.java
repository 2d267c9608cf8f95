/*
 * Holds the fifteen string fields of one property record as a serializable value object, with a
 * getter and setter for each field, and all fields start as empty strings. An instance can be
 * built empty, from all fifteen values, or as a copy of another instance. toString finds the
 * public no-argument getters by reflection and prints one name-and-value line for each. The list
 * passed to setMehodMapping can narrow that output, and objectToString formats each value. equals
 * and hashCode compare and hash the same fifteen fields and ignore that list.
 */
package se.melritix.kss.ejb.entity.propertydataspecial;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Bean data class for PropertyDataSpecialBeanData entity bean. 
 * 
 */
public class PropertyDataSpecialBeanData 
	implements Serializable
{
	/**
	 * Fixes the serialized form's version number, so stored or transmitted instances stay readable
	 * while the field layout remains compatible.
	 */
	static final long serialVersionUID = -4659886713478388855L;
	
	/**
	 * Fields start as empty strings rather than null, so two default-constructed instances print
	 * empty values and compare equal. The setters and the full constructor can still store null.
	 */
	protected String pdsPropertySpecialId = "";
	protected String pdsStreet = "";
	protected String pdsStreetNo = "";
	protected String pdsLetter = "";
	protected String pdsStairs = "";
	protected String pdsPostCode = "";
	protected String pdsPostAddress = "";
	protected String pdsBlock = "";
	protected String pdsCounty = "";
	protected String pdsMunicipality = "";
	protected String pdsParish = "";
	protected String pdsPlot = "";
	protected String pdsXPosition = "";
	protected String pdsYPosition = "";
	protected String pdsNetwork = "";
	
	/**
	 * Filter for toString: when null, every getter is printed; otherwise only getters whose name,
	 * after the leading get, is an element of this Vector.
	 */
	private Vector patternVec = null;

	public PropertyDataSpecialBeanData ()
	{
	}

	/**
	 * Each argument is assigned to the field of the same name, and null arguments are stored as
	 * given, replacing the empty-string defaults.
	 */
	public PropertyDataSpecialBeanData (String pdsPropertySpecialId,
		String pdsStreet, String pdsStreetNo, String pdsLetter, String pdsStairs,
		String pdsPostCode, String pdsPostAddress, String pdsBlock, String pdsCounty,
		String pdsMunicipality, String pdsParish, String pdsPlot, String pdsXPosition,
		String pdsYPosition, String pdsNetwork)
	{
		this.pdsPropertySpecialId = pdsPropertySpecialId;
		this.pdsStreet = pdsStreet;
		this.pdsStreetNo = pdsStreetNo;
		this.pdsLetter = pdsLetter;
		this.pdsStairs = pdsStairs;
		this.pdsPostCode = pdsPostCode;
		this.pdsPostAddress = pdsPostAddress;
		this.pdsBlock = pdsBlock;
		this.pdsCounty = pdsCounty;
		this.pdsMunicipality = pdsMunicipality;
		this.pdsParish = pdsParish;
		this.pdsPlot = pdsPlot;
		this.pdsXPosition = pdsXPosition;
		this.pdsYPosition = pdsYPosition;
		this.pdsNetwork = pdsNetwork;
	}

	/**
	 * Copies the fifteen field references from otherData but not the filter list, so the copy's
	 * toString prints every getter until setMehodMapping is called on it. A null otherData fails
	 * on the first field read.
	 */
	public PropertyDataSpecialBeanData (PropertyDataSpecialBeanData otherData)
	{
		this.pdsPropertySpecialId= otherData.pdsPropertySpecialId;
		this.pdsStreet= otherData.pdsStreet;
		this.pdsStreetNo= otherData.pdsStreetNo;
		this.pdsLetter= otherData.pdsLetter;
		this.pdsStairs= otherData.pdsStairs;
		this.pdsPostCode= otherData.pdsPostCode;
		this.pdsPostAddress= otherData.pdsPostAddress;
		this.pdsBlock= otherData.pdsBlock;
		this.pdsCounty= otherData.pdsCounty;
		this.pdsMunicipality= otherData.pdsMunicipality;
		this.pdsParish= otherData.pdsParish;
		this.pdsPlot= otherData.pdsPlot;
		this.pdsXPosition= otherData.pdsXPosition;
		this.pdsYPosition= otherData.pdsYPosition;
		this.pdsNetwork= otherData.pdsNetwork;
	}
	
	public String getPdsPropertySpecialId ()
	{
		return this.pdsPropertySpecialId;
	}

	public void setPdsPropertySpecialId (String pdsPropertySpecialId)
	{
		this.pdsPropertySpecialId = pdsPropertySpecialId;
	}

	public String getPdsStreet ()
	{
		return this.pdsStreet;
	}

	public void setPdsStreet (String pdsStreet)
	{
		this.pdsStreet = pdsStreet;
	}

	public String getPdsStreetNo ()
	{
		return this.pdsStreetNo;
	}

	public void setPdsStreetNo (String pdsStreetNo)
	{
		this.pdsStreetNo = pdsStreetNo;
	}

	public String getPdsLetter ()
	{
		return this.pdsLetter;
	}

	public void setPdsLetter (String pdsLetter)
	{
		this.pdsLetter = pdsLetter;
	}

	public String getPdsStairs ()
	{
		return this.pdsStairs;
	}

	public void setPdsStairs (String pdsStairs)
	{
		this.pdsStairs = pdsStairs;
	}

	public String getPdsPostCode ()
	{
		return this.pdsPostCode;
	}

	public void setPdsPostCode (String pdsPostCode)
	{
		this.pdsPostCode = pdsPostCode;
	}

	public String getPdsPostAddress ()
	{
		return this.pdsPostAddress;
	}

	public void setPdsPostAddress (String pdsPostAddress)
	{
		this.pdsPostAddress = pdsPostAddress;
	}

	public String getPdsBlock ()
	{
		return this.pdsBlock;
	}

	public void setPdsBlock (String pdsBlock)
	{
		this.pdsBlock = pdsBlock;
	}

	public String getPdsCounty ()
	{
		return this.pdsCounty;
	}

	public void setPdsCounty (String pdsCounty)
	{
		this.pdsCounty = pdsCounty;
	}

	public String getPdsMunicipality ()
	{
		return this.pdsMunicipality;
	}

	public void setPdsMunicipality (String pdsMunicipality)
	{
		this.pdsMunicipality = pdsMunicipality;
	}

	public String getPdsParish ()
	{
		return this.pdsParish;
	}

	public void setPdsParish (String pdsParish)
	{
		this.pdsParish = pdsParish;
	}

	public String getPdsPlot ()
	{
		return this.pdsPlot;
	}

	public void setPdsPlot (String pdsPlot)
	{
		this.pdsPlot = pdsPlot;
	}

	public String getPdsXPosition ()
	{
		return this.pdsXPosition;
	}

	public void setPdsXPosition (String pdsXPosition)
	{
		this.pdsXPosition = pdsXPosition;
	}

	public String getPdsYPosition ()
	{
		return this.pdsYPosition;
	}

	public void setPdsYPosition (String pdsYPosition)
	{
		this.pdsYPosition = pdsYPosition;
	}

	public String getPdsNetwork ()
	{
		return this.pdsNetwork;
	}

	public void setPdsNetwork (String pdsNetwork)
	{
		this.pdsNetwork = pdsNetwork;
	}

	/**
	 * Keeps the Vector reference itself, so later changes to that Vector change what toString
	 * prints, and passing null restores printing of every getter. Entries are matched against
	 * getter names without get; for example, PdsStreet selects getPdsStreet.
	 */
	public void setMehodMapping(Vector myMapping)
 	{
			patternVec = myMapping;
	}


	//Use reflection to get values			
	public String toString ()
	{
		// Output is a START banner, then for each selected getter its name without get, two tabs
		// and the formatted value, then an END banner. getMethods returns public methods,
		// inherited ones included, in no fixed order, so with no filter getClass also appears as a
		// Class line.
		Class beanClass = this.getClass();
   		
		StringBuffer beanString = null;
		beanString = new StringBuffer ();

		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append ("********** ").append(this.getClass().getName()).append(" [ START ] **********\n");
		boolean append = false;
		try
		{
			beanMethods = beanClass.getMethods ();
			for (int i = 0; i < beanMethods.length; i++)
			{
				// Example: with a filter holding only PdsPostCode and PdsCounty, getPdsStreet is
				// skipped and just those two lines are printed, while a filter entry that matches
				// no getter adds nothing.
				if (beanMethods[i].getName ().startsWith ("get") && ((patternVec == null) || ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))))

				{
					try
					{
						// Getters that take parameters are skipped because invoke is called with
						// no arguments.
						if (beanMethods[i].getParameterTypes().length == 0)
						{
							// invoke accepts a null argument array for a method that has no
							// parameters.
							value = beanMethods[i].invoke (this, null);
							valueString = ""+objectToString(value);
							append = true;
							beanString.append 
								(beanMethods[i].getName ().substring (3)).append ("\t\t").append 
								(valueString).append ("\n");
						}
					}
				catch (IllegalAccessException e)
				{
					// A failing getter is reported on standard output and skipped, so the rest of
					// the listing is still produced.
					System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
				}
				catch (IllegalArgumentException e)
				{
					System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
				}
				catch (InvocationTargetException e)
				{
					System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
				}
				}
			}
		}       
        catch (Exception ex)  
        {
        	// Any other failure ends the loop early, but the END banner is still appended and the
        	// partial text is returned.
        	System.out.println("Exception in "+this.getClass ().getName ()+".getBeanInfo() "+ex.getMessage());
        }

		beanString.append ("********** ").append(this.getClass().getName()).append(" [ END ] **********\n");



		return beanString.toString ();
	}

 

	//Helper method for toString
	private String objectToString (Object o)
	{
		// A String is returned unchanged, a String array becomes {a, b, c}, and a Class uses its
		// own toString. Anything else, null included, gets a leading newline, so a null field
		// prints as a line break followed by null.
		String returnString = "";
		
		try
		{	
			if (o instanceof String)
			{
				returnString = (String)o;
			}
			else if (o instanceof String[])
			{
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer ();
				buff.append ("{");
				for (int i = 0; i < array.length; i++)
				{
					// The last element gets no separator, and an empty array yields {}.
					if (i == array.length-1)
					{
						buff.append (array[i]).append ("");
					}
					else
					{
						buff.append (array[i]).append (", ");
					}
				}
				buff.append ("}");
				
				returnString = buff.toString ();
			}
			else if (o instanceof Class)
			{
				returnString = ((Class)o).toString();
			}
			else
			{
				returnString = "\n"+o;
			}
		}
		catch (Exception ex)
		{
		  	// On an exception the result stays the empty string.
		  	System.out.println("Exception in "+this.getClass ().getName ()+".objectToString() "+ex.getMessage());
		}
		
		return returnString;
	}
	
	

	
	public boolean equals(Object pOther)	{
		// A null argument or any other type returns false. Fields are compared null-safely, two
		// nulls count as equal, and every field must match. hashCode below uses the same
		// fields.
		if (pOther instanceof PropertyDataSpecialBeanData) { 
			PropertyDataSpecialBeanData lTest = (PropertyDataSpecialBeanData) pOther;
			boolean lEquals = true;
			if (this.pdsPropertySpecialId == null) {
				lEquals = lEquals && (lTest.pdsPropertySpecialId == null);
			} else { 
			lEquals = lEquals &&	this.pdsPropertySpecialId.equals(lTest.pdsPropertySpecialId);
			}

			if (this.pdsStreet == null) {
				lEquals = lEquals && (lTest.pdsStreet == null);
			} else { 
			lEquals = lEquals &&	this.pdsStreet.equals(lTest.pdsStreet);
			}

			if (this.pdsStreetNo == null) {
				lEquals = lEquals && (lTest.pdsStreetNo == null);
			} else { 
			lEquals = lEquals &&	this.pdsStreetNo.equals(lTest.pdsStreetNo);
			}

			if (this.pdsLetter == null) {
				lEquals = lEquals && (lTest.pdsLetter == null);
			} else { 
			lEquals = lEquals &&	this.pdsLetter.equals(lTest.pdsLetter);
			}

			if (this.pdsStairs == null) {
				lEquals = lEquals && (lTest.pdsStairs == null);
			} else { 
			lEquals = lEquals &&	this.pdsStairs.equals(lTest.pdsStairs);
			}

			if (this.pdsPostCode == null) {
				lEquals = lEquals && (lTest.pdsPostCode == null);
			} else { 
			lEquals = lEquals &&	this.pdsPostCode.equals(lTest.pdsPostCode);
			}

			if (this.pdsPostAddress == null) {
				lEquals = lEquals && (lTest.pdsPostAddress == null);
			} else { 
			lEquals = lEquals &&	this.pdsPostAddress.equals(lTest.pdsPostAddress);
			}

			if (this.pdsBlock == null) {
				lEquals = lEquals && (lTest.pdsBlock == null);
			} else { 
			lEquals = lEquals &&	this.pdsBlock.equals(lTest.pdsBlock);
			}

			if (this.pdsCounty == null) {
				lEquals = lEquals && (lTest.pdsCounty == null);
			} else { 
			lEquals = lEquals &&	this.pdsCounty.equals(lTest.pdsCounty);
			}

			if (this.pdsMunicipality == null) {
				lEquals = lEquals && (lTest.pdsMunicipality == null);
			} else { 
			lEquals = lEquals &&	this.pdsMunicipality.equals(lTest.pdsMunicipality);
			}

			if (this.pdsParish == null) {
				lEquals = lEquals && (lTest.pdsParish == null);
			} else { 
			lEquals = lEquals &&	this.pdsParish.equals(lTest.pdsParish);
			}

			if (this.pdsPlot == null) {
				lEquals = lEquals && (lTest.pdsPlot == null);
			} else { 
			lEquals = lEquals &&	this.pdsPlot.equals(lTest.pdsPlot);
			}

			if (this.pdsXPosition == null) {
				lEquals = lEquals && (lTest.pdsXPosition == null);
			} else { 
			lEquals = lEquals &&	this.pdsXPosition.equals(lTest.pdsXPosition);
			}

			if (this.pdsYPosition == null) {
				lEquals = lEquals && (lTest.pdsYPosition == null);
			} else { 
			lEquals = lEquals &&	this.pdsYPosition.equals(lTest.pdsYPosition);
			}

			if (this.pdsNetwork == null) {
				lEquals = lEquals && (lTest.pdsNetwork == null);
			} else { 
			lEquals = lEquals &&	this.pdsNetwork.equals(lTest.pdsNetwork);
			}

			// lEquals keeps accumulating after a mismatch, so every field is checked before the
			// result is returned.
			return lEquals;
		}
		return false;
	}

	/**
	 * Folds the fields in declaration order using 17 and 31, with null counting as 0 and int
	 * arithmetic wrapping on overflow. With only two fields, a first field a (hash 97) gives
	 * 31*17+97 = 624, and an empty second field gives 31*624 = 19344. Objects that equals accepts
	 * therefore get the same hash.
	 */
	public int hashCode() {
		String[] lFields = { pdsPropertySpecialId, pdsStreet, pdsStreetNo, pdsLetter, pdsStairs,
			pdsPostCode, pdsPostAddress, pdsBlock, pdsCounty, pdsMunicipality, pdsParish,
			pdsPlot, pdsXPosition, pdsYPosition, pdsNetwork };
		int lHash = 17;
		for (int i = 0; i < lFields.length; i++) {
			lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
		}
		return lHash;
	}
	
}
