/*
 * Holds one installation-tariff row as five String fields and prints it by reflection. toString
 * lists every public zero-argument getter, optionally filtered by the name list passed to
 * setMehodMapping, and formats each value through objectToString. equals compares all five fields,
 * treating two nulls as equal. Reflection errors are logged through BaseLogHandler and never
 * thrown to the caller.
 */
package se.melritix.kss.ejb.service.contract;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * JavaBean Class for InstTariff.
 */
public class InstTariffBeanData implements Serializable {
	static final long serialVersionUID = 7680449709891928726L;

	/**
	 * Fields start as empty strings rather than null, so a bean built with the no-argument
	 * constructor prints blank values and compares equal to another such bean.
	 */
	protected String itInstallationId = "";
	protected String itNetwork = "";
	protected String itStartDate = "";
	protected String itTariffId = "";
	protected String itEndDate = "";
	/**
	 * Optional filter for toString, holding getter names without their "get" prefix (for example
	 * "ItTariffId"); null means print every getter.
	 */
	private Vector patternVec = null;

	public InstTariffBeanData() {
	}

	public InstTariffBeanData(
			String itInstallationId,
			String itNetwork,
			String itStartDate,
			String itTariffId,
			String itEndDate
	)
	{
			this.itInstallationId = itInstallationId;
			this.itNetwork = itNetwork;
			this.itStartDate = itStartDate;
			this.itTariffId = itTariffId;
			this.itEndDate = itEndDate;
	}

	/**
	 * Copies the five data fields only; the copy's patternVec stays null, so its toString prints
	 * every getter regardless of the source's mapping.
	 */
	public InstTariffBeanData(InstTariffBeanData otherData) {
		 this.itInstallationId = otherData.itInstallationId;
		 this.itNetwork = otherData.itNetwork;
		 this.itStartDate = otherData.itStartDate;
		 this.itTariffId = otherData.itTariffId;
		 this.itEndDate = otherData.itEndDate;
	}

	public String getItInstallationId() {
		return this.itInstallationId;
	}

	public void setItInstallationId(String itInstallationId) {
		this.itInstallationId = itInstallationId;
	}

	public String getItNetwork() {
		return this.itNetwork;
	}

	public void setItNetwork(String itNetwork) {
		this.itNetwork = itNetwork;
	}

	public String getItStartDate() {
		return this.itStartDate;
	}

	public void setItStartDate(String itStartDate) {
		this.itStartDate = itStartDate;
	}

	public String getItTariffId() {
		return this.itTariffId;
	}

	public void setItTariffId(String itTariffId) {
		this.itTariffId = itTariffId;
	}

	public String getItEndDate() {
		return this.itEndDate;
	}

	public void setItEndDate(String itEndDate) {
		this.itEndDate = itEndDate;
	}

	/**
	 * Stores the caller's Vector by reference, so later changes to that Vector change which
	 * properties toString prints.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}
	


	/**
	 * Builds a START line, one "Name<tab><tab>value" line per matching getter, then an END line.
	 * getMethods returns public methods in no fixed order and includes inherited ones, so getClass
	 * also shows up as "Class" unless the mapping excludes it.
	 */
	public String toString() {
	    Class beanClass = getClass();
	    StringBuffer beanString = new StringBuffer();
	    Method[] beanMethods = null;
	    Object value = null;
	    String valueString ="";
	    
	    beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
	    boolean append=false;

	    try {
	      beanMethods = beanClass.getMethods();
	      for (int i = 0; i < beanMethods.length; i++) {
	          if (beanMethods[i].getName().startsWith("get")) {
	            // The match uses the method name after "get", so a mapping entry "ItEndDate"
	            // selects getItEndDate.
	            if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
	              try {
	                // Getters that take arguments are skipped, since they are invoked with no
	                // arguments.
	                if (beanMethods[i].getParameterTypes().length == 0) {
	                  value = beanMethods[i].invoke(this, (Object[]) null);
	                  valueString = "" + objectToString(value);
	                  append = true;
	                  beanString.append(beanMethods[i].getName().substring(3));
	                  beanString.append("\t\t").append(valueString).append("\n");
	                }
	              }
	              catch (IllegalAccessException e) {
	                BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstTariffBeanData", true, "IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " +
	            		  			 e.getMessage());
	              }
	              catch (IllegalArgumentException e) {
	            	BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstTariffBeanData", true, "IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
	              }
	              catch (InvocationTargetException e) {
	                BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstTariffBeanData", true, "InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
	              }
	            }
	          }
	      }
	      
	    }
    	catch (Exception ex) {
    	  BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstTariffBeanData", 
    	                       true,
    	                       "Exception in " +  getClass().getName() + ".getBeanInfo() " + ex.getMessage()); 
        }
    		    
	    beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
	    return beanString.toString();
	 }
	
    /**
     * Strings are returned as they are. A String[] is joined as {a, b}: with {"a","b"}, "a, " is
     * appended at index 0 and "b" at the last index. A Class uses its own toString. Anything else,
     * null included, is prefixed with a newline, so null prints as a line reading "null".
     */
    private String objectToString(final Object o) {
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
            else if (o instanceof java.lang.Class) {
                returnString = o.toString();
            }
            else {
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.contract.InstTariffBeanData", true, "Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());  
        }
        
        return returnString;
    }
    
    /**
     * Each field matches when both sides are null or when equals holds. Any non-InstTariffBeanData
     * argument, null included, gives false, and patternVec is ignored.
     */
    public boolean equals(Object pOther){
    	if (pOther instanceof InstTariffBeanData) {
			InstTariffBeanData lTest = (InstTariffBeanData) pOther;
			boolean lEquals = true;
			
			if (itInstallationId == null) {
				lEquals = lEquals && lTest.itInstallationId == null;
			}
			else {
				lEquals = lEquals && itInstallationId.equals(lTest.itInstallationId);
			}
			if (itNetwork == null) {
				lEquals = lEquals && lTest.itNetwork == null;
			}
			else {
				lEquals = lEquals && itNetwork.equals(lTest.itNetwork);
			}
			if (itStartDate == null) {
				lEquals = lEquals && lTest.itStartDate == null;
			}
			else {
				lEquals = lEquals && itStartDate.equals(lTest.itStartDate);
			}
			if (itTariffId == null) {
				lEquals = lEquals && lTest.itTariffId == null;
			}
			else {
				lEquals = lEquals && itTariffId.equals(lTest.itTariffId);
			}
			if (itEndDate == null) {
				lEquals = lEquals && lTest.itEndDate == null;
			}
			else {
				lEquals = lEquals && itEndDate.equals(lTest.itEndDate);
			}
			return lEquals;
		}
		else {
			return false;
		}
    }
}
