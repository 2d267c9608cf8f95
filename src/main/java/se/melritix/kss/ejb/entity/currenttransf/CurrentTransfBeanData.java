/*
 * Holds 27 text attributes of one record, each starting as an empty string, and fills them through
 * a no-argument, a full or a copy constructor plus matching getter and setter pairs. toString
 * builds a report framed by START and END lines by reflectively calling each public no-argument
 * method whose name begins with "get". A name list given earlier to setMehodMapping can narrow
 * that report, and each value is formatted by objectToString. equals compares all 27 attributes
 * with null-safe string equality and ignores the name list, which is serialized along with the
 * data.
 */
package se.melritix.kss.ejb.entity.currenttransf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class CurrentTransfBeanData implements Serializable {
 
	/**
	 * A fixed stream identifier lets instances serialized earlier still be read after compatible
	 * changes to the fields; changing the number makes those older streams fail to deserialize
	 * with InvalidClassException.
	 */
	static final long serialVersionUID = 8672332305566180587L;
	
    /**
     * Attributes start as "" rather than null, so two default-constructed objects compare equal
     * and toString prints empty values; the full constructor and the setters can still store null,
     * which equals handles field by field.
     */
    protected String ctCurrentTransfId = "";
    protected String ctOwnerId = "";
    protected String ctManufId = "";
    protected String ctStatus = "";
    protected String ctPurchasePrice = "";
    protected String ctManufactureDate = "";
    protected String ctMeasureConstant = "";
    protected String ctFactoryId = "";
    protected String ctManufactureNorm = "";
    protected String ctTestReport = "";
    protected String ctMeterKernelClass = "";
    protected String ctRelay1KernelClass = "";
    protected String ctRelay2KernelClass = "";
    protected String ctOverCurrentMKernel = "";
    protected String ctOverCurrentR1Kernel = "";
    protected String ctOverCurrentR2Kernel = "";
    protected String ctLabelLoadMKernel = "";
    protected String ctLabelLoadR1Kernel = "";
    protected String ctLabelLoadR2Kernel = "";
    protected String ctPrimaryCurrent = "";
    protected String ctSecondaryCurrentMKernel = "";
    protected String ctSecondaryCurrentR1Kernel = "";
    protected String ctSecondaryCurrentR2Kernel = "";
    protected String ctDesignVoltage = "";
    protected String ctShortCircuitCurrent = "";
    protected String ctConstantInterval = "";
    protected String ctStartDate = "";


   /**
    * Getter names with the "get" prefix removed, for example "CtStatus", that toString may print;
    * null means every getter is printed. The field is not transient, so it is written out with the
    * data and its elements must be serializable for serialization to succeed; neither the copy
    * constructor nor equals looks at it.
    */
   private Vector patternVec = null;


   /**
    * Leaves every attribute at "" and no name filter set, so toString lists all getters.
    */
   public CurrentTransfBeanData() {}


   /**
    * Parameters follow the field declaration order and are all Strings, so swapping two arguments
    * still compiles and silently stores values in the wrong fields; nulls are stored as given and
    * replace the "" defaults.
    */
   public CurrentTransfBeanData( String ctCurrentTransfId,
		                         String ctOwnerId,
		                         String ctManufId,
		                         String ctStatus,
		                         String ctPurchasePrice,
		                         String ctManufactureDate,
		                         String ctMeasureConstant,
		                         String ctFactoryId,
		                         String ctManufactureNorm,
		                         String ctTestReport,
		                         String ctMeterKernelClass,
		                         String ctRelay1KernelClass,
		                         String ctRelay2KernelClass,
		                         String ctOverCurrentMKernel,
		                         String ctOverCurrentR1Kernel,
		                         String ctOverCurrentR2Kernel,
		                         String ctLabelLoadMKernel,
		                         String ctLabelLoadR1Kernel,
		                         String ctLabelLoadR2Kernel,
		                         String ctPrimaryCurrent,
		                         String ctSecondaryCurrentMKernel,
		                         String ctSecondaryCurrentR1Kernel,
		                         String ctSecondaryCurrentR2Kernel,
		                         String ctDesignVoltage,
		                         String ctShortCircuitCurrent,
		                         String ctConstantInterval,
		                         String ctStartDate ) {
   		 
   		this.ctCurrentTransfId = ctCurrentTransfId;
   		this.ctOwnerId = ctOwnerId;
   		this.ctManufId = ctManufId;
   		this.ctStatus = ctStatus;
   		this.ctPurchasePrice = ctPurchasePrice;
   		this.ctManufactureDate = ctManufactureDate;
   		this.ctMeasureConstant = ctMeasureConstant;
   		this.ctFactoryId = ctFactoryId;
   		this.ctManufactureNorm = ctManufactureNorm;
   		this.ctTestReport = ctTestReport;
   		this.ctMeterKernelClass = ctMeterKernelClass;
   		this.ctRelay1KernelClass = ctRelay1KernelClass;
   		this.ctRelay2KernelClass = ctRelay2KernelClass;
   		this.ctOverCurrentMKernel = ctOverCurrentMKernel;
   		this.ctOverCurrentR1Kernel = ctOverCurrentR1Kernel;
   		this.ctOverCurrentR2Kernel = ctOverCurrentR2Kernel;
   		this.ctLabelLoadMKernel = ctLabelLoadMKernel;
   		this.ctLabelLoadR1Kernel = ctLabelLoadR1Kernel;
   		this.ctLabelLoadR2Kernel = ctLabelLoadR2Kernel;
   		this.ctPrimaryCurrent = ctPrimaryCurrent;
   		this.ctSecondaryCurrentMKernel = ctSecondaryCurrentMKernel;
   		this.ctSecondaryCurrentR1Kernel = ctSecondaryCurrentR1Kernel;
   		this.ctSecondaryCurrentR2Kernel = ctSecondaryCurrentR2Kernel;
   		this.ctDesignVoltage = ctDesignVoltage;
   		this.ctShortCircuitCurrent = ctShortCircuitCurrent;
   		this.ctConstantInterval = ctConstantInterval;
   		this.ctStartDate = ctStartDate;
   		 
   	}


    /**
     * Copies the 27 attribute references, which is harmless because Strings are immutable, but not
     * patternVec, so the copy's toString lists every getter until setMehodMapping is called on it.
     * A null argument throws NullPointerException on the first field read.
     */
    public CurrentTransfBeanData( CurrentTransfBeanData otherData ) {
    	
    	
        this.ctCurrentTransfId = otherData.ctCurrentTransfId;
        
        this.ctOwnerId = otherData.ctOwnerId;
        
        this.ctManufId = otherData.ctManufId;
        
        this.ctStatus = otherData.ctStatus;
        
        this.ctPurchasePrice = otherData.ctPurchasePrice;
        
        this.ctManufactureDate = otherData.ctManufactureDate;
        
        this.ctMeasureConstant = otherData.ctMeasureConstant;
        
        this.ctFactoryId = otherData.ctFactoryId;
        
        this.ctManufactureNorm = otherData.ctManufactureNorm;
        
        this.ctTestReport = otherData.ctTestReport;
        
        this.ctMeterKernelClass = otherData.ctMeterKernelClass;
        
        this.ctRelay1KernelClass = otherData.ctRelay1KernelClass;
        
        this.ctRelay2KernelClass = otherData.ctRelay2KernelClass;
        
        this.ctOverCurrentMKernel = otherData.ctOverCurrentMKernel;
        
        this.ctOverCurrentR1Kernel = otherData.ctOverCurrentR1Kernel;
        
        this.ctOverCurrentR2Kernel = otherData.ctOverCurrentR2Kernel;
        
        this.ctLabelLoadMKernel = otherData.ctLabelLoadMKernel;
        
        this.ctLabelLoadR1Kernel = otherData.ctLabelLoadR1Kernel;
        
        this.ctLabelLoadR2Kernel = otherData.ctLabelLoadR2Kernel;
        
        this.ctPrimaryCurrent = otherData.ctPrimaryCurrent;
        
        this.ctSecondaryCurrentMKernel = otherData.ctSecondaryCurrentMKernel;
        
        this.ctSecondaryCurrentR1Kernel = otherData.ctSecondaryCurrentR1Kernel;
        
        this.ctSecondaryCurrentR2Kernel = otherData.ctSecondaryCurrentR2Kernel;
        
        this.ctDesignVoltage = otherData.ctDesignVoltage;
        
        this.ctShortCircuitCurrent = otherData.ctShortCircuitCurrent;
        
        this.ctConstantInterval = otherData.ctConstantInterval;
        
        this.ctStartDate = otherData.ctStartDate;
        
    }


    
    /**
     * These getters are found by reflection in toString, so renaming one changes the label it
     * prints under and the name that must appear in the list given to setMehodMapping.
     */
    public String getCtCurrentTransfId() {
        return ctCurrentTransfId;
    }

    
    public void setCtCurrentTransfId( String ctCurrentTransfId ) {
        this.ctCurrentTransfId = ctCurrentTransfId;
    }

    
    public String getCtOwnerId() {
        return ctOwnerId;
    }

    
    public void setCtOwnerId( String ctOwnerId ) {
        this.ctOwnerId = ctOwnerId;
    }

    
    public String getCtManufId() {
        return ctManufId;
    }

    
    public void setCtManufId( String ctManufId ) {
        this.ctManufId = ctManufId;
    }

    
    public String getCtStatus() {
        return ctStatus;
    }

    
    public void setCtStatus( String ctStatus ) {
        this.ctStatus = ctStatus;
    }

    
    public String getCtPurchasePrice() {
        return ctPurchasePrice;
    }

    
    public void setCtPurchasePrice( String ctPurchasePrice ) {
        this.ctPurchasePrice = ctPurchasePrice;
    }

    
    public String getCtManufactureDate() {
        return ctManufactureDate;
    }

    
    public void setCtManufactureDate( String ctManufactureDate ) {
        this.ctManufactureDate = ctManufactureDate;
    }

    
    public String getCtMeasureConstant() {
        return ctMeasureConstant;
    }

    
    public void setCtMeasureConstant( String ctMeasureConstant ) {
        this.ctMeasureConstant = ctMeasureConstant;
    }

    
    public String getCtFactoryId() {
        return ctFactoryId;
    }

    
    public void setCtFactoryId( String ctFactoryId ) {
        this.ctFactoryId = ctFactoryId;
    }

    
    public String getCtManufactureNorm() {
        return ctManufactureNorm;
    }

    
    public void setCtManufactureNorm( String ctManufactureNorm ) {
        this.ctManufactureNorm = ctManufactureNorm;
    }

    
    public String getCtTestReport() {
        return ctTestReport;
    }

    
    public void setCtTestReport( String ctTestReport ) {
        this.ctTestReport = ctTestReport;
    }

    
    public String getCtMeterKernelClass() {
        return ctMeterKernelClass;
    }

    
    public void setCtMeterKernelClass( String ctMeterKernelClass ) {
        this.ctMeterKernelClass = ctMeterKernelClass;
    }

    
    public String getCtRelay1KernelClass() {
        return ctRelay1KernelClass;
    }

    
    public void setCtRelay1KernelClass( String ctRelay1KernelClass ) {
        this.ctRelay1KernelClass = ctRelay1KernelClass;
    }

    
    public String getCtRelay2KernelClass() {
        return ctRelay2KernelClass;
    }

    
    public void setCtRelay2KernelClass( String ctRelay2KernelClass ) {
        this.ctRelay2KernelClass = ctRelay2KernelClass;
    }

    
    public String getCtOverCurrentMKernel() {
        return ctOverCurrentMKernel;
    }

    
    public void setCtOverCurrentMKernel( String ctOverCurrentMKernel ) {
        this.ctOverCurrentMKernel = ctOverCurrentMKernel;
    }

    
    public String getCtOverCurrentR1Kernel() {
        return ctOverCurrentR1Kernel;
    }

    
    public void setCtOverCurrentR1Kernel( String ctOverCurrentR1Kernel ) {
        this.ctOverCurrentR1Kernel = ctOverCurrentR1Kernel;
    }

    
    public String getCtOverCurrentR2Kernel() {
        return ctOverCurrentR2Kernel;
    }

    
    public void setCtOverCurrentR2Kernel( String ctOverCurrentR2Kernel ) {
        this.ctOverCurrentR2Kernel = ctOverCurrentR2Kernel;
    }

    
    public String getCtLabelLoadMKernel() {
        return ctLabelLoadMKernel;
    }

    
    public void setCtLabelLoadMKernel( String ctLabelLoadMKernel ) {
        this.ctLabelLoadMKernel = ctLabelLoadMKernel;
    }

    
    public String getCtLabelLoadR1Kernel() {
        return ctLabelLoadR1Kernel;
    }

    
    public void setCtLabelLoadR1Kernel( String ctLabelLoadR1Kernel ) {
        this.ctLabelLoadR1Kernel = ctLabelLoadR1Kernel;
    }

    
    public String getCtLabelLoadR2Kernel() {
        return ctLabelLoadR2Kernel;
    }

    
    public void setCtLabelLoadR2Kernel( String ctLabelLoadR2Kernel ) {
        this.ctLabelLoadR2Kernel = ctLabelLoadR2Kernel;
    }

    
    public String getCtPrimaryCurrent() {
        return ctPrimaryCurrent;
    }

    
    public void setCtPrimaryCurrent( String ctPrimaryCurrent ) {
        this.ctPrimaryCurrent = ctPrimaryCurrent;
    }

    
    public String getCtSecondaryCurrentMKernel() {
        return ctSecondaryCurrentMKernel;
    }

    
    public void setCtSecondaryCurrentMKernel( String ctSecondaryCurrentMKernel ) {
        this.ctSecondaryCurrentMKernel = ctSecondaryCurrentMKernel;
    }

    
    public String getCtSecondaryCurrentR1Kernel() {
        return ctSecondaryCurrentR1Kernel;
    }

    
    public void setCtSecondaryCurrentR1Kernel( String ctSecondaryCurrentR1Kernel ) {
        this.ctSecondaryCurrentR1Kernel = ctSecondaryCurrentR1Kernel;
    }

    
    public String getCtSecondaryCurrentR2Kernel() {
        return ctSecondaryCurrentR2Kernel;
    }

    
    public void setCtSecondaryCurrentR2Kernel( String ctSecondaryCurrentR2Kernel ) {
        this.ctSecondaryCurrentR2Kernel = ctSecondaryCurrentR2Kernel;
    }

    
    public String getCtDesignVoltage() {
        return ctDesignVoltage;
    }

    
    public void setCtDesignVoltage( String ctDesignVoltage ) {
        this.ctDesignVoltage = ctDesignVoltage;
    }

    
    public String getCtShortCircuitCurrent() {
        return ctShortCircuitCurrent;
    }

    
    public void setCtShortCircuitCurrent( String ctShortCircuitCurrent ) {
        this.ctShortCircuitCurrent = ctShortCircuitCurrent;
    }

    
    public String getCtConstantInterval() {
        return ctConstantInterval;
    }

    
    public void setCtConstantInterval( String ctConstantInterval ) {
        this.ctConstantInterval = ctConstantInterval;
    }

    
    public String getCtStartDate() {
        return ctStartDate;
    }

    
    public void setCtStartDate( String ctStartDate ) {
        this.ctStartDate = ctStartDate;
    }


  /**
   * Keeps the caller's vector itself rather than a copy, so later changes made by the caller to
   * that vector affect subsequent toString output. Entries are matched with Vector.contains, which
   * uses equals, so they must be Strings that match a getter name minus "get" exactly, including
   * case, such as "CtOwnerId". Passing null restores the full listing.
   */
  public void setMehodMapping( Vector myMapping ) {
	  this.patternVec = myMapping;
  }


  /**
   * Produces a header line with the runtime class name, one "Name<tab><tab>value" line per
   * selected getter, and a footer line. For example, with a mapping holding only "CtStatus" and
   * ctStatus set to "A", the result is the START line, "CtStatus\t\tA", and the END line.
   */
  public String toString() {

     Class beanClass = this.getClass();
     StringBuffer beanString = new StringBuffer();

     Method[] beanMethods = null;

     Object value = null;

     String valueString = "";

     beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
     boolean append = false;
     
     try {

         // getMethods returns public methods including inherited ones and in no guaranteed order,
         // so line order can differ between runs on different JVMs. Inherited getClass also
         // matches the "get" prefix, so without a filter a line labelled "Class" prints "class "
         // followed by the runtime class name; getters added by a subclass are listed too.
         beanMethods = beanClass.getMethods();

         for(int i = 0; i < beanMethods.length; i++) {

           if (beanMethods[i].getName().startsWith("get")) {

              // With no name list every getter passes; otherwise the name with its first three
              // characters removed must be in the list. An empty vector therefore yields only the
              // START and END lines.
              if (this.patternVec == null ||
                  (this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3)))){

				 try {
					// Only getters without parameters are invoked, so invoke needs no argument
					// values; any get-prefixed method that takes parameters is skipped without
					// output.
					if (beanMethods[i].getParameterTypes().length == 0 ) {
						value = beanMethods[i].invoke(this, null);
						// A null attribute reaches objectToString's final branch and comes back as
						// a line break followed by "null", so it shows on the line below its label
						// instead of after the tabs.
						valueString = objectToString(value) + "";
						append = true;
				       
						// The label is the method name without "get", the same form that the name
						// list must use.
						beanString.append( beanMethods[i].getName().substring(3) );
						beanString.append("\t\t").append(valueString).append("\n");
					}
				 }
				 catch (IllegalAccessException e) {
				 	// A failure in one getter is printed to standard output and that getter is
				 	// left out of the report, while the loop continues with the remaining methods.
				 	System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage() );
				 }
				 catch (IllegalArgumentException e) {
				 	System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
				 }
				 catch (InvocationTargetException e) {
				 	// Raised when the getter itself threw; its line is omitted and the scan goes
				 	// on.
				 	System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
				 }

                 
              }

           }

         }

     }
     catch (Exception ex) {

        // Any other exception, such as a runtime one from getMethods, ends the scan early but is
        // caught here, so the partial report is still returned and the exception does not escape
        // toString.
        System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());

     }

     // Appended after the try block so the footer is present even when the scan stopped on an
     // exception.
     beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
     
     return beanString.toString();
     
  }


   /**
    * Formats by runtime type: "abc" stays "abc", a String array {"a","b"} becomes "{a, b}" and an
    * empty one "{}", a Class becomes its toString such as "class x.Y", and anything else, null
    * included, becomes a line break followed by its string form. This class's own getters return
    * only Strings; the other branches serve getClass and getters added by subclasses.
    */
   private String objectToString(Object o) {

       String returnString = "";

       try {
          if (o instanceof String) {

            returnString = (String) o;

          }
          else if (o instanceof String[]) {

            String[] array = (String[]) o;
            StringBuffer buff = new StringBuffer();

            buff.append("{");

            // Each element except the last is followed by ", ", so three elements x, y, z give "x,
            // y, z"; a null element is appended as "null".
            for (int i = 0; i < array.length; i++)  {

              if (i == array.length -1) {
                buff.append(array[i]).append("");
              }
              else {
                buff.append(array[i]).append(", ");
              }

            }
            buff.append("}");

            returnString = buff.toString();

          }

          else if (o instanceof Class) {
            returnString = o.toString();
          }

          else {

            // String concatenation turns a null reference into "null" here, which is why null
            // attribute values print as a line break followed by "null".
            returnString = "\n" + o;

          }

       }
       catch (Exception ex) {
           // If a value's own toString throws, the message is printed and returnString keeps its
           // initial "", so that value shows as blank in the report.
           System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
       }

       return returnString;

   }
   

    /**
     * Compares the 27 attributes in declaration order; a null attribute matches only null, and a
     * non-null one uses String.equals. Once a field differs, && skips the remaining equals calls,
     * though every null check still runs. Instances of subclasses pass the instanceof test and are
     * compared on these fields alone. Two default-constructed objects are equal because every
     * field is "", while ctStatus null against ctStatus "" gives false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof CurrentTransfBeanData) {
            CurrentTransfBeanData lTest = (CurrentTransfBeanData) pOther;
            boolean lEquals = true;
            
              if (this.ctCurrentTransfId == null) {
                lEquals = lEquals && (lTest.ctCurrentTransfId == null);
              } else {
                lEquals = lEquals && this.ctCurrentTransfId.equals(lTest.ctCurrentTransfId);
              }
            
              if (this.ctOwnerId == null) {
                lEquals = lEquals && (lTest.ctOwnerId == null);
              } else {
                lEquals = lEquals && this.ctOwnerId.equals(lTest.ctOwnerId);
              }
            
              if (this.ctManufId == null) {
                lEquals = lEquals && (lTest.ctManufId == null);
              } else {
                lEquals = lEquals && this.ctManufId.equals(lTest.ctManufId);
              }
            
              if (this.ctStatus == null) {
                lEquals = lEquals && (lTest.ctStatus == null);
              } else {
                lEquals = lEquals && this.ctStatus.equals(lTest.ctStatus);
              }
            
              if (this.ctPurchasePrice == null) {
                lEquals = lEquals && (lTest.ctPurchasePrice == null);
              } else {
                lEquals = lEquals && this.ctPurchasePrice.equals(lTest.ctPurchasePrice);
              }
            
              if (this.ctManufactureDate == null) {
                lEquals = lEquals && (lTest.ctManufactureDate == null);
              } else {
                lEquals = lEquals && this.ctManufactureDate.equals(lTest.ctManufactureDate);
              }
            
              if (this.ctMeasureConstant == null) {
                lEquals = lEquals && (lTest.ctMeasureConstant == null);
              } else {
                lEquals = lEquals && this.ctMeasureConstant.equals(lTest.ctMeasureConstant);
              }
            
              if (this.ctFactoryId == null) {
                lEquals = lEquals && (lTest.ctFactoryId == null);
              } else {
                lEquals = lEquals && this.ctFactoryId.equals(lTest.ctFactoryId);
              }
            
              if (this.ctManufactureNorm == null) {
                lEquals = lEquals && (lTest.ctManufactureNorm == null);
              } else {
                lEquals = lEquals && this.ctManufactureNorm.equals(lTest.ctManufactureNorm);
              }
            
              if (this.ctTestReport == null) {
                lEquals = lEquals && (lTest.ctTestReport == null);
              } else {
                lEquals = lEquals && this.ctTestReport.equals(lTest.ctTestReport);
              }
            
              if (this.ctMeterKernelClass == null) {
                lEquals = lEquals && (lTest.ctMeterKernelClass == null);
              } else {
                lEquals = lEquals && this.ctMeterKernelClass.equals(lTest.ctMeterKernelClass);
              }
            
              if (this.ctRelay1KernelClass == null) {
                lEquals = lEquals && (lTest.ctRelay1KernelClass == null);
              } else {
                lEquals = lEquals && this.ctRelay1KernelClass.equals(lTest.ctRelay1KernelClass);
              }
            
              if (this.ctRelay2KernelClass == null) {
                lEquals = lEquals && (lTest.ctRelay2KernelClass == null);
              } else {
                lEquals = lEquals && this.ctRelay2KernelClass.equals(lTest.ctRelay2KernelClass);
              }
            
              if (this.ctOverCurrentMKernel == null) {
                lEquals = lEquals && (lTest.ctOverCurrentMKernel == null);
              } else {
                lEquals = lEquals && this.ctOverCurrentMKernel.equals(lTest.ctOverCurrentMKernel);
              }
            
              if (this.ctOverCurrentR1Kernel == null) {
                lEquals = lEquals && (lTest.ctOverCurrentR1Kernel == null);
              } else {
                lEquals = lEquals && this.ctOverCurrentR1Kernel.equals(lTest.ctOverCurrentR1Kernel);
              }
            
              if (this.ctOverCurrentR2Kernel == null) {
                lEquals = lEquals && (lTest.ctOverCurrentR2Kernel == null);
              } else {
                lEquals = lEquals && this.ctOverCurrentR2Kernel.equals(lTest.ctOverCurrentR2Kernel);
              }
            
              if (this.ctLabelLoadMKernel == null) {
                lEquals = lEquals && (lTest.ctLabelLoadMKernel == null);
              } else {
                lEquals = lEquals && this.ctLabelLoadMKernel.equals(lTest.ctLabelLoadMKernel);
              }
            
              if (this.ctLabelLoadR1Kernel == null) {
                lEquals = lEquals && (lTest.ctLabelLoadR1Kernel == null);
              } else {
                lEquals = lEquals && this.ctLabelLoadR1Kernel.equals(lTest.ctLabelLoadR1Kernel);
              }
            
              if (this.ctLabelLoadR2Kernel == null) {
                lEquals = lEquals && (lTest.ctLabelLoadR2Kernel == null);
              } else {
                lEquals = lEquals && this.ctLabelLoadR2Kernel.equals(lTest.ctLabelLoadR2Kernel);
              }
            
              if (this.ctPrimaryCurrent == null) {
                lEquals = lEquals && (lTest.ctPrimaryCurrent == null);
              } else {
                lEquals = lEquals && this.ctPrimaryCurrent.equals(lTest.ctPrimaryCurrent);
              }
            
              if (this.ctSecondaryCurrentMKernel == null) {
                lEquals = lEquals && (lTest.ctSecondaryCurrentMKernel == null);
              } else {
                lEquals = lEquals && this.ctSecondaryCurrentMKernel.equals(lTest.ctSecondaryCurrentMKernel);
              }
            
              if (this.ctSecondaryCurrentR1Kernel == null) {
                lEquals = lEquals && (lTest.ctSecondaryCurrentR1Kernel == null);
              } else {
                lEquals = lEquals && this.ctSecondaryCurrentR1Kernel.equals(lTest.ctSecondaryCurrentR1Kernel);
              }
            
              if (this.ctSecondaryCurrentR2Kernel == null) {
                lEquals = lEquals && (lTest.ctSecondaryCurrentR2Kernel == null);
              } else {
                lEquals = lEquals && this.ctSecondaryCurrentR2Kernel.equals(lTest.ctSecondaryCurrentR2Kernel);
              }
            
              if (this.ctDesignVoltage == null) {
                lEquals = lEquals && (lTest.ctDesignVoltage == null);
              } else {
                lEquals = lEquals && this.ctDesignVoltage.equals(lTest.ctDesignVoltage);
              }
            
              if (this.ctShortCircuitCurrent == null) {
                lEquals = lEquals && (lTest.ctShortCircuitCurrent == null);
              } else {
                lEquals = lEquals && this.ctShortCircuitCurrent.equals(lTest.ctShortCircuitCurrent);
              }
            
              if (this.ctConstantInterval == null) {
                lEquals = lEquals && (lTest.ctConstantInterval == null);
              } else {
                lEquals = lEquals && this.ctConstantInterval.equals(lTest.ctConstantInterval);
              }
            
              if (this.ctStartDate == null) {
                lEquals = lEquals && (lTest.ctStartDate == null);
              } else {
                lEquals = lEquals && this.ctStartDate.equals(lTest.ctStartDate);
              }
            
            
            return lEquals;
        }

        // Also reached for null, because instanceof is false for a null reference.
        return false;
    }


	
}
