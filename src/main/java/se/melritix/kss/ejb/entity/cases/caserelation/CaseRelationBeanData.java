/*
 * Serializable value object that carries the eight string fields of a case relation between the
 * bean, its DAO and callers. Besides constructors and accessors, it has a reflective toString that
 * prints the result of every public no-argument getter, optionally limited by a name list set
 * through setMehodMapping. Its equals compares all eight fields and allows null in any of them.
 */
package se.melritix.kss.ejb.entity.cases.caserelation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CaseRelationBeanData implements java.io.Serializable
{
	final static long serialVersionUID =-7676492396807347478L;
	/**
	 * With the no-argument constructor every field starts as an empty string; the other
	 * constructors can store null, which equals handles.
	 */
	protected  String caseId1 = "";
	protected  String caseId2 = "";
	protected  String createdOnTimestamp = "";
	protected  String caseRelationTypeId = "";
	protected  String onCancel1 = "";
	protected  String onCancel2 = "";
	protected  String onClose1 = "";
	protected  String onClose2 = "";
	/**
	 * The name filter for toString; null means every getter is printed. It takes no part in
	 * equals, and it is serialized along with the fields.
	 */
	private java.util.Vector patternVec = null;


	public CaseRelationBeanData()
	{
		// No processing
	}


	public CaseRelationBeanData(String caseId1,
				 String caseId2,
				 String createdOnTimestamp,
				 String caseRelationTypeId,
				 String onCancel1,
				 String onCancel2,
				 String onClose1,
				 String onClose2)
	{
		// Values are stored as given, without null checks or trimming.
		this.caseId1 = caseId1;
		this.caseId2 = caseId2;
		this.createdOnTimestamp = createdOnTimestamp;
		this.caseRelationTypeId = caseRelationTypeId;
		this.onCancel1 = onCancel1;
		this.onCancel2 = onCancel2;
		this.onClose1 = onClose1;
		this.onClose2 = onClose2;
	}


	/**
	 * Copies the eight field references, which is enough for immutable strings. The toString
	 * filter is not copied, so the copy prints every getter.
	 */
	public CaseRelationBeanData(CaseRelationBeanData otherData)
	{
		this.caseId1 = otherData.caseId1;
		this.caseId2 = otherData.caseId2;
		this.createdOnTimestamp = otherData.createdOnTimestamp;
		this.caseRelationTypeId = otherData.caseRelationTypeId;
		this.onCancel1 = otherData.onCancel1;
		this.onCancel2 = otherData.onCancel2;
		this.onClose1 = otherData.onClose1;
		this.onClose2 = otherData.onClose2;
	}


	public  String getCaseId1()
	{
		return caseId1;
	}


	public  void setCaseId1( String caseId1)
	{
		this.caseId1 = caseId1;
	}


	public  String getCaseId2()
	{
		return caseId2;
	}


	public  void setCaseId2( String caseId2)
	{
		this.caseId2 = caseId2;
	}


	public  String getCreatedOnTimestamp()
	{
		return createdOnTimestamp;
	}


	public  void setCreatedOnTimestamp( String createdOnTimestamp)
	{
		this.createdOnTimestamp = createdOnTimestamp;
	}


	public  String getCaseRelationTypeId()
	{
		return caseRelationTypeId;
	}


	public  void setCaseRelationTypeId( String caseRelationTypeId)
	{
		this.caseRelationTypeId = caseRelationTypeId;
	}


	public  String getOnCancel1()
	{
		return onCancel1;
	}


	public  void setOnCancel1( String onCancel1)
	{
		this.onCancel1 = onCancel1;
	}


	public  String getOnCancel2()
	{
		return onCancel2;
	}


	public  void setOnCancel2( String onCancel2)
	{
		this.onCancel2 = onCancel2;
	}


	public  String getOnClose1()
	{
		return onClose1;
	}


	public  void setOnClose1( String onClose1)
	{
		this.onClose1 = onClose1;
	}


	public  String getOnClose2()
	{
		return onClose2;
	}


	public  void setOnClose2( String onClose2)
	{
		this.onClose2 = onClose2;
	}


	/**
	 * Limits toString() to the getters whose names (without "get") are in the given vector.
	 */
	public void setMehodMapping(java.util.Vector myMapping)
	{
	    // Entries are getter names without the "get" prefix, for example "CaseId1". Matching uses
	    // Vector.contains, so it is exact and case-sensitive.
	    patternVec = myMapping;
	}


	/**
	 * Prints the data object as a string.
	 */
	public String toString()
	{
	    Class beanClass = this.getClass();
	    StringBuffer beanString = new StringBuffer();
	    Method[] beanMethods = null;
	    Object value = null;
	    String valueString = "";
	    // Start and end banners carry the runtime class name, so a subclass prints its own name.
	    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
	    boolean append = false;

	    try 
	    {
	        // getMethods returns every public method, including inherited ones, in no fixed order.
	        // getClass therefore also appears, as "Class", unless the filter leaves it out, and
	        // the line order can vary between runs.
	        beanMethods = beanClass.getMethods();

	        for (int i = 0; i < beanMethods.length; i++)
	        {
	            if (beanMethods[i].getName().startsWith("get"))
	            {
	              // Example: with a filter holding "CaseId1" and "OnClose2", only those two
	              // getters are called. An empty vector as the filter prints only the two banners.
	              if ((patternVec == null) || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
	              {
	                try
	                {
	                    // Getters that take parameters are skipped and produce no line.
	                    if (beanMethods[i].getParameterTypes().length == 0 )
	                    {
	                        value = beanMethods[i].invoke(this, (Object[]) null);
	                        valueString = "" + this.objectToString(value);
	                        append = true;
	                        // Each line is the getter name without "get", two tabs and the value,
	                        // for example "CaseId1\t\tA1".
	                        beanString.append(beanMethods[i].getName().substring(3));
	                        beanString.append("\t\t").append(valueString).append("\n");
	                    }
	                }
	                catch (IllegalAccessException e)
	                {
	                    // A reflection failure on one getter is printed to standard output, and
	                    // the loop continues with the next method.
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
	    } 
	    catch (Exception ex) 
	    {
	        // Any other failure ends the listing early, but the end banner is still appended
	        // below.
	        System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
	    }

	    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

	    return beanString.toString();
	}


	/**
	 * Strings are returned as they are, a String array is joined in braces, and a Class uses its
	 * own toString. Anything else, including null, gets a leading newline, so a null field prints
	 * as a line break followed by "null".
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
	            for (int i = 0; i < array.length; i++)
	            {
	                // The last element gets no separator, so {"x", "y"} becomes "{x, y}" and an
	                // empty array becomes "{}".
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
	        System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}

	    return returnString;
	}


	/**
	 * True only for another CaseRelationBeanData, or a subclass, whose eight fields all match;
	 * null and other types give false. A null field matches only null, so two objects that differ
	 * only in onClose2, "" against null, are not equal. The toString filter is ignored.
	 */
	public boolean equals(Object pOther)
	{
		if (pOther instanceof CaseRelationBeanData)
		{
			CaseRelationBeanData lTest = (CaseRelationBeanData) pOther;
			boolean lEquals = true;
			// lEquals can only change from true to false, and every field is still checked after a
			// mismatch.
			if(this.caseId1 == null) { lEquals = lEquals && (lTest.caseId1 == null); } else { lEquals = lEquals && (this.caseId1.equals(lTest.caseId1));}
			if(this.caseId2 == null) { lEquals = lEquals && (lTest.caseId2 == null); } else { lEquals = lEquals && (this.caseId2.equals(lTest.caseId2));}
			if(this.createdOnTimestamp == null) { lEquals = lEquals && (lTest.createdOnTimestamp == null); } else { lEquals = lEquals && (this.createdOnTimestamp.equals(lTest.createdOnTimestamp));}
			if(this.caseRelationTypeId == null) { lEquals = lEquals && (lTest.caseRelationTypeId == null); } else { lEquals = lEquals && (this.caseRelationTypeId.equals(lTest.caseRelationTypeId));}
			if(this.onCancel1 == null) { lEquals = lEquals && (lTest.onCancel1 == null); } else { lEquals = lEquals && (this.onCancel1.equals(lTest.onCancel1));}
			if(this.onCancel2 == null) { lEquals = lEquals && (lTest.onCancel2 == null); } else { lEquals = lEquals && (this.onCancel2.equals(lTest.onCancel2));}
			if(this.onClose1 == null) { lEquals = lEquals && (lTest.onClose1 == null); } else { lEquals = lEquals && (this.onClose1.equals(lTest.onClose1));}
			if(this.onClose2 == null) { lEquals = lEquals && (lTest.onClose2 == null); } else { lEquals = lEquals && (this.onClose2.equals(lTest.onClose2));}

			return lEquals;
		}
		return false;
	}
}
