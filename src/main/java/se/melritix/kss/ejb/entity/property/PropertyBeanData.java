package se.melritix.kss.ejb.entity.property;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Value holder for one property row, passed by value between client and bean, so it must stay
 * Serializable and every field it carries must be serializable too.
 */
public class PropertyBeanData 
	implements java.io.Serializable 
{

	/**
	 * Fixed so serialized copies stay compatible across builds; change it only when the field
	 * layout changes incompatibly.
	 */
	static final long serialVersionUID = 3950305740260301059L;

	//	CMP attributes
	protected java.lang.String pPropertyNo = "";
	/**
	 * Fields start as empty strings rather than null, but the setters and constructors accept
	 * null, so readers and equals() still have to allow for null.
	 */
	protected java.lang.String pBlock = "";
	protected java.lang.String pPlot = "";
	protected java.lang.String pCounty = "";
	protected java.lang.String pMunicipality = "";
	protected java.lang.String pParish = "";
	protected java.lang.String pInformation = "";
	protected java.lang.String pInformationSupervisor = "";
	protected java.lang.String pElectricity = "";
	protected java.lang.String pDistrictHeating = "";
	protected java.lang.String pGas = "";
	protected java.lang.String pNearHeat = "";
	protected java.lang.String pDistrictChill = "";
	protected java.lang.String pHighVoltage = "";
	/**
	 * Not part of the row data: equals() ignores it and the copy constructor does not carry it
	 * over.
	 */
	private Vector patternVec = null;	//	Names of the getters toString() shows, null for all

	/**
	*
	* Default constructor
	*
	*/
	public PropertyBeanData ()
	{
	}

	/**
	*
	* Constructor taking the values of its instance variables as arguments
	*
	*/
	public PropertyBeanData (
			java.lang.String pPropertyNo,
			java.lang.String pBlock,
			java.lang.String pPlot,
			java.lang.String pCounty,
			java.lang.String pMunicipality,
			java.lang.String pParish,
			java.lang.String pInformation,
			java.lang.String pInformationSupervisor,
			java.lang.String pElectricity,
			java.lang.String pDistrictHeating,
			java.lang.String pGas,
			java.lang.String pNearHeat,
			java.lang.String pDistrictChill,
			java.lang.String pHighVoltage
	)
	{

		// Arguments are stored as given, with no null or format checks.
		this.pPropertyNo = pPropertyNo;
		this.pBlock = pBlock;
		this.pPlot = pPlot;
		this.pCounty = pCounty;
		this.pMunicipality = pMunicipality;
		this.pParish = pParish;
		this.pInformation = pInformation;
		this.pInformationSupervisor = pInformationSupervisor;
		this.pElectricity = pElectricity;
		this.pDistrictHeating = pDistrictHeating;
		this.pGas = pGas;
		this.pNearHeat = pNearHeat;
		this.pDistrictChill = pDistrictChill;
		this.pHighVoltage = pHighVoltage;

	}

	/**
	*
	* Constructor with a PropertyBeanData as a parameter
	*
	*/
	public PropertyBeanData (PropertyBeanData otherData)
	{

		// Copies the fourteen row fields only; the toString() getter filter stays null, so the
		// copy prints every getter.
		pPropertyNo = otherData.pPropertyNo;
		pBlock = otherData.pBlock;
		pPlot = otherData.pPlot;
		pCounty = otherData.pCounty;
		pMunicipality = otherData.pMunicipality;
		pParish = otherData.pParish;
		pInformation = otherData.pInformation;
		pInformationSupervisor = otherData.pInformationSupervisor;
		pElectricity = otherData.pElectricity;
		pDistrictHeating = otherData.pDistrictHeating;
		pGas = otherData.pGas;
		pNearHeat = otherData.pNearHeat;
		pDistrictChill = otherData.pDistrictChill;
		pHighVoltage = otherData.pHighVoltage;


	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pPropertyNo value
	*/
	public java.lang.String getPPropertyNo()
	{
	   return pPropertyNo;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pPropertyNo the String given
	*/
	public void setPPropertyNo(java.lang.String pPropertyNo)
	{
		this.pPropertyNo = pPropertyNo;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pBlock value
	*/
	public java.lang.String getPBlock()
	{
	   return pBlock;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pBlock the String given
	*/
	public void setPBlock(java.lang.String pBlock)
	{
		this.pBlock = pBlock;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pPlot value
	*/
	public java.lang.String getPPlot()
	{
	   return pPlot;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pPlot the String given
	*/
	public void setPPlot(java.lang.String pPlot)
	{
		this.pPlot = pPlot;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pCounty value
	*/
	public java.lang.String getPCounty()
	{
	   return pCounty;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pCounty the String given
	*/
	public void setPCounty(java.lang.String pCounty)
	{
		this.pCounty = pCounty;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pMunicipality value
	*/
	public java.lang.String getPMunicipality()
	{
	   return pMunicipality;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pMunicipality the String given
	*/
	public void setPMunicipality(java.lang.String pMunicipality)
	{
		this.pMunicipality = pMunicipality;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pParish value
	*/
	public java.lang.String getPParish()
	{
	   return pParish;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pParish the String given
	*/
	public void setPParish(java.lang.String pParish)
	{
		this.pParish = pParish;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pInformation value
	*/
	public java.lang.String getPInformation()
	{
	   return pInformation;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pInformation the String given
	*/
	public void setPInformation(java.lang.String pInformation)
	{
		this.pInformation = pInformation;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pInformationSupervisor value
	*/
	public java.lang.String getPInformationSupervisor()
	{
	   return pInformationSupervisor;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pInformationSupervisor the String given
	*/
	public void setPInformationSupervisor(java.lang.String pInformationSupervisor)
	{
		this.pInformationSupervisor = pInformationSupervisor;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pElectricity value
	*/
	public java.lang.String getPElectricity()
	{
	   return pElectricity;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pElectricity the String given
	*/
	public void setPElectricity(java.lang.String pElectricity)
	{
		this.pElectricity = pElectricity;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pDistrictHeating value
	*/
	public java.lang.String getPDistrictHeating()
	{
	   return pDistrictHeating;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pDistrictHeating the String given
	*/
	public void setPDistrictHeating(java.lang.String pDistrictHeating)
	{
		this.pDistrictHeating = pDistrictHeating;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pGas value
	*/
	public java.lang.String getPGas()
	{
	   return pGas;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pGas the String given
	*/
	public void setPGas(java.lang.String pGas)
	{
		this.pGas = pGas;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pNearHeat value
	*/
	public java.lang.String getPNearHeat()
	{
	   return pNearHeat;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pNearHeat the String given
	*/
	public void setPNearHeat(java.lang.String pNearHeat)
	{
		this.pNearHeat = pNearHeat;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pDistrictChill value
	*/
	public java.lang.String getPDistrictChill()
	{
	   return pDistrictChill;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pDistrictChill the String given
	*/
	public void setPDistrictChill(java.lang.String pDistrictChill)
	{
		this.pDistrictChill = pDistrictChill;
	}

	/**
	*
	* Returns the value of a column in the database
	* the column is member of this property
	*
	* @return The pHighVoltage value
	*/
	public java.lang.String getPHighVoltage()
	{
	   return pHighVoltage;
	}

	/**
	*
	* Sets the value of a column in the database
	* the column is member of this property
	*
	* @param pHighVoltage the String given
	*/
	public void setPHighVoltage(java.lang.String pHighVoltage)
	{
		this.pHighVoltage = pHighVoltage;
	}

	/**
	*
	*  Sets the names (without the "get" prefix) of the getters that toString()
	*  shows; all getters are shown if no mapping has been set.
	*
	*/
	public void setMehodMapping(Vector myMapping)
	{
		// The Vector is kept by reference, so later changes to it by the caller change what
		// toString() prints.
		patternVec = myMapping;
	}


	/**
	*
	* Returns the values of the property as a string
	*
	* @return  results a String with the values
	*/
	@Override
	public String toString()
	{
		// getClass() returns the runtime class, so in a subclass its public getters are listed
		// too.
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;
		
		try
		{
			// getMethods() lists inherited public methods as well, so with no filter getClass()
			// also appears and prints as "Class". The order of the methods is not specified, so
			// the order of the lines can vary.
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++)
			{			
				// Names are matched without the "get" prefix and are case-sensitive, e.g. "PGas"
				// selects getPGas().
				if((beanMethods[i].getName().startsWith("get")) && ((this.patternVec == null) || (this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3)))))
				{							
					try
					{
					   // Only getters with no parameters can be invoked with no arguments, so any
					   // overloaded get method that takes parameters is skipped.
					   if (beanMethods[i].getParameterTypes().length == 0)
					   {	   										     
					     	// Passing null as the argument array means no arguments are passed.
					     	value = beanMethods[i].invoke((this), null);
					     	valueString = "" + objectToString(value);
					  		append = true;
					  		
					  		// The label is the getter name after "get", e.g. getPBlock() gives
					  		// "PBlock", followed by the value after two tabs.
					  		beanString.append(beanMethods[i].getName().substring(3));
					  		beanString.append("\t\t").append(valueString).append("\n");
					   }
				    }
				    catch(IllegalAccessException e)
				    {				    	 	
				    	 // A getter that fails is reported on standard output and left out of the
				    	 // result, so toString() still returns a complete START/END block.
				    	 System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
				    }
				    catch(IllegalArgumentException e)
				    {				    	 	
				    	 System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
				    }
				    catch(InvocationTargetException e)
				    {			    	 
				    	 System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
				    }
				}	
			}
		}
		catch (Exception ex)
		{			
			// Any other failure stops the listing early, but the END line is still added below.
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}	       		       		
		
       	beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
       	
       	return beanString.toString();
	}
	
	/**
	 * Converts an object to a string value depending on its type
	 * @param o the object to convert
	 */
	private String objectToString(Object o)
	{			
		String returnString = "";

		try
		{
			// A null value matches none of these instanceof tests and falls through to the last
			// branch.
			if (o instanceof String)
			{				
				returnString = (String) o;
			}			
			else if (o instanceof String[]) 
			{				
				// Gives "{a, b}" for {"a","b"}; an empty array gives "{}".
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");				
				for (int i = 0; i < array.length; i++)
				{					
					if(i == array.length - 1)
					{						
						buff.append(array[i]).append("");												
					}										
					else
					{						
						buff.append(array[i]).append(", ");
					}										
				}
				buff.append("}");					
				returnString = buff.toString(); 
			}						
			else if (o instanceof java.lang.Class)
			{								
				returnString = o.toString();						
			}			
			else			
			{		
				// Values of other types begin on a new line, so a null value prints as a line
				// break followed by "null".
				returnString = "\n" + o;
			}				
		}		
		catch(Exception ex)
		{						
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		
		return returnString;
	}	
	
	/**
	 *	Checks if the argument equals this PropertyBeanData
	 *	@param pOther	The object to check against this PropertyBeanData
	 *	@return true if the argument equals this, otherwise false. 
	 */
	@Override
	public boolean equals(Object pOther)
	{
		// Fields are compared one by one and null matches only null. The toString() filter is not
		// compared. A subclass instance counts as this type here.
		if(pOther instanceof PropertyBeanData)
		{
			PropertyBeanData lTest = (PropertyBeanData) pOther;
			
			boolean lEquals = true;
			
			// Each block keeps lEquals false once a field differs, so the result is the AND of all
			// fourteen field comparisons.
			if (pPropertyNo == null) 
			{
				lEquals = lEquals && (lTest.pPropertyNo == null);
			}
			else 
			{
				lEquals = lEquals && pPropertyNo.equals(lTest.pPropertyNo);
			}
			
			
			if (pBlock == null) 
			{
				lEquals = lEquals && (lTest.pBlock == null);
			}
			else 
			{
				lEquals = lEquals && pBlock.equals(lTest.pBlock);
			}
			
			
			if (pPlot == null) 
			{
				lEquals = lEquals && (lTest.pPlot == null);
			}
			else 
			{
				lEquals = lEquals && pPlot.equals(lTest.pPlot);
			}
			
			
			if (pCounty == null) 
			{
				lEquals = lEquals && (lTest.pCounty == null);
			}
			else 
			{
				lEquals = lEquals && pCounty.equals(lTest.pCounty);
			}
			
			
			if (pMunicipality == null) 
			{
				lEquals = lEquals && (lTest.pMunicipality == null);
			}
			else 
			{
				lEquals = lEquals && pMunicipality.equals(lTest.pMunicipality);
			}
			
			
			if (pParish == null) 
			{
				lEquals = lEquals && (lTest.pParish == null);
			}
			else 
			{
				lEquals = lEquals && pParish.equals(lTest.pParish);
			}
			
			
			if (pInformation == null) 
			{
				lEquals = lEquals && (lTest.pInformation == null);
			}
			else 
			{
				lEquals = lEquals && pInformation.equals(lTest.pInformation);
			}
			
			
			if (pInformationSupervisor == null) 
			{
				lEquals = lEquals && (lTest.pInformationSupervisor == null);
			}
			else 
			{
				lEquals = lEquals && pInformationSupervisor.equals(lTest.pInformationSupervisor);
			}
			
			
			if (pElectricity == null) 
			{
				lEquals = lEquals && (lTest.pElectricity == null);
			}
			else 
			{
				lEquals = lEquals && pElectricity.equals(lTest.pElectricity);
			}
			
			
			if (pDistrictHeating == null) 
			{
				lEquals = lEquals && (lTest.pDistrictHeating == null);
			}
			else 
			{
				lEquals = lEquals && pDistrictHeating.equals(lTest.pDistrictHeating);
			}
			
			
			if (pGas == null) 
			{
				lEquals = lEquals && (lTest.pGas == null);
			}
			else 
			{
				lEquals = lEquals && pGas.equals(lTest.pGas);
			}
			
			
			if (pNearHeat == null) 
			{
				lEquals = lEquals && (lTest.pNearHeat == null);
			}
			else 
			{
				lEquals = lEquals && pNearHeat.equals(lTest.pNearHeat);
			}
			
			
			if (pDistrictChill == null) 
			{
				lEquals = lEquals && (lTest.pDistrictChill == null);
			}
			else 
			{
				lEquals = lEquals && pDistrictChill.equals(lTest.pDistrictChill);
			}
			
			
			if (pHighVoltage == null) 
			{
				lEquals = lEquals && (lTest.pHighVoltage == null);
			}
			else 
			{
				lEquals = lEquals && pHighVoltage.equals(lTest.pHighVoltage);
			}
			
			
			// hashCode uses the same fourteen fields, so equal instances have equal hash codes.
			return lEquals;
		}
		
		return false;
	}

	/**
	 * Implementing the hashCode method, consistent with equals.
	 * 
	 * @return A hash code built from the same fields that equals compares.
	 */
	@Override
	public int hashCode()
	{
		int lHash = 17;
		lHash = 31 * lHash + (pPropertyNo == null ? 0 : pPropertyNo.hashCode());
		lHash = 31 * lHash + (pBlock == null ? 0 : pBlock.hashCode());
		lHash = 31 * lHash + (pPlot == null ? 0 : pPlot.hashCode());
		lHash = 31 * lHash + (pCounty == null ? 0 : pCounty.hashCode());
		lHash = 31 * lHash + (pMunicipality == null ? 0 : pMunicipality.hashCode());
		lHash = 31 * lHash + (pParish == null ? 0 : pParish.hashCode());
		lHash = 31 * lHash + (pInformation == null ? 0 : pInformation.hashCode());
		lHash = 31 * lHash + (pInformationSupervisor == null ? 0 : pInformationSupervisor.hashCode());
		lHash = 31 * lHash + (pElectricity == null ? 0 : pElectricity.hashCode());
		lHash = 31 * lHash + (pDistrictHeating == null ? 0 : pDistrictHeating.hashCode());
		lHash = 31 * lHash + (pGas == null ? 0 : pGas.hashCode());
		lHash = 31 * lHash + (pNearHeat == null ? 0 : pNearHeat.hashCode());
		lHash = 31 * lHash + (pDistrictChill == null ? 0 : pDistrictChill.hashCode());
		lHash = 31 * lHash + (pHighVoltage == null ? 0 : pHighVoltage.hashCode());
		return lHash;
	}

}
