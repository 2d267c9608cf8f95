/*
 * Holds one contact address record as a serializable value object with eight String fields and one
 * boolean, and the entity interfaces pass it whole through setData and getData. Values come in
 * through the constructors or the setters. toString builds a debug listing by reflection over the
 * public no-argument getters, can be narrowed to the names given to setMehodMapping, and formats
 * each value through objectToString. equals compares all nine fields, treating two nulls as equal;
 * the name list is left out of both equals and the copy constructor.
 */
package se.melritix.kss.ejb.entity.contactaddress;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ContactAddressBeanData implements java.io.Serializable {
	static final long serialVersionUID = -1371320759528460569L;
	/**
	 * The no-argument constructor leaves every String as "" rather than null, but the other
	 * constructors and the setters can still store null.
	 */
	protected String caContactId = "";
	protected String caAddressType = "";
	protected String caAddressSeq = "";
	protected String caStreet = "";
	protected String caPostCode = "";
	protected String caCountry = "";
	protected String caCo = "";
	protected String caPostAddress = "";
	/**
	 * Defaults to false when the no-argument constructor is used.
	 */
	protected boolean caForeigner;
	/**
	 * Names of getters without their "get" prefix, for example "CaStreet"; null means toString
	 * lists every getter.
	 */
	private Vector patternVec = null;
	public ContactAddressBeanData() {
	}
	public ContactAddressBeanData(
			String pCaContactId,
			String pCaAddressType,
			String pCaAddressSeq,
			String pCaStreet,
			String pCaPostCode,
			String pCaCountry,
			String pCaCo,
			String pCaPostAddress,
			boolean pCaForeigner
		)
	{
		caContactId = pCaContactId;
		caAddressType = pCaAddressType;
		caAddressSeq = pCaAddressSeq;
		caStreet = pCaStreet;
		caPostCode = pCaPostCode;
		caCountry = pCaCountry;
		caCo = pCaCo;
		caPostAddress = pCaPostAddress;
		caForeigner = pCaForeigner;
	}
	/**
	 * Copies the nine field values from pData but not its patternVec, so the copy's toString lists
	 * all getters until setMehodMapping is called on it.
	 */
	public ContactAddressBeanData(ContactAddressBeanData pData) {
		caContactId = pData.caContactId;
		caAddressType = pData.caAddressType;
		caAddressSeq = pData.caAddressSeq;
		caStreet = pData.caStreet;
		caPostCode = pData.caPostCode;
		caCountry = pData.caCountry;
		caCo = pData.caCo;
		caPostAddress = pData.caPostAddress;
		caForeigner = pData.caForeigner;
	}
	// getters for the attributes in the table involved in the bean.
	public String getCaContactId(){
		return caContactId;
	}
	public void setCaContactId(String pCaContactId){
		caContactId = pCaContactId;
	}
	public String getCaAddressType(){
		return caAddressType;
	}
	public void setCaAddressType(String pCaAddressType){
		caAddressType = pCaAddressType;
	}
	public String getCaAddressSeq(){
		return caAddressSeq;
	}
	public void setCaAddressSeq(String pCaAddressSeq){
		caAddressSeq = pCaAddressSeq;
	}
	public String getCaStreet(){
		return caStreet;
	}
	public void setCaStreet(String pCaStreet){
		caStreet = pCaStreet;
	}
	public String getCaPostCode(){
		return caPostCode;
	}
	public void setCaPostCode(String pCaPostCode){
		caPostCode = pCaPostCode;
	}
	public String getCaCountry(){
		return caCountry;
	}
	public void setCaCountry(String pCaCountry){
		caCountry = pCaCountry;
	}
	public String getCaCo(){
		return caCo;
	}
	public void setCaCo(String pCaCo){
		caCo = pCaCo;
	}
	public String getCaPostAddress(){
		return caPostAddress;
	}
	public void setCaPostAddress(String pCaPostAddress){
		caPostAddress = pCaPostAddress;
	}
	public boolean getCaForeigner(){
		return caForeigner;
	}
	public void setCaForeigner(boolean pCaForeigner){
		caForeigner = pCaForeigner;
	}
	/**
	* The setMehodMapping set the vector of fields that should be "included"
	* in the toString method. If this method is not called, all fields will
	* be shown.
	*
	*/
	public void setMehodMapping(java.util.Vector pMyMapping) {
		// The Vector is stored as given, not copied, so later changes to it by the caller also
		// change what toString prints.
		patternVec = pMyMapping;
	}
	/**
	 * The toString methods iterates through all the fields of the dataobject and
	 * renders an output string with all the field names and values.
	 */
	public String toString(){
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append( "********** " + this.getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		try {
			// getMethods returns public methods inherited from Object too, so getClass also passes
			// the "get" filter and prints as "Class" when no name list is set; the order of the
			// returned methods is not fixed, so the order of the lines can differ between runs.
			beanMethods = beanClass.getMethods();
			for(int i=0; i<beanMethods.length; i++){
				if(beanMethods[i].getName().startsWith("get")){
					// The test uses the method name minus its first three letters, so
					// getCaPostCode is matched by the entry "CaPostCode".
					if(patternVec == null
							|| (patternVec != null  && patternVec.contains(beanMethods[i].getName().substring(3)))){
						try {
							// Getters that take parameters are skipped, because invoke below
							// passes no arguments.
							if (beanMethods[i].getParameterTypes().length == 0) {
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append =	true;
								beanString.append(beanMethods[i].getName().substring(3));
								// Each line is the name, two tabs and the value, for example
								// "CaPostCode\t\t12345".
								beanString.append( "\t\t").append(valueString) .append( "\n");
							}
						}catch(IllegalAccessException ex) {
							// A failing getter is reported on the console and only its line is
							// left out; the loop carries on with the next method.
							System.out.println("IllegalAccessException: The method " + beanMethods[i]
							+ " found. No permission to invoke it. Check access modifiers: " +
							ex.getMessage());
						}
						catch(IllegalArgumentException ex) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i]
							+ " threw an exception: " + ex.getMessage());
						}
						catch(InvocationTargetException ex) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i]
							+ " threw an exception: " + ex.getMessage());
						}
					}
				}
			}
		}catch(Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " +
			ex.getMessage());
		}
		beanString.append( "********** " + this.getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}
	/**
	 * Returns "" only when the formatting itself throws; each other case produces text.
	 */
	private String objectToString(Object o){
		String returnString = "";
		try{
			if(o instanceof String){
				returnString = (String)o;
			}else if(o instanceof String[]){
				String [] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i=0; i<array.length; i++){
					if(i == array.length-1){
						buff.append(array[i]).append("");
					}else{
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			}else if(o instanceof Class){
				returnString = o.toString();
			}else{
				// A null getter result also ends up here and prints as a newline followed by
				// "null"; the boxed caForeigner prints as a newline followed by "true" or "false".
				returnString = "\n" + o;
			}
		}catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " +
			ex.getMessage());
		}
		return returnString;
	}
   /**
    * This method returns true if it's equal to the object pOther
    */
   public boolean equals(Object pOther) {
      // Any object that is not a ContactAddressBeanData, including null, gives false.
      if( pOther instanceof ContactAddressBeanData) {
         ContactAddressBeanData lTest = (ContactAddressBeanData)pOther;
         boolean lEquals = true;
         // For each String field, a null here matches only a null in pTest, and otherwise
         // String.equals decides.
         if( caContactId == null) {
            lEquals = lEquals && lTest.caContactId == null;
         }
         else {
            lEquals = lEquals && caContactId.equals(lTest.caContactId);
         }
         if( caAddressType == null) {
            lEquals = lEquals && lTest.caAddressType == null;
         }
         else {
            lEquals = lEquals && caAddressType.equals(lTest.caAddressType);
         }
         if( caAddressSeq == null) {
            lEquals = lEquals && lTest.caAddressSeq == null;
         }
         else {
            lEquals = lEquals && caAddressSeq.equals(lTest.caAddressSeq);
         }
         if( caStreet == null) {
            lEquals = lEquals && lTest.caStreet == null;
         }
         else {
            lEquals = lEquals && caStreet.equals(lTest.caStreet);
         }
         if( caPostCode == null) {
            lEquals = lEquals && lTest.caPostCode == null;
         }
         else {
            lEquals = lEquals && caPostCode.equals(lTest.caPostCode);
         }
         if( caCountry == null) {
            lEquals = lEquals && lTest.caCountry == null;
         }
         else {
            lEquals = lEquals && caCountry.equals(lTest.caCountry);
         }
         if( caCo == null) {
            lEquals = lEquals && lTest.caCo == null;
         }
         else {
            lEquals = lEquals && caCo.equals(lTest.caCo);
         }
         if( caPostAddress == null) {
            lEquals = lEquals && lTest.caPostAddress == null;
         }
         else {
            lEquals = lEquals && caPostAddress.equals(lTest.caPostAddress);
         }
         // The boolean field is compared directly, with no null case.
         lEquals = lEquals && caForeigner == lTest.caForeigner;
         return lEquals;
      }
      else {
         return false;
      }
   }
}
