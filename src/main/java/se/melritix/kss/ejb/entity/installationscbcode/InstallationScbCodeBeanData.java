package se.melritix.kss.ejb.entity.installationscbcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This class is used to transfer data from the bean class to the client.
 */
public class InstallationScbCodeBeanData implements Serializable {
	/* **************************************************************************
	 * V A R I A B L E S      A N D     F I E L D S
	 *****************************************************************************/
	static final long serialVersionUID = -78588628021220669L;
	/**
	 * Defaults are empty strings, but the constructors and setters can still store null, which
	 * equals allows for.
	 */
	protected String iscbScbCode = "";
	protected String iscbScbDesc = "";

	/** All methods that we should put in the toString() method. */
	private Vector patternVec = null;
   
	/* **************************************************************************
	 * C O N S T R U C T O R S      A N D     M E T H O D S
	 *****************************************************************************/
	/**
	 * Default constructor for bean.
	 */
	public InstallationScbCodeBeanData() {
	}

	/**
	 * Constructor for bean.
	 * @param iscbScbCode - Scb code associated with the installation.
	 * @param iscbScbDesc - Description of scb code associated with the installation.
	 */
	public InstallationScbCodeBeanData(String iscbScbCode, String iscbScbDesc) {
		this.iscbScbCode = iscbScbCode;
		this.iscbScbDesc = iscbScbDesc;
	}

	/**
	 * Copy constructor.
	 * @param otherData - Used to create a clone of <i>otherData</i>.
	 */
	public InstallationScbCodeBeanData(InstallationScbCodeBeanData otherData) {
		this.iscbScbCode = otherData.iscbScbCode;
		this.iscbScbDesc = otherData.iscbScbDesc;
	}


	//GET-METHODS
	public String getIscbScbCode() {
		return this.iscbScbCode;
	}

	public String getIscbScbDesc() {
		return this.iscbScbDesc;
	}


	//SET-METHODS
	public void setIscbScbCode(String iscbScbCode) {
		this.iscbScbCode = iscbScbCode;
	}

	public void setIscbScbDesc(String iscbScbDesc) {
		this.iscbScbDesc = iscbScbDesc;
	}

	/**
	 * Sets the Objects method patten vector if data not are to be presented
	 * in general. NULL otherwise.
	 *
	 * @param myMapping - MethodMappings.
	 */
	public void setMehodMapping(Vector myMapping) {
		// Entries are getter names without the "get" prefix, e.g. "IscbScbDesc". A null list
		// prints every getter.
		patternVec = myMapping;
	}

	/**
	 * String representation of data.
	 *
	 * @return String - String representation of data.
	 */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;

		//Get bean info from class.
		try {
			// getMethods includes getClass inherited from Object, so the output also holds a
			// "Class" line.
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					// With a list, a getter is printed only if its name after "get" is in it, e.g.
					// getIscbScbCode needs "IscbScbCode".
					if ((patternVec == null) || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
						try {
							if (beanMethods[i].getParameterTypes().length == 0) {
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
						} catch (IllegalAccessException e) {
							// A failing getter is logged and skipped so the remaining getters
							// still print.
							System.out.println("IllegalAccessException: The method " + beanMethods[i] +
							                   " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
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

	/**
	 * Converts an object to a string.
	 *
	 * @param o - The object to make a string from
	 *
	 * @return String - String representation of the object.
	 */
	private String objectToString(Object o) {
		// Strings are returned as is and String arrays as "{a, b}". Anything else, null included,
		// gets a leading newline, e.g. "\nnull".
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
	  *  Performs an equality check of two objects by comparing the
	  *  properties of the objects.
	  *
	  *  @param pOther The object to compare.
	  *
	  *  @return True if this equals the tested object.
	  */
	public boolean equals(Object pOther) {
		// Equal only when both code and description match, with null matching only null. Any other
		// type, or null, is unequal.
		if (pOther instanceof InstallationScbCodeBeanData) {
			InstallationScbCodeBeanData lTest = (InstallationScbCodeBeanData) pOther;
			boolean lEquals = true;

			if (iscbScbCode == null) {
				lEquals = lEquals && (lTest.iscbScbCode == null);
			} else {
				lEquals = lEquals && (iscbScbCode.equals(lTest.iscbScbCode));
			}
			if (iscbScbDesc == null) {
				lEquals = lEquals && (lTest.iscbScbDesc == null);
			} else {
				lEquals = lEquals && (iscbScbDesc.equals(lTest.iscbScbDesc));
			}			
			return lEquals;
		}
		return false;
	}
}
