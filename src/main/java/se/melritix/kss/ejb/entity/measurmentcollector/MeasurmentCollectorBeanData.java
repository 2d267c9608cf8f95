/*
 * Carries a measurement collector's id and name between the entity bean and its callers, and is
 * the object the DAO reads from and fills. Equality compares both fields with null-safe checks.
 * toString builds a report by reflection: it calls each public no-argument getter, optionally only
 * those whose property name appears in the vector given to setMehodMapping, and formats each
 * result through objectToString.
 */
package se.melritix.kss.ejb.entity.measurmentcollector;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/** 
 * This class represents the data transfer entity MeasurmentCollectorBean Bean. 
 * The MeasurmentCollectorBeanData object is used to transfer attribute values
 * between entity bean handles to the actual entity beans.  These bean transfer
 * entity has a one to one relationship to entity bean MeasurmentCollectorBean.
 */
 
public class MeasurmentCollectorBeanData implements Serializable
{
	static final long serialVersionUID = 7878070149451967730L;
  /** 
	 * 	Holds value of MeasurmentCollectorId.
	 * 	Primary key.
	 *  @see #getMcoMeasurmentCollectorId
	 *  @see #setMcoMeasurmentCollectorId()
	 */
	protected String mcoMeasurmentCollectorId = "";

	/** 
	 * 	Holds value of MeasurmentCollectorName.
	 *  @see #getMcoMeasurmentCollectorName
	 *  @see #setMcoMeasurmentCollectorName()
	 */
	protected String mcoMeasurmentCollectorName = "";
		
		/**
		 * Property names, meaning getter names without the leading get, that toString may print;
		 * null means print every getter. setMehodMapping stores the caller's vector itself, so
		 * later changes to that vector change the filter.
		 */
		private Vector patternVec = null;

	/** 
	 * This constructor creates a BE with empty attributes.
	 */
	public MeasurmentCollectorBeanData()
	{
	}
	/** 
	 * This constructor creates a BE with the given attribute values.
	 */
	public MeasurmentCollectorBeanData(
		String lValMcoMeasurmentCollectorId,
		String lValMcoMeasurmentCollectorName)
	{
		this.mcoMeasurmentCollectorId = lValMcoMeasurmentCollectorId;
		this.mcoMeasurmentCollectorName = lValMcoMeasurmentCollectorName;
	}
	/** 
	 * This constructor creates a copy of a BE.
	 */
	public MeasurmentCollectorBeanData(MeasurmentCollectorBeanData otherData)
	{
		// Copies only the two fields, so the printing filter in patternVec is not carried over to
		// the copy.
		this.mcoMeasurmentCollectorId = otherData.mcoMeasurmentCollectorId;
		this.mcoMeasurmentCollectorName = otherData.mcoMeasurmentCollectorName;
	}
	/** 
	 * 
	 * @return String
	 */
	public String getMcoMeasurmentCollectorId()
	{
		return mcoMeasurmentCollectorId;
	}
	/** 
	 * 
	 * @param newValue String
	 */
	public void setMcoMeasurmentCollectorId(String newValue)
	{
		this.mcoMeasurmentCollectorId = newValue;
	}
	/** 
	 * 
	 * @return String
	 */
	public String getMcoMeasurmentCollectorName()
	{
		return mcoMeasurmentCollectorName;
	}
	/** 
	 * 
	 * @param newValue String
	 */
	public void setMcoMeasurmentCollectorName(String newValue)
	{
		this.mcoMeasurmentCollectorName = newValue;
	}
	
	public void setMehodMapping(Vector myMapping)
	{
		this.patternVec = myMapping;	
	} 

	
  /**
	 * This method creates a Formated printout of this bean.
	 * @return a String representing this bean.
	 */
	public String toString()
	{
		Class beanClass = this.getClass();		
		StringBuffer beanString = new StringBuffer();
		Method [] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		try
		{
			// getMethods returns public methods including inherited ones, so getClass also passes
			// the get test and prints as a Class line; the order of lines follows the array the
			// runtime returns, which has no fixed order.
			beanMethods = beanClass.getMethods();
			
			for (int i=0; i < beanMethods.length ; i++)
			{
				if (beanMethods[i].getName().startsWith("get"))
				{
					// For example, with the mapping set to a vector holding only
					// McoMeasurmentCollectorName, getMcoMeasurmentCollectorId and getClass are
					// skipped and only the name line is printed.
					if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
					{
						try
						{
							// Getters that take arguments are skipped because invoke is called
							// with no arguments; a getter that fails is logged to standard output
							// and the report goes on with the next method.
							if (beanMethods[i].getParameterTypes().length == 0)
							{
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
						}
						catch(IllegalAccessException e)
						{
 							System.out.println("IllegalAccessException: The method "
									+ beanMethods[i] + " found. No permission to invoke it. Check access modifiers: "
									+ e.getMessage());
						}
						catch(IllegalArgumentException e)
						{
 							System.out.println("IllegalArgumentException: The method "
									+ beanMethods[i] + " threw an exception: " + e.getMessage());
						}
						catch(InvocationTargetException e)
						{
 							System.out.println("InvocationTargetException: The method " + beanMethods[i]
									+ " threw an exception: " + e.getMessage());
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println("Exception in " + this.getClass().getName()
				+ ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}
	/**
	 * Formats a getter result: strings as they are, string arrays inside braces, classes by their
	 * own toString, and anything else on a new line after the property name, so a null value
	 * prints as a line reading null.
	 */
	private String objectToString(Object o)
  {
    String returnString = "";
    try
    {
      if (o instanceof String)
      {
        returnString = (String) o;
      }
      else if (o instanceof String[])
      {
        String[] array = (String[]) o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i=0 ; i<array.length; i++)
        {
          // The last element gets no trailing separator, so an array of a and b prints as {a, b}
          // and an empty array as {}.
          if (i == array.length-1)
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
      else if (o instanceof Class)
      {
        returnString = o.toString();
      }
      else
      {
        returnString = "\n" + o;
      }      
    }
    catch (Exception ex)
    {
      System.out.println("Exception in " + this.getClass().getName()
                         + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }	
	
	 /**
	  * Two objects are equal when both ids and both names match, treating two nulls as a match and
	  * one null as a mismatch; patternVec takes no part, and any other type, including null, gives
	  * false.
	  */
	 public boolean equals(Object pOther)
  {

    if (pOther instanceof MeasurmentCollectorBeanData)
    {
      MeasurmentCollectorBeanData lTest = (MeasurmentCollectorBeanData) pOther;
      boolean lEquals = true;

      if (this.mcoMeasurmentCollectorId == null)
      {
        lEquals = lEquals && (lTest.mcoMeasurmentCollectorId == null);
      }
      else
      {
        lEquals = lEquals && (this.mcoMeasurmentCollectorId.equals(lTest.mcoMeasurmentCollectorId));
      }
      if (this.mcoMeasurmentCollectorName == null)
      {
        lEquals = lEquals && (lTest.mcoMeasurmentCollectorName == null);
      }
      else
      {
        lEquals = lEquals && (this.mcoMeasurmentCollectorName.equals(lTest.mcoMeasurmentCollectorName));
      }
      return lEquals;
    }
    else
    {
      return false;
    }
  }

}
