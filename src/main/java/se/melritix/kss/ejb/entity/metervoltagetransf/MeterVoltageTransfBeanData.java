/*
 * Serializable holder that carries the four string fields of a meter voltage-transformer record
 * between the entity, its DAO and callers. Besides plain accessors it has a copy constructor and a
 * field-by-field equals that treats two nulls as equal. Its reflective toString lists every public
 * no-argument getter, and setMehodMapping can limit that list to chosen names.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class MeterVoltageTransfBeanData implements Serializable {
	static final long serialVersionUID = -9217437665147972732L;

	protected String mvtMeterNo;
	protected String mvtVoltageTransfId;
	protected String mvtStartDate;
	protected String mvtEndDate;

	/**
	 * Getter names without the get prefix that toString should include; null means include them
	 * all.
	 */
	private Vector patternVec = null;

	/**
	 * Defaults are empty strings, while the four-argument constructor stores whatever it is given,
	 * null included.
	 */
	public MeterVoltageTransfBeanData() {
		mvtMeterNo = "";
		mvtVoltageTransfId = "";
		mvtStartDate = "";
		mvtEndDate = "";
	}

	public MeterVoltageTransfBeanData(String mvtMeterNo,
			String mvtVoltageTransfId, String mvtStartDate, String mvtEndDate) {
		this.mvtMeterNo = mvtMeterNo;
		this.mvtVoltageTransfId = mvtVoltageTransfId;
		this.mvtStartDate = mvtStartDate;
		this.mvtEndDate = mvtEndDate;
	}

	/**
	 * Copies the four references from otherData, which must not be null.
	 */
	public MeterVoltageTransfBeanData(MeterVoltageTransfBeanData otherData) {
		this.mvtMeterNo = otherData.mvtMeterNo;

		this.mvtVoltageTransfId = otherData.mvtVoltageTransfId;

		this.mvtStartDate = otherData.mvtStartDate;

		this.mvtEndDate = otherData.mvtEndDate;

	}

	public String getMvtMeterNo() {
		return mvtMeterNo;
	}

	public void setMvtMeterNo(String mvtMeterNo) {
		this.mvtMeterNo = mvtMeterNo;
	}

	public String getMvtVoltageTransfId() {
		return mvtVoltageTransfId;
	}

	public void setMvtVoltageTransfId(String mvtVoltageTransfId) {
		this.mvtVoltageTransfId = mvtVoltageTransfId;
	}

	public String getMvtStartDate() {
		return mvtStartDate;
	}

	public void setMvtStartDate(String mvtStartDate) {
		this.mvtStartDate = mvtStartDate;
	}

	public String getMvtEndDate() {
		return mvtEndDate;
	}

	public void setMvtEndDate(String mvtEndDate) {
		this.mvtEndDate = mvtEndDate;
	}

	/**
	 * The vector is kept, not copied, so later changes to it affect toString.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}

	/**
	 * Walks getMethods, whose order is not specified, so line order can vary between runs. Each
	 * no-argument getter that passes the filter is invoked and written as name, two tabs, then
	 * value, and with no filter getClass also appears as a Class line. Reflection errors are
	 * printed to standard output and that getter is skipped, while the START and END banner lines
	 * are always written.
	 */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** " + this.getClass().getName()
				+ " [ START ] **********\n");
		boolean append = false;

		try {
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					if (patternVec == null
							|| ((patternVec != null) && patternVec
									.contains(beanMethods[i].getName()
											.substring(3)))) {
						try {
							// Check if method has arguments
							if (beanMethods[i].getParameterTypes().length == 0)
							{
								
								// A null argument array is accepted when the method takes no
								// parameters.
								value = beanMethods[i].invoke(this, null);
								valueString=""+this.objectToString(value);
								append = true;

								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString)
										.append("\n");
							}
						} catch (IllegalAccessException e) {
							System.out
									.println("IllegalAccessException: The method "
											+ beanMethods[i]
											+ " found. No permission to invoke it. Check access modifiers: "
											+ e.getMessage());
						}

						catch (IllegalArgumentException e) {
							System.out
									.println("IllegalArgumentException: The method "
											+ beanMethods[i]
											+ " threw an exception: "
											+ e.getMessage());
						}

						catch (InvocationTargetException e) {
							System.out
									.println("InvocationTargetException: The method "
											+ beanMethods[i]
											+ " threw an exception: "
											+ e.getMessage());
						}

					}

				}
			}

		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName()
					+ ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName()
				+ " [ END ] **********\n");

		return beanString.toString();
	}

	/**
	 * Strings pass through, String arrays become brace lists, and Classes use their own toString.
	 * Anything else, null included, gets a leading newline: an array of a and b yields {a, b}, and
	 * a null end date yields a newline followed by null.
	 */
	private String objectToString(Object o) {
		String returnString = "";
		try {
			if (o instanceof String)
				returnString = (String) o;
			else if (o instanceof String[]) {
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++)
					if (i == array.length - 1)
						buff.append(array[i]).append("");
					else
						buff.append(array[i]).append(", ");
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof Class)
				returnString = o.toString();
			else
				returnString = "\n" + o;
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName()
					+ ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	 * Compares all four fields, and a null field matches only another null. An argument that is
	 * not a MeterVoltageTransfBeanData, null included, gives false. For example, two holders with
	 * equal keys and both end dates null are equal.
	 */
	public boolean equals(Object pOther) {
		if (pOther instanceof MeterVoltageTransfBeanData) {
			MeterVoltageTransfBeanData lTest = (MeterVoltageTransfBeanData) pOther;
			boolean lEquals = true;

			if (this.mvtMeterNo == null) {
				lEquals = lEquals && (lTest.mvtMeterNo == null);
			} else {
				lEquals = lEquals && (this.mvtMeterNo.equals(lTest.mvtMeterNo));
			}

			if (this.mvtVoltageTransfId == null) {
				lEquals = lEquals && (lTest.mvtVoltageTransfId == null);
			} else {
				lEquals = lEquals
						&& (this.mvtVoltageTransfId
								.equals(lTest.mvtVoltageTransfId));
			}

			if (this.mvtStartDate == null) {
				lEquals = lEquals && (lTest.mvtStartDate == null);
			} else {
				lEquals = lEquals
						&& (this.mvtStartDate.equals(lTest.mvtStartDate));
			}

			if (this.mvtEndDate == null) {
				lEquals = lEquals && (lTest.mvtEndDate == null);
			} else {
				lEquals = lEquals
						&& (this.mvtEndDate.equals(lTest.mvtEndDate));
			}

			return lEquals;

		} else
			return false;
	}
}
