/*
 * Holds the five string fields of one price list element period as a serializable value object
 * that can be built empty, from field values or as a copy of another instance. toString builds a
 * report by reflection, calling every public no-argument method whose name starts with "get",
 * optionally limited to the names held in the vector given to setMehodMapping. equals compares
 * only the five business fields, each null-aware, and ignores that vector.
 */
package se.melritix.kss.ejb.entity.pricelistelementperiod;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class PriceListElementPeriodBeanData implements Serializable
{
	/**
	 * A fixed serial version keeps serialized instances readable after recompiling, as long as the
	 * field layout stays compatible.
	 */
	static final long serialVersionUID = 7755193854627442817L;
	
	/**
	 * These fields start as empty strings only through the no-argument constructor; the field
	 * constructor and the setters can store null, which equals handles.
	 */
	protected String 	plepPeriodId = "";
	protected String 	plepPeriodCode = "";
	protected String 	plepPeriodDesc= "";
	protected String 	plepCounterCode = "";
	protected String 	plepComments = "";
	
    /**
     * Optional filter for toString holding getter names without the "get" prefix, such as
     * "PlepPeriodCode"; null means every getter is reported. It is kept by reference and is not
     * copied by the copy constructor.
     */
    private Vector  patternVec = null;

	// no parameter constructor to PriceListElementPeriod
    public PriceListElementPeriodBeanData()
    {
    }  // no parameter constructor 
    
	// constructor with additional specifized parameters to PriceListElementPeriod
	public PriceListElementPeriodBeanData
	(
		String	plepPeriodId,
		String	plepPeriodCode,
		String	plepPeriodDesc,
		String plepCounterCode,
		String plepComments
	)
	{
		this.plepPeriodId = plepPeriodId;
		this.plepPeriodCode = plepPeriodCode;
		this.plepPeriodDesc = plepPeriodDesc;
		this.plepCounterCode = plepCounterCode;
		this.plepComments = plepComments;
	}  // with fields constructor 

	// copy constructor with paramteter of the same type
	public PriceListElementPeriodBeanData(PriceListElementPeriodBeanData otherData)
	{
		// Strings are immutable, so sharing the references is enough; a null argument throws
		// NullPointerException here.
		plepPeriodId	=	otherData.plepPeriodId;
		plepPeriodCode	=	otherData.plepPeriodCode;
		plepPeriodDesc = otherData.plepPeriodDesc;
		plepCounterCode = otherData.plepCounterCode;
		plepComments = otherData.plepComments;
	}  // copy constructor 

	public String getPlepPeriodId(){
	   return plepPeriodId;
	}

	public void setPlepPeriodId( String plepPeriodId) {
	         this.plepPeriodId = plepPeriodId;
	}

	public String getPlepPeriodCode(){
	   return plepPeriodCode;
	}

	public void setPlepPeriodCode( String plepPeriodCode) {
	         this.plepPeriodCode = plepPeriodCode;
	}

	public String getPlepPeriodDesc(){
	   return plepPeriodDesc;
	}

	public void setPlepPeriodDesc( String plepPeriodDesc) {
	         this.plepPeriodDesc = plepPeriodDesc;
	}

	public String getPlepCounterCode(){
	   return plepCounterCode;
	}

	public void setPlepCounterCode( String plepCounterCode) {
	         this.plepCounterCode = plepCounterCode;
	}

	public String getPlepComments(){
	   return plepComments;
	}

	public void setPlepComments( String plepComments) {
	         this.plepComments = plepComments;
	}

	/**
	 * The vector is stored, not copied, so later changes to it change what toString prints.
	 */
	public void setMehodMapping(Vector myMapping){
		this.patternVec = myMapping;
	}

	/**
	* toString methode: not robust
	*/
	public String toString()
	{
		Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
		beanString.append("********** "+getClass().getName()+" [ START ] **********\n");
        boolean append = false;
        // use reflection to get name and parameter types of all methods from the bean
        try {
            // getMethods also returns inherited public methods, so with no filter getClass from
            // Object is reported as "Class", and the line order depends on the order the JVM
            // returns the methods in.
            beanMethods =  beanClass.getMethods();
           
            for (int i = 0; i< beanMethods.length; i++ ){
                    if (  beanMethods[i].getName().startsWith("get") &&
                            ( patternVec == null || 
                              ( patternVec!= null && patternVec.contains(beanMethods[i].getName().substring(3)) )
                            ) 
                        ){
                        try{
                            // Getters that take parameters are skipped because they cannot be
                            // called without arguments.
                            if (beanMethods[i].getParameterTypes().length == 0){
	                            // Call each value of getter methods without parameters
	                            value = beanMethods[i].invoke(this, null);
	                            valueString = "" + objectToString(value);
                                append = true;
																// Each line is the method name minus "get", two
																// tabs, then the value, for example
																// "PlepPeriodCode\t\tQ1".
																beanString.append(beanMethods[i].getName().substring(3));
																beanString.append("\t\t").append(valueString).append("\n");
														}
                        
                        }catch(IllegalAccessException e){
                          // A failing getter is logged and skipped, so the remaining getters are
                          // still reported.
                          System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. No permission "+
                              "to invoke it. Check access modifiers: "+e.getMessage());
                        } catch (IllegalArgumentException e){
                          System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
                        }catch(InvocationTargetException e){
                          System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
                        }
                    }
            } // end for // end fetching all bean fields

        }catch(Exception ex) {
            // Any other failure ends the loop early, but the END marker is still appended.
            System.out.println("Exception in "+getClass().getName()+".getBeanInfo() "+ex.getMessage());
        }
        
        beanString.append("********** "+getClass().getName()+" [ END ] **********\n");
        return beanString.toString();
    } // end of toString() 

    private String objectToString(Object o) {
          // Strings are returned unchanged, String arrays as "{a, b}", and Class objects by their
          // toString. Anything else, null included, goes to the last branch with a leading
          // newline, so a null field prints as a new line holding "null".
          String returnString = "";
          try {
              if ( o instanceof String ){
                      returnString = (String) o;
              }else if ( o instanceof String[] ){
                            String[] array = (String[]) o;
                            StringBuffer buff = new StringBuffer();
                            buff.append("{");
                            for (int i =0; i < array.length ;i++ ){
                                // The last element gets no trailing separator, so {"a","b"} gives
                                // "{a, b}" and an empty array gives "{}".
                                if ( i == (array.length-1) ){
                                    buff.append(array[i]).append("");
                                }else{
                                    buff.append(array[i]).append(", ");
                                }
                            }
                            buff.append("}");
                            returnString = buff.toString();
              }else if (  o instanceof Class ){
                        returnString = (o).toString();
              }else {
                        returnString = "\n"+o;
              }
          }catch(Exception ex) {
              System.out.println("Exception in "+getClass().getName()+".objectToString() "+ex.getMessage());
          }
          return returnString;
    }

	/**
	* Compares two objects loosely for equality.  This method compares
	* the business fields of the object.
	*/
	public boolean equals(Object pOther){
		// instanceof is false for null, so null and other types fall through to false, while a
		// subclass instance can still compare equal.
		if (pOther instanceof PriceListElementPeriodBeanData){
			PriceListElementPeriodBeanData lTest = (PriceListElementPeriodBeanData) pOther;
			boolean lEquals = true;

			// Two nulls count as a match, and a null on only one side is a mismatch; the same rule
			// applies to each of the five fields.
			if(this.plepPeriodId == null){
				lEquals = lEquals && (lTest.plepPeriodId == null);
			}else{ lEquals = lEquals && (this.plepPeriodId.equals(lTest.plepPeriodId)); }

			if(this.plepPeriodCode == null){
				lEquals = lEquals && (lTest.plepPeriodCode == null);
			}else{ lEquals = lEquals && (this.plepPeriodCode.equals(lTest.plepPeriodCode)); }

			if(this.plepPeriodDesc== null){
				lEquals = lEquals && (lTest.plepPeriodDesc== null);
			}else{ lEquals = lEquals && (this.plepPeriodDesc.equals(lTest.plepPeriodDesc)); }


			if(this.plepCounterCode == null){
				lEquals = lEquals && (lTest.plepCounterCode == null);
			}else{ lEquals = lEquals && (this.plepCounterCode.equals(lTest.plepCounterCode)); }

			if(this.plepComments == null){
				lEquals = lEquals && (lTest.plepComments == null);
			}else{ lEquals = lEquals && (this.plepComments.equals(lTest.plepComments)); }

			return lEquals;
		}
		return false;
	}  // end of equals

} // end of class PriceListElementPeriodBeanData
