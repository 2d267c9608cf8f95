/*
 * Holds one borrower record as thirteen string fields and passes it as a single value between the
 * borrower entity bean and its clients; it is the type that getData, setData and create in the
 * borrower interfaces take and return. Each field starts as an empty string, but the constructors
 * and setters accept null. Both equals and hashCode tolerate null fields, so instances can serve
 * as hash keys. toString builds a tracing dump by calling its own public no-argument getters
 * through reflection, optionally filtered by a name list set through setMehodMapping, and formats
 * each value through objectToString.
 */
package se.melritix.kss.ejb.entity.nora.borrower;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class BorrowerBeanData implements Serializable {
	
	/** Use serialVersionUID for interoperability. */
	static final long serialVersionUID = -6666286152184668122L;
	
	/**
	 * Every field defaults to the empty string, so two instances made with the no-argument
	 * constructor compare equal and print empty values rather than null.
	 */
	protected String borId = "";
	protected String borDepartment = "";
	protected String borAsgId = "";
	protected String borAuthGrantDate = "";
	protected String borAuthEndDate = "";
	protected String borTypeProduction = "";
	protected String borTypeCustomer = "";
	protected String borActive = "";
	protected String borChanged = "";
	protected String borChangedUserId = "";
	protected String borCreated = "";
	protected String borCreatedUserId = "";
	protected String borExternal = "";

	/**
	 * Vector to keep attribute names to include in the String built by
	 * toString(). To set this vector use setMehodMapping() method by passing
	 * a Vector containing getter names of this class without the "get" prefix.
	 */
	private Vector patternVec = null;

	public BorrowerBeanData() {
		super();
	}

	/**
	 * Assigns the thirteen arguments in declared order with no checks, so null arguments replace
	 * the empty-string defaults; all parameters are String, so two swapped arguments still compile
	 * and are stored in the wrong fields.
	 */
	public BorrowerBeanData( String pBorId, String pBorDepartment, String pBorAsgId,
		String pBorAuthGrantDate, String pBorAuthEndDate, String pBorTypeProduction, String pBorTypeCustomer,
		String pBorActive, String pBorChanged, String pBorChangedUserId, String pBorCreated,
		String pBorCreatedUserId, String pBorExternal ) {
		this.borId = pBorId;
		this.borDepartment = pBorDepartment;
		this.borAsgId = pBorAsgId;
		this.borAuthGrantDate = pBorAuthGrantDate;
		this.borAuthEndDate = pBorAuthEndDate;
		this.borTypeProduction = pBorTypeProduction;
		this.borTypeCustomer = pBorTypeCustomer;
		this.borActive = pBorActive;
		this.borChanged = pBorChanged;
		this.borChangedUserId = pBorChangedUserId;
		this.borCreated = pBorCreated;
		this.borCreatedUserId = pBorCreatedUserId;
		this.borExternal = pBorExternal;
	}

	/**
	 * Copies each record field from data, and a null data throws NullPointerException on the first
	 * read; patternVec is not copied, so the copy's toString lists every getter whatever mapping
	 * the source had.
	 */
	public BorrowerBeanData(BorrowerBeanData data) {
		super();
		borId = data.borId;
		borDepartment = data.borDepartment;
		borAsgId = data.borAsgId;
		borAuthGrantDate = data.borAuthGrantDate;
		borAuthEndDate = data.borAuthEndDate;
		borTypeProduction = data.borTypeProduction;
		borTypeCustomer = data.borTypeCustomer;
		borActive = data.borActive;
		borChanged = data.borChanged;
		borChangedUserId = data.borChangedUserId;
		borCreated = data.borCreated;
		borCreatedUserId = data.borCreatedUserId;
		borExternal = data.borExternal;
	}

	public String getBorExternal() {
		return borExternal;
	}

	public void setBorExternal( String borExternal ) {
		this.borExternal = borExternal;
	}

	public String getBorId() {
		return this.borId;
	}

	public void setBorId( String borId ) {
		this.borId = borId;
	}

	public String getBorDepartment() {
		return this.borDepartment;
	}

	public void setBorDepartment( String borDepartment ) {
		this.borDepartment = borDepartment;
	}

	public String getBorAsgId() {
		return this.borAsgId;
	}

	public void setBorAsgId( String borAsgId ) {
		this.borAsgId = borAsgId;
	}

	public String getBorAuthGrantDate() {
		return this.borAuthGrantDate;
	}

	public void setBorAuthGrantDate( String borAuthGrantDate ) {
		this.borAuthGrantDate = borAuthGrantDate;
	}

	public String getBorAuthEndDate() {
		return this.borAuthEndDate;
	}

	public void setBorAuthEndDate( String borAuthEndDate ) {
		this.borAuthEndDate = borAuthEndDate;
	}

	public String getBorTypeProduction() {
		return this.borTypeProduction;
	}

	public void setBorTypeProduction( String borTypeProduction ) {
		this.borTypeProduction = borTypeProduction;
	}

	public String getBorTypeCustomer() {
		return this.borTypeCustomer;
	}

	public void setBorTypeCustomer( String borTypeCustomer ) {
		this.borTypeCustomer = borTypeCustomer;
	}

	public String getBorActive() {
		return this.borActive;
	}

	public void setBorActive( String borActive ) {
		this.borActive = borActive;
	}

	public String getBorChanged() {
		return this.borChanged;
	}

	public void setBorChanged( String borChanged ) {
		this.borChanged = borChanged;
	}

	public String getBorChangedUserId() {
		return this.borChangedUserId;
	}

	public void setBorChangedUserId( String borChangedUserId ) {
		this.borChangedUserId = borChangedUserId;
	}

	public String getBorCreated() {
		return this.borCreated;
	}

	public void setBorCreated( String borCreated ) {
		this.borCreated = borCreated;
	}

	public String getBorCreatedUserId() {
		return this.borCreatedUserId;
	}

	public void setBorCreatedUserId( String borCreatedUserId ) {
		this.borCreatedUserId = borCreatedUserId;
	}

	/**
	 * Keeps the given vector itself rather than a copy, so later changes to it alter what toString
	 * prints; entries are getter names without the get prefix, such as BorId for getBorId, and
	 * passing null restores the unfiltered dump.
	 */
	public void setMehodMapping(Vector myMapping ) {
		this.patternVec = myMapping;
	}

	public String toString() { // String - code for tracing output

		Object value = null;
		String valueString = "";
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();

		Method[] beanMethods = null;

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;
		try {
			// getMethods returns every public method, inherited ones included, so getClass also
			// matches the get prefix and shows up as a Class line when no mapping is set; line
			// order follows this array, whose order the reflection API does not fix.
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					// With no mapping every getter passes; otherwise the name after the
					// three-letter prefix must be found by Vector.contains, which compares entries
					// with equals, so the match is exact and case-sensitive.
					if ((patternVec == null) || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
						// Check if this method is in method mapping vector.
						try {

							// try to get the return value of every callable method
							if (beanMethods[i].getParameterTypes().length == 0) {

								// args is the arguments passed to the method
								// represented by this Method object beanMethod.
								value = beanMethods[i].invoke(this, (Object[]) null);
								// objectToString always returns a non-null String, so an empty or
								// failed conversion still yields a line for this getter.
								valueString = "" + objectToString(value);
								append = true;
								// Each entry is the getter name without get, two tabs, then the
								// value, so a borId of 123 prints as BorId, two tabs, 123.
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
						}
						catch (IllegalAccessException e) {
							// A getter that cannot be invoked or throws is reported on standard
							// output and left out, and the scan carries on with the remaining
							// methods.
							System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						}
						catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}
						catch (InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}
					}
				}
			}

		}
		catch (Exception ex) {
			// Any other failure, such as a SecurityException from getMethods, ends the scan early;
			// the END banner below is still appended so the output keeps both markers.
			System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}

	/**
	 * Turns a getter result into text: Strings as they are, String arrays as a comma list in
	 * braces, Class objects through their own toString, and anything else after a newline, so a
	 * null result prints as a newline followed by null.
	 */
	private String objectToString(Object o ) {
		String returnString = "";
		try {
			if (o instanceof String) {
				returnString = (String) o;
			} else if (o instanceof String[]) {
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					// Only the last element skips the comma separator, so an array holding a and b
					// becomes {a, b} and an empty array becomes {}.
					if (i == array.length - 1)
						buff.append(array[i]).append("");
					else
						buff.append(array[i]).append(", ");
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof Class) {
				returnString = o.toString();
			} else {
				returnString = "\n" + o;
			}
		}
		catch (Exception ex) {
			System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	 * Compares all thirteen fields, treating two nulls as equal; hashCode uses the same fields, so
	 * equal instances hash alike in hash collections.
	 */
	public boolean equals(Object pOther ) {
		// A subclass instance also passes this test, while null or any other type returns false at
		// once.
		if (pOther instanceof BorrowerBeanData) {
			BorrowerBeanData lTest = (BorrowerBeanData) pOther;
			// lEquals is only ever narrowed; once a field differs it stays false, though the
			// remaining fields are still compared.
			boolean lEquals = true;

			// A null field here matches only a null field in the other instance, while a non-null
			// one uses String.equals, which returns false for a null argument; patternVec plays no
			// part in equality.
			if (this.borId == null) {
				lEquals = lEquals && (lTest.borId == null);
			}
			else {
				lEquals = lEquals && this.borId.equals(lTest.borId);
			}

			if (this.borDepartment == null) {
				lEquals = lEquals && (lTest.borDepartment == null);
			}
			else {
				lEquals = lEquals && this.borDepartment.equals(lTest.borDepartment);
			}

			if (this.borAsgId == null) {
				lEquals = lEquals && (lTest.borAsgId == null);
			}
			else {
				lEquals = lEquals && this.borAsgId.equals(lTest.borAsgId);
			}

			if (this.borAuthGrantDate == null) {
				lEquals = lEquals && (lTest.borAuthGrantDate == null);
			}
			else {
				lEquals = lEquals && this.borAuthGrantDate.equals(lTest.borAuthGrantDate);
			}

			if (this.borAuthEndDate == null) {
				lEquals = lEquals && (lTest.borAuthEndDate == null);
			}
			else {
				lEquals = lEquals && this.borAuthEndDate.equals(lTest.borAuthEndDate);
			}

			if (this.borTypeProduction == null) {
				lEquals = lEquals && (lTest.borTypeProduction == null);
			}
			else {
				lEquals = lEquals && this.borTypeProduction.equals(lTest.borTypeProduction);
			}

			if (this.borTypeCustomer == null) {
				lEquals = lEquals && (lTest.borTypeCustomer == null);
			}
			else {
				lEquals = lEquals && this.borTypeCustomer.equals(lTest.borTypeCustomer);
			}

			if (this.borActive == null) {
				lEquals = lEquals && (lTest.borActive == null);
			}
			else {
				lEquals = lEquals && this.borActive.equals(lTest.borActive);
			}

			if (this.borChanged == null) {
				lEquals = lEquals && (lTest.borChanged == null);
			}
			else {
				lEquals = lEquals && this.borChanged.equals(lTest.borChanged);
			}

			if (this.borChangedUserId == null) {
				lEquals = lEquals && (lTest.borChangedUserId == null);
			}
			else {
				lEquals = lEquals && this.borChangedUserId.equals(lTest.borChangedUserId);
			}

			if (this.borCreated == null) {
				lEquals = lEquals && (lTest.borCreated == null);
			}
			else {
				lEquals = lEquals && this.borCreated.equals(lTest.borCreated);
			}

			if (this.borCreatedUserId == null) {
				lEquals = lEquals && (lTest.borCreatedUserId == null);
			}
			else {
				lEquals = lEquals && this.borCreatedUserId.equals(lTest.borCreatedUserId);
			}

			if (this.borExternal == null) {
				lEquals = lEquals && (lTest.borExternal == null);
			}
			else {
				lEquals = lEquals && this.borExternal.equals(lTest.borExternal);
			}

			return lEquals;
		}
		else {
			return false;
		}
	}

	/**
	 * Starts at 17 and, for each field in declaration order, multiplies by 31 and adds that
	 * field's hash, with null counted as 0; after a borId of A (hash 65) the running value is
	 * 31*17+65 = 592. Later multiplications overflow and wrap around, which is acceptable for a
	 * hash.
	 */
	public int hashCode() {
		int lHash = 17;
		lHash = 31 * lHash + (borId == null ? 0 : borId.hashCode());
		lHash = 31 * lHash + (borDepartment == null ? 0 : borDepartment.hashCode());
		lHash = 31 * lHash + (borAsgId == null ? 0 : borAsgId.hashCode());
		lHash = 31 * lHash + (borAuthGrantDate == null ? 0 : borAuthGrantDate.hashCode());
		lHash = 31 * lHash + (borAuthEndDate == null ? 0 : borAuthEndDate.hashCode());
		lHash = 31 * lHash + (borTypeProduction == null ? 0 : borTypeProduction.hashCode());
		lHash = 31 * lHash + (borTypeCustomer == null ? 0 : borTypeCustomer.hashCode());
		lHash = 31 * lHash + (borActive == null ? 0 : borActive.hashCode());
		lHash = 31 * lHash + (borChanged == null ? 0 : borChanged.hashCode());
		lHash = 31 * lHash + (borChangedUserId == null ? 0 : borChangedUserId.hashCode());
		lHash = 31 * lHash + (borCreated == null ? 0 : borCreated.hashCode());
		lHash = 31 * lHash + (borCreatedUserId == null ? 0 : borCreatedUserId.hashCode());
		lHash = 31 * lHash + (borExternal == null ? 0 : borExternal.hashCode());
		return lHash;
	}

		
}
