/*
 * Holds a manufacturer code and name as a serializable value object, built empty, from both
 * strings or by copying another instance, and read or changed through plain getters and setters.
 * toString finds the public no-argument methods whose names start with "get" by reflection, calls
 * each one and formats its result through objectToString. The vector given to setMehodMapping can
 * limit which getters it prints. equals compares the two strings field by field, treating two
 * nulls as equal.
 */
package se.melritix.kss.ejb.entity.currenttransfmanufcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This class shall only contain data. Data exchande must be made with this class.
 * <p>
 */
public class CurrentTransfManufCodeBeanData implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable as long as the field layout stays
	 * compatible.
	 */
	static final long serialVersionUID = -7543003534940094238L;

	/** Primary key for the CurrentTransfManufCode*/
	protected String ctmcManufCode = "";
	/** Variable for ctmcManufName storage*/
	protected String ctmcManufName = "";
	/** Used by toString-method*/
	private Vector patternVec = null;


	/************************************************************
	 *  Start of methods
	 ***********************************************************/

	/**************************************
	 * Default Constructor
	 ***************************************/
	public CurrentTransfManufCodeBeanData(){
	}

	/**************************************
	 * Advanced Constructor
	 ***************************************/
	public CurrentTransfManufCodeBeanData(String ctmcManufCode, String ctmcManufName){
		this.ctmcManufCode = ctmcManufCode;
		this.ctmcManufName = ctmcManufName;
	}

	/**************************************
	 * Advanced Constructor
	 * Copys data from Object to this
	 ***************************************/
	public CurrentTransfManufCodeBeanData(CurrentTransfManufCodeBeanData otherData) {
		// Copies only the two strings; the mapping vector is not taken over, so the copy's
		// toString lists every getter until setMehodMapping is called on it. A null argument
		// throws NullPointerException here.
		ctmcManufCode = otherData.ctmcManufCode;
		ctmcManufName = otherData.ctmcManufName;
	}

	public String getCtmcManufCode(){
		return ctmcManufCode;
	}

	public void setCtmcManufCode(String ctmcManufCode){
		this.ctmcManufCode = ctmcManufCode;
	}

	public String getCtmcManufName(){
		return ctmcManufName;
	}

	public void setCtmcManufName(String ctmcManufName){
		this.ctmcManufName = ctmcManufName;
	}

	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}

	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		try {

			// getMethods also returns inherited public methods, so getClass qualifies and prints a
			// Class line; the order of the returned array is not fixed, so output lines may come
			// in any order.
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					if (patternVec == null) {
						try {

							if (beanMethods[i].getParameterTypes().length == 0) {
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append=true;

								// Each line is the method name minus "get", two tabs and the
								// value; for example, getCtmcManufCode returning "ABC" gives
								// CtmcManufCode, two tabs, ABC and a newline.
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");

							}
						} catch (IllegalAccessException e) {
							// Reflection failures are printed and that getter is skipped, so
							// toString still returns the remaining lines between the start and end
							// markers.
							System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: "+ e.getMessage());
						} catch (InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}
					} else if (patternVec == null || ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))) {

						try {
							if (beanMethods[i].getParameterTypes().length == 0) {
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append=true;

								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");

							}
						} catch (IllegalAccessException e) {
							System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: "+ e.getMessage());
						} catch (InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}

					}
				}
			}



		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}

	/** Converts any java.lang.Object to a string representation depending on its uniqe class*/
	private String objectToString(Object o) {
		String returnString = "";
		try {

			// Branch order decides the format: a String as is, a String array as "{a, b}" with no
			// separator after the last element, a Class through its own toString. Anything else,
			// including null, becomes a newline followed by its string form, so null gives a
			// newline then "null".
			if (o instanceof java.lang.String) {
				returnString = (String)o;
			} else if (o instanceof java.lang.String[]) {
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");

				for (int i = 0; i < array.length; i++) {
					if (i ==array.length - 1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof java.lang.Class) {
				returnString = o.toString();
			} else {
				returnString = "\n" + o;
			}

		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}

		return returnString;
	}

	/**************************************
	 * Determines if this CurrentTransfManufCodeBeanData is identical to another CurrentTransfManufCodeBeanData
	 ***************************************/
	public boolean equals(Object pOther) {
		// Non-instances, including null, give false; otherwise both strings must be null together
		// or equal by String.equals.
		if(pOther instanceof CurrentTransfManufCodeBeanData){
			CurrentTransfManufCodeBeanData lTest = (CurrentTransfManufCodeBeanData) pOther;
			boolean lEquals = true;
			if(ctmcManufCode==null){
				lEquals = lEquals && (lTest.ctmcManufCode == null);}
			else{
				lEquals = lEquals && (ctmcManufCode.equals(lTest.ctmcManufCode));}
			if(ctmcManufName==null){
				lEquals = lEquals && (lTest.ctmcManufName == null);}
			else{
				lEquals = lEquals && (ctmcManufName.equals(lTest.ctmcManufName));}
			return lEquals;
		}
		return false;
	}	 
}
