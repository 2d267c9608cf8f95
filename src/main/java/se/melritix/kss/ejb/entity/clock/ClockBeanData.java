/*
 * Holds one clock record as fourteen String fields so it can be passed by value and serialized
 * between tiers. Fields start as empty strings and can be filled by the all-fields constructor,
 * copied from another instance, or set one by one. equals compares all fourteen fields, treating
 * null as a value of its own. toString builds a report by reflection over the public no-argument
 * get methods, optionally limited to a list of names set through setMehodMapping, and formats each
 * value with objectToString.
 */
package se.melritix.kss.ejb.entity.clock;

public class ClockBeanData implements java.io.Serializable

{
   /**
    * Fixed stream identifier so serialized instances stay readable after compatible class changes.
    */
   static final long serialVersionUID= -3282058760200887376L;


   /**
    * Each field defaults to the empty string, so an instance built with the no-argument
    * constructor has no null fields until a setter or constructor stores one.
    */
   protected String clClockId = "";
   protected String clDeviceCode = "";
   protected String clFactoryId = "";
   protected String clManufId = "";
   protected String clStatus = "";
   protected String clStartDate = "";
   protected String clEndDate = "";
   protected String clPurchasePrice = "";
   protected String clManufactureDate = "";
   protected String clNextRevYear = "";
   protected String clLastCheck = "";
   protected String clControl = "";
   protected String clFunctionId = "";
   protected String clBatteryChange = "";


   // constructors
   public ClockBeanData( ) {   }

   /**
    * Arguments are stored as passed, nulls included, in the same order as the fields are declared.
    */
   public ClockBeanData( String clClockId ,  String clDeviceCode ,  String clFactoryId ,  String clManufId ,  String clStatus ,  String clStartDate ,  String clEndDate ,  String clPurchasePrice ,  String clManufactureDate ,  String clNextRevYear ,  String clLastCheck ,  String clControl ,  String clFunctionId ,  String clBatteryChange) {
      this.clClockId = clClockId;
      this.clDeviceCode = clDeviceCode;
      this.clFactoryId = clFactoryId;
      this.clManufId = clManufId;
      this.clStatus = clStatus;
      this.clStartDate = clStartDate;
      this.clEndDate = clEndDate;
      this.clPurchasePrice = clPurchasePrice;
      this.clManufactureDate = clManufactureDate;
      this.clNextRevYear = clNextRevYear;
      this.clLastCheck = clLastCheck;
      this.clControl = clControl;
      this.clFunctionId = clFunctionId;
      this.clBatteryChange = clBatteryChange;
   }

   /**
    * Copies each field reference, so the otherData argument must not be null. The patternVec
    * filter is not copied, so the copy prints every getter.
    */
   public ClockBeanData( ClockBeanData otherData ) {
      this.clClockId = otherData.clClockId;
      this.clDeviceCode = otherData.clDeviceCode;
      this.clFactoryId = otherData.clFactoryId;
      this.clManufId = otherData.clManufId;
      this.clStatus = otherData.clStatus;
      this.clStartDate = otherData.clStartDate;
      this.clEndDate = otherData.clEndDate;
      this.clPurchasePrice = otherData.clPurchasePrice;
      this.clManufactureDate = otherData.clManufactureDate;
      this.clNextRevYear = otherData.clNextRevYear;
      this.clLastCheck = otherData.clLastCheck;
      this.clControl = otherData.clControl;
      this.clFunctionId = otherData.clFunctionId;
      this.clBatteryChange = otherData.clBatteryChange;
   }

   // getters

   public String getClClockId(){    return this.clClockId; }
   public String getClDeviceCode(){    return this.clDeviceCode; }
   public String getClFactoryId(){    return this.clFactoryId; }
   public String getClManufId(){    return this.clManufId; }
   public String getClStatus(){    return this.clStatus; }
   public String getClStartDate(){    return this.clStartDate; }
   public String getClEndDate(){    return this.clEndDate; }
   public String getClPurchasePrice(){    return this.clPurchasePrice; }
   public String getClManufactureDate(){    return this.clManufactureDate; }
   public String getClNextRevYear(){    return this.clNextRevYear; }
   public String getClLastCheck(){    return this.clLastCheck; }
   public String getClControl(){    return this.clControl; }
   public String getClFunctionId(){    return this.clFunctionId; }
   public String getClBatteryChange(){    return this.clBatteryChange; }

