package se.melritix.kss.ejb.entity.handlinggroup;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This class is responsible for transfering data to and from the app-server
 * on the fly without having to do a costly database access.
 */
public  class HandlingGroupBeanData implements Serializable {

	/**
	 * Changing this makes serialized instances from the other side of a remote call incompatible.
	 */
	static final long serialVersionUID = -137564213271672653L;

	/**
	 * Fields default to "" rather than null. The constructors and setters can still store null,
	 * which equals() handles.
	 */
	protected String handlingGroupId = "";
	protected String districtId = "";
	protected String caseTypeId = "";

	/**
	 * The vector holds what methods should be included in printout when
	 * using the toString() method.
	 */
	private Vector patternVec = null;

	/**
	 * Default constructor
	 */
	public HandlingGroupBeanData() {

	}

	/**
	 * Creates a new HandlingGroupBeanData that initializes all the
	 * attributes in the class using a constructor.<br> <br>
	 * 
	 * The constructor assigns all these parameters in the sequence below.
	 * 
	 */

	public HandlingGroupBeanData(String handlingGroupId, String districtId,
		String caseTypeId) {

		this.handlingGroupId = handlingGroupId;
		this.districtId = districtId;
		this.caseTypeId = caseTypeId;

	}

	/**
	 * Creates a HandlingGroupBeanData and sets all the instance variables to
	 * that of the passed in object
	 * 
	 */
	public HandlingGroupBeanData(HandlingGroupBeanData otherData) {
		// Field references are copied. patternVec is not copied, so the copy prints all getters.
		this.handlingGroupId = otherData.handlingGroupId;
		this.districtId = otherData.districtId;
		this.caseTypeId = otherData.caseTypeId;
	}

	/**
	 * Getter for property handlingGroupId.
	 * 
	 * @return Value of property handlingGroupId.
	 */
	public String getHandlingGroupId() {

		return this.handlingGroupId;
	}

	/**
	 * Setter for property handlingGroupId.
	 * 
	 * @param handlingGroupId
	 *                New value of property handlingGroupId.
	 */
	public void setHandlingGroupId(String handlingGroupId) {

		this.handlingGroupId = handlingGroupId;
	}

	/**
	 * Getter for property districtId.
	 * 
	 * @return Value of property districtId.
	 */
	public String getDistrictId() {

		return this.districtId;
	}

	/**
	 * Setter for property districtId.
	 * 
	 * @param districtId
	 *                New value of property districtId.
	 */
	public void setDistrictId(String districtId) {

		this.districtId = districtId;
	}

	/**
	 * Getter for property caseTypeId.
	 * 
	 * @return Value of property caseTypeId.
	 */
	public String getCaseTypeId() {

		return this.caseTypeId;
	}

	/**
	 * Setter for property caseTypeId.
	 * 
	 * @param caseTypeId
	 *                New value of property caseTypeId.
	 */
	public void setCaseTypeId(String caseTypeId) {

		this.caseTypeId = caseTypeId;
	}

	/**
	 * @param myMapping
	 *                A Vector which holds a list of the property names
	 *                that should be included in the toString() method. Note
	 *                that the names are case sensitive.
	 */
	public void setMehodMapping(Vector myMapping) {
		// Names are matched against the getter name without its "get" prefix, for example
		// "DistrictId" for getDistrictId().
		this.patternVec = myMapping;
	}

