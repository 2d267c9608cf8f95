/*
 * Serializable value object that carries the four district fields between bean, DAO and clients,
 * with a copy constructor, field accessors and null-aware equality. toString lists every public
 * no-argument getter by reflection, optionally limited to property names in a mapping vector, and
 * objectToString formats each returned value.
 */
package se.melritix.kss.ejb.entity.district;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
* Class used as a wrapper for the values representing the state
* of the DistrictBean.
*
*/
public class DistrictBeanData implements Serializable
{
	static final long serialVersionUID = -4200587939608319705L;
	/**
	 * Fields default to empty strings; only the full-argument constructor or the setters can make
	 * them null.
	 */
	protected String districtId = "";
	protected String district = "";
	protected String regionId = "";
	protected String countyCode = "";

///////////////////////////////////////////////////////////////////////////
//Constructors
///////////////////////////////////////////////////////////////////////////

public DistrictBeanData()
{

}
public DistrictBeanData(String districtId
	, String district
	, String regionId
	, String countyCode)
{

	this.districtId = districtId;
	this.district = district;
	this.regionId = regionId;
	this.countyCode = countyCode;
}

/*
* Copy constructor
*
* @param existingBean - DistrictBeanData
*
*/
public DistrictBeanData(DistrictBeanData existingBean)
{
	// The copy shares the same String references, which is enough because strings are immutable.
	this.districtId = existingBean.districtId;
	this.district = existingBean.district;
	this.regionId = existingBean.regionId;
	this.countyCode = existingBean.countyCode;



}

///////////////////////////////////////////////////////////////////////////
//Set / Get methods
///////////////////////////////////////////////////////////////////////////
public String getDistrictId()
{
	return districtId;
}
public void setDistrictId(String pValue)
{
	districtId = pValue;
}
public String getDistrict()
{
	return district;
}
public void setDistrict(String pValue)
{
	district = pValue;
}
public String getRegionId()
{
	return regionId;
}
public void setRegionId(String pValue)
{
	regionId = pValue;
}
public String getCountyCode()
{
	return countyCode;
}
public void setCountyCode(String pValue)
{
	countyCode = pValue;
}

// Instance variable used in toString() method
private Vector patternVec = null;

// setter method for mapping vector
public void setMehodMapping(Vector myMapping)
{
	// Entries are property names without the get prefix, such as "District" or "RegionId"; null
	// means every getter is printed.
	this.patternVec = myMapping;
}

public String toString()
{
	Class beanClass = getClass();
	StringBuffer beanString = new StringBuffer();
	Method[] beanMethods = null;
	Object value = null;
	String valueString = "";

	beanString.append("********** " + getClass().getName() + " [ START ] **********\n");

	boolean append = false;
	try
	{
		// getMethods includes inherited public methods, so getClass is picked up as well and
		// printed as property Class; the order is whatever the runtime returns.
		beanMethods = beanClass.getMethods();
		for(int i=0; i < beanMethods.length; i++)
		{
			// is it getter method of mapping vector contains and print this attribute
			if(beanMethods[i].getName().startsWith("get") && (patternVec == null || (patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3)))))
			{
				try
				{
					// is it getter method without parameters ?
					if(beanMethods[i].getParameterTypes().length == 0)
					{
						// A null argument array is accepted for a method that takes no parameters.
						value = beanMethods[i].invoke(this, null);
						valueString = "" + objectToString(value);
						append = true;

						beanString.append((beanMethods[i].getName().substring(3)));
						beanString.append("\t\t").append(valueString).append("\n");
					}
				}
				catch (IllegalAccessException e)
				{
					// Reflection failures are printed to standard output and that property is
					// skipped; the rest of the listing goes on.
					System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
				}
				catch (IllegalArgumentException e)
				{
					System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
				}
				catch (InvocationTargetException e)
				{
					System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
				}
			}
		}
	}
	catch (Exception ex)
	{
		System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
	}

	beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
	return beanString.toString();
}

private String objectToString(Object o)
{
	String returnString = "";

	try
	{
		// A String prints as is, a String array in braces with comma-separated items, e.g. {a, b},
		// a Class through its toString, and anything else, null included, after a newline, so a
		// null value gives a line break followed by null.
		if(o instanceof String)
			returnString = (String) o;
		else if(o instanceof String[])
		{
			String[] array = (String[]) o;
			StringBuffer buff = new StringBuffer();
			buff.append("{");
			for(int i=0; i<array.length; i++)
			{
				// There is no separator after the last element, so two items yield a, b with no
				// trailing comma.
				if(i==array.length-1)
					buff.append(array[i]).append("");
				else
					buff.append(array[i]).append(", ");
			}
			buff.append("}");
			returnString = buff.toString();
		}
		else if(o instanceof Class)
			returnString = o.toString();
		else
			returnString = "\n" + o;
	}
	catch (Exception ex)
	{
		System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
	}

	return returnString;
}

/**
* Compare two objects and check if they are equal, i.e: have the same attribute values
* @param	Object pOther: The other object
* @return	true if the objects are equal, false otherwise
**/
public boolean equals(Object pOther)
{
	// Anything that is not a DistrictBeanData, null included, is unequal; otherwise all four
	// fields must match, with two nulls counting as equal.
	if(pOther instanceof DistrictBeanData)
	{
		DistrictBeanData lTest = (DistrictBeanData)pOther;
		boolean lEquals = true;

		if (districtId == null)
			lEquals = lEquals && lTest.districtId == null;
		else
			lEquals = lEquals && districtId.equals(lTest.districtId);


		if (district == null)
			lEquals = lEquals && lTest.district == null;
		else
			lEquals = lEquals && district.equals(lTest.district);



		if (regionId == null)
			lEquals = lEquals && lTest.regionId == null;
		else
			lEquals = lEquals && regionId.equals(lTest.regionId);



		if (countyCode == null)
			lEquals = lEquals && lTest.countyCode == null;
		else
			lEquals = lEquals && countyCode.equals(lTest.countyCode);


		return lEquals;
	}
	else
		return false;

}
}
