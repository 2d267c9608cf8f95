/*
 * Holds a concession area code and description as a serializable value object, built empty, from
 * two strings, or as a copy of another instance. toString builds a multi-line dump by reflection:
 * it calls each public no-argument method whose name starts with "get" and prints the name after
 * "get" with its value. If a Vector was passed to setMehodMapping, only names in it are printed.
 * objectToString formats each value, and equals compares the two fields with null handling.
 */
package se.melritix.kss.ejb.entity.installationconcessionarea;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstallationConcessionAreaBeanData implements Serializable {
	 static final long serialVersionUID = -4108648845054587460L;

	 /**
	  * Both fields start as empty strings, so a default-built instance never holds null, but the
	  * two-argument constructor and the setters can still store null, which equals handles.
	  */
	 protected String icaConcessionArea = "";
	 protected String icaConcessionAreaDesc = "";
	 /**
	  * Optional filter for toString, holding getter names without the "get" prefix; null means
	  * every getter is printed.
	  */
	 private Vector patternVec = null;

	public InstallationConcessionAreaBeanData() {}

	/**
	 * This is a convenient constructor to minimize number of statements.
	 */
	public InstallationConcessionAreaBeanData(String sIcaConcessionArea, String sIcaConcessionAreaDesc) {
		super();
		this.icaConcessionArea = sIcaConcessionArea;
		this.icaConcessionAreaDesc = sIcaConcessionAreaDesc;
	}

	/**
	 * Create a transfer object as a copy of another one.
	 */
	public InstallationConcessionAreaBeanData(InstallationConcessionAreaBeanData otherData) {
		// Only the two fields are copied, so patternVec stays null and the copy's toString prints
		// every getter.
		this.icaConcessionArea = otherData.icaConcessionArea;
		this.icaConcessionAreaDesc = otherData.icaConcessionAreaDesc;
	}

	/**
	 * Get the value for IcaConcessionArea.
	 */
	public String getIcaConcessionArea() {
		return icaConcessionArea;
	}

	/**
	 * Set the value for IcaConcessionArea.
	 */
	public void setIcaConcessionArea(String sIcaConcessionArea) {
		this.icaConcessionArea = sIcaConcessionArea;
		return;
	}

	/**
	 * Get the value for IcaConcessionAreaDesc.
	 */
	public String getIcaConcessionAreaDesc() {
		return icaConcessionAreaDesc;
	}

	/**
	 * Set the value for IcaConcessionAreaDesc.
	 */
	public void setIcaConcessionAreaDesc(String sIcaConcessionAreaDesc) {
		this.icaConcessionAreaDesc = sIcaConcessionAreaDesc;
		return;
	}

	/**
	 * Entries are matched with Vector.contains, so they must equal names such as
	 * "IcaConcessionArea" exactly.
	 */
	public void setMehodMapping(Vector myMapping) {
		this.patternVec = myMapping;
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
		// Get the public methods of this class; the getters are listed.
		beanMethods = beanClass.getMethods();
		for (int i = 0; i < beanMethods.length; i++) {
			// getMethods also returns inherited public methods, so getClass passes this test and
			// appears in the dump as a "Class" line.
			if (beanMethods[i].getName().startsWith("get")) {
				// With a vector holding only "IcaConcessionAreaDesc", getIcaConcessionArea and
				// getClass are skipped and one value line is printed.
				if( (patternVec == null) || ( (patternVec != null) &&(patternVec.contains(beanMethods[i].getName().substring(3))) )) {
				try {
					// Getters that take parameters are skipped, because invoking them with no
					// arguments would fail.
					if (beanMethods[i].getParameterTypes().length == 0) {

						// Invoke the getX method with no arguments.
						value = beanMethods[i].invoke(this, null);

						valueString = "" + objectToString( value);
						append = true;
						beanString.append(beanMethods[i].getName().substring(3));
						beanString.append("\t\t").append(valueString).append("\n");

					}
				} catch (IllegalAccessException e) {
					// Each reflection failure is printed to stdout and the loop goes on with the
					// next method, so one bad getter does not stop the dump.
					System.out.println("IllegalAccessException: The method " +
							beanMethods[i] +
							" found. No permission to invoke it. Check access modifiers: " +
							e.getMessage());
				} catch (IllegalArgumentException e) {
					System.out.println("IllegalArgumentException: The method "
							+ beanMethods[i] + " threw an exception: " +
							e.getMessage()
							);
				} catch (InvocationTargetException e) {
					System.out.println("InvocationTargetException: The method "
							+ beanMethods[i] + " threw an exception: " +
							e.getMessage());
				}
			}
			}
		}
		} catch (Exception ex) {
			// Any other failure ends the loop early, but the END marker below is still appended.
			System.out.println("Exception in " +this.getClass().getName() + ".getBeanInfo() " +  ex.getMessage());
		}
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

	return beanString.toString();
	}

	/**
	 * Strings are returned as they are, String arrays as "{A, B}", Class objects through toString,
	 * and anything else, null included, with a leading newline.
	 */
	private String objectToString(Object o) {
	String returnString = "";

	try {
	if(o instanceof String) {
	returnString = (String)o;
	} else if (o instanceof String[]) {
	String[] array = (String[])o;
	StringBuffer buff = new StringBuffer();
	buff.append("{");
	for(int i = 0; i<array.length; i++) {
	// The last element gets no separator, so {"A","B"} gives "{A, B}" and an empty array gives
	// "{}".
	if(i==array.length-1) {
	buff.append(array[i]).append("");
	} else {
	buff.append(array[i]).append(", ");
	}
	}
	buff.append("}");
	returnString = buff.toString();

	} else if(o instanceof Class) {
	 returnString = o.toString();
	}
	else {

	// String concatenation turns null into "\nnull" instead of throwing.
	returnString = "\n" + o;
	}
	}  catch (Exception ex) {
	System.out.println("Exception in " +this.getClass().getName() + ".objectToString() " +  ex.getMessage());

	}

	return returnString;
	}


		/**
		 * Two instances are equal when each field is equal or null in both; patternVec is ignored,
		 * and subclass instances pass the instanceof test.
		 */
		public boolean equals(Object pOther) {
			if (pOther instanceof InstallationConcessionAreaBeanData) {
				InstallationConcessionAreaBeanData lTest = (InstallationConcessionAreaBeanData)pOther;
				boolean lEquals = true;
				if (this.icaConcessionArea == null) {
					lEquals = lEquals && (lTest.icaConcessionArea == null);
				} else {
					lEquals = lEquals && this.icaConcessionArea.equals(lTest.icaConcessionArea);
				}

				if (this.icaConcessionAreaDesc == null) {
					lEquals = lEquals && (lTest.icaConcessionAreaDesc == null);
				} else {
					lEquals = lEquals && this.icaConcessionAreaDesc.equals(lTest.icaConcessionAreaDesc);
				}

				return lEquals;
			} else {
				return false;
			}
		}


}