	/**
	 * The method generates a string output with information about the
	 * properties in the bean, found through its public getter methods.<br> <br>
	 * 
	 * The properties included can be limited by using the
	 * setMehodMapping() method; otherwise all getter methods found are
	 * used. Below we can see the different separators used when
	 * creating a string representation.
	 *<br> <br>
	 * <ul>
	 * <li>Property names and values are separated by tabs</li>
	 * <li>Array objects are separated by a ", "</li>
	 * <li>Attributes are separated by a new line "\n"</li>
	 * </ul>
	 */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		// signal start
		beanString.append("********** " + this.getClass().getName()
		                          + " [ START ] **********\n");
		boolean append = false;
		try {
			// getMethods() returns public methods in no fixed order, so the line order of the
			// output is not stable. It includes the inherited getClass(), which prints as "Class".
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					if (patternVec == null ||
					    (patternVec != null &&
					    patternVec.contains(beanMethods[i].getName().substring(
							    3)))) {

						try {
							// Only getters without parameters are invoked. Others that start with
							// "get" are skipped silently.
							if (beanMethods[i].getParameterTypes().length == 0) {
								// get value for method
								value = beanMethods[i].invoke(this, null);
								valueString = objectToString(value) + "";
								append = true;
								beanString.append(beanMethods[i].getName()
								                                .substring(3));
								beanString.append("\t\t")
								          .append(valueString).append("\n");
							}
						} catch (IllegalAccessException e) {
							// Reflection failures are printed and that property is left out. The
							// remaining getters are still processed.
							System.out.println(
							    "IllegalAccessException: The method "
							            + beanMethods[i].toString()
							            + " found. No permission to invoke it. "
							            + "Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method "
							        + beanMethods[i].toString()
							        + " threw an exception: " + e.getMessage());
						} catch (InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method "
							        + beanMethods[i].toString()
							        + " threw an exception: " + e.getMessage());
						}
					}
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName()
			        + ".getBeanInfo() " + ex.getMessage());
		}

		// signal end
		beanString.append("********** " + this.getClass().getName()
		                          + " [ END ] **********\n");
		return beanString.toString();
	}

	/**
	 * The method converts a property value to its string form. It also
	 * separates an string array to make it more readable in the response.
	 */
	private String objectToString(Object o) {
		String returnString = "";
		try {
			// A null value matches no instanceof test and ends in the last branch, giving
			// "\nnull".
			if (o instanceof String) {
				returnString = (String) o;
			} else if (o instanceof String[]) {
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();

				buff.append("{");
				// For example, {"a","b"} becomes "{a, b}", and an empty array becomes "{}".
				for (int i = 0; i < array.length; i++) {
					if (i == array.length - 1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof Class) {
				returnString = o.toString();
			} else {
				// Other objects are written on a line of their own below the property name.
				returnString = "\n" + o;
			}

		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName()
			        + ".objectToString() " + ex.getMessage());
		}

		return returnString;
	}

    /**
     * Compares the data objects. The method uses the .equals-methods of all
     * objects in the data object in order to conclude equality.
     */

    public boolean equals(Object pOther) {
        // null is not an instance, so it returns false. Each field compares null-safely: two nulls
        // are equal, and null against a value is not. patternVec is ignored.
        if (pOther instanceof HandlingGroupBeanData) {
            HandlingGroupBeanData lTest = (HandlingGroupBeanData)pOther;
            boolean lEquals = true;
            if (handlingGroupId == null) {
                lEquals = lEquals && (lTest.handlingGroupId == null);
            } else {
                lEquals = lEquals && handlingGroupId.equals(lTest.handlingGroupId);
            }
            if (districtId == null) {
                lEquals = lEquals && (lTest.districtId == null);
            } else {
                lEquals = lEquals && districtId.equals(lTest.districtId);
            }
            if (caseTypeId == null) {
                lEquals = lEquals && (lTest.caseTypeId == null);
            } else {
                lEquals = lEquals && caseTypeId.equals(lTest.caseTypeId);
            }

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Returns a hash code consistent with equals(), built from the same fields.
     */
    public int hashCode() {
        int lHash = 17;
        lHash = 31 * lHash + (handlingGroupId == null ? 0 : handlingGroupId.hashCode());
        lHash = 31 * lHash + (districtId == null ? 0 : districtId.hashCode());
        lHash = 31 * lHash + (caseTypeId == null ? 0 : caseTypeId.hashCode());
        return lHash;
    }

}
