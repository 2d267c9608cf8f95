/*
 * Serializable value holder for a manufacturer code and name, passed between the entity bean, its
 * DAO and callers. Both fields start as the empty string and may be set to null, which equals and
 * hashCode handle. toString builds a debug listing by reflection over each public getter that
 * takes no arguments, optionally narrowed by a list of property names given to setMehodMapping.
 */
package se.melritix.kss.ejb.entity.clockmanufcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ClockManufCodeBeanData implements Serializable {
	
	static final long serialVersionUID = 4006408654173462267L;
	
	//ClockManufCode Data
	
	protected String cmcManufCode = "";
	protected String cmcManufName = "";

	/**
	 * Null means toString lists every getter; otherwise only properties whose names, without the
	 * get prefix, appear in this list.
	 */
	private Vector patternVec = null;

	/**
	 * Default Constructor
	 */
	public ClockManufCodeBeanData() {}
	
	/**
	 * Contructor with all data
	 */
	public ClockManufCodeBeanData(	String inClockManufCode, 
							String inClockManufName) {
		this.cmcManufCode = inClockManufCode; 
		this.cmcManufName = inClockManufName; 
	}


	/**
	 * Copy constructor
 	 */
	public ClockManufCodeBeanData(ClockManufCodeBeanData otherData) {

		// Copies the two string references; the mapping list is not carried over, so the copy's
		// toString lists every getter.
		this.cmcManufCode = otherData.cmcManufCode; 
		this.cmcManufName = otherData.cmcManufName; 
	}

	//===========================================
	//Retrival of data from object
	//===========================================
	/**
	 * @return Returns the ClockManufCode.
	 */
	public String getCmcManufCode() {
		return cmcManufCode;
	}
	
	/**
	 * @param value The ClockManufCode to set.
	 */
	public void setCmcManufCode(String value) {
		this.cmcManufCode = value;
	}
	
	/**
	 * @return Returns the ClockManufName.
	 */
	public String getCmcManufName() {
		return cmcManufName;
	}
	
	/**
	 * @param value The ClockManufName to set.
	 */
	public void setCmcManufName(String value) {
		this.cmcManufName = value;
	}
	

	/**
	 * @param myMapping property names (getter names without "get") to include in toString
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}


	/**
	 * @return a listing of the values of all getters
	 */
	public String toString() {
		Class 				beanClass 						= this.getClass();
	    StringBuffer 		beanString 					= new StringBuffer();
	    Method [] 			beanMethods 				= null;
	    Object 				value 						= null;
	    String 				valueString 				= "";
	    boolean 			append 						= false;

	    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

 		try {
           // getMethods includes inherited public methods, so getClass appears too, listed as
           // Class; entries follow the order of the returned array.
           beanMethods = beanClass.getMethods();
           for (int i = 0; i < beanMethods.length; ++i) {
           	// With the mapping ["CmcManufName"], only getCmcManufName passes, and getClass is
           	// skipped because Class is not in the list.
           	if (beanMethods[i].getName().startsWith("get") &&
           		( (patternVec == null) || 
           		  (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) ) {
           		try {
           			// Getters that take arguments are skipped without any output.
           			if (beanMethods[i].getParameterTypes().length==0) {
           				// A null argument array means the method is called with no arguments.
           				value = beanMethods[i].invoke(this, null);
           				
           				valueString = ""+objectToString(value);
           				append = true;
        				beanString.append(beanMethods[i].getName().substring(3));
        				beanString.append("\t\t").append(valueString).append("\n");
					}
       			} 
           		catch (IllegalAccessException e) {
					// Reflection failures are printed and the loop goes on, so one failing getter
					// only leaves its own line out.
					System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
            	} 
   				catch (IllegalArgumentException e) {
					System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
           		} 
           		catch (InvocationTargetException e) {
					System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
           		} 
           	}
           }
       	} 
       	catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

	    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}

	private String objectToString(Object o) {
		String returnString = "";
		try {
			// Strings print as they are; with code "X1" the line reads CmcManufCode, two tabs,
			// then X1.
			if (o instanceof String) {
				returnString = (String)o;
			} 
			else if (o instanceof String []) {
				// A String array {"a","b"} renders as {a, b}; the last element gets no trailing
				// separator.
				String [] array = (String [])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i=0;i<array.length;i++) {
					if (i==(array.length-1)) buff.append(array[i]).append("");
					else buff.append(array[i]).append(", ");
				}
				buff.append("}");
				returnString = buff.toString();
			} 
			else if (o instanceof java.lang.Class) {
				returnString = o.toString();
			} 
			else {
				// Any other value, including null, goes on its own line, so a null field prints as
				// a line break followed by null.
				returnString = "\n"+o; 
			}
		} 
		catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	public boolean equals(Object pOther) {
		// Any object that is not a ClockManufCodeBeanData, and null as well, is unequal; the
		// mapping list plays no part in equality.
		if (pOther instanceof ClockManufCodeBeanData) {
			ClockManufCodeBeanData lTest = (ClockManufCodeBeanData)pOther;
			boolean lEquals = true;
			// Fields are compared null-safely, so two holders whose code fields are both null
			// match on that field.
			if (cmcManufCode==null) {
				lEquals = lEquals && (lTest.cmcManufCode==null);
			}
			else {
				lEquals = lEquals && cmcManufCode.equals(lTest.cmcManufCode);
			}
			if (cmcManufName==null) {
				lEquals = lEquals && (lTest.cmcManufName==null);
			}
			else {
				lEquals = lEquals && cmcManufName.equals(lTest.cmcManufName);
			}
			return lEquals;
		}
		else return false;
	}

	/**
	 * Hash based on code and name, consistent with equals.
	 */
	public int hashCode() {
		// Mixes the same two fields that equals compares, so equal holders get equal hashes. With
		// both fields null the result is 31 times 527, which is 16337.
		int lHash = 17;
		lHash = 31 * lHash + (cmcManufCode == null ? 0 : cmcManufCode.hashCode());
		lHash = 31 * lHash + (cmcManufName == null ? 0 : cmcManufName.hashCode());
		return lHash;
	}

}
