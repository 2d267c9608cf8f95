/*
 * Holds one installation category code and its description as a serializable value object, with a
 * reflective toString that prints every public no-argument getter and an equals that compares both
 * fields without failing on null. Callers may pass a Vector of attribute names to setMehodMapping
 * before calling toString to limit which getters are printed. objectToString formats each value
 * that a getter returns.
 */
package se.melritix.kss.ejb.entity.installationcategorycode;

public class InstallationCategoryCodeBeanData implements java.io.Serializable {
	static final long serialVersionUID = 3041621582055066447L;
	
	
  /* begin field definitions */
	protected String iccCategoryCode;
	protected String iccCategoryCodeDesc;
  /* end field definitions */ 
    
  /* methodMap informs the toString() method about what methods to
   * include in the resulting string.
   */
  private java.util.Vector patternVec = null;
  
  
  /**
   * Empty constructor.
   */
  public InstallationCategoryCodeBeanData() {
    /* Initialize fields */
    iccCategoryCode = "";
	iccCategoryCodeDesc = "";
  }
  
  
  /**
   * Constructor that takes parameters.
   */
  public InstallationCategoryCodeBeanData(String iccCategoryCode,
								 String iccCategoryCodeDesc) {
      // Values are stored as given; null is allowed, and equals handles it.
      this.iccCategoryCode = iccCategoryCode;
	  this.iccCategoryCodeDesc = iccCategoryCodeDesc;
  }
  
  
  /**
   * Copy constructor.
   */
  public InstallationCategoryCodeBeanData(InstallationCategoryCodeBeanData otherData) {
	// Copies the references; String is immutable, so the copy shares no changeable state with
	// otherData.
	this.iccCategoryCode = otherData.iccCategoryCode;
	this.iccCategoryCodeDesc = otherData.iccCategoryCodeDesc;
  }
  /* begin field methods */
	/**
	  * Getter for iccCategoryCode
	  */
	public String getIccCategoryCode() {
	  return iccCategoryCode;
	}
	
	
	/**
	  * Setter for iccCategoryCode
	  */
	public void setIccCategoryCode(String iccCategoryCode) {
	  this.iccCategoryCode = iccCategoryCode;
	}
	
	
	/**
	  * Getter for iccCategoryCodeDesc
	  */
	public String getIccCategoryCodeDesc() {
	  return iccCategoryCodeDesc;
	}
	
	
	/**
	  * Setter for iccCategoryCodeDesc
	  */
	public void setIccCategoryCodeDesc(String iccCategoryCodeDesc) {
	  this.iccCategoryCodeDesc = iccCategoryCodeDesc;
	}
	
  /* end field methods */
  
  
  /**
   * Restricts toString() to the given attribute names (getter names without "get").
   */
  public void setMehodMapping(java.util.Vector myMapping) {
    // The Vector is stored by reference, so later changes to it affect the next toString, and null
    // restores printing of every getter. Entries must match the getter name without its "get"
    // prefix, e.g. "IccCategoryCodeDesc".
    this.patternVec = myMapping;
  }


  /**
   * Return a String representation of all <I>getter</I> methods in the Class instance.
   * If a method mapping is set, only getters listed in it are included.
   */
  public String toString() {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    java.lang.reflect.Method[] beanMethods = null;
    Object value = null;    
    String valueString = "";
    beanString.append("********** " + this.getClass().getName() + " [ START ] **********" + "\n");
    boolean append = false;

    try {
      // getMethods returns public methods including inherited ones, so getClass is picked up too
      // and printed as "Class". The lines follow the array order, which the reflection API does
      // not guarantee.
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get")) {
          // With a mapping set, the name after "get" must be in the Vector exactly; e.g.
          // getIccCategoryCode is printed only if the Vector contains "IccCategoryCode".
          if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)) == true)) {	          
	          try {
  	          // Getters that take parameters are skipped because they cannot be invoked without
  	          // arguments.
  	          if (beanMethods[i].getParameterTypes().length == 0) {
                value = beanMethods[i].invoke(this, null);
                valueString = "" + objectToString(value);
                append = true;
    	          beanString.append(beanMethods[i].getName().substring(3));
	              beanString.append("\t\t").append(valueString).append("\n");
              }
	          }
	          catch (java.lang.IllegalAccessException e) {
						// Each catch prints to standard output and the loop moves on, so one
						// failing getter only drops its own line.
						System.out.println("IllegalAccessException: " +
	              "The method " + beanMethods[i] + 
	              " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
	          }
	          catch (java.lang.IllegalArgumentException e) {
						System.out.println("IllegalArgumentException: " +
	              "The method " + beanMethods[i] + 
	              " threw an exception: " + e.getMessage());
	          }
	          catch (java.lang.reflect.InvocationTargetException e) {
						System.out.println("InvocationTargetException: " +
	              "The method " + beanMethods[i] + 
	              " threw an exception: " + e.getMessage());
	          }     
          }
        }
      }
    }
    catch (Exception ex) {
      // Failures outside a single invocation land here; the END marker is still appended and the
      // partial text returned.
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }

    beanString.append("********** " + this.getClass().getName() + " [ END ] **********" + "\n");
    return beanString.toString();
  }

	/**
	 * Converts an Object to String.
	 */
	private String objectToString(Object o) {
	  String returnString = "";

	  try {
	    // Strings are returned unchanged and String arrays become "{a, b}". Any other value,
	    // including null, gets a leading newline, e.g. null yields a newline followed by "null".
	    if (o instanceof String) {
	      returnString = (String)o;
	    }
	    else if (o instanceof String[]) {
	      String[] array = ((String[])o);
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
	  }catch (Exception ex) {
		System.out.println("Exception in " + this.getClass().getName() +
		                   ".objectToString() " + ex.getMessage());
	  }
	  return returnString;
	}
	
  /**
   * Override of the equals method
   */
  public boolean equals(Object pOther) {
    // Subclass instances also pass this check, while null and other types fall through to false.
    // Both fields must match, and two nulls count as equal: ("A", null) equals ("A", null) but not
    // ("A", "").
    if (pOther instanceof InstallationCategoryCodeBeanData) {
    	InstallationCategoryCodeBeanData lTest = (InstallationCategoryCodeBeanData)pOther;
    	boolean lEquals = true;
	      if (iccCategoryCode == null) {
	        lEquals = lEquals && (lTest.iccCategoryCode == null);
	      } 
	      else {
	        lEquals = lEquals && (iccCategoryCode.equals(lTest.iccCategoryCode));
	      }
	      if (iccCategoryCodeDesc == null) {
	        lEquals = lEquals && (lTest.iccCategoryCodeDesc == null);
	      } 
	      else {
	        lEquals = lEquals && (iccCategoryCodeDesc.equals(lTest.iccCategoryCodeDesc));
	      }
 
		    return lEquals;
    }

    return false;
  }	
}