   // setters
   public void setClClockId(String clClockId){    this.clClockId = clClockId; }
   public void setClDeviceCode(String clDeviceCode){    this.clDeviceCode = clDeviceCode; }
   public void setClFactoryId(String clFactoryId){    this.clFactoryId = clFactoryId; }
   public void setClManufId(String clManufId){    this.clManufId = clManufId; }
   public void setClStatus(String clStatus){    this.clStatus = clStatus; }
   public void setClStartDate(String clStartDate){    this.clStartDate = clStartDate; }
   public void setClEndDate(String clEndDate){    this.clEndDate = clEndDate; }
   public void setClPurchasePrice(String clPurchasePrice){    this.clPurchasePrice = clPurchasePrice; }
   public void setClManufactureDate(String clManufactureDate){    this.clManufactureDate = clManufactureDate; }
   public void setClNextRevYear(String clNextRevYear){    this.clNextRevYear = clNextRevYear; }
   public void setClLastCheck(String clLastCheck){    this.clLastCheck = clLastCheck; }
   public void setClControl(String clControl){    this.clControl = clControl; }
   public void setClFunctionId(String clFunctionId){    this.clFunctionId = clFunctionId; }
   public void setClBatteryChange(String clBatteryChange){    this.clBatteryChange = clBatteryChange; }


//*******************************************************************************
//  toString()
//  patternVec, when set, limits which getters are printed
//*******************************************************************************
    private java.util.Vector patternVec = null;

    /**
     * Names in the vector are getter names without the leading get, such as ClStatus, and toString
     * prints only those. Passing null restores printing of all getters.
     */
    public void setMehodMapping(java.util.Vector myMapping) {
        this.patternVec = myMapping;
    }


    /**
     * Output is a START line, then one line per printed getter giving its name minus get, two tabs
     * and its formatted value, then an END line. For example, with the mapping holding only
     * ClStatus and clStatus set to A, the middle line is ClStatus, two tabs, A. getMethods also
     * returns inherited getters such as getClass, which then prints as Class unless the mapping
     * leaves it out. Lines follow whatever order getMethods returns.
     */
    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer   beanString= new StringBuffer();
        java.lang.reflect.Method[] beanMethods= null;
        Object value= null;
        String valueString = "";
        boolean append = false;

        // The runtime class name is used, so a subclass's report is labelled with the subclass.
        beanString.append("********** " + this.getClass().getName()+ " [ START ] **********\n");
//  retrieve methods of the bean
        try {
            beanMethods= beanClass.getMethods();
            for (int i= 0; i < beanMethods.length; i++) {
//  for each method of the bean which belongs
//  to those methods which read values
                if (!beanMethods[i].getName().startsWith("get")) {
                    continue;
                }
                // The mapping is matched against the name with its first three characters removed,
                // so entries must not carry the get prefix.
                if (this.patternVec != null && !this.patternVec.contains(beanMethods[i].getName().substring(3))) {
                    continue;
                }
//  read and write value
                try {
                    // Methods named get that take arguments cannot be invoked without them and are
                    // skipped; this check runs only after the name filter.
                    if (beanMethods[i].getParameterTypes().length != 0) {
                        continue;
                    }
                    value= beanMethods[i].invoke(this, null);
                    valueString= "" + this.objectToString(value);
                    append = true;
                    beanString.append(beanMethods[i].getName().substring(3));
                    beanString.append("\t\t").append(valueString).append("\n");
                } catch (IllegalAccessException e) {
                    // A failing getter is reported on standard output and left out of the report
                    // instead of aborting the whole string.
                    System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                } catch (java.lang.IllegalArgumentException e) {
                    System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                } catch (java.lang.reflect.InvocationTargetException e) {
                    System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                }
            }
        } catch (Exception ex) {
            // Any other failure while walking the methods is printed and ends the loop early, but
            // the END line is still appended and the partial report returned.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName()+ " [ END ] **********\n");
        return beanString.toString();
    }

