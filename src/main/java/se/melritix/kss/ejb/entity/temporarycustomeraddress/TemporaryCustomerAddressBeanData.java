/*
 * A serializable value holder for one temporary customer address, carrying the two key values and
 * five address fields between the entity bean and the DAO. Besides plain accessors it offers a
 * copy constructor and field-by-field value equality. Its toString uses reflection to print every
 * public no-argument getter, optionally limited to the names listed in a Vector set through
 * setMehodMapping.
 */
package se.melritix.kss.ejb.entity.temporarycustomeraddress;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class TemporaryCustomerAddressBeanData  implements Serializable {
     
    /**
     * Constructors 
     */
    public TemporaryCustomerAddressBeanData(){
    }
    
    public TemporaryCustomerAddressBeanData(String aCaseId,
                                            String aCustomerId,
                                            String aInstallationId,
                                            String aCo,
                                            String aStreet,
                                            String aPostCode,
                                            String aPostAddress){

      this.aCaseId = aCaseId;
      this.aCustomerId = aCustomerId;
      this.aInstallationId = aInstallationId;
      this.aCo = aCo;
      this.aStreet = aStreet;
      this.aPostCode = aPostCode;
      this.aPostAddress = aPostAddress;
    }
    
	/**
	 * Copies the field references from otherData; since every field is a String, the copy shares
	 * no mutable state. A null otherData throws NullPointerException.
	 */
	public TemporaryCustomerAddressBeanData( TemporaryCustomerAddressBeanData otherData) {
        this.aCaseId = otherData.aCaseId;
        this.aCustomerId = otherData.aCustomerId;
        this.aInstallationId = otherData.aInstallationId;
        this.aCo = otherData.aCo;
        this.aStreet = otherData.aStreet;
        this.aPostCode = otherData.aPostCode;
        this.aPostAddress = otherData.aPostAddress;
    }

    static final long serialVersionUID = -3349820792211601934L;
    /**
     * Attribute declarations start 
     */
    protected String aCaseId = "";
    protected String aCustomerId = "";
    protected String aInstallationId = "";
    protected String aCo = "";
    protected String aStreet = "";
    protected String aPostCode = "";
    protected String aPostAddress = "";
     //mehodMapping
     private Vector patternVec = null;
    /**
     * Attribute declacations end 
     */
    public  String getACaseId(){
         return aCaseId;
    }
    
    public  void setACaseId(String aCaseId){
        this.aCaseId = aCaseId;
    }
    
    public  String getACustomerId(){
         return aCustomerId;
    }
    
    public  void setACustomerId(String aCustomerId){
        this.aCustomerId = aCustomerId;
    }
    
    public  String getAInstallationId(){
         return aInstallationId;
    }
    
    public  void setAInstallationId(String aInstallationId){
        this.aInstallationId = aInstallationId;
    }
    
    public  String getACo(){
         return aCo;
    }
    
    public  void setACo(String aCo){
        this.aCo = aCo;
    }
    
    public  String getAStreet(){
         return aStreet;
    }
    
    public  void setAStreet(String aStreet){
        this.aStreet = aStreet;
    }
    
    public  String getAPostCode(){
         return aPostCode;
    }
    
    public  void setAPostCode(String aPostCode){
        this.aPostCode = aPostCode;
    }
    
    public  String getAPostAddress(){
         return aPostAddress;
    }
    
    public  void setAPostAddress(String aPostAddress){
        this.aPostAddress = aPostAddress;
    }
    
    /**
     * With a null mapping every getter is printed; otherwise an entry must match a getter name
     * without its "get" prefix, for example "APostCode".
     */
    public void setMehodMapping(Vector myMapping){
        patternVec = myMapping;
    } 

    /**
     * Builds a block framed by START and END lines, with one line per printed getter: the name
     * minus "get", two tabs, then the value.
     */
    public String toString(){
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method beanMethods[] = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        boolean append = false;

        try{
            // Get the methods of this class
            beanMethods = beanClass.getMethods();
            // get values
            for (int i = 0; i < beanMethods.length; i++){
                // The prefix test also matches getClass inherited from Object, so an unfiltered
                // dump includes a "Class" line. Because getMethods returns methods in no
                // particular order, line order can differ between runs.
                if (beanMethods[i].getName().startsWith("get")){
                    // With no mapping each getter is printed; with one, the else-if branch prints
                    // only names contained in patternVec.
                    if(patternVec == null)
                    {
                    try{
                             // Only getters without parameters are invoked; passing null to invoke
                             // counts as an empty argument list.
                             if (beanMethods[i].getParameterTypes().length == 0){//getmethod
                                 // get the value for one of the methods
                                 value = beanMethods[i].invoke(this, null);
                                 valueString = "" + objectToString(value);
                                 append = true;

                                 beanString.append(beanMethods[i].getName().substring(3));
                                 beanString.append("\t\t").append(valueString).append("\n");
                         }//end if getMethos
                    }//end try
                         catch (IllegalAccessException e){System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage() );}
                         catch (IllegalArgumentException e){System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());}
                         catch(InvocationTargetException e) {System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());}
                    }//end no mapping
                    else if(patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)) )
                    {
                    try{
                             if (beanMethods[i].getParameterTypes().length == 0){//getmethod
                                 // get the value for one of the methods
                                 value = beanMethods[i].invoke(this, null);
                                 valueString = "" + objectToString(value);
                                 append = true;

                                 beanString.append(beanMethods[i].getName().substring(3));
                                 beanString.append("\t\t").append(valueString).append("\n");
                         }//end if getMethos
                    }//end try
                         catch (IllegalAccessException e){System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());}
                         catch (IllegalArgumentException e){System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());}
                         catch(InvocationTargetException e) {System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());}
                    }//end mapped
                }//end beginningWith get
            }//end for loop
        }//end try
        catch (Exception ex){
      // Any other failure ends the loop early, but the lines collected so far are still returned
      // with the END marker.
      System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return (beanString.toString());
    }
    //when the get method returns an array object
    private String objectToString(Object o){
        // Formats getter results: a String as is, a String array in braces, a Class by its
        // toString, and anything else after a newline. A null field is not an instance of String,
        // so it prints as a line break followed by null.
        String returnString = "";
        try{
      if( o instanceof String){
        returnString = (String)o;
      }
      else if( o instanceof String[]){
            String[] array = (String[])o;
            StringBuffer buff = new StringBuffer();
            buff.append("{");
            for( int i = 0; i < array.length; i++){
                // The last element gets no trailing separator, so an array of x and y gives {x,
                // y}, and an empty array gives {}.
                if( i == array.length -1){
                    buff.append(array[i]).append("");
                }else{
                    buff.append(array[i]).append(", ");
                }
            }
            buff.append("}");
            returnString =buff.toString();
      }
      else if(o instanceof java.lang.Class){
          returnString = o.toString();
      }
      else{
      returnString = "\n" + o;
      }
    }catch(Exception ex){
  System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
    }
        return returnString;
    }
    
     /**
     * Method for handling of 'equal by value'
     */
    public boolean equals(Object pOther){
      // Compares all seven fields, key and non-key alike, treating null as equal only to null; a
      // null argument or an object of another type gives false.
      if( pOther instanceof TemporaryCustomerAddressBeanData){
        TemporaryCustomerAddressBeanData lTest = (TemporaryCustomerAddressBeanData) pOther;
        boolean lEquals = true;
        if (aCaseId == null)
        {
          lEquals = lEquals && (lTest.aCaseId == null);
        }else
        {
          lEquals = lEquals && aCaseId.equals(lTest.aCaseId);
        }

        if (aCustomerId == null)
        {
          lEquals = lEquals && (lTest.aCustomerId == null);
        }else
        {
          lEquals = lEquals && aCustomerId.equals(lTest.aCustomerId);
        }

       if (aInstallationId == null)
       {
         lEquals = lEquals && (lTest.aInstallationId == null);
       }
       else
       {
         lEquals = lEquals && aInstallationId.equals(lTest.aInstallationId);
       }

       if (aCo == null)
       {
         lEquals = lEquals && (lTest.aCo == null);
       }
       else
       {
         lEquals = lEquals && aCo.equals(lTest.aCo);
       }

       if (aStreet == null)
       {
         lEquals = lEquals && (lTest.aStreet == null);
       }
       else
       {
         lEquals = lEquals && aStreet.equals(lTest.aStreet);
       }

       if (aPostCode == null)
       {
         lEquals = lEquals && (lTest.aPostCode == null);
       }
       else
       {
         lEquals = lEquals && aPostCode.equals(lTest.aPostCode);
       }

       if (aPostAddress == null)
       {
         lEquals = lEquals && (lTest.aPostAddress == null);
       }
       else
       {
         lEquals = lEquals && aPostAddress.equals(lTest.aPostAddress);
       }

       return lEquals;

      }
      return false;
    }
}
