/*
 * Holds the twelve measurand fields as plain strings in a serializable value object, used to move
 * bean state in and out as one unit. The fields start as empty strings, so a default-constructed
 * instance has no null field until a constructor or setter puts one there. toString uses
 * reflection over the public no-argument getters to print one line per property, and
 * objectToString formats each returned value. A name list passed to setMehodMapping can narrow
 * which getters toString prints. equals compares all twelve fields null-safely and ignores that
 * name list.
 */
package se.melritix.kss.ejb.entity.instmeasurand;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstMeasurandBeanData implements Serializable {
    
	static final long serialVersionUID = 2815676337989774254L;
	protected String imdInstallationId = "";	
	protected String imdNetwork = "";	
	protected String imdMeterStartDate = "";	
	protected String imdMeterNo = "";	
	protected String imdFunctionId = "";	
	protected String imdCounterNo = "";	
	protected String imdMeasurandId = "";	
	protected String imdStartDate = "";	
	protected String imdEndDate = "";	
	protected String imdSumId = "";	
	protected String imdImpulseValue = "";	
	protected String imdDebitConstant = "";	
    /**
     * Optional filter for toString, holding property names without the get prefix, such as
     * ImdMeterNo; null means every getter is printed.
     */
    private Vector patternVec = null;

    public InstMeasurandBeanData() {
    }
    
	/**
	 * Stores each argument as given, so a null argument replaces the empty-string default.
	 */
	public InstMeasurandBeanData(String imdInstallationId, 
					String imdNetwork, 
					String imdMeterStartDate, 
					String imdMeterNo, 
					String imdFunctionId, 
					String imdCounterNo, 
					String imdMeasurandId, 
					String imdStartDate, 
					String imdEndDate, 
					String imdSumId, 
					String imdImpulseValue, 
					String imdDebitConstant  ) {
		this.imdInstallationId = imdInstallationId;
		this.imdNetwork = imdNetwork;
		this.imdMeterStartDate = imdMeterStartDate;
		this.imdMeterNo = imdMeterNo;
		this.imdFunctionId = imdFunctionId;
		this.imdCounterNo = imdCounterNo;
		this.imdMeasurandId = imdMeasurandId;
		this.imdStartDate = imdStartDate;
		this.imdEndDate = imdEndDate;
		this.imdSumId = imdSumId;
		this.imdImpulseValue = imdImpulseValue;
		this.imdDebitConstant = imdDebitConstant;
	}
    
    /**
     * Copies the field references from otherData, which must not be null. String is immutable, so
     * the two instances share no changeable field values. The patternVec filter is not copied and
     * stays null here.
     */
    public InstMeasurandBeanData(InstMeasurandBeanData otherData) {
		this.imdInstallationId = otherData.imdInstallationId;
		this.imdNetwork = otherData.imdNetwork;
		this.imdMeterStartDate = otherData.imdMeterStartDate;
		this.imdMeterNo = otherData.imdMeterNo;
		this.imdFunctionId = otherData.imdFunctionId;
		this.imdCounterNo = otherData.imdCounterNo;
		this.imdMeasurandId = otherData.imdMeasurandId;
		this.imdStartDate = otherData.imdStartDate;
		this.imdEndDate = otherData.imdEndDate;
		this.imdSumId = otherData.imdSumId;
		this.imdImpulseValue = otherData.imdImpulseValue;
		this.imdDebitConstant = otherData.imdDebitConstant;
	}
	
	public String getImdInstallationId() {
		return imdInstallationId;
	}		
	public void setImdInstallationId(String imdInstallationId) {
		this.imdInstallationId = imdInstallationId;
	}
	
	public String getImdNetwork() {
		return imdNetwork;
	}		
	public void setImdNetwork(String imdNetwork) {
		this.imdNetwork = imdNetwork;
	}
	
	public String getImdMeterStartDate() {
		return imdMeterStartDate;
	}		
	public void setImdMeterStartDate(String imdMeterStartDate) {
		this.imdMeterStartDate = imdMeterStartDate;
	}
	
	public String getImdMeterNo() {
		return imdMeterNo;
	}		
	public void setImdMeterNo(String imdMeterNo) {
		this.imdMeterNo = imdMeterNo;
	}
	
	public String getImdFunctionId() {
		return imdFunctionId;
	}		
	public void setImdFunctionId(String imdFunctionId) {
		this.imdFunctionId = imdFunctionId;
	}
	
	public String getImdCounterNo() {
		return imdCounterNo;
	}		
	public void setImdCounterNo(String imdCounterNo) {
		this.imdCounterNo = imdCounterNo;
	}
	
	public String getImdMeasurandId() {
		return imdMeasurandId;
	}		
	public void setImdMeasurandId(String imdMeasurandId) {
		this.imdMeasurandId = imdMeasurandId;
	}
	
	public String getImdStartDate() {
		return imdStartDate;
	}		
	public void setImdStartDate(String imdStartDate) {
		this.imdStartDate = imdStartDate;
	}
	
	public String getImdEndDate() {
		return imdEndDate;
	}		
	public void setImdEndDate(String imdEndDate) {
		this.imdEndDate = imdEndDate;
	}
	
	public String getImdSumId() {
		return imdSumId;
	}		
	public void setImdSumId(String imdSumId) {
		this.imdSumId = imdSumId;
	}
	
	public String getImdImpulseValue() {
		return imdImpulseValue;
	}		
	public void setImdImpulseValue(String imdImpulseValue) {
		this.imdImpulseValue = imdImpulseValue;
	}
	
	public String getImdDebitConstant() {
		return imdDebitConstant;
	}		
	public void setImdDebitConstant(String imdDebitConstant) {
		this.imdDebitConstant = imdDebitConstant;
	}
	
    
    /**
     * Keeps the given Vector itself, so later changes to that Vector change what toString prints.
     */
    public void setMehodMapping(Vector myMapping) {
		this.patternVec=myMapping;
    }
    
    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        
		boolean append=false;
        
        try {            
            // getMethods returns every public method, inherited ones included, in no fixed order.
            // Line order can therefore vary, and Object.getClass matches the get test too: with no
            // filter set, a Class line is printed.
            beanMethods = beanClass.getMethods();
        
            for (int i = 0; i < beanMethods.length; i++) {
                // A getter is printed when no filter is set, or when its name minus the
                // three-letter get prefix is in patternVec. For example, getImdNetwork is kept
                // only if the Vector contains ImdNetwork.
                if (beanMethods[i].getName().startsWith("get")
    				&& ( (patternVec==null)||(patternVec!=null&&patternVec.contains(beanMethods[i].getName().substring(3) )) )
    				)
     				{
                    try {
                        // Only getters that take no arguments are invoked; a get method with
                        // parameters is skipped without output.
                        if (beanMethods[i].getParameterTypes().length == 0 ) {
    						
                            // The null argument array is accepted as an empty argument list.
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
						append=true;
                                
                            // Each line holds the property name, two tabs, then the formatted
                            // value.
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException ae) {
                        // Each failure is printed and the loop moves on to the next method, so one
                        // failing getter does not stop the dump.
                        System.out.println("IllegalAccessException: The method "
                            + beanMethods[i]
                            + " found. No permission to invoke it. Check access modifiers: "
                            + ae.getMessage());
                    } catch (IllegalArgumentException ae) {
                        System.out.println("IllegalArgumentException: The method "
                            + beanMethods[i]
                            + " threw an exception: "
                            + ae.getMessage());
                    } catch (InvocationTargetException ae) {
                        System.out.println("InvocationTargetException: The method "
                            + beanMethods[i]
                            + " threw an exception: "
                            + ae.getMessage());
                    }
                }
                }
                
        } catch (Exception ex) {
            // Any other failure, such as from getMethods, ends the listing early, but the END
            // banner is still appended below.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats a getter result. A String is returned as is, a String array as a braced list, and a
     * Class through its own toString. Anything else, null included, is placed after a line break,
     * so a null value prints as a newline followed by the word null. Errors are printed and leave
     * an empty result.
     */
    private String objectToString(Object o) {
        String returnString = "";
        try {            
            if (o instanceof String) {
                returnString = (String)o;                
            } else if (o instanceof String[]) {
                String[] array = (String [])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no separator, so the elements x, y and z come out as
                    // {x, y, z}.
                    if(i == array.length-1) {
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
        } catch (Exception e) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + e.getMessage());
        }
        return returnString;
    }
	
	

	 /**
	  * Accepts any InstMeasurandBeanData, subclasses included, and returns true only when all
	  * twelve fields match. For each field, two nulls count as equal and a null on one side only
	  * counts as different. Null or any other type gives false, and patternVec plays no part.
	  */
	 public boolean equals(Object pOther) {
		 if(pOther instanceof InstMeasurandBeanData) {
		 	InstMeasurandBeanData lTest = (InstMeasurandBeanData) pOther;
			 boolean lEquals = true;

			// Once lEquals is false the && short-circuits, so the remaining String comparisons are
			// skipped.
			if(this.imdInstallationId==null){
			 	lEquals = lEquals && (lTest.imdInstallationId==null);
			} else {
			 	lEquals = lEquals && this.imdInstallationId.equals(lTest.imdInstallationId);
			}

			if(this.imdNetwork==null){
			 	lEquals = lEquals && (lTest.imdNetwork==null);
			} else {
			 	lEquals = lEquals && this.imdNetwork.equals(lTest.imdNetwork);
			}

			if(this.imdMeterStartDate==null){
			 	lEquals = lEquals && (lTest.imdMeterStartDate==null);
			} else {
			 	lEquals = lEquals && this.imdMeterStartDate.equals(lTest.imdMeterStartDate);
			}

			if(this.imdMeterNo==null){
			 	lEquals = lEquals && (lTest.imdMeterNo==null);
			} else {
			 	lEquals = lEquals && this.imdMeterNo.equals(lTest.imdMeterNo);
			}

			if(this.imdFunctionId==null){
			 	lEquals = lEquals && (lTest.imdFunctionId==null);
			} else {
			 	lEquals = lEquals && this.imdFunctionId.equals(lTest.imdFunctionId);
			}

			if(this.imdCounterNo==null){
			 	lEquals = lEquals && (lTest.imdCounterNo==null);
			} else {
			 	lEquals = lEquals && this.imdCounterNo.equals(lTest.imdCounterNo);
			}

			if(this.imdMeasurandId==null){
			 	lEquals = lEquals && (lTest.imdMeasurandId==null);
			} else {
			 	lEquals = lEquals && this.imdMeasurandId.equals(lTest.imdMeasurandId);
			}

			if(this.imdStartDate==null){
			 	lEquals = lEquals && (lTest.imdStartDate==null);
			} else {
			 	lEquals = lEquals && this.imdStartDate.equals(lTest.imdStartDate);
			}

			if(this.imdEndDate==null){
			 	lEquals = lEquals && (lTest.imdEndDate==null);
			} else {
			 	lEquals = lEquals && this.imdEndDate.equals(lTest.imdEndDate);
			}

			if(this.imdSumId==null){
			 	lEquals = lEquals && (lTest.imdSumId==null);
			} else {
			 	lEquals = lEquals && this.imdSumId.equals(lTest.imdSumId);
			}

			if(this.imdImpulseValue==null){
			 	lEquals = lEquals && (lTest.imdImpulseValue==null);
			} else {
			 	lEquals = lEquals && this.imdImpulseValue.equals(lTest.imdImpulseValue);
			}

			if(this.imdDebitConstant==null){
			 	lEquals = lEquals && (lTest.imdDebitConstant==null);
			} else {
			 	lEquals = lEquals && this.imdDebitConstant.equals(lTest.imdDebitConstant);
			}
			return lEquals;
		 }
		 else {
			 return false;
		 }
	 }
}
