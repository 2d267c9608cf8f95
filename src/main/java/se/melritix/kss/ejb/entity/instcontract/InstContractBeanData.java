package se.melritix.kss.ejb.entity.instcontract;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/** A Data Transfer Object for the Installation Contract Bean. */
@SuppressWarnings("unchecked")
public class InstContractBeanData implements Serializable {

	/** Ensure proper serialisation */
	static final long serialVersionUID = 5504976743540708644L;
	
	/** Attribute - incoInstContractId */
	protected String incoInstContractId = "";
	/** Attribute - incoInstallationId */
	protected String incoInstallationId = "";
	/** Attribute - incoNetwork */
	protected String incoNetwork = "";
	/** Attribute - incoStartDate */
	protected String incoStartDate = "";
	/** Attribute - incoEndDate */
	protected String incoEndDate = "";
	/** Attribute - incoCustomerId */
	protected String incoCustomerId = "";
	/** Attribute - incoProductId */
	protected String incoProductId = "";
	/** Attribute - incoStatus */
	protected String incoStatus = "";
	/** Attribute - incoAddressType */
	protected String incoAddressType = "";
	/** Attribute - incoAddressSeq */
	protected String incoAddressSeq = "";
	/** Attribute - incoReasonCode */
	protected String incoReasonCode = "";
	/** Attribute - incoStartDateReason */
	protected String incoStartDateReason = "";

	/** Optional Vector that controls which methods are included in the toString() method. */
	private Vector patternVec = null;

	/** Default constructor. Creates a new instance of InstContractBeanData */
	public InstContractBeanData() {
	}
	
	/** Full constructor. Creates a new populated instance of InstContractBeanData */
	public InstContractBeanData(String incoInstContractId, String incoInstallationId, String incoNetwork, String incoStartDate, String incoEndDate, String incoCustomerId, String incoProductId, String incoStatus, String incoAddressType, String incoAddressSeq, String incoReasonCode, String incoStartDateReason) {
		// Any argument may be null; equals() treats two null fields as equal, and toString()
		// prints them as "null" on a new line.
		this.incoInstContractId = incoInstContractId;
		this.incoInstallationId = incoInstallationId;
		this.incoNetwork = incoNetwork;
		this.incoStartDate = incoStartDate;
		this.incoEndDate = incoEndDate;
		this.incoCustomerId = incoCustomerId;
		this.incoProductId = incoProductId;
		this.incoStatus = incoStatus;
		this.incoAddressType = incoAddressType;
		this.incoAddressSeq = incoAddressSeq;
		this.incoReasonCode = incoReasonCode;
		this.incoStartDateReason = incoStartDateReason;
	}
	
	/** Copy constructor. Creates a new populated instance of InstContractBeanData */
	public InstContractBeanData(InstContractBeanData otherData) {
		// Only the twelve attributes are copied; patternVec is left null, so the copy prints every
		// getter until setMehodMapping is called on it.
		this.incoInstContractId = otherData.incoInstContractId;
		this.incoInstallationId = otherData.incoInstallationId;
		this.incoNetwork = otherData.incoNetwork;
		this.incoStartDate = otherData.incoStartDate;
		this.incoEndDate = otherData.incoEndDate;
		this.incoCustomerId = otherData.incoCustomerId;
		this.incoProductId = otherData.incoProductId;
		this.incoStatus = otherData.incoStatus;
		this.incoAddressType = otherData.incoAddressType;
		this.incoAddressSeq = otherData.incoAddressSeq;
		this.incoReasonCode = otherData.incoReasonCode;
		this.incoStartDateReason = otherData.incoStartDateReason;
	}
	
	/** Getter for incoInstContractId */
	public String getIncoInstContractId(){
		return(incoInstContractId);
	}
	
	/** Setter for incoInstContractId */
	public void setIncoInstContractId(String incoInstContractId){
		// Null is accepted here too, which replaces the empty-string default the field starts
		// with.
		this.incoInstContractId = incoInstContractId;
	}
	
	/** Getter for incoInstallationId */
	public String getIncoInstallationId(){
		return(incoInstallationId);
	}
	
	/** Setter for incoInstallationId */
	public void setIncoInstallationId(String incoInstallationId){
		this.incoInstallationId = incoInstallationId;
	}
	
	/** Getter for incoNetwork */
	public String getIncoNetwork(){
		return(incoNetwork);
	}
	
	/** Setter for incoNetwork */
	public void setIncoNetwork(String incoNetwork){
		this.incoNetwork = incoNetwork;
	}
	
	/** Getter for incoStartDate */
	public String getIncoStartDate(){
		return(incoStartDate);
	}
	
