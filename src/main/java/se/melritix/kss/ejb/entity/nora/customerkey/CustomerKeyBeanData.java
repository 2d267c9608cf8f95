/*
 * Holds one customer key record as thirteen String fields, with a get/set pair for each, a copy
 * constructor, field-by-field equality and a reflective text dump. Fields start as empty strings
 * rather than null, but the all-argument constructor and the setters accept null, and equals
 * handles that case. toString walks the public getter methods found by reflection, optionally
 * filtered by the name list given to setMehodMapping, and formats each returned value through
 * objectToString. That filter is per-instance state: the copy constructor does not copy it and
 * equals ignores it.
 */
package se.melritix.kss.ejb.entity.nora.customerkey;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class CustomerKeyBeanData implements Serializable {
	/**
	 * Fixed serialization id, so serialized instances stay readable as long as the field layout
	 * stays compatible.
	 */
	static final long serialVersionUID = -2694370730313336156L;
	/**
	 * Every field starts as an empty string, so a default-constructed instance returns "" from
	 * each getter; null appears only when passed in through a constructor or a setter.
	 */
	protected String ckeId = "";
	protected String ckeArcId = "";
	protected String ckeKeyNumber = "";
	protected String ckeNumber = "";
	protected String ckeNotInUse = "";
	protected String ckeInformation = "";
	protected String ckeNotAddressed = "";
	protected String ckeNotAddressedCompany = "";
	protected String ckeNotAddressedPhone = "";
	protected String ckeChanged = "";
	protected String ckeChangedUserId = "";
	protected String ckeCreated = "";
	protected String ckeCreatedUserId = "";

	/**
	 * Optional filter for toString, holding property names without the "get" prefix, e.g. "CkeId";
	 * null means every getter is listed. It is not transient, so it is serialized along with the
	 * fields and its elements must be serializable too.
	 */
	private Vector patternVec = null;

	public CustomerKeyBeanData() {
	}

	/**
	 * Stores each argument as given, nulls included, in the same order as the field declarations.
	 */
	public CustomerKeyBeanData(String ckeId, String ckeArcId,
			String ckeKeyNumber, String ckeNumber, String ckeNotInUse,
			String ckeInformation, String ckeNotAddressed,
			String ckeNotAddressedCompany, String ckeNotAddressedPhone,
			String ckeChanged, String ckeChangedUserId, String ckeCreated,
			String ckeCreatedUserId) {

		this.ckeId = ckeId;
		this.ckeArcId = ckeArcId;
		this.ckeKeyNumber = ckeKeyNumber;
		this.ckeNumber = ckeNumber;
		this.ckeNotInUse = ckeNotInUse;
		this.ckeInformation = ckeInformation;
		this.ckeNotAddressed = ckeNotAddressed;
		this.ckeNotAddressedCompany = ckeNotAddressedCompany;
		this.ckeNotAddressedPhone = ckeNotAddressedPhone;
		this.ckeChanged = ckeChanged;
		this.ckeChangedUserId = ckeChangedUserId;
		this.ckeCreated = ckeCreated;
		this.ckeCreatedUserId = ckeCreatedUserId;
	}

	/**
	 * Copies the thirteen field values but not patternVec, so the copy's toString lists all
	 * getters until setMehodMapping is called on it.
	 */
	public CustomerKeyBeanData(CustomerKeyBeanData otherData) {

		this.ckeId = otherData.ckeId;
		this.ckeArcId = otherData.ckeArcId;
		this.ckeKeyNumber = otherData.ckeKeyNumber;
		this.ckeNumber = otherData.ckeNumber;
		this.ckeNotInUse = otherData.ckeNotInUse;
		this.ckeInformation = otherData.ckeInformation;
		this.ckeNotAddressed = otherData.ckeNotAddressed;
		this.ckeNotAddressedCompany = otherData.ckeNotAddressedCompany;
		this.ckeNotAddressedPhone = otherData.ckeNotAddressedPhone;
		this.ckeChanged = otherData.ckeChanged;
		this.ckeChangedUserId = otherData.ckeChangedUserId;
		this.ckeCreated = otherData.ckeCreated;
		this.ckeCreatedUserId = otherData.ckeCreatedUserId;
	}

	public String getCkeId() {
		return ckeId;
	}

	public void setCkeId(String ckeId) {
		this.ckeId = ckeId;
	}

	public String getCkeArcId() {
		return ckeArcId;
	}

	public void setCkeArcId(String ckeArcId) {
		this.ckeArcId = ckeArcId;
	}

	public String getCkeKeyNumber() {
		return ckeKeyNumber;
	}

	public void setCkeKeyNumber(String ckeKeyNumber) {
		this.ckeKeyNumber = ckeKeyNumber;
	}

	public String getCkeNumber() {
		return ckeNumber;
	}

	public void setCkeNumber(String ckeNumber) {
		this.ckeNumber = ckeNumber;
	}

	public String getCkeNotInUse() {
		return ckeNotInUse;
	}

	public void setCkeNotInUse(String ckeNotInUse) {
		this.ckeNotInUse = ckeNotInUse;
	}

	public String getCkeInformation() {
		return ckeInformation;
	}

	public void setCkeInformation(String ckeInformation) {
		this.ckeInformation = ckeInformation;
	}

	public String getCkeNotAddressed() {
		return ckeNotAddressed;
	}

	public void setCkeNotAddressed(String ckeNotAddressed) {
		this.ckeNotAddressed = ckeNotAddressed;
	}

	public String getCkeNotAddressedCompany() {
		return ckeNotAddressedCompany;
	}

	public void setCkeNotAddressedCompany(String ckeNotAddressedCompany) {
		this.ckeNotAddressedCompany = ckeNotAddressedCompany;
	}

	public String getCkeNotAddressedPhone() {
		return ckeNotAddressedPhone;
	}

	public void setCkeNotAddressedPhone(String ckeNotAddressedPhone) {
		this.ckeNotAddressedPhone = ckeNotAddressedPhone;
	}

	public String getCkeChanged() {
		return ckeChanged;
	}

	public void setCkeChanged(String ckeChanged) {
		this.ckeChanged = ckeChanged;
	}

	public String getCkeChangedUserId() {
		return ckeChangedUserId;
	}

	public void setCkeChangedUserId(String ckeChangedUserId) {
		this.ckeChangedUserId = ckeChangedUserId;
	}

	public String getCkeCreated() {
		return ckeCreated;
	}

	public void setCkeCreated(String ckeCreated) {
		this.ckeCreated = ckeCreated;
	}

	public String getCkeCreatedUserId() {
		return ckeCreatedUserId;
	}

	public void setCkeCreatedUserId(String ckeCreatedUserId) {
		this.ckeCreatedUserId = ckeCreatedUserId;
	}

	/**
	 * Replaces the toString filter; Vector.contains matches by equals, so "ckeId" does not match
	 * getCkeId, whose stripped name is "CkeId". Passing null removes the filter.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}

	/**
	 * Builds a framed listing of "Name<tab><tab>value" lines from every public method whose name
	 * starts with "get", inherited ones included, so getClass yields a "Class" line unless a
	 * filter excludes it. Class.getMethods returns methods in no particular order, so the line
	 * order can vary.
	 */
	public String toString() {
		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString
				.append("********** " + getClass().getName() + " [ START ] **********\n");

		boolean append = false;

		try {
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {
				// Only the GET methods
				if (beanMethods[i].getName().startsWith("get")) {
					// With a filter set, the name after "get" must be in it; e.g. a filter of
					// ["CkeNumber"] prints only the getCkeNumber line.
					if (patternVec == null || (patternVec != null&& patternVec.contains(beanMethods[i].getName().substring(3)))) {
						try {

							// Getters that take arguments are skipped, because the invoke call
							// below passes none.
							if (beanMethods[i].getParameterTypes().length == 0) {

								// A null argument array counts as no arguments for a
								// zero-parameter method.
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;

								beanString
										.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}

						} catch (IllegalAccessException e) {
							// A failing getter is logged to standard output and skipped, and the
							// loop goes on with the next method.
							System.out.println("IllegalAccessException: The method "
									+ beanMethods[i]
									+ " found. No permission to invoke it. Check access modifiers: "
									+ e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method "
									+ beanMethods[i] + " threw an exception: "
									+ e.getMessage());
						} catch (InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method "
									+ beanMethods[i] + " threw an exception: "
									+ e.getMessage());
						}
					}
				}
			}
		} catch (Exception ex) {
			// Reached if reflection itself fails, e.g. a SecurityException from getMethods; the
			// footer below is still appended, so the frame is always closed.
			System.out.println("Exception in " + getClass().getName()
					+ ".getBeanInfo() " + ex.getMessage());
		}

		beanString
				.append("********** " + getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}

	/**
	 * Formats one getter result: Strings as they are, String arrays as "{a, b}", Class objects
	 * through their own toString. Anything else, null included, gets a leading newline.
	 */
	private String objectToString(Object object) {
		String returnString = "";

		try {

			if (object instanceof java.lang.String) {
				returnString = (String) object;

			} else if (object instanceof java.lang.String[]) {
				String[] array = (String[]) object;
				StringBuffer buff = new StringBuffer();

				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					// The last element gets no trailing separator, so {"a","b"} becomes "{a, b}"
					// and an empty array becomes "{}".
					if (i == (array.length - 1)) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");

				returnString = buff.toString();

			} else if (object instanceof java.lang.Class) {

				returnString = object.toString();

			} else {
				// instanceof is false for null, so a null field lands here and prints as a newline
				// followed by "null".
				returnString = "\n" + object;
			}
		} catch (Exception ex) {
			// On any formatting error the message is printed and an empty string is returned.
			System.out.println("Exception in " + getClass().getName()
					+ ".objectToString() " + ex.getMessage());
		}

		return returnString;
	}

	/**
	 * Compares all thirteen fields pairwise: a field that is null on this side matches only null
	 * on the other side, and otherwise String.equals decides. patternVec is ignored, and because
	 * the test is instanceof, an instance of a subclass can compare equal.
	 */
	public boolean equals(Object other) {
		if (other instanceof CustomerKeyBeanData) {
			CustomerKeyBeanData test = (CustomerKeyBeanData) other;
			boolean equal = true;
			if (this.ckeId == null)
				equal = equal && test.ckeId == null;
			else
				equal = equal && this.ckeId.equals(test.ckeId);

			if (this.ckeArcId == null)
				equal = equal && test.ckeArcId == null;
			else
				equal = equal && this.ckeArcId.equals(test.ckeArcId);

			if (this.ckeKeyNumber == null)
				equal = equal && test.ckeKeyNumber == null;
			else
				equal = equal && this.ckeKeyNumber.equals(test.ckeKeyNumber);

			if (this.ckeNumber == null)
				equal = equal && test.ckeNumber == null;
			else
				equal = equal && this.ckeNumber.equals(test.ckeNumber);

			if (this.ckeNotInUse == null)
				equal = equal && test.ckeNotInUse == null;
			else
				equal = equal && this.ckeNotInUse.equals(test.ckeNotInUse);

			if (this.ckeInformation == null)
				equal = equal && test.ckeInformation == null;
			else
				equal = equal && this.ckeInformation.equals(test.ckeInformation);

			if (this.ckeNotAddressed == null)
				equal = equal && test.ckeNotAddressed == null;
			else
				equal = equal && this.ckeNotAddressed.equals(test.ckeNotAddressed);

			if (this.ckeNotAddressedCompany == null)
				equal = equal && test.ckeNotAddressedCompany == null;
			else
				equal = equal
						&& this.ckeNotAddressedCompany.equals(test.ckeNotAddressedCompany);

			if (this.ckeNotAddressedPhone == null)
				equal = equal && test.ckeNotAddressedPhone == null;
			else
				equal = equal
						&& this.ckeNotAddressedPhone.equals(test.ckeNotAddressedPhone);

			if (this.ckeChanged == null)
				equal = equal && test.ckeChanged == null;
			else
				equal = equal && this.ckeChanged.equals(test.ckeChanged);

			if (this.ckeChangedUserId == null)
				equal = equal && test.ckeChangedUserId == null;
			else
				equal = equal && this.ckeChangedUserId.equals(test.ckeChangedUserId);

			if (this.ckeCreated == null)
				equal = equal && test.ckeCreated == null;
			else
				equal = equal && this.ckeCreated.equals(test.ckeCreated);

			if (this.ckeCreatedUserId == null)
				equal = equal && test.ckeCreatedUserId == null;
			else
				equal = equal && this.ckeCreatedUserId.equals(test.ckeCreatedUserId);

			return equal;
		}
		// A null argument or any object that is not a CustomerKeyBeanData ends here.
		return false;
	}

}
