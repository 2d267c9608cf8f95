package se.melritix.kss.ejb.entity.cabletype;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data Transfer Object (DTO) for a cable type.
 *
 * @generated
 */
public class CableTypeBeanData implements Serializable {
	// The default serial version UID.
	static final long serialVersionUID = 1490411885514718651L;

	// 'cabletype' attribute
	protected String cabletype = "";


	/** No-Arg constructor
	 * @generated
	 */
	public CableTypeBeanData() {
	}

	/** Constructor with <code>cabletype</code> parameter 
	 * @generated
	 */
	public CableTypeBeanData(String cabletype) {
		this.cabletype = cabletype;
	}

	/** Copy constructor
	 * @generated
	 */
	public CableTypeBeanData(CableTypeBeanData otherData) {
		this.cabletype = otherData.cabletype;
	}


	/**
	 * Returns the 'cabletype' attribute. 
	 * @return the 'cabletype' attribute.
	 * @generated
	 */
	public String getCabletype() {
		return this.cabletype;
	}

	/**
	 * Sets the 'cabletype' attribute. 
	 * @param cabletype The new value for the 'cabletype' attribute.
	 * @generated
	 */
	public void setCabletype(String cabletype) {
		this.cabletype = cabletype;
	}

	/**
	 * Names of the getters (without "get") to include in toString(); null includes all.
	 */
	private Vector patternVec = null;


	/**
	 * Sets the names of the getters to include in toString().
	 *
	 * @param myMapping
	 */
	public void setMehodMapping(Vector myMapping) {
		this.patternVec = myMapping;
	}


	/**
	 * Generates a string representation of the contents of this value object.
	 * This is accomplished by iterating through the getters of this value object with reflection.
	 *
	 * @generated
	 */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();

		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		try {
			// A- Get the collection of class's methods
			beanMethods = beanClass.getMethods();

			// B - Invoke each bean method without any arguments.
			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get") && (patternVec == null ||
						(patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
					try {
						if (beanMethods[i].getParameterTypes().length == 0) {
							value = beanMethods[i].invoke(this, null);
							valueString = "" + objectToString(value);
							append = true;
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
						}
					} catch (IllegalAccessException e) {
						System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
					} catch (IllegalArgumentException e) {
						System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
					} catch (InvocationTargetException e) {
						System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
					}
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

		return (beanString.toString());
	}

	private String objectToString(Object o) {
		String returnString = "";

		try {
			if (o instanceof String) {
				returnString = (String) o;
			} else if (o instanceof String[]) {
				String[] array = (String[]) o;

				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					if (i == array.length - 1) {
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

	/**
	 * Compares two CableTypeBeanData objects for value equality.
	 *
	 * @param pOther Value object to compare with <code>this</code>
	 * @return boolean Equality result
	 * @generated
	 */
	public boolean equals(Object pOther) {
		if (pOther instanceof CableTypeBeanData) {
			CableTypeBeanData lTest = (CableTypeBeanData) pOther;
			boolean lEquals = true;

			// cabletype
			if (this.cabletype == null) {
				lEquals = lEquals && (lTest.cabletype == null);
			} else {
				lEquals = lEquals && this.cabletype.equals(lTest.cabletype);
			}

			return lEquals;
		}

		return false;
	}


}