	/** Setter for incoStartDate */
	public void setIncoStartDate(String incoStartDate){
		this.incoStartDate = incoStartDate;
	}
	
	/** Getter for incoEndDate */
	public String getIncoEndDate(){
		return(incoEndDate);
	}
	
	/** Setter for incoEndDate */
	public void setIncoEndDate(String incoEndDate){
		this.incoEndDate = incoEndDate;
	}
	
	/** Getter for incoCustomerId */
	public String getIncoCustomerId(){
		return(incoCustomerId);
	}
	
	/** Setter for incoCustomerId */
	public void setIncoCustomerId(String incoCustomerId){
		this.incoCustomerId = incoCustomerId;
	}
	
	/** Getter for incoProductId */
	public String getIncoProductId(){
		return(incoProductId);
	}
	
	/** Setter for incoProductId */
	public void setIncoProductId(String incoProductId){
		this.incoProductId = incoProductId;
	}
	
	/** Getter for incoStatus */
	public String getIncoStatus(){
		return(incoStatus);
	}
	
	/** Setter for incoStatus */
	public void setIncoStatus(String incoStatus){
		this.incoStatus = incoStatus;
	}
	
	/** Getter for incoAddressType */
	public String getIncoAddressType(){
		return(incoAddressType);
	}
	
	/** Setter for incoAddressType */
	public void setIncoAddressType(String incoAddressType){
		this.incoAddressType = incoAddressType;
	}
	
	/** Getter for incoAddressSeq */
	public String getIncoAddressSeq(){
		return(incoAddressSeq);
	}
	
	/** Setter for incoAddressSeq */
	public void setIncoAddressSeq(String incoAddressSeq){
		this.incoAddressSeq = incoAddressSeq;
	}
	
	/** Getter for incoReasonCode */
	public String getIncoReasonCode(){
		return(incoReasonCode);
	}
	
	/** Setter for incoReasonCode */
	public void setIncoReasonCode(String incoReasonCode){
		this.incoReasonCode = incoReasonCode;
	}
	
	/** Getter for incoStartDateReason */
	public String getIncoStartDateReason(){
		return(incoStartDateReason);
	}
	
	/** Setter for incoStartDateReason */
	public void setIncoStartDateReason(String incoStartDateReason){
		this.incoStartDateReason = incoStartDateReason;
	}
	
    /**
	 * Specify which methods to be included when printing the contents of this bean. Entries
	 * are getter names without the "get" prefix, matched exactly.
	 */
    public void setMehodMapping(Vector myMapping){
		// Passing null restores the default of printing every no-argument getter. An entry such as
		// "IncoStatus" selects getIncoStatus; "incoStatus" matches nothing. The Vector is kept by
		// reference, so later changes to it affect later toString() calls.
		this. patternVec = myMapping;
    }  
	
	/** Prints the contents of this bean to a String using reflection to get the data. */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

		// Append the name and value of every matching no-argument getter
		boolean append = false;
		try {
			// getMethods() returns public methods, including inherited ones, in no fixed order.
			// The order of lines in the output can therefore differ between runs, and getClass()
			// is also picked up as "Class".
			beanMethods = beanClass.getMethods();
			for (int i=0;i<beanMethods.length;i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					
					// The name is compared with its first three letters removed, so a getter is
					// only printed if its exact remaining name is in patternVec.
					if(patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
						try {
							// Getters that take arguments are skipped, because invoke is called
							// with no arguments.
							if(beanMethods[i].getParameterTypes().length == 0){
								// A null argument array means the method is invoked with no
								// arguments.
								value = beanMethods[i].invoke(this,null);
								valueString = "" + objectToString(value);
								append = true;
								// Each line is the name without "get", two tabs and the value, for
								// example "IncoStatus\t\tA".
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t" + valueString + "\n");
							}
						} catch(IllegalAccessException e) {
							System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch(IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						} catch(InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}
					}
				}
			}
		} catch(Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
		return(beanString.toString());

	}
	
