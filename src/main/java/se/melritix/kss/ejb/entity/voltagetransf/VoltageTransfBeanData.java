/*
 * Holds nineteen string attributes of one voltage transformer record as a serializable value
 * object, with a no-argument, a full-argument and a copy constructor plus a getter and setter per
 * attribute. toString builds a text dump reflectively by calling every public no-argument method
 * whose name starts with "get" and passing each result through objectToString. A name filter
 * stored with setMehodMapping narrows that dump, so it must be set before toString is called to
 * take effect. equals compares all nineteen attributes pairwise and treats two nulls as equal; the
 * filter plays no part in equality or copying.
 */
package se.melritix.kss.ejb.entity.voltagetransf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class VoltageTransfBeanData implements Serializable {
	/**
	 * Fixes the serialization stream identifier, so a serialized instance only loads into a class
	 * declaring the same value; changing it makes stored streams fail with InvalidClassException.
	 */
	static final long serialVersionUID =-5154948187989331981L;
	/**
	 * Every attribute starts as the empty string rather than null, so two instances from the
	 * no-argument constructor are equal and print empty values. Constructors and setters may still
	 * store null, which equals and objectToString handle.
	 */
	protected String vtVoltageTransfId = "";
	protected String vtOwnerId = "";
	protected String vtManufId = "";
	protected String vtStatus = "";
	protected String vtPurchasePrice = "";
	protected String vtManufactureDate = "";
	protected String vtFactoryId = "";
	protected String vtManufactureNorm = "";
	protected String vtTestReport = "";
	protected String vtMeterClass = "";
	protected String vtRelayClass = "";
	protected String vtDesignVoltage = "";
	protected String vtPrimaryVoltage = "";
	protected String vtSecondaryMeterVoltage = "";
	protected String vtSecondaryRelayVoltage = "";
	protected String vtLabelLoadMeter = "";
	protected String vtLabelLoadRelay = "";
	protected String vtShortCircuitCurrent = "";
	protected String vtStartDate = "";
	
	/**
	 * Optional filter of property names, each being a getter name without its "get" prefix, such
	 * as "VtStatus". When null, toString prints every getter. It is not copied by the copy
	 * constructor and not compared in equals.
	 */
	private Vector patternVec = null;



    /**
     * Leaves all attributes as empty strings and the filter as null.
     */
    public VoltageTransfBeanData() {
    }

	/**
	 * Arguments are positional in field order and all are String, so swapping two of them still
	 * compiles and silently stores values in the wrong attributes. References are stored as given,
	 * including null.
	 */
	public VoltageTransfBeanData(
			String vtVoltageTransfId,
			String vtOwnerId,
			String vtManufId,
			String vtStatus,
			String vtPurchasePrice,
			String vtManufactureDate,
			String vtFactoryId,
			String vtManufactureNorm,
			String vtTestReport,
			String vtMeterClass,
			String vtRelayClass,
			String vtDesignVoltage,
			String vtPrimaryVoltage,
			String vtSecondaryMeterVoltage,
			String vtSecondaryRelayVoltage,
			String vtLabelLoadMeter,
			String vtLabelLoadRelay,
			String vtShortCircuitCurrent,
			String vtStartDate
		    ){
		this.vtVoltageTransfId = vtVoltageTransfId;
		this.vtOwnerId = vtOwnerId;
		this.vtManufId = vtManufId;
		this.vtStatus = vtStatus;
		this.vtPurchasePrice = vtPurchasePrice;
		this.vtManufactureDate = vtManufactureDate;
		this.vtFactoryId = vtFactoryId;
		this.vtManufactureNorm = vtManufactureNorm;
		this.vtTestReport = vtTestReport;
		this.vtMeterClass = vtMeterClass;
		this.vtRelayClass = vtRelayClass;
		this.vtDesignVoltage = vtDesignVoltage;
		this.vtPrimaryVoltage = vtPrimaryVoltage;
		this.vtSecondaryMeterVoltage = vtSecondaryMeterVoltage;
		this.vtSecondaryRelayVoltage = vtSecondaryRelayVoltage;
		this.vtLabelLoadMeter = vtLabelLoadMeter;
		this.vtLabelLoadRelay = vtLabelLoadRelay;
		this.vtShortCircuitCurrent = vtShortCircuitCurrent;
		this.vtStartDate = vtStartDate;
		
	}
    /**
    * Creates a Voltage Transformer data holder
    * given another VoltageTransfBeanData data holder. Only the pointers are copied.
    * @param otherData
    */
	public VoltageTransfBeanData(VoltageTransfBeanData otherData) {
		// A null otherData throws NullPointerException here. The filter is not copied, so the new
		// instance's toString prints every getter until setMehodMapping is called on it.
		this.vtVoltageTransfId = otherData.vtVoltageTransfId;
		this.vtOwnerId = otherData.vtOwnerId;
		this.vtManufId = otherData.vtManufId;
		this.vtStatus = otherData.vtStatus;
		this.vtPurchasePrice = otherData.vtPurchasePrice;
		this.vtManufactureDate = otherData.vtManufactureDate;
		this.vtFactoryId = otherData.vtFactoryId;
		this.vtManufactureNorm = otherData.vtManufactureNorm;
		this.vtTestReport = otherData.vtTestReport;
		this.vtMeterClass = otherData.vtMeterClass;
		this.vtRelayClass = otherData.vtRelayClass;
		this.vtDesignVoltage = otherData.vtDesignVoltage;
		this.vtPrimaryVoltage = otherData.vtPrimaryVoltage;
		this.vtSecondaryMeterVoltage = otherData.vtSecondaryMeterVoltage;
		this.vtSecondaryRelayVoltage = otherData.vtSecondaryRelayVoltage;
		this.vtLabelLoadMeter = otherData.vtLabelLoadMeter;
		this.vtLabelLoadRelay = otherData.vtLabelLoadRelay;
		this.vtShortCircuitCurrent = otherData.vtShortCircuitCurrent;
		this.vtStartDate = otherData.vtStartDate;
	}
	/**
	 * Returns vtVoltageTransfId
	 * @return String
	 */
	public String getVtVoltageTransfId() {
		return vtVoltageTransfId;
	}

	/**
	 * Sets vtVoltageTransfId
	 * @param vtVoltageTransfId The vtVoltageTransfId to set
	 */
	public void setVtVoltageTransfId(String vtVoltageTransfId) {
		// Setters store any value including null; equals and toString both cope with null
		// attributes.
		this.vtVoltageTransfId = vtVoltageTransfId;
	}
	/**
	 * Returns vtOwnerId
	 * @return String
	 */
	public String getVtOwnerId() {
		return vtOwnerId;
	}

	/**
	 * Sets vtOwnerId
	 * @param vtOwnerId The vtOwnerId to set
	 */
	public void setVtOwnerId(String vtOwnerId) {
		this.vtOwnerId = vtOwnerId;
	}
	/**
	 * Returns vtManufId
	 * @return String
	 */
	public String getVtManufId() {
		return vtManufId;
	}

	/**
	 * Sets vtManufId
	 * @param vtManufId The vtManufId to set
	 */
	public void setVtManufId(String vtManufId) {
		this.vtManufId = vtManufId;
	}
	/**
	 * Returns vtStatus
	 * @return String
	 */
	public String getVtStatus() {
		return vtStatus;
	}

	/**
	 * Sets vtStatus
	 * @param vtStatus The vtStatus to set
	 */
	public void setVtStatus(String vtStatus) {
		this.vtStatus = vtStatus;
	}
	/**
	 * Returns vtPurchasePrice
	 * @return String
	 */
	public String getVtPurchasePrice() {
		return vtPurchasePrice;
	}

	/**
	 * Sets vtPurchasePrice
	 * @param vtPurchasePrice The vtPurchasePrice to set
	 */
	public void setVtPurchasePrice(String vtPurchasePrice) {
		this.vtPurchasePrice = vtPurchasePrice;
	}
	/**
	 * Returns vtManufactureDate
	 * @return String
	 */
	public String getVtManufactureDate() {
		return vtManufactureDate;
	}

	/**
	 * Sets vtManufactureDate
	 * @param vtManufactureDate The vtManufactureDate to set
	 */
	public void setVtManufactureDate(String vtManufactureDate) {
		this.vtManufactureDate = vtManufactureDate;
	}
	/**
	 * Returns vtFactoryId
	 * @return String
	 */
	public String getVtFactoryId() {
		return vtFactoryId;
	}

	/**
	 * Sets vtFactoryId
	 * @param vtFactoryId The vtFactoryId to set
	 */
	public void setVtFactoryId(String vtFactoryId) {
		this.vtFactoryId = vtFactoryId;
	}
	/**
	 * Returns vtManufactureNorm
	 * @return String
	 */
	public String getVtManufactureNorm() {
		return vtManufactureNorm;
	}

	/**
	 * Sets vtManufactureNorm
	 * @param vtManufactureNorm The vtManufactureNorm to set
	 */
	public void setVtManufactureNorm(String vtManufactureNorm) {
		this.vtManufactureNorm = vtManufactureNorm;
	}
	/**
	 * Returns vtTestReport
	 * @return String
	 */
	public String getVtTestReport() {
		return vtTestReport;
	}

	/**
	 * Sets vtTestReport
	 * @param vtTestReport The vtTestReport to set
	 */
	public void setVtTestReport(String vtTestReport) {
		this.vtTestReport = vtTestReport;
	}
	/**
	 * Returns vtMeterClass
	 * @return String
	 */
	public String getVtMeterClass() {
		return vtMeterClass;
	}

	/**
	 * Sets vtMeterClass
	 * @param vtMeterClass The vtMeterClass to set
	 */
	public void setVtMeterClass(String vtMeterClass) {
		this.vtMeterClass = vtMeterClass;
	}
	/**
	 * Returns vtRelayClass
	 * @return String
	 */
	public String getVtRelayClass() {
		return vtRelayClass;
	}

	/**
	 * Sets vtRelayClass
	 * @param vtRelayClass The vtRelayClass to set
	 */
	public void setVtRelayClass(String vtRelayClass) {
		this.vtRelayClass = vtRelayClass;
	}
	/**
	 * Returns vtDesignVoltage
	 * @return String
	 */
	public String getVtDesignVoltage() {
		return vtDesignVoltage;
	}

	/**
	 * Sets vtDesignVoltage
	 * @param vtDesignVoltage The vtDesignVoltage to set
	 */
	public void setVtDesignVoltage(String vtDesignVoltage) {
		this.vtDesignVoltage = vtDesignVoltage;
	}
	/**
	 * Returns vtPrimaryVoltage
	 * @return String
	 */
	public String getVtPrimaryVoltage() {
		return vtPrimaryVoltage;
	}

	/**
	 * Sets vtPrimaryVoltage
	 * @param vtPrimaryVoltage The vtPrimaryVoltage to set
	 */
	public void setVtPrimaryVoltage(String vtPrimaryVoltage) {
		this.vtPrimaryVoltage = vtPrimaryVoltage;
	}
	/**
	 * Returns vtSecondaryMeterVoltage
	 * @return String
	 */
	public String getVtSecondaryMeterVoltage() {
		return vtSecondaryMeterVoltage;
	}

	/**
	 * Sets vtSecondaryMeterVoltage
	 * @param vtSecondaryMeterVoltage The vtSecondaryMeterVoltage to set
	 */
	public void setVtSecondaryMeterVoltage(String vtSecondaryMeterVoltage) {
		this.vtSecondaryMeterVoltage = vtSecondaryMeterVoltage;
	}
	/**
	 * Returns vtSecondaryRelayVoltage
	 * @return String
	 */
	public String getVtSecondaryRelayVoltage() {
		return vtSecondaryRelayVoltage;
	}

	/**
	 * Sets vtSecondaryRelayVoltage
	 * @param vtSecondaryRelayVoltage The vtSecondaryRelayVoltage to set
	 */
	public void setVtSecondaryRelayVoltage(String vtSecondaryRelayVoltage) {
		this.vtSecondaryRelayVoltage = vtSecondaryRelayVoltage;
	}
	/**
	 * Returns vtLabelLoadMeter
	 * @return String
	 */
	public String getVtLabelLoadMeter() {
		return vtLabelLoadMeter;
	}

	/**
	 * Sets vtLabelLoadMeter
	 * @param vtLabelLoadMeter The vtLabelLoadMeter to set
	 */
	public void setVtLabelLoadMeter(String vtLabelLoadMeter) {
		this.vtLabelLoadMeter = vtLabelLoadMeter;
	}
	/**
	 * Returns vtLabelLoadRelay
	 * @return String
	 */
	public String getVtLabelLoadRelay() {
		return vtLabelLoadRelay;
	}

	/**
	 * Sets vtLabelLoadRelay
	 * @param vtLabelLoadRelay The vtLabelLoadRelay to set
	 */
	public void setVtLabelLoadRelay(String vtLabelLoadRelay) {
		this.vtLabelLoadRelay = vtLabelLoadRelay;
	}
	/**
	 * Returns vtShortCircuitCurrent
	 * @return String
	 */
	public String getVtShortCircuitCurrent() {
		return vtShortCircuitCurrent;
	}

	/**
	 * Sets vtShortCircuitCurrent
	 * @param vtShortCircuitCurrent The vtShortCircuitCurrent to set
	 */
	public void setVtShortCircuitCurrent(String vtShortCircuitCurrent) {
		this.vtShortCircuitCurrent = vtShortCircuitCurrent;
	}
	/**
	 * Returns vtStartDate
	 * @return String
	 */
	public String getVtStartDate() {
		return vtStartDate;
	}

	/**
	 * Sets vtStartDate
	 * @param vtStartDate The vtStartDate to set
	 */
	public void setVtStartDate(String vtStartDate) {
		this.vtStartDate = vtStartDate;
	}
	
	
	/**
	 * Keeps the caller's vector by reference, so later changes to it alter what toString prints.
	 * Entries are matched with Vector.contains, i.e. case-sensitive equals against names such as
	 * "VtStatus"; passing null restores printing of every getter.
	 */
	public void setMehodMapping(Vector myMapping){
		patternVec = myMapping;
	}

	/**
	 * Output is a START header line, one line per matching getter, then an END footer. With the
	 * filter holding only "VtStatus" and vtStatus "A", the body is the single line "VtStatus", two
	 * tabs, "A".
	 */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");
		boolean append = false;	
		try {
			// getMethods returns public methods including inherited ones, in no guaranteed order,
			// so the order of printed lines can differ between runs. It also returns
			// Object.getClass, which prints as "Class" unless a filter excludes it.
			beanMethods = beanClass.getMethods();
			for (int i = 0, length = beanMethods.length; i < length; i++) {
				// Only methods named with the "get" prefix are considered; setters, equals,
				// toString and the rest are skipped.
				if(beanMethods[i].getName().startsWith("get")){

					// substring(3) strips "get", turning getVtStatus into "VtStatus", which is the
					// form a filter entry must use.
					if((patternVec==null || (patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3)) ))){
						try {
							// Getters that take parameters are skipped because they cannot be
							// invoked without arguments.
							if(beanMethods[i].getParameterTypes().length==0){
								// Passing null as the argument array is accepted by Method.invoke
								// for a method with zero parameters.
								value = beanMethods[i].invoke(this, null);
								// The empty-string concatenation keeps valueString a String
								// whatever objectToString returns.
								valueString = ""+objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								// Each line is the property name, two tabs, then the value. A
								// value that objectToString prefixes with a newline therefore
								// starts on the next line.
								beanString.append("\t\t").append(valueString).append("\n");
							}
						} catch (IllegalAccessException e) {
							// Any of these three failures is written to standard output and the
							// loop moves on, so that getter contributes no line and the dump still
							// completes.
							System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch(IllegalArgumentException e2){
							System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e2.getMessage());
						}catch (InvocationTargetException e3) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e3.getMessage());
						}
					}
				} 
			}
		}catch(Exception ex){ System.out.println("Exception in "+this.getClass().getName()+".getBeanInfo() "+ex.getMessage());}
		// The footer is appended even if reflection failed in the outer block, so the result
		// always has both header and footer.
		beanString.append("********** "+this.getClass().getName()+" [ END ] **********\n");
		return( beanString.toString() );
	}
	/**
	 * Turns a getter result into display text. Strings are returned unchanged. String arrays
	 * become a braced, comma-separated list, e.g. {"a","b"} gives "{a, b}" and an empty array
	 * gives "{}". Class objects use Class.toString, e.g. "class
	 * se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData".
	 */
	private String objectToString(Object o){
		String returnString = "";
		try {
			// A null value fails every instanceof test, so a null attribute falls through to the
			// last branch and prints as a newline followed by "null".
			if (o instanceof String) {
				returnString = (String) o;
			}else if(o instanceof String[]){
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i=0;i<array.length;i++){
					// The last element gets no trailing separator, which keeps ", " only between
					// items.
					if(i==array.length-1){
						buff.append(array[i]).append("");
					}else{
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof Class) {
				returnString = o.toString();
			} else {
				// Covers null and every other type, writing it on a new line below the property
				// name.
				returnString = "\n"+o;
			}

		} catch (Exception ex) {
			// On failure the message goes to standard output and the empty string is returned.
			System.out.println("Exception in "+this.getClass().getName()+".objectToString() "+ex.getMessage());
		}
		return returnString;
	}
	
  /**
   * Returns false for any object that is not a VoltageTransfBeanData, including null, since
   * instanceof is false for null.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof VoltageTransfBeanData) {
      VoltageTransfBeanData lTest = (VoltageTransfBeanData) pOther;
      // Starts true and is ANDed with each attribute comparison. Once it turns false, the &&
      // short-circuits, so no further String.equals calls run, although every branch is still
      // visited.
      boolean lEquals = true;


	  // Each attribute follows the same pattern. If this side is null, the other side must be null
	  // too. Otherwise String.equals is used, which yields false when the other side is null. So
	  // null equals null, and null never equals "".
	  if(this.vtVoltageTransfId==null){
		lEquals = lEquals && (lTest.vtVoltageTransfId==null);
	  }
	  else{
		lEquals = lEquals && (this.vtVoltageTransfId.equals(lTest.vtVoltageTransfId));
	  }
	  if(this.vtOwnerId==null){
		lEquals = lEquals && (lTest.vtOwnerId==null);
	  }
	  else{
		lEquals = lEquals && (this.vtOwnerId.equals(lTest.vtOwnerId));
	  }
	  if(this.vtManufId==null){
		lEquals = lEquals && (lTest.vtManufId==null);
	  }
	  else{
		lEquals = lEquals && (this.vtManufId.equals(lTest.vtManufId));
	  }
	  if(this.vtStatus==null){
		lEquals = lEquals && (lTest.vtStatus==null);
	  }
	  else{
		lEquals = lEquals && (this.vtStatus.equals(lTest.vtStatus));
	  }
	  if(this.vtPurchasePrice==null){
		lEquals = lEquals && (lTest.vtPurchasePrice==null);
	  }
	  else{
		lEquals = lEquals && (this.vtPurchasePrice.equals(lTest.vtPurchasePrice));
	  }
	  if(this.vtManufactureDate==null){
		lEquals = lEquals && (lTest.vtManufactureDate==null);
	  }
	  else{
		lEquals = lEquals && (this.vtManufactureDate.equals(lTest.vtManufactureDate));
	  }
	  if(this.vtFactoryId==null){
		lEquals = lEquals && (lTest.vtFactoryId==null);
	  }
	  else{
		lEquals = lEquals && (this.vtFactoryId.equals(lTest.vtFactoryId));
	  }
	  if(this.vtManufactureNorm==null){
		lEquals = lEquals && (lTest.vtManufactureNorm==null);
	  }
	  else{
		lEquals = lEquals && (this.vtManufactureNorm.equals(lTest.vtManufactureNorm));
	  }
	  if(this.vtTestReport==null){
		lEquals = lEquals && (lTest.vtTestReport==null);
	  }
	  else{
		lEquals = lEquals && (this.vtTestReport.equals(lTest.vtTestReport));
	  }
	  if(this.vtMeterClass==null){
		lEquals = lEquals && (lTest.vtMeterClass==null);
	  }
	  else{
		lEquals = lEquals && (this.vtMeterClass.equals(lTest.vtMeterClass));
	  }
	  if(this.vtRelayClass==null){
		lEquals = lEquals && (lTest.vtRelayClass==null);
	  }
	  else{
		lEquals = lEquals && (this.vtRelayClass.equals(lTest.vtRelayClass));
	  }
	  if(this.vtDesignVoltage==null){
		lEquals = lEquals && (lTest.vtDesignVoltage==null);
	  }
	  else{
		lEquals = lEquals && (this.vtDesignVoltage.equals(lTest.vtDesignVoltage));
	  }
	  if(this.vtPrimaryVoltage==null){
		lEquals = lEquals && (lTest.vtPrimaryVoltage==null);
	  }
	  else{
		lEquals = lEquals && (this.vtPrimaryVoltage.equals(lTest.vtPrimaryVoltage));
	  }
	  if(this.vtSecondaryMeterVoltage==null){
		lEquals = lEquals && (lTest.vtSecondaryMeterVoltage==null);
	  }
	  else{
		lEquals = lEquals && (this.vtSecondaryMeterVoltage.equals(lTest.vtSecondaryMeterVoltage));
	  }
	  if(this.vtSecondaryRelayVoltage==null){
		lEquals = lEquals && (lTest.vtSecondaryRelayVoltage==null);
	  }
	  else{
		lEquals = lEquals && (this.vtSecondaryRelayVoltage.equals(lTest.vtSecondaryRelayVoltage));
	  }
	  if(this.vtLabelLoadMeter==null){
		lEquals = lEquals && (lTest.vtLabelLoadMeter==null);
	  }
	  else{
		lEquals = lEquals && (this.vtLabelLoadMeter.equals(lTest.vtLabelLoadMeter));
	  }
	  if(this.vtLabelLoadRelay==null){
		lEquals = lEquals && (lTest.vtLabelLoadRelay==null);
	  }
	  else{
		lEquals = lEquals && (this.vtLabelLoadRelay.equals(lTest.vtLabelLoadRelay));
	  }
	  if(this.vtShortCircuitCurrent==null){
		lEquals = lEquals && (lTest.vtShortCircuitCurrent==null);
	  }
	  else{
		lEquals = lEquals && (this.vtShortCircuitCurrent.equals(lTest.vtShortCircuitCurrent));
	  }
	  if(this.vtStartDate==null){
		lEquals = lEquals && (lTest.vtStartDate==null);
	  }
	  else{
		lEquals = lEquals && (this.vtStartDate.equals(lTest.vtStartDate));
	  }

      // True only when all nineteen attributes matched; the filter vector is not compared.
      return lEquals;
    }
    else {
      return false;
    }
  }
}
