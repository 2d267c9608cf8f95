/*
 * Holds the inputs and result of one annual consumption calculation in six String fields, and
 * prints itself through reflection. toString walks every public no-argument getter, optionally
 * filtered by patternVec, and renders each value with objectToString. A getter whose call fails is
 * logged and skipped.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class CalculateAnnualConsumptionVO implements Serializable {
	/**
	 * Name filter for toString. When it is null, every getter is printed; otherwise a getter is
	 * printed only when its name without the leading get, such as CalcDate, is an element.
	 */
	private Vector patternVec = null;
	private String network = "";
	private String installationId = "";
	private String meterNo = "";
	private String measurandId = "";
	private String calcDate = "";
	private String consumption = "";

	public CalculateAnnualConsumptionVO() {
	}

	public String getCalcDate() {
		return calcDate;
	}

	public void setCalcDate(String calcDate) {
		this.calcDate = calcDate;
	}

	public String getConsumption() {
		return consumption;
	}

	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getMeterNo() {
		return meterNo;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}

	public String getMeasurandId() {
		return measurandId;
	}

	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * Builds a listing framed by START and END markers, with one line per getter and two tabs
	 * between name and value. getMethods also returns the inherited getClass, so a Class line
	 * appears too, and the line order follows getMethods, which Java does not fix.
	 */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** ").append(this.getClass().getName()).append(" [ START ] **********\n");
		boolean append = false;

		try {
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					if ((this.patternVec == null) || ((this.patternVec != null) && (this.patternVec.contains(beanMethods[i].getName().substring(3))))) {
						try {
							// Getters that take arguments are skipped, since invoke is called with
							// no arguments.
							if (beanMethods[i].getParameterTypes().length == 0) {
								value = beanMethods[i].invoke(this, (Object[]) null);
								valueString = "" + objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
						} catch (IllegalAccessException e) {
							// A failing getter is logged and left out of the listing, and the loop
							// goes on with the next method.
							BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO", true, "IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO", true, "IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						} catch (InvocationTargetException e) {
							BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO", true, "InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any other failure stops the walk; the lines built so far are kept and the END marker
			// is still appended.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO", true, "Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** ").append(this.getClass().getName()).append(" [ END ] **********\n");
		return beanString.toString();
	}

	/**
	 * Strings pass through unchanged, String arrays become {a, b, c} and Class objects use their
	 * own toString. Anything else, null included, gets a leading newline, so a null value prints
	 * as a line break followed by null.
	 */
	private String objectToString(Object o) {
		String returnString = "";
		try {
			if (o instanceof String) {
				// single string
				returnString = (String) o;
			} else if (o instanceof String[]) {
				// string array
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; ++i) {
					// No separator follows the last element: {"1","2"} gives {1, 2}, and an empty
					// array gives {}.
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
				returnString = "\n" + o;
			}
		} catch (Exception ex) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO", true, "Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}
}