    //  used by toString()
    private String objectToString(Object o) {
        // Strings pass through unchanged, String arrays become a brace-enclosed, comma-separated
        // list, and Class objects use their own toString; everything else, null included, takes
        // the last branch, so a null value prints as a newline followed by null.
        String returnString = "";
        try {
            if (o instanceof String) {
                returnString = (String)o;
            } else if (o instanceof String[]) {
                String array[] = (String[])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for( int i = 0; i < array.length; i++){
                    // The last element gets no separator, so an array of A and B becomes {A, B}
                    // and an empty array becomes {}.
                    if ( i == array.length-1 ) {
                        buff.append( array[i] ).append( "");
                    } else {
                        buff.append( array[i] ).append( ", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof Class) {
                returnString = o.toString();
            } else {
                // These values start on a new line, which breaks the tab-aligned layout of the
                // report for them.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            // Any exception while formatting is printed and the empty string is returned for that
            // value.
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }



   /**
    * Returns false for null or any non-ClockBeanData argument. Each field counts as equal when
    * both sides are null or when this side's equals accepts the other, so a null here matches only
    * a null there; patternVec takes no part in the result.
    */
   public boolean equals( Object pOther ) {

   if( pOther instanceof ClockBeanData ) {

      ClockBeanData lTest = (ClockBeanData) pOther;

      // Starts true and is ANDed with each field's result, so one mismatch makes the final value
      // false.
      boolean lEquals = true;


      if( this.clClockId == null ) {
         lEquals = lEquals && ( lTest.clClockId == null );
      } else {
         lEquals = lEquals && ( this.clClockId.equals( lTest.clClockId ) );
      }


      if( this.clDeviceCode == null ) {
         lEquals = lEquals && ( lTest.clDeviceCode == null );
      } else {
         lEquals = lEquals && ( this.clDeviceCode.equals( lTest.clDeviceCode ) );
      }


      if( this.clFactoryId == null ) {
         lEquals = lEquals && ( lTest.clFactoryId == null );
      } else {
         lEquals = lEquals && ( this.clFactoryId.equals( lTest.clFactoryId ) );
      }


      if( this.clManufId == null ) {
         lEquals = lEquals && ( lTest.clManufId == null );
      } else {
         lEquals = lEquals && ( this.clManufId.equals( lTest.clManufId ) );
      }


      if( this.clStatus == null ) {
         lEquals = lEquals && ( lTest.clStatus == null );
      } else {
         lEquals = lEquals && ( this.clStatus.equals( lTest.clStatus ) );
      }


      if( this.clStartDate == null ) {
         lEquals = lEquals && ( lTest.clStartDate == null );
      } else {
         lEquals = lEquals && ( this.clStartDate.equals( lTest.clStartDate ) );
      }


      if( this.clEndDate == null ) {
         lEquals = lEquals && ( lTest.clEndDate == null );
      } else {
         lEquals = lEquals && ( this.clEndDate.equals( lTest.clEndDate ) );
      }


      if( this.clPurchasePrice == null ) {
         lEquals = lEquals && ( lTest.clPurchasePrice == null );
      } else {
         lEquals = lEquals && ( this.clPurchasePrice.equals( lTest.clPurchasePrice ) );
      }


      if( this.clManufactureDate == null ) {
         lEquals = lEquals && ( lTest.clManufactureDate == null );
      } else {
         lEquals = lEquals && ( this.clManufactureDate.equals( lTest.clManufactureDate ) );
      }


      if( this.clNextRevYear == null ) {
         lEquals = lEquals && ( lTest.clNextRevYear == null );
      } else {
         lEquals = lEquals && ( this.clNextRevYear.equals( lTest.clNextRevYear ) );
      }


      if( this.clLastCheck == null ) {
         lEquals = lEquals && ( lTest.clLastCheck == null );
      } else {
         lEquals = lEquals && ( this.clLastCheck.equals( lTest.clLastCheck ) );
      }


      if( this.clControl == null ) {
         lEquals = lEquals && ( lTest.clControl == null );
      } else {
         lEquals = lEquals && ( this.clControl.equals( lTest.clControl ) );
      }


      if( this.clFunctionId == null ) {
         lEquals = lEquals && ( lTest.clFunctionId == null );
      } else {
         lEquals = lEquals && ( this.clFunctionId.equals( lTest.clFunctionId ) );
      }


      if( this.clBatteryChange == null ) {
         lEquals = lEquals && ( lTest.clBatteryChange == null );
      } else {
         lEquals = lEquals && ( this.clBatteryChange.equals( lTest.clBatteryChange ) );
      }

      return lEquals;
   }
   else {
      return false;
   }


   }
} // Data class