	/** Method used to convert an object to a String representation for the toString() method */
	private String objectToString(Object o) {
		
		String returnString = "";
		try {
			// Strings are printed as they are, so an empty attribute leaves nothing after the
			// tabs.
			if (o instanceof String) {
				returnString = (String)o;
			} else if (o instanceof String[]) {
				// Elements are joined with ", " and wrapped in braces, for example {"a","b"} gives
				// "{a, b}" and an empty array gives "{}".
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i=0;i<array.length;i++) {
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
				// Every other value, null included, starts on a new line, so a null getter result
				// prints as a line break followed by "null".
				returnString = "\n" + o;
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		
		return returnString;
	}
	
	/** Compares two instances of this class for equality by comparing field values. */
	public boolean equals(Object pOther) {

		// Null and objects of other types fail the instanceof test and give false. A subclass
		// instance can compare equal if its twelve attributes match.
		if (pOther instanceof InstContractBeanData) {
			InstContractBeanData lTest = (InstContractBeanData) pOther;
			boolean lEquals = true;

			// Every field is compared null-safely: two nulls are equal, and a null never equals
			// "". patternVec is not compared, so two beans with different print mappings can still
			// be equal.
			if (this.incoInstContractId == null) {
				lEquals = lEquals && (lTest.incoInstContractId == null);
			} else {
				lEquals = lEquals && (this.incoInstContractId.equals(lTest.incoInstContractId));
			}
			if (this.incoInstallationId == null) {
				lEquals = lEquals && (lTest.incoInstallationId == null);
			} else {
				lEquals = lEquals && (this.incoInstallationId.equals(lTest.incoInstallationId));
			}
			if (this.incoNetwork == null) {
				lEquals = lEquals && (lTest.incoNetwork == null);
			} else {
				lEquals = lEquals && (this.incoNetwork.equals(lTest.incoNetwork));
			}
			if (this.incoStartDate == null) {
				lEquals = lEquals && (lTest.incoStartDate == null);
			} else {
				lEquals = lEquals && (this.incoStartDate.equals(lTest.incoStartDate));
			}
			if (this.incoEndDate == null) {
				lEquals = lEquals && (lTest.incoEndDate == null);
			} else {
				lEquals = lEquals && (this.incoEndDate.equals(lTest.incoEndDate));
			}
			if (this.incoCustomerId == null) {
				lEquals = lEquals && (lTest.incoCustomerId == null);
			} else {
				lEquals = lEquals && (this.incoCustomerId.equals(lTest.incoCustomerId));
			}
			if (this.incoProductId == null) {
				lEquals = lEquals && (lTest.incoProductId == null);
			} else {
				lEquals = lEquals && (this.incoProductId.equals(lTest.incoProductId));
			}
			if (this.incoStatus == null) {
				lEquals = lEquals && (lTest.incoStatus == null);
			} else {
				lEquals = lEquals && (this.incoStatus.equals(lTest.incoStatus));
			}
			if (this.incoAddressType == null) {
				lEquals = lEquals && (lTest.incoAddressType == null);
			} else {
				lEquals = lEquals && (this.incoAddressType.equals(lTest.incoAddressType));
			}
			if (this.incoAddressSeq == null) {
				lEquals = lEquals && (lTest.incoAddressSeq == null);
			} else {
				lEquals = lEquals && (this.incoAddressSeq.equals(lTest.incoAddressSeq));
			}
			if (this.incoReasonCode == null) {
				lEquals = lEquals && (lTest.incoReasonCode == null);
			} else {
				lEquals = lEquals && (this.incoReasonCode.equals(lTest.incoReasonCode));
			}
			if (this.incoStartDateReason == null) {
				lEquals = lEquals && (lTest.incoStartDateReason == null);
			} else {
				lEquals = lEquals && (this.incoStartDateReason.equals(lTest.incoStartDateReason));
			}

			// No short-circuit return is used, so all twelve fields are always checked before the
			// result is returned.
			return lEquals;
		} else {
			return false;
		}

	}

	/** Computes a hash code from the same field values that equals() compares. */
	public int hashCode() {
		int lHash = 17;
		lHash = 31 * lHash + (incoInstContractId == null ? 0 : incoInstContractId.hashCode());
		lHash = 31 * lHash + (incoInstallationId == null ? 0 : incoInstallationId.hashCode());
		lHash = 31 * lHash + (incoNetwork == null ? 0 : incoNetwork.hashCode());
		lHash = 31 * lHash + (incoStartDate == null ? 0 : incoStartDate.hashCode());
		lHash = 31 * lHash + (incoEndDate == null ? 0 : incoEndDate.hashCode());
		lHash = 31 * lHash + (incoCustomerId == null ? 0 : incoCustomerId.hashCode());
		lHash = 31 * lHash + (incoProductId == null ? 0 : incoProductId.hashCode());
		lHash = 31 * lHash + (incoStatus == null ? 0 : incoStatus.hashCode());
		lHash = 31 * lHash + (incoAddressType == null ? 0 : incoAddressType.hashCode());
		lHash = 31 * lHash + (incoAddressSeq == null ? 0 : incoAddressSeq.hashCode());
		lHash = 31 * lHash + (incoReasonCode == null ? 0 : incoReasonCode.hashCode());
		lHash = 31 * lHash + (incoStartDateReason == null ? 0 : incoStartDateReason.hashCode());
		return lHash;
	}
}// InstContractBeanData
