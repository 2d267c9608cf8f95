/*
 * Serializable value holder that carries the five string fields of a grid price area between the
 * entity bean and its callers, with a copy constructor and field-wise equality. toString builds a
 * labelled dump by reflection: it walks the public no-argument getters, optionally limited to the
 * names set through setMehodMapping, and formats each result with objectToString. Reflection
 * failures are printed to standard output and that getter is skipped, so one failure does not
 * abort the dump.
 */
package se.melritix.kss.ejb.entity.gridpricearea;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class GridPriceAreaBeanData implements Serializable {

    static final long serialVersionUID = 409807880821330251L;

    /**
     * Fields default to empty strings, but the full constructor and the setters accept null, which
     * equals and objectToString both handle.
     */
    protected String gpaGridPriceAreaId = "";
	protected String gpaGridPriceAreaCode = "";
	protected String gpaGridPriceAreaName = "";
	protected String gpaStartDate = "";
	protected String gpaEndDate = "";


    public GridPriceAreaBeanData() {
	}
    
    
	public GridPriceAreaBeanData(
			String gpaGridPriceAreaId
			, String gpaGridPriceAreaCode
			, String gpaGridPriceAreaName 
			, String gpaStartDate 
			, String gpaEndDate 
    ) {
		this.gpaGridPriceAreaId = gpaGridPriceAreaId;
		this.gpaGridPriceAreaCode = gpaGridPriceAreaCode;
		this.gpaGridPriceAreaName = gpaGridPriceAreaName;
		this.gpaStartDate = gpaStartDate;
		this.gpaEndDate = gpaEndDate;		
	}

    public GridPriceAreaBeanData(GridPriceAreaBeanData otherData) {
        // Copies the field references. Since String is immutable, the two holders cannot affect
        // each other through these values.
        this.gpaGridPriceAreaId = otherData.gpaGridPriceAreaId;
		this.gpaGridPriceAreaCode = otherData.gpaGridPriceAreaCode;
		this.gpaGridPriceAreaName = otherData.gpaGridPriceAreaName;
		this.gpaStartDate = otherData.gpaStartDate;
		this.gpaEndDate = otherData.gpaEndDate;
	}

	public String getGpaGridPriceAreaId() {
		return gpaGridPriceAreaId;
	}

	public void setGpaGridPriceAreaId(String gpaGridPriceAreaId) {
		this.gpaGridPriceAreaId = gpaGridPriceAreaId;
	}

	public String getGpaGridPriceAreaCode() {
		return gpaGridPriceAreaCode;
	}

	public void setGpaGridPriceAreaCode(String gpaGridPriceAreaCode) {
		this.gpaGridPriceAreaCode = gpaGridPriceAreaCode;
	}

	public String getGpaGridPriceAreaName() {
		return gpaGridPriceAreaName;
	}

	public void setGpaGridPriceAreaName(String gpaGridPriceAreaName) {
		this.gpaGridPriceAreaName = gpaGridPriceAreaName;
	}
	public String getGpaStartDate() {
		return gpaStartDate;
	}

	public void setGpaStartDate(String gpaStartDate) {
		this.gpaStartDate = gpaStartDate;
	}
	public String getGpaEndDate() {
		return gpaEndDate;
	}

	public void setGpaEndDate(String gpaEndDate) {
		this.gpaEndDate = gpaEndDate;
	}
	


	/**
	 * Holds getter names without the get prefix. When it is null, toString includes every getter.
	 */
	private Vector patternVec=null;

	/**
	 * Sets Vector with methods to use in the toString invocation.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec=myMapping;
	}
	

	public String toString() {

		Class beanClass=this.getClass();
		StringBuffer beanString=new StringBuffer();
		Method[] beanMethods=null;
		Object value=null;
		String valueString="";

		beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");

		boolean append=false;
		try {
		beanMethods=beanClass.getMethods();
		for(int i=0;i<beanMethods.length;i++) {
			// getMethods also returns inherited getters, so getClass shows up as a Class entry
			// unless patternVec leaves it out, and the order of the lines is not fixed. Example:
			// with patternVec holding only GpaEndDate, only that getter is invoked.
			if(!beanMethods[i].getName().startsWith("get")) {
				continue;
			} else if (patternVec!=null && !patternVec.contains(beanMethods[i].getName().substring(3))) {
				continue;
			} else {
				try	{
					// Getters that take arguments are skipped. Passing null as the argument array
					// invokes the method with no arguments.
					if (beanMethods[i].getParameterTypes().length==0) {
						
						value=beanMethods[i].invoke(this,null);
						
						valueString=""+objectToString(value);
						append=true;
						beanString.append(beanMethods[i].getName().substring(3)).append("\t\t").append(valueString).append("\n");
					}
				} catch(IllegalAccessException e) {
					System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
				} catch(IllegalArgumentException e) {
					System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
				} catch(InvocationTargetException e) {
					System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
				}
			}
		}
		} catch (Exception ex) {
			System.out.println("Exception in "+this.getClass().getName()+".getBeanInfo() "+ex.getMessage());
		}


		beanString.append("********** "+this.getClass().getName()+" [ END ] **********\n");
		return beanString.toString();
	}

	
	private String objectToString(Object o) {
		String returnString="";
		StringBuffer buff;
		try {
			// Example: a null field value falls through to the last branch and prints as a newline
			// followed by null. A String[] holding a and b prints as {a, b}.
			if( o instanceof String) {
				returnString=(String)o;
			} else if( o instanceof String[]) {
				String[] array=(String[])o;
				buff=new StringBuffer();
				buff.append("{");
				for(int i=0;i<array.length;i++) {
					if(i == array.length-1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString=buff.toString();
				
			} else if ( o instanceof Class) {
				returnString=o.toString();
			} else {
				returnString="\n"+o;
			}
		} catch (Exception ex) {
			System.out.println("Exception in "+this.getClass().getName()+".objectToString() "+ex.getMessage());
		}
		return returnString;
	}
	

	public boolean equals(Object pOther) {
		// Compares all five fields, including the id, and treats two nulls as equal. Any argument
		// that is not a GridPriceAreaBeanData, null included, gives false.
		if (pOther instanceof GridPriceAreaBeanData) {
			GridPriceAreaBeanData lTest = (GridPriceAreaBeanData) pOther;
			boolean lEquals = true;
			if (gpaGridPriceAreaId == null) {
				lEquals = lEquals && (lTest.gpaGridPriceAreaId == null);
			} else {
				lEquals = lEquals && gpaGridPriceAreaId.equals(lTest.gpaGridPriceAreaId);
			}
			if (gpaGridPriceAreaCode == null) {
				lEquals = lEquals && (lTest.gpaGridPriceAreaCode == null);
			} else {
				lEquals = lEquals && gpaGridPriceAreaCode.equals(lTest.gpaGridPriceAreaCode);
			}
			if (gpaGridPriceAreaName == null) {
				lEquals = lEquals && (lTest.gpaGridPriceAreaName == null);
			} else {
				lEquals = lEquals && gpaGridPriceAreaName.equals(lTest.gpaGridPriceAreaName);
			}
			if (gpaStartDate == null) {
				lEquals = lEquals && (lTest.gpaStartDate == null);
			} else {
				lEquals = lEquals && gpaStartDate.equals(lTest.gpaStartDate);
			}
			if (gpaEndDate == null) {
				lEquals = lEquals && (lTest.gpaEndDate == null);
			} else {
				lEquals = lEquals && gpaEndDate.equals(lTest.gpaEndDate);
			}
			
			return lEquals;
		} else {
			return false;
		}
	}
}
