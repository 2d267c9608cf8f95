/*
 * Carries the four contact-preference values between the entity bean, its callers and the DAO.
 * equals and hashCode both use all four fields and treat two nulls as equal, so instances behave
 * consistently in hash-based collections. toString reflects over the public no-argument getters
 * and prints one name and value line for each. setMehodMapping can restrict that output to the
 * property names in patternVec.
 */
package se.melritix.kss.ejb.entity.contactprefcomm;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ContactPrefCommBeanData implements Serializable
{

	/**
	 * Unique id
	 */
	static final long serialVersionUID = 3615353473987908299L;

	/**
	 * Fields start as empty strings, not null. Only the setters and the four-argument constructor
	 * can make them null.
	 */
	protected String cpcContactId ="";
	protected String cpcRoleId ="";
	protected String cpcPrioId ="";
	protected String cpcCommTypeId ="";
	
	/**
	 * Null means toString prints every getter. Otherwise the vector holds property names without
	 * the "get" prefix, such as "CpcRoleId".
	 */
	private Vector patternVec = null;
	
  	public ContactPrefCommBeanData()
    {
    }
   
  	public ContactPrefCommBeanData(String cpcContactId, String cpcRoleId, String cpcPrioId, String cpcCommTypeId)
    {	
        this.cpcContactId = cpcContactId;
        this.cpcRoleId = cpcRoleId;
        this.cpcPrioId = cpcPrioId;
        this.cpcCommTypeId = cpcCommTypeId;
    }   
 
  	/**
  	 * Copies the four field references. patternVec is not copied, so the copy's toString lists all
  	 * getters.
  	 */
  	public ContactPrefCommBeanData(ContactPrefCommBeanData otherData)
    {	
        this.cpcContactId = otherData.cpcContactId;
        this.cpcRoleId = otherData.cpcRoleId;
        this.cpcPrioId = otherData.cpcPrioId;
        this.cpcCommTypeId = otherData.cpcCommTypeId;
    }  

	public String getCpcContactId() {
		return cpcContactId;
	}
	public void setCpcContactId(String cpcContactId) {
		this.cpcContactId= cpcContactId;
	}
	public String getCpcRoleId(){
		return cpcRoleId;
	}
	public void setCpcRoleId(String cpcRoleId) {
		this.cpcRoleId= cpcRoleId;
	}
	public String getCpcPrioId(){
		return cpcPrioId;
	}
	public void setCpcPrioId(String cpcPrioId) {
		this.cpcPrioId= cpcPrioId;
	}
	public String getCpcCommTypeId(){
		return cpcCommTypeId;
	}
	public void setCpcCommTypeId(String cpcCommTypeId) {
		this.cpcCommTypeId= cpcCommTypeId;
	}
	
    public void setMehodMapping(Vector myMapping) {
		patternVec=myMapping;
	}
	
	/**
	 * getClass also matches the "get" prefix, so a "Class" line is printed unless patternVec
	 * leaves it out. Getter order follows Class.getMethods, which the JDK leaves unspecified. A
	 * getter that throws is reported on standard output and skipped, and the rest of the dump
	 * continues.
	 */
	public String toString() {
		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString ="";
		beanString.append("********** "+getClass().getName()+" [ START ] **********"+"\n");			
		boolean append = false;
		try {
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length;i++) {
				if(beanMethods[i].getName().startsWith("get")) {

					// The "get" prefix is cut before the lookup, so getCpcRoleId is printed only
					// if patternVec contains "CpcRoleId".
					if (patternVec==null || ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))) {
							try {
								if ( beanMethods[i].getParameterTypes().length == 0 ) {
									value = beanMethods[i].invoke(this, null);
									valueString = ""+objectToString(value);
									append=true;
									beanString.append(beanMethods[i].getName().substring(3));
									beanString.append("\t\t").append(valueString).append("\n");
								}
							} 
							catch (IllegalAccessException e) {
								System.out.println("IllegalAccessException: The method "+ beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
							} 
							catch (IllegalArgumentException e) {
								System.out.println("IllegalArgumentException: The method "+ beanMethods[i] + " threw an exception: " + e.getMessage());
							} 
							catch (InvocationTargetException e) {
								System.out.println("InvocationTargetException: The method "+ beanMethods[i] + " threw an exception: " + e.getMessage());
							}
					}
				}
			}
		}
		catch (Exception ex) {
			System.out.println("Exception in "+getClass().getName()+".getBeanInfo() " + ex.getMessage());
		}    
		beanString.append("********** "+getClass().getName()+" [ END ] **********"+"\n");	
		return beanString.toString();
	}
    
	/**
	 * Strings pass through unchanged, and a String[] such as {"a","b"} becomes "{a, b}". Any other
	 * value, null included, is put after a line break, so null yields a newline followed by
	 * "null".
	 */
	private String objectToString(Object o) {
			
		String returnString = "";
		try{
			
			if (o instanceof String){
				returnString = (String) o;
			}
			else if (o instanceof String[]) { 
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					if (i == array.length-1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if (o instanceof Class){
				returnString = o.toString();
			}
			else{
				returnString = "\n"+o;
			}
		}catch (Exception ex) {
			System.out.println("Exception in "+getClass().getName()+".objectToString() " + ex.getMessage());
		} 
		return returnString;
		              
	}
	
	/**
	 * Compares a ContactPrefCommBeanData object with this.
	 * @return true if this object is said to be equal to some other object
	 **/
	public boolean equals(Object pOther) 
	{

		if(pOther instanceof ContactPrefCommBeanData ) 
		{
			ContactPrefCommBeanData lTest = (ContactPrefCommBeanData) pOther;
			boolean lEquals = true;
			
			if( this.cpcContactId == null )
				lEquals = lEquals && lTest.cpcContactId == null;
			else
				lEquals = lEquals && this.cpcContactId.equals( lTest.cpcContactId );
				
			if( this.cpcRoleId == null )
				lEquals = lEquals && lTest.cpcRoleId == null;
			else
				lEquals = lEquals && this.cpcRoleId.equals( lTest.cpcRoleId );

			if( this.cpcPrioId == null )
				lEquals = lEquals && lTest.cpcPrioId == null;
			else
				lEquals = lEquals && this.cpcPrioId.equals( lTest.cpcPrioId );
	
			if( this.cpcCommTypeId == null )
				lEquals = lEquals && lTest.cpcCommTypeId == null;
			else
				lEquals = lEquals && this.cpcCommTypeId.equals( lTest.cpcCommTypeId );

			return lEquals;
		}
		
		return false;
	}

	/**
	 * Hash code built from the same four fields that equals compares.
	 */
	public int hashCode()
	{
		// Combines the fields with 17 and 31, counting a null field as 0. A default instance has
		// four "" fields, each hashing to 0, and gives 17 * 31^4 = 15699857.
		int lHash = 17;
		lHash = 31 * lHash + ( cpcContactId == null ? 0 : cpcContactId.hashCode() );
		lHash = 31 * lHash + ( cpcRoleId == null ? 0 : cpcRoleId.hashCode() );
		lHash = 31 * lHash + ( cpcPrioId == null ? 0 : cpcPrioId.hashCode() );
		lHash = 31 * lHash + ( cpcCommTypeId == null ? 0 : cpcCommTypeId.hashCode() );
		return lHash;
	}
	
}
