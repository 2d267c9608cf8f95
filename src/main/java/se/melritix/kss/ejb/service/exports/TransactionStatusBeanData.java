/*
 * Holds the id, status code, file number, message and error fields of one transaction status as
 * strings defaulting to "". Its toString builds a text report by reflection: it calls every public
 * zero-argument method whose name starts with "get", converts each result through objectToString,
 * and writes one "Name\t\tvalue" line per method between START and END banner lines. Failures
 * while invoking a getter are logged and that line is skipped. The report still ends with its
 * banner.
 */
package se.melritix.kss.ejb.service.exports;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class TransactionStatusBeanData implements Serializable {

	/**
	 * Two public status strings, "OK" and "FAILED".
	 */
	public static String OK = "OK";

	public static String FAILED = "FAILED";

	private String tsTransactionId = "";

	private String tsStatusCode = "";

	private String tsFileNumber = "";

	private String tsStatusMessage = "";

	private String focusErrorMessage = "";

	private String focusErrorStatus = "";

	/* För toString() */
	private Vector patternVec = null;


	/**
	 * Leaves every field at its "" default.
	 */
	public TransactionStatusBeanData() {
	}


	/**
	 * Sets only the transaction id and status code. File number, message and both error fields
	 * stay "".
	 */
	public TransactionStatusBeanData(String tsTransactionId, String tsStatusCode) {
		this.tsTransactionId = tsTransactionId;
		this.tsStatusCode = tsStatusCode;
	}


	public String getTsFileNumber() {
		return tsFileNumber;
	}


	public void setTsFileNumber(String tsFileNumber) {
		this.tsFileNumber = tsFileNumber;
	}


	public String getTsStatusMessage() {
		return tsStatusMessage;
	}


	public void setTsStatusMessage(String tsStatusMessage) {
		this.tsStatusMessage = tsStatusMessage;
	}


	public String getTsTransactionId() {
		return tsTransactionId;
	}


	public void setTsTransactionId(String tsTransactionId) {
		this.tsTransactionId = tsTransactionId;
	}


	public String getTsStatusCode() {
		return tsStatusCode;
	}


	public void setTsStatusCode(String tsStatusCode) {
		this.tsStatusCode = tsStatusCode;
	}


	/**
	 * Returns the reflective report described above. Adding a public getter adds a line to it
	 * automatically.
	 */
	@Override
	public String toString() {

		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;

		try {
			// getMethods returns public methods including inherited ones, in no guaranteed order,
			// so report line order can vary. Object.getClass also matches the "get" test, so one
			// line reads "Class" followed by the class name.
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {
				// A getter passes when patternVec is null, or when patternVec holds its name
				// without the "get" prefix. For example, getTsStatusCode is matched by
				// "TsStatusCode".
				if (beanMethods[i].getName().startsWith("get")
						&& (this.patternVec == null || (this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(
								3))))) {
					try {
						// Only getters without parameters are called, because the invoke below
						// supplies no arguments.
						if (beanMethods[i].getParameterTypes().length == 0) {
							value = beanMethods[i].invoke(this, (Object[]) null);
							valueString = "" + objectToString(value);
							append = true;
							// For a status code of "OK", this and the next line produce
							// "TsStatusCode\t\tOK\n".
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
						}
					}
					catch (IllegalAccessException e) {
						// Check your access modifiers!
						BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.TransactionStatusBeanData", true, "IllegalAccessException: The method "
								+ beanMethods[i] + " found. No permission to invoke it. Check access modifiers: "
								+ e.getMessage());
					}
					catch (IllegalArgumentException e) {
						// Wrong arguments to the method being called
						BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.TransactionStatusBeanData", true, "IllegalArgumentException: The method "
								+ beanMethods[i] + " threw an exception: " + e.getMessage());
					}
					catch (InvocationTargetException e) {
						// The method being invoked threw an exception!
						BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.TransactionStatusBeanData", true, "InvocationTargetException: The method "
								+ beanMethods[i] + " threw an exception: " + e.getMessage());
					}
				}
			}
		}
		catch (Exception ex) {
			// Reached if listing the methods itself fails. The report then holds only the START
			// and END banners.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.TransactionStatusBeanData", true, "Exception in " + this.getClass().getName()
					+ ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}


	/**
	 * Turns a getter result into report text. A String is used as is. A String[] of {"a","b"}
	 * becomes "{a, b}", and an empty array becomes "{}". A Class gives its toString. Anything
	 * else, null included, gets a leading newline, so null becomes "\nnull".
	 */
	private String objectToString(Object o) {
		String returnString = "";
		try {
			if (o instanceof String) {
				returnString = (String) o;
			}
			else if (o instanceof String[]) {
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					if (i == array.length - 1) {
						buff.append(array[i]).append("");
					}
					else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if (o instanceof Class) {
				returnString = o.toString();
			}
			else {
				returnString = "\n" + o;
			}
		}
		catch (Exception ex) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.TransactionStatusBeanData", true, "Exception in " + this.getClass().getName()
					+ ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}


	public String getFocusErrorMessage() {
		return focusErrorMessage;
	}


	public void setFocusErrorMessage(String focusErrorMessage) {
		this.focusErrorMessage = focusErrorMessage;
	}


	public String getFocusErrorStatus() {
		return focusErrorStatus;
	}


	public void setFocusErrorStatus(String focusErrorStatus) {
		this.focusErrorStatus = focusErrorStatus;
	}

}
