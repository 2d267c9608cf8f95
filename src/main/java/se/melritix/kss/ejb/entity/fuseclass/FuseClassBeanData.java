/*
 * Holds the nine string values of one fuse class so they can be passed between tiers, serialized
 * and compared by value. The fields start as empty strings and are filled by the full constructor,
 * the copy constructor or the setters. equals and hashCode both use exactly those nine fields, so
 * objects with the same values are equal and hash alike. toString builds a labelled dump by
 * reflection over the public no-argument getters, optionally limited to the property names in the
 * vector given to setMehodMapping.
 */
package se.melritix.kss.ejb.entity.fuseclass;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 *  Data holder for a fuse class
 *
 */

public class FuseClassBeanData implements Serializable {
    /**
     * Fixed serialization version; changing it makes copies serialized earlier unreadable by this
     * class.
     */
    static final long serialVersionUID = 5516661385544635899L;
	
	/**
	 * Every value field starts as an empty string rather than null, so an object from the
	 * no-argument constructor prints and compares as all empty strings; the constructors and
	 * setters can still store null.
	 */
	protected String fclFuseClassId = "";
	protected String fclFuseClassCode = "";
	protected String fclFuseClassName = "";
	protected String fclPhaseNo = "";
	protected String fclMinFuse = "";
	protected String fclMaxFuse = "";
	protected String fclStartDate = "";
	protected String fclEndDate = "";
	protected String fclEndDateNewContract = "";

	/**
	 * Property names (getter names without the get prefix, such as FclMinFuse) that toString may
	 * print; null means print all. It is not transient, so it is serialized with the object, while
	 * equals and hashCode ignore it.
	 */
	private Vector patternVec = null;

	/**
	 * Create an empty data object
	 */

	public FuseClassBeanData() {
	}

	/**
	 * Create a data object
	 *
	 */

	public FuseClassBeanData(String fclFuseClassId, String fclFuseClassCode, String fclFuseClassName, String fclPhaseNo, String fclMinFuse, String fclMaxFuse, String fclStartDate, String fclEndDate, String fclEndDateNewContract) {
		// Arguments are stored as given, null included; equals and hashCode accept null fields.
		this.fclFuseClassId = fclFuseClassId;
		this.fclFuseClassCode = fclFuseClassCode;
		this.fclFuseClassName = fclFuseClassName;
		this.fclPhaseNo = fclPhaseNo;
		this.fclMinFuse = fclMinFuse;
		this.fclMaxFuse = fclMaxFuse;
		this.fclStartDate = fclStartDate;
		this.fclEndDate = fclEndDate;
		this.fclEndDateNewContract = fclEndDateNewContract;
	}
	/**
	 * Copy constructor which copies the field values of the specified data object
	 *
	 */

	public FuseClassBeanData(FuseClassBeanData otherData) {
		// Copies the nine value fields only; patternVec is not copied, so the copy's toString
		// prints every getter until setMehodMapping is called. A null argument throws
		// NullPointerException on the first field read.
		this.fclFuseClassId = otherData.fclFuseClassId;
		this.fclFuseClassCode = otherData.fclFuseClassCode;
		this.fclFuseClassName = otherData.fclFuseClassName;
		this.fclPhaseNo = otherData.fclPhaseNo;
		this.fclMinFuse = otherData.fclMinFuse;
		this.fclMaxFuse = otherData.fclMaxFuse;
		this.fclStartDate = otherData.fclStartDate;
		this.fclEndDate = otherData.fclEndDate;
		this.fclEndDateNewContract = otherData.fclEndDateNewContract;
	}

	///////////////////////////////
	// Getters and setters

	public String getFclFuseClassId() {
		return fclFuseClassId;
	}
	public void setFclFuseClassId(String fclFuseClassId) {
		this.fclFuseClassId = fclFuseClassId;
	}
	public String getFclFuseClassCode() {
		return fclFuseClassCode;
	}
	public void setFclFuseClassCode(String fclFuseClassCode) {
		this.fclFuseClassCode = fclFuseClassCode;
	}
	public String getFclFuseClassName() {
		return fclFuseClassName;
	}
	public void setFclFuseClassName(String fclFuseClassName) {
		this.fclFuseClassName = fclFuseClassName;
	}
	public String getFclPhaseNo() {
		return fclPhaseNo;
	}
	public void setFclPhaseNo(String fclPhaseNo) {
		this.fclPhaseNo = fclPhaseNo;
	}
	public String getFclMinFuse() {
		return fclMinFuse;
	}
	public void setFclMinFuse(String fclMinFuse) {
		this.fclMinFuse = fclMinFuse;
	}
	public String getFclMaxFuse() {
		return fclMaxFuse;
	}
	public void setFclMaxFuse(String fclMaxFuse) {
		this.fclMaxFuse = fclMaxFuse;
	}
	public String getFclStartDate() {
		return fclStartDate;
	}
	public void setFclStartDate(String fclStartDate) {
		this.fclStartDate = fclStartDate;
	}
	public String getFclEndDate() {
		return fclEndDate;
	}
	public void setFclEndDate(String fclEndDate) {
		this.fclEndDate = fclEndDate;
	}
	public String getFclEndDateNewContract() {
		return fclEndDateNewContract;
	}
	public void setFclEndDateNewContract(String fclEndDateNewContract) {
		this.fclEndDateNewContract = fclEndDateNewContract;
	}


