/*
 * Holds one product validation record as twelve string fields and moves it as a whole between
 * callers and the entity, as getData, setData and the create methods of the home interfaces show.
 * A constructor fills all fields at once, and setters change them one at a time. toString builds a
 * text dump by reflection over the public no-argument get methods, and setMehodMapping can narrow
 * it to a list of names. equals compares the twelve fields and handles null in each of them.
 */
package se.melritix.kss.ejb.entity.productvalidation;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ProductValidationBeanData implements Serializable {
	// The serial version identifier of this class.
	static final long serialVersionUID = 6829152266214196017L;

	protected String pvProductValidationId;
	protected String pvProductId;
	protected String pvGridPriceAreaId;
	protected String pvSniCode;
	protected String pvFuseClassId;
	protected String pvStartDate;
	protected String pvEndDate;
	protected String pvEndDateNewContract;
	protected String pvPermanent;
	protected String pvTemporary;
	protected String pvApartment;
	protected String pvApartmentFuseExemption;

	/**
	 * Optional filter for toString, holding getter names without the leading get, such as
	 * PvSniCode. While it is null, every getter is listed. equals ignores it, and the copy
	 * constructor does not carry it over.
	 */
	private Vector patternVec = null;

	/**
	 * Starts every field as an empty string instead of null, so toString prints blank values and
	 * two objects made this way compare equal.
	 */
	public ProductValidationBeanData() {
		pvProductValidationId = "";
		pvProductId = "";
		pvGridPriceAreaId = "";
		pvSniCode = "";
		pvFuseClassId = "";
		pvStartDate = "";
		pvEndDate = "";
		pvEndDateNewContract = "";
		pvPermanent = "";
		pvTemporary = "";
		pvApartment = "";
		pvApartmentFuseExemption = "";
	}

	/**
	 * Stores the twelve values as given, in field order, nulls included. equals copes with null
	 * fields.
	 */
	public ProductValidationBeanData(
		String pvProductValidationId,
		String pvProductId,
		String pvGridPriceAreaId,
		String pvSniCode,
		String pvFuseClassId,
		String pvStartDate,
		String pvEndDate,
		String pvEndDateNewContract,
		String pvPermanent,
		String pvTemporary,
		String pvApartment,
		String pvApartmentFuseExemption) {
		this.pvProductValidationId = pvProductValidationId;
		this.pvProductId = pvProductId;
		this.pvGridPriceAreaId = pvGridPriceAreaId;
		this.pvSniCode = pvSniCode;
		this.pvFuseClassId = pvFuseClassId;
		this.pvStartDate = pvStartDate;
		this.pvEndDate = pvEndDate;
		this.pvEndDateNewContract = pvEndDateNewContract;
		this.pvPermanent = pvPermanent;
		this.pvTemporary = pvTemporary;
		this.pvApartment = pvApartment;
		this.pvApartmentFuseExemption = pvApartmentFuseExemption;

	}
	/**
	 * Copies the twelve field references from otherData, which must not be null. The filter stays
	 * null, so the copy's toString lists every getter.
	 */
	public ProductValidationBeanData(ProductValidationBeanData otherData) {
		this.pvProductValidationId = otherData.pvProductValidationId;
		this.pvProductId = otherData.pvProductId;
		this.pvGridPriceAreaId = otherData.pvGridPriceAreaId;
		this.pvSniCode = otherData.pvSniCode;
		this.pvFuseClassId = otherData.pvFuseClassId;
		this.pvStartDate = otherData.pvStartDate;
		this.pvEndDate = otherData.pvEndDate;
		this.pvEndDateNewContract = otherData.pvEndDateNewContract;
		this.pvPermanent = otherData.pvPermanent;
		this.pvTemporary = otherData.pvTemporary;
		this.pvApartment = otherData.pvApartment;
		this.pvApartmentFuseExemption = otherData.pvApartmentFuseExemption;
	}

	public String getPvProductValidationId() {
		return pvProductValidationId;
	}

	public String getPvProductId() {
		return pvProductId;
	}

	public String getPvGridPriceAreaId() {
		return pvGridPriceAreaId;
	}

	public String getPvSniCode() {
		return pvSniCode;
	}

	public String getPvFuseClassId() {
		return pvFuseClassId;
	}

	public String getPvStartDate() {
		return pvStartDate;
	}

	public String getPvEndDate() {
		return pvEndDate;
	}

	public String getPvEndDateNewContract() {
		return pvEndDateNewContract;
	}

	public String getPvPermanent() {
		return pvPermanent;
	}

	public String getPvTemporary() {
		return pvTemporary;
	}

	public String getPvApartment() {
		return pvApartment;
	}

	public String getPvApartmentFuseExemption() {
		return pvApartmentFuseExemption;
	}

	public void setPvProductValidationId(String string) {
		pvProductValidationId = string;
	}

	public void setPvProductId(String string) {
		pvProductId = string;
	}

	public void setPvGridPriceAreaId(String string) {
		pvGridPriceAreaId = string;
	}

	public void setPvSniCode(String string) {
		pvSniCode = string;
	}

	public void setPvFuseClassId(String string) {
		pvFuseClassId = string;
	}

	public void setPvStartDate(String string) {
		pvStartDate = string;
	}

	public void setPvEndDate(String string) {
		pvEndDate = string;
	}

	public void setPvEndDateNewContract(String string) {
		pvEndDateNewContract = string;
	}

	public void setPvPermanent(String string) {
		pvPermanent = string;
	}

	public void setPvTemporary(String string) {
		pvTemporary = string;
	}

	public void setPvApartment(String string) {
		pvApartment = string;
	}

	public void setPvApartmentFuseExemption(String string) {
		pvApartmentFuseExemption = string;
	}

	/**
	 * Sets the filter read by toString, or clears it with null. The Vector is kept by reference,
	 * so later changes the caller makes to it change what toString prints.
	 */
	public void setMehodMapping(Vector myMapping) {
		this.patternVec = myMapping;
	}

	@Override
	public String toString() {
		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();

		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append(
			"********** " + getClass().getName() + " [ START ] **********\n");

		boolean append = false;

		try {
			// getMethods returns public methods, inherited ones included, in no particular order,
			// so the line order of the dump can vary. getClass also starts with get and takes no
			// arguments, so unless the filter leaves it out, a Class line appears through the
			// Class branch of objectToString.
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {

				if (beanMethods[i].getName().startsWith("get")) {

					// A name passes when there is no filter, or when the filter holds the part
					// after get. For getPvEndDate the key is PvEndDate, and Vector.contains
					// matches it exactly, case included.
					if (patternVec == null
						|| (patternVec != null
							&& patternVec.contains(
								beanMethods[i].getName().substring(3)))) {

						try {
							// Getters that take parameters pass the filter but are skipped without
							// a message.
							if (beanMethods[i].getParameterTypes().length == 0) {
								// A null argument array invokes the getter with no arguments. Each
								// line is the name after get, two tabs and the value, for example
								// PvSniCode, two tabs, then 12345.
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;
								beanString
									.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString)
									.append("\n");
							}

						} catch (IllegalAccessException e) {
							// A failing getter is reported on standard output and left out of the
							// dump, and the loop goes on to the other getters.
							System.out
								.println(
									"IllegalAccessException: The method "
										+ beanMethods[i]
										+ " found. No permission to invoke it. Check access modifiers: "
										+ e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println(
								"IllegalArgumentException: The method "
									+ beanMethods[i]
									+ " threw an exception: "
									+ e.getMessage());
						} catch (InvocationTargetException e) {
							System.out.println(
								"InvocationTargetException: The method "
									+ beanMethods[i]
									+ " threw an exception: "
									+ e.getMessage());
						}
					}
				}
			}

		} catch (Exception ex) {
			// Any other exception, such as one from getMethods, ends the scan early. The text
			// gathered so far is still closed with the footer and returned.
			System.out.println(
				"Exception in "
					+ getClass().getName()
					+ ".getBeanInfo() "
					+ ex.getMessage());
		}

		beanString.append(
			"********** " + getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}

	/**
	 * Turns a getter result into text. Strings stay as they are, Class objects use their own
	 * toString, and anything else gets a line break in front. A String array becomes a braced
	 * list, so {"a","b"} gives {a, b} and an empty array gives {}. A null value matches no
	 * instanceof test, so it becomes a line break followed by null.
	 */
	private String objectToString(Object o) {
		String returnString = "";

		try {
			if (o instanceof String) {
				returnString = (String) o;
			} else if (o instanceof String[]) {
				String array[] = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					if (i == (array.length - 1)) {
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
			// If the conversion throws, the message is printed and an empty string is returned.
			System.out.println(
				"Exception in "
					+ getClass().getName()
					+ ".objectToString() "
					+ ex.getMessage());
		}
		return returnString;
	}
	/**
	 * Two objects are equal when each of the twelve fields is null in both or equal by
	 * String.equals. Subclass instances are compared the same way, and any other object, null
	 * included, gives false. Once a field differs, lEquals stays false and the && skips the
	 * remaining equals calls.
	 */
	@Override
	public boolean equals(Object pOther) {
		if (pOther instanceof ProductValidationBeanData) {
			ProductValidationBeanData lTest = (ProductValidationBeanData) pOther;
			boolean lEquals = true;
			if (this.pvProductValidationId == null) {
				lEquals = lEquals && lTest.pvProductValidationId == null;
			} else {
				lEquals = lEquals && this.pvProductValidationId.equals(lTest.pvProductValidationId);
			}
			if (this.pvProductId == null) {
				lEquals = lEquals && lTest.pvProductId == null;
			} else {
				lEquals = lEquals && this.pvProductId.equals(lTest.pvProductId);
			}
			if (this.pvGridPriceAreaId == null) {
				lEquals = lEquals && lTest.pvGridPriceAreaId == null;
			} else {
				lEquals = lEquals && this.pvGridPriceAreaId.equals(lTest.pvGridPriceAreaId);
			}
			if (this.pvSniCode == null) {
				lEquals = lEquals && lTest.pvSniCode == null;
			} else {
				lEquals = lEquals && this.pvSniCode.equals(lTest.pvSniCode);
			}
			if (this.pvFuseClassId == null) {
				lEquals = lEquals && lTest.pvFuseClassId == null;
			} else {
				lEquals = lEquals && this.pvFuseClassId.equals(lTest.pvFuseClassId);
			}
			if (this.pvStartDate == null) {
				lEquals = lEquals && lTest.pvStartDate == null;
			} else {
				lEquals = lEquals && this.pvStartDate.equals(lTest.pvStartDate);
			}
			if (this.pvEndDate == null) {
				lEquals = lEquals && lTest.pvEndDate == null;
			} else {
				lEquals = lEquals && this.pvEndDate.equals(lTest.pvEndDate);
			}
			if (this.pvEndDateNewContract == null) {
				lEquals = lEquals && lTest.pvEndDateNewContract == null;
			} else {
				lEquals = lEquals && this.pvEndDateNewContract.equals(lTest.pvEndDateNewContract);
			}
			if (this.pvPermanent == null) {
				lEquals = lEquals && lTest.pvPermanent == null;
			} else {
				lEquals = lEquals && this.pvPermanent.equals(lTest.pvPermanent);
			}
			if (this.pvTemporary == null) {
				lEquals = lEquals && lTest.pvTemporary == null;
			} else {
				lEquals = lEquals && this.pvTemporary.equals(lTest.pvTemporary);
			}
			if (this.pvApartment == null) {
				lEquals = lEquals && lTest.pvApartment == null;
			} else {
				lEquals = lEquals && this.pvApartment.equals(lTest.pvApartment);
			}
			if (this.pvApartmentFuseExemption == null) {
				lEquals = lEquals && lTest.pvApartmentFuseExemption == null;
			} else {
				lEquals = lEquals
						&& this.pvApartmentFuseExemption.equals(lTest.pvApartmentFuseExemption);
			}
			return lEquals;
		} else {
			return false;
		}
	}
}
