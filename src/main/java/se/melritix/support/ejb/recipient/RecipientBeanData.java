package se.melritix.support.ejb.recipient;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Serializable value object for one recipient. Fields start as empty strings, but the constructors
 * and setters may store null, and equals allows for that.
 */
public class RecipientBeanData implements Serializable
{
	static final long serialVersionUID = -2368419435731104849L;

  protected String sign = "", firstName = "", lastName = "", company = "", email = "";
  
  // this Vector includes a list of the fields that need to be displayed through the toString() method
  private Vector patternVec = null;
	/**
	 * Creates an 'empty' RecipientBeanData.
	 */
  public RecipientBeanData()
  { 
  }

	/**
	 * Creates a new RecipientBeanData 
	 * @param sign signature of the recipient.
	 * @param firstName first name of the recipient.
	 * @param lastName last name of the recipient.
	 * @param company company of the recipient.
	 * @param email email address of the recipient.
	 */
  public RecipientBeanData(String sign, String firstName, String lastName, String company, String email)
  {
    this.sign = sign;
    this.firstName = firstName;
    this.lastName = lastName;
    this.company = company;
    this.email = email;
  }
  
	/**
	 * Creates a new RecipientBeanData from another RecipientBeanData. A copy constructor!
	 * @param otherData the RecipientBeanData to copy
	 */
  public RecipientBeanData(RecipientBeanData otherData)
  {
    // Field-by-field copy; the five fields are Strings and immutable, so the copy shares no
    // mutable state, apart from patternVec, which is not copied.
    this.sign = otherData.sign;
    this.firstName = otherData.firstName;
    this.lastName = otherData.lastName;
    this.company = otherData.company;
    this.email = otherData.email;  
  }

  /**
   * Gets the sign attribute of the RecipientBeanData.
   * @return the signature of the recipient
   */
	public String getSign() {
		return sign;
	}

	/**
	 * Sets the sign attribute of the RecipientBeanData.
	 * @param sign sets (updates) the signature of the recipient 
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

  /**
   * Gets the firstName attribute of the RecipientBeanData.
   * @return the first name of the recipient
   */
	public String getFirstName() {
		return firstName;
	}


  /**
   * Sets the firstName attribute of the RecipientBeanData.
   * @param firstName sets (updates) the first name of the recipient 
   */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

  /**
   * Gets the lastName attribute of the RecipientBeanData.
   * @return the last name of the recipient
   */
	public String getLastName() {
		return lastName;
	}

  /**
   * Sets the lastName attribute of the RecipientBeanData.
   * @param lastName sets (updates) the last name of the recipient 
   */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Returns the company.
   * @return the company of the recipient
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * Sets the company.
   * @param company sets (updates) the company of the recipient
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Returns the email.
   * @return the email address of the recipient
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the email.
   * @param email sets (updates) the email address of the recipient
	 */
	public void setEmail(String email) {
		this.email = email;
	}
  
  
  /**
   * Restricts toString to the getters whose name after "get" is in the Vector, e.g. "Email" for
   * getEmail. A null Vector prints every getter.
   */
  public void setMehodMapping(Vector myMapping){
    patternVec = myMapping;
  }
  
  /**
   * Reflective dump of every public no-argument getter, including inherited ones such as getClass,
   * one "Name\t\tvalue" line each. Getter order follows getMethods() and is not guaranteed.
   */
  public String toString(){
    
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";
    beanString.append("********** "+getClass().getName() + " [ START ] **********\n");
    
    boolean append = false;
    try {
      beanMethods = beanClass.getMethods();
      
      for (int i = 0; i < beanMethods.length; i++) {
        
        if (beanMethods[i].getName().startsWith("get")){
          
          
          // The second null test is redundant because of the short-circuit; what counts is that
          // null means no filter.
          if (patternVec == null || (patternVec!=null && patternVec.contains( beanMethods[i].getName().substring(3) ) ) ){
            try {
              // Getters that take parameters are skipped, because invoke with no arguments would
              // fail for them.
              if (beanMethods[i].getParameterTypes().length == 0){
                value =  beanMethods[i].invoke(   this,   null);
                valueString = "" + objectToString(value);
                append = true;
                beanString.append(beanMethods[i].getName().substring(3));
                beanString.append( "\t\t"  ).append(valueString).append( "\n"   )  ;
               }
              }
               catch (IllegalAccessException e) {
              System.out.println("IllegalAccessException: The method "  + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage() );
            }
            catch (IllegalArgumentException e) {
              System.out.println("IllegalArgumentException: The method "  + beanMethods[i] + " threw an exception: " + e.getMessage() );
            }
            catch (InvocationTargetException e) {
              System.out.println("InvocationTargetException: The method "  + beanMethods[i] + " threw an exception: " + e.getMessage() );
            }
          
          } // end if pattern
          
        } // end if get
        
        
      } // end for
    }
    
    catch (Exception ex) {
      // Any other failure leaves the output cut short but still closed by the END line below.
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage() );
    }
    beanString.append("********** "+getClass().getName() + " [ END ] **********\n");
    
    return beanString.toString();
  }
  
  /**
   * Formats one getter result: a String as it is, a String[] as "{a, b}", a Class through
   * toString. Anything else, null included, becomes a newline followed by the value, so null
   * prints as "\nnull".
   */
  private String objectToString(Object o){
    String returnString = "";
    
    try {
      
      if (o instanceof String){
        
         returnString = ((String)o);
      }
      
      else if (o instanceof String[]){
        
        String[] array = (String[])o;
         StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length ; i++){
          // The last element gets no trailing separator, so {"a","b"} yields "{a, b}".
          if (i == array.length-1){
            buff.append(array[i]).append("") ;
          } else {
            buff.append(array[i]).append(", ") ;
          }
        }
        buff.append("}");
        returnString = buff.toString() ;
      }
       else if (o instanceof Class){
        returnString  = o.toString() ;
      }
        
      else {
        returnString = "\n" + o;
      }
    }
    catch (Exception ex){
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage() ); 
    }
    
    return returnString;
  }
  
/**
 * Compares to objects
 * 
 * @param   Object value to compare with
 * @return  True if the container´s fieldvalues are the same as provided Object
 *          False if there is a mismatch between fieldvalues
 */
public boolean equals(Object pOther)
{
  if(pOther instanceof RecipientBeanData)
  {
    RecipientBeanData lTest = (RecipientBeanData)pOther;
    boolean lEquals = true;

    if(sign == null) lEquals = lEquals && (lTest.sign == null);
    else lEquals = lEquals && sign.equals(lTest.sign);

    if(firstName == null) lEquals = lEquals && (lTest.firstName == null);
    else lEquals = lEquals && firstName.equals(lTest.firstName);

    if(lastName == null) lEquals = lEquals && (lTest.lastName == null);
    else lEquals = lEquals && lastName.equals(lTest.lastName);

    if(company == null) lEquals = lEquals && (lTest.company == null);
    else lEquals = lEquals && company.equals(lTest.company);

    if(email == null) lEquals = lEquals && (lTest.email == null);
    else lEquals = lEquals && email.equals(lTest.email);

    return lEquals;
  } 
  else return false;
}
}