	/**
	 * Stores the vector itself, not a copy, so later changes to it alter what toString prints;
	 * passing null prints all getters again.
	 */
	public void setMehodMapping(Vector myMapping) {
		this.patternVec = myMapping;
	}

	/**
	 * Lists each public method whose name starts with get and takes no arguments, as the name
	 * without get, two tabs and its value, between START and END header lines. The inherited
	 * getClass also matches, so with no filter a line named Class holding the class description
	 * appears. Lines follow the order getMethods returns, which is not fixed.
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
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					// A getter is printed when no filter is set or the filter holds its name minus
					// the prefix, e.g. getFclMinFuse is kept only if the vector contains
					// FclMinFuse.
					if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
						try {
							// Getters that take parameters are skipped because invoke is called
							// with no arguments.
							if (beanMethods[i].getParameterTypes().length == 0) {
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
						} catch (IllegalAccessException e) {
							// A failing getter is reported on standard output and skipped, so the
							// rest of the dump still builds.
							System.out.println("IllegalAccessException: The method " + beanMethods[i] +
							 " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
							 " threw an exception: " + e.getMessage());
						} catch (InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] +
							 " threw an exception: " + e.getMessage());
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any other failure ends the loop early; the lines built so far and the END line are
			// still returned.
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}

	/**
	 * Formats a getter result: a string as is, a string array as {a, b, c}, a Class by its own
	 * toString, and anything else after a leading newline; null falls to the last case and gives a
	 * newline followed by null.
	 */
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
					// The last element gets no trailing separator; an empty array skips the loop
					// and yields {}.
					if (i == array.length-1) {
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
	 * Tells if two beans have the same values
	 *
	 *@param pOther the object to compare with
	 */
	
	public boolean equals(Object pOther) {
		
		// Anything that is not a FuseClassBeanData, null included, is unequal; a subclass instance
		// can still be equal since only the nine fields are checked.
		if (pOther instanceof FuseClassBeanData) {
			FuseClassBeanData lTest = (FuseClassBeanData) pOther;
			boolean lEquals = true;
			// Each field is compared null-safely: two nulls match, null against a value does not,
			// otherwise String.equals decides; patternVec takes no part.
			if (fclFuseClassId == null) {
				lEquals = lEquals && lTest.fclFuseClassId == null;
			} else{
				lEquals = lEquals && fclFuseClassId.equals(lTest.fclFuseClassId);
			}
			if (fclFuseClassCode == null) {
				lEquals = lEquals && lTest.fclFuseClassCode == null;
			} else{
				lEquals = lEquals && fclFuseClassCode.equals(lTest.fclFuseClassCode);
			}
			if (fclFuseClassName == null) {
				lEquals = lEquals && lTest.fclFuseClassName == null;
			} else{
				lEquals = lEquals && fclFuseClassName.equals(lTest.fclFuseClassName);
			}
			if (fclPhaseNo == null) {
				lEquals = lEquals && lTest.fclPhaseNo == null;
			} else{
				lEquals = lEquals && fclPhaseNo.equals(lTest.fclPhaseNo);
			}
			if (fclMinFuse == null) {
				lEquals = lEquals && lTest.fclMinFuse == null;
			} else{
				lEquals = lEquals && fclMinFuse.equals(lTest.fclMinFuse);
			}
			if (fclMaxFuse == null) {
				lEquals = lEquals && lTest.fclMaxFuse == null;
			} else{
				lEquals = lEquals && fclMaxFuse.equals(lTest.fclMaxFuse);
			}
			if (fclStartDate == null) {
				lEquals = lEquals && lTest.fclStartDate == null;
			} else{
				lEquals = lEquals && fclStartDate.equals(lTest.fclStartDate);
			}
			if (fclEndDate == null) {
				lEquals = lEquals && lTest.fclEndDate == null;
			} else{
				lEquals = lEquals && fclEndDate.equals(lTest.fclEndDate);
			}
			if (fclEndDateNewContract == null) {
				lEquals = lEquals && lTest.fclEndDateNewContract == null;
			} else{
				lEquals = lEquals && fclEndDateNewContract.equals(lTest.fclEndDateNewContract);
			}
			return lEquals;
		}
		return false;
	} 
	/**
	 * Hash code built from the same nine value fields that equals compares
	 */

	public int hashCode() {
		// Same nine fields as equals, so equal objects always get the same hash.
		String[] lFields = {fclFuseClassId, fclFuseClassCode, fclFuseClassName, fclPhaseNo, fclMinFuse,
		 fclMaxFuse, fclStartDate, fclEndDate, fclEndDateNewContract};
		// Starts at 17 and folds in each field as 31 times the running value plus the field's
		// hash, wrapping on int overflow; a null field adds 0, and so does an empty string, so an
		// all-empty object gives 17 times 31 to the ninth power, wrapped.
		int lHash = 17;
		for (int i = 0; i < lFields.length; i++) {
			lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
		}
		return lHash;
	}
} // FuseClassBeanData
