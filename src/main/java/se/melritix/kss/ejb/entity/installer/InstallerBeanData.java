package se.melritix.kss.ejb.entity.installer;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Serializable value holder for one Installer record. Every property is a String, and equals
 * compares all twenty of them. patternVec is not part of equality, so two objects with different
 * toString filters can still be equal.
 */
public class InstallerBeanData implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay compatible as long as the field layout is
     * kept in step with it.
     */
    static final long serialVersionUID = -1317526427205396165L;

    // The value of the inAutohorityId property of the Installer bean.
    protected String inAutohorityId;
    
    // The value of the inAutohorityEndDate property of the Installer bean.
    protected String inAutohorityEndDate;
    
    // The value of the inAutohorityOccational property of the Installer bean.
    protected String inAutohorityOccational;
    
    // The value of the inAutohorityRange property of the Installer bean.
    protected String inAutohorityRange;
    
    // The value of the inRegisterNo property of the Installer bean.
    protected String inRegisterNo;
    
    // The value of the inNote property of the Installer bean.
    protected String inNote;
    
    // The value of the inContactId property of the Installer bean.
    protected String inContactId;
    
    // The value of the inChanged property of the Installer bean.
    protected String inChanged;
    
    // The value of the inChangeUserId property of the Installer bean.
    protected String inChangeUserId;
    
    // The value of the inCreated property of the Installer bean.
    protected String inCreated;
    
    // The value of the inCreateUserId property of the Installer bean.
    protected String inCreateUserId;
    
    // The value of the inCreatedTo property of the Installer bean.
    protected String inCreatedTo;
    
    // The value of the inInstallerType property of the Installer bean.
    protected String inInstallerType;
    
    // The value of the inRoleId property of the Installer bean.
    protected String inRoleId;
    
    // The value of the inFirm property of the Installer bean.
    protected String inFirm;
    
    // The value of the inFirmOrgNo property of the Installer bean.
    protected String inFirmOrgNo;
    
    // The value of the inFirstName property of the Installer bean.
    protected String inFirstName;
    
    // The value of the inLastName property of the Installer bean.
    protected String inLastName;
    
    // The value of the inForeignInstaller property of the Installer bean.
    protected String inForeignInstaller;
     
    // The value of the inAuthorizationLevel property of the Installer bean.
    protected String inAuthorizationLevel;
    
     /** Creates new InstallerBean */
     public InstallerBeanData() {
        // All String properties except inForeignInstaller and
        // inAuthorizationLevel start out empty rather than null
        inAutohorityId = "";
        // Starting these at "" lets callers concatenate or call equals on them without a null
        // check. inForeignInstaller and inAuthorizationLevel are not set here, so they stay null
        // until they are set.
        inAutohorityEndDate = "";
        inAutohorityOccational = "";
        inAutohorityRange = "";
        inRegisterNo = "";
        inNote = "";
        inContactId = "";
        inChanged = "";
        inChangeUserId = "";
        inCreated ="";
        inCreateUserId = "";
        inCreatedTo ="";
        inInstallerType = "";
        inRoleId = "";
        inFirm = "";
        inFirmOrgNo = "";
        inFirstName = "";
        inLastName = "";        
    }
    /**
     * Takes eighteen values in field order. inForeignInstaller and inAuthorizationLevel are left
     * null, and nulls passed in are stored as given.
     */
    public InstallerBeanData(String inAutohorityId, String inAutohorityEndDate, String inAutohorityOccational, String inAutohorityRange, String inRegisterNo, String inNote, String inContactId, String inChanged, String inChangeUserId, String inCreated, String inCreateUserId, String inCreatedTo, String inInstallerType, String inRoleId, String inFirm, String inFirmOrgNo, String inFirstName, String inLastName) {
        this.inAutohorityId = inAutohorityId;
        this.inAutohorityEndDate = inAutohorityEndDate;
        this.inAutohorityOccational = inAutohorityOccational;
        this.inAutohorityRange = inAutohorityRange;
        this.inRegisterNo = inRegisterNo;
        this.inNote = inNote;
        this.inContactId = inContactId;
        this.inChanged = inChanged;
        this.inChangeUserId = inChangeUserId;
        this.inCreated = inCreated;
        this.inCreateUserId = inCreateUserId;
        this.inCreatedTo = inCreatedTo;
        this.inInstallerType = inInstallerType;
        this.inRoleId = inRoleId;
        this.inFirm = inFirm;
        this.inFirmOrgNo = inFirmOrgNo;
        this.inFirstName = inFirstName;
        this.inLastName = inLastName;
    } 
    
     /** Copy constructor: Creates new InstallerBean, which is a copy of 
     * a given InstallerBean */
    public InstallerBeanData(InstallerBeanData otherData) {
        // Copies references only, which is enough because String is immutable. All twenty
        // properties are carried over, but the toString pattern vector is not, so the copy prints
        // every getter.
        this.inAutohorityId = otherData.inAutohorityId;
        this.inAutohorityEndDate = otherData.inAutohorityEndDate;
        this.inAutohorityOccational = otherData.inAutohorityOccational;
        this.inAutohorityRange = otherData.inAutohorityRange;
        this.inRegisterNo = otherData.inRegisterNo;
        this.inNote = otherData.inNote;
        this.inContactId = otherData.inContactId;
        this.inChanged = otherData.inChanged;
        this.inChangeUserId = otherData.inChangeUserId;
        this.inCreated = otherData.inCreated;
        this.inCreateUserId = otherData.inCreateUserId;
        this.inCreatedTo = otherData.inCreatedTo;
        this.inInstallerType = otherData.inInstallerType;
        this.inRoleId = otherData.inRoleId;
        this.inFirm = otherData.inFirm;
        this.inFirmOrgNo = otherData.inFirmOrgNo;
        this.inFirstName = otherData.inFirstName;
        this.inLastName = otherData.inLastName;
        this.inForeignInstaller = otherData.inForeignInstaller;
        this.inAuthorizationLevel = otherData.inAuthorizationLevel;
    }    

   /**
    * Method to get property inAutohorityId
    * @return The value of the inAutohorityId property of the Installer bean.
    */
    public String getInAutohorityId(){
    return this.inAutohorityId;
    }
    
   /**
    * Method to set property inAutohorityId
    * @param inAutohorityId The new value of the inAutohorityId property of the Installer
    * bean.
    */
    public void setInAutohorityId(String inAutohorityId){
    this.inAutohorityId=inAutohorityId;
    }
    
   /**
    * Method to get property inAutohorityEndDate
    * @return The value of the inAutohorityEndDate property of the Installer bean.
    */
    public String getInAutohorityEndDate(){
    return this.inAutohorityEndDate;
    }
    
   /**
    * Method to set property inAutohorityEndDate
    * @param inAutohorityEndDate The new value of the inAutohorityEndDate property of the Installer
    * bean.
    */
    public void setInAutohorityEndDate(String inAutohorityEndDate){
    this.inAutohorityEndDate=inAutohorityEndDate;
    }
    
   /**
    * Method to get property inAutohorityOccational
    * @return The value of the inAutohorityOccational property of the Installer bean.
    */
    public String getInAutohorityOccational(){
    return this.inAutohorityOccational;
    }
    
   /**
    * Method to set property inAutohorityOccational
    * @param inAutohorityOccational The new value of the inAutohorityOccational property of the Installer
    * bean.
    */
    public void setInAutohorityOccational(String inAutohorityOccational){
    this.inAutohorityOccational=inAutohorityOccational;
    }
    
   /**
    * Method to get property inAutohorityRange
    * @return The value of the inAutohorityRange property of the Installer bean.
    */
    public String getInAutohorityRange(){
    return this.inAutohorityRange;
    }
    
   /**
    * Method to set property inAutohorityRange
    * @param inAutohorityRange The new value of the inAutohorityRange property of the Installer
    * bean.
    */
    public void setInAutohorityRange(String inAutohorityRange){
    this.inAutohorityRange=inAutohorityRange;
    }
    
   /**
    * Method to get property inRegisterNo
    * @return The value of the inRegisterNo property of the Installer bean.
    */
    public String getInRegisterNo(){
    return this.inRegisterNo;
    }
    
   /**
    * Method to set property inRegisterNo
    * @param inRegisterNo The new value of the inRegisterNo property of the Installer
    * bean.
    */
    public void setInRegisterNo(String inRegisterNo){
    this.inRegisterNo=inRegisterNo;
    }
    
   /**
    * Method to get property inNote
    * @return The value of the inNote property of the Installer bean.
    */
    public String getInNote(){
    return this.inNote;
    }
    
   /**
    * Method to set property inNote
    * @param inNote The new value of the inNote property of the Installer
    * bean.
    */
    public void setInNote(String inNote){
    this.inNote=inNote;
    }
    
   /**
    * Method to get property inContactId
    * @return The value of the inContactId property of the Installer bean.
    */
    public String getInContactId(){
    return this.inContactId;
    }
    
   /**
    * Method to set property inContactId
    * @param inContactId The new value of the inContactId property of the Installer
    * bean.
    */
    public void setInContactId(String inContactId){
    this.inContactId=inContactId;
    }
    
   /**
    * Method to get property inChanged
    * @return The value of the inChanged property of the Installer bean.
    */
    public String getInChanged(){
    return this.inChanged;
    }
    
   /**
    * Method to set property inChanged
    * @param inChanged The new value of the inChanged property of the Installer
    * bean.
    */
    public void setInChanged(String inChanged){
    this.inChanged=inChanged;
    }
    
   /**
    * Method to get property inChangeUserId
    * @return The value of the inChangeUserId property of the Installer bean.
    */
    public String getInChangeUserId(){
    return this.inChangeUserId;
    }
    
   /**
    * Method to set property inChangeUserId
    * @param inChangeUserId The new value of the inChangeUserId property of the Installer
    * bean.
    */
    public void setInChangeUserId(String inChangeUserId){
    this.inChangeUserId=inChangeUserId;
    }
    
   /**
    * Method to get property inCreated
    * @return The value of the inCreated property of the Installer bean.
    */
    public String getInCreated(){
    return this.inCreated;
    }
    
   /**
    * Method to set property inCreated
    * @param inCreated The new value of the inCreated property of the Installer
    * bean.
    */
    public void setInCreated(String inCreated){
    this.inCreated=inCreated;
    }
    
   /**
    * Method to get property inCreateUserId
    * @return The value of the inCreateUserId property of the Installer bean.
    */
    public String getInCreateUserId(){
    return this.inCreateUserId;
    }
    
   /**
    * Method to set property inCreateUserId
    * @param inCreateUserId The new value of the inCreateUserId property of the Installer
    * bean.
    */
    public void setInCreateUserId(String inCreateUserId){
    this.inCreateUserId=inCreateUserId;
    }
    
   /**
    * Method to get property inCreatedTo
    * @return The value of the inCreatedTo property of the Installer bean.
    */
    public String getInCreatedTo(){
    return this.inCreatedTo;
    }
    
   /**
    * Method to set property inCreatedTo
    * @param inCreatedTo The new value of the inCreatedTo property of the Installer
    * bean.
    */
    public void setInCreatedTo(String inCreatedTo){
    this.inCreatedTo=inCreatedTo;
    }
    
   /**
    * Method to get property inInstallerType
    * @return The value of the inInstallerType property of the Installer bean.
    */
    public String getInInstallerType(){
    return this.inInstallerType;
    }
    
   /**
    * Method to set property inInstallerType
    * @param inInstallerType The new value of the inInstallerType property of the Installer
    * bean.
    */
    public void setInInstallerType(String inInstallerType){
    this.inInstallerType=inInstallerType;
    }
    
   /**
    * Method to get property inRoleId
    * @return The value of the inRoleId property of the Installer bean.
    */
    public String getInRoleId(){
    return this.inRoleId;
    }
    
   /**
    * Method to set property inRoleId
    * @param inRoleId The new value of the inRoleId property of the Installer
    * bean.
    */
    public void setInRoleId(String inRoleId){
    this.inRoleId=inRoleId;
    }
    
   /**
    * Method to get property inFirm
    * @return The value of the inFirm property of the Installer bean.
    */
    public String getInFirm(){
    return this.inFirm;
    }
    
   /**
    * Method to set property inFirm
    * @param inFirm The new value of the inFirm property of the Installer
    * bean.
    */
    public void setInFirm(String inFirm){
    this.inFirm=inFirm;
    }
    
   /**
    * Method to get property inFirmOrgNo
    * @return The value of the inFirmOrgNo property of the Installer bean.
    */
    public String getInFirmOrgNo(){
    return this.inFirmOrgNo;
    }
    
   /**
    * Method to set property inFirmOrgNo
    * @param inFirmOrgNo The new value of the inFirmOrgNo property of the Installer
    * bean.
    */
    public void setInFirmOrgNo(String inFirmOrgNo){
    this.inFirmOrgNo=inFirmOrgNo;
    }
    
   /**
    * Method to get property inFirstName
    * @return The value of the inFirstName property of the Installer bean.
    */
    public String getInFirstName(){
    return this.inFirstName;
    }
    
   /**
    * Method to set property inFirstName
    * @param inFirstName The new value of the inFirstName property of the Installer
    * bean.
    */
    public void setInFirstName(String inFirstName){
    this.inFirstName=inFirstName;
    }
    
   /**
    * Method to get property inLastName
    * @return The value of the inLastName property of the Installer bean.
    */
    public String getInLastName(){
    return this.inLastName;
    }
    
   /**
    * Method to set property inLastName
    * @param inLastName The new value of the inLastName property of the Installer
    * bean.
    */
    public void setInLastName(String inLastName){
    this.inLastName=inLastName;
    }
    
   /**
    * Method to get property inForeignInstaller
    * @return The value of the inForeignInstaller property of the Installer bean.
    */
    public String isInForeignInstaller(){
    // The "is" prefix means toString never prints this property, because toString only picks up
    // methods whose names start with "get".
    return this.inForeignInstaller;
    }
    
   /**
    * Method to set property inForeignInstaller
    * @param inForeignInstaller The new value of the inForeignInstaller property of the Installer
    * bean.
    */
    public void setInForeignInstaller(String inForeignInstaller){
    this.inForeignInstaller=inForeignInstaller;
    }
    
    /**
     * Get the AuthorizationLevel used by this installer
     *
     * @return the used AuthorizationLevel
     */
    public String getInAuthorizationLevel() {
        return inAuthorizationLevel;
    }

    /**
     * Set the AuthorizationLevel used by this installer.
     *
     * @param inAuthorizationLevel wanted AuthorizationLevel
     */
    public void setInAuthorizationLevel(String inAuthorizationLevel) {
        this.inAuthorizationLevel = inAuthorizationLevel;
    }

    /** The pattern vector used in toString method. */
    private Vector patternVec = null;
    
    /**
     * Method for setting pattern to include in toString method. If the pattern
     * vector is null, all variables will be returned.
     */
    public void setMehodMapping(Vector myMapping){
        // Entries must be getter names without the "get" prefix, for example "InFirstName" for
        // getInFirstName. Matching uses Vector.contains, so it is exact and case-sensitive.
        // Passing null restores the default of printing every getter.
        patternVec = myMapping;
    }

    /* 
    * Method to print the InstallerBean. 
    * This will dynamically put out the name and value of every
    * parameterless get method in the bean.
     */
    public String toString() {
        // Output is one header line, then one "Name<TAB><TAB>value" line per matching getter, then
        // a footer. Getters are listed in the order Class.getMethods returns them, which is not
        // guaranteed to be declaration order.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        
        beanString.append("********** " + this.getClass().getName() 
        + " [ START ] **********\n");
        
        boolean append = false;
        try {
            // Fetching all methods in the class.
            beanMethods = beanClass.getMethods();
            for (int i =0; i < beanMethods.length; i++) {
                // Only handle get attributes and check if for the current
                // method is in the set pattern vector. If the pattern vector is
                // not set (null) all get methods will be handled.
                if (beanMethods[i].getName().startsWith("get") &&
                  (patternVec == null || 
                  (patternVec != null && 
                  patternVec.contains(beanMethods[i].getName().substring(3))
                  ))){
                    try {
                        // Only get attributes that have no parameters.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // Gets the value of the attribute.
                            value = beanMethods[i].invoke(this,null);
                            
                            // A property holding null comes back as "\nnull", because
                            // objectToString handles null in its final branch.
                            valueString = "" + objectToString(value);

                            // This flag is set but never read; the output does not depend on it.
                            append = true;
                            
                            beanString.append(
                            beanMethods[i].getName().substring(3));
                            
                            beanString.append("\t\t").append(valueString)
                            .append("\n");
                        }
                    }catch(IllegalAccessException e){
                        // Each failing getter is reported to standard output and then skipped, so
                        // a single bad getter does not stop the rest of the dump.
                        System.out.println(
                          "IllegalAccessException: The method "
                          + beanMethods[i] 
                          + " found. No permission to invoke it. "
                          + "Check access modifiers: " 
                          + e.getMessage());
                    }catch(IllegalArgumentException e){
                        System.out.println(
                          "IllegalArgumentException: The method " 
                          + beanMethods[i] 
                          + " threw an exception: " 
                          + e.getMessage());
                    }catch(InvocationTargetException e){
                        System.out.println(
                          "InvocationTargetException: The method " 
                          + beanMethods[i] 
                          + " threw an exception: " 
                          + e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // If getMethods itself fails, the dump has no property lines, but the END footer is
            // still appended below.
            System.out.println("Exception in " + this.getClass().getName() 
            + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() 
        + " [ END ] **********\n");
        
        return beanString.toString();
    }
    
    
    /**
     * Method to create a String format of a Object. If the object is an array 
     * of type String this method will create a coma separated and bracketed 
     * String.
     */
    private String objectToString(Object o) {
        // Returns "" only if an exception is caught. Every other path, including a null argument,
        // yields text.
        String returnString = "";
        
        try{
            if (o instanceof String) {
                returnString = (String) o;
            } else if (o instanceof String[]) {
                // An array {"a","b"} becomes "{a, b}", and an empty array becomes "{}". Null
                // elements print as "null".
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                
                buff.append("{");
                
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no trailing separator, which is what keeps ", " out of
                    // the closing brace.
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                
                returnString = buff.toString();
            }else if (o instanceof Class) {
                returnString = o.toString();
            } else {
                // Other types, and null, are placed on a new line below their name. For example,
                // null becomes "\nnull".
                returnString = "\n" + o;            
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() 
            + ".objectToString() " + ex.getMessage());
        }
        
        return returnString;
    }
    
    public boolean equals(Object pOther) {
        // Any non-InstallerBeanData argument, including null, gives false. Subclass instances pass
        // this check, so equality can hold across subclasses.
        if (pOther instanceof InstallerBeanData) {
            InstallerBeanData lTest = (InstallerBeanData) pOther;
            boolean lEquals = true;
                // Each field is compared null-safely: two nulls are equal, and null is never equal
                // to "". An object made by the no-argument constructor therefore differs from one
                // made with null arguments.
                if (this.inAutohorityId == null) {
                    lEquals = lEquals && (lTest.inAutohorityId == null) ;
                } else {
                    lEquals = lEquals && this.inAutohorityId.equals(lTest.inAutohorityId) ;
                }
                if (this.inAutohorityEndDate == null) {
                    lEquals = lEquals && (lTest.inAutohorityEndDate == null) ;
                } else {
                    lEquals = lEquals && this.inAutohorityEndDate.equals(lTest.inAutohorityEndDate) ;
                }
                if (this.inAutohorityOccational == null) {
                    lEquals = lEquals && (lTest.inAutohorityOccational == null) ;
                } else {
                    lEquals = lEquals && this.inAutohorityOccational.equals(lTest.inAutohorityOccational) ;
                }
                if (this.inAutohorityRange == null) {
                    lEquals = lEquals && (lTest.inAutohorityRange == null) ;
                } else {
                    lEquals = lEquals && this.inAutohorityRange.equals(lTest.inAutohorityRange) ;
                }
                if (this.inRegisterNo == null) {
                    lEquals = lEquals && (lTest.inRegisterNo == null) ;
                } else {
                    lEquals = lEquals && this.inRegisterNo.equals(lTest.inRegisterNo) ;
                }
                if (this.inNote == null) {
                    lEquals = lEquals && (lTest.inNote == null) ;
                } else {
                    lEquals = lEquals && this.inNote.equals(lTest.inNote) ;
                }
                if (this.inContactId == null) {
                    lEquals = lEquals && (lTest.inContactId == null) ;
                } else {
                    lEquals = lEquals && this.inContactId.equals(lTest.inContactId) ;
                }
                if (this.inChanged == null) {
                    lEquals = lEquals && (lTest.inChanged == null) ;
                } else {
                    lEquals = lEquals && this.inChanged.equals(lTest.inChanged) ;
                }
                if (this.inChangeUserId == null) {
                    lEquals = lEquals && (lTest.inChangeUserId == null) ;
                } else {
                    lEquals = lEquals && this.inChangeUserId.equals(lTest.inChangeUserId) ;
                }
                if (this.inCreated == null) {
                    lEquals = lEquals && (lTest.inCreated == null) ;
                } else {
                    lEquals = lEquals && this.inCreated.equals(lTest.inCreated) ;
                }
                if (this.inCreateUserId == null) {
                    lEquals = lEquals && (lTest.inCreateUserId == null) ;
                } else {
                    lEquals = lEquals && this.inCreateUserId.equals(lTest.inCreateUserId) ;
                }
                if (this.inCreatedTo == null) {
                    lEquals = lEquals && (lTest.inCreatedTo == null) ;
                } else {
                    lEquals = lEquals && this.inCreatedTo.equals(lTest.inCreatedTo) ;
                }
                if (this.inInstallerType == null) {
                    lEquals = lEquals && (lTest.inInstallerType == null) ;
                } else {
                    lEquals = lEquals && this.inInstallerType.equals(lTest.inInstallerType) ;
                }
                if (this.inRoleId == null) {
                    lEquals = lEquals && (lTest.inRoleId == null) ;
                } else {
                    lEquals = lEquals && this.inRoleId.equals(lTest.inRoleId) ;
                }
                if (this.inFirm == null) {
                    lEquals = lEquals && (lTest.inFirm == null) ;
                } else {
                    lEquals = lEquals && this.inFirm.equals(lTest.inFirm) ;
                }
                if (this.inFirmOrgNo == null) {
                    lEquals = lEquals && (lTest.inFirmOrgNo == null) ;
                } else {
                    lEquals = lEquals && this.inFirmOrgNo.equals(lTest.inFirmOrgNo) ;
                }
                if (this.inFirstName == null) {
                    lEquals = lEquals && (lTest.inFirstName == null) ;
                } else {
                    lEquals = lEquals && this.inFirstName.equals(lTest.inFirstName) ;
                }
                if (this.inLastName == null) {
                    lEquals = lEquals && (lTest.inLastName == null) ;
                } else {
                    lEquals = lEquals && this.inLastName.equals(lTest.inLastName) ;
                }
                if (this.inForeignInstaller == null) {
                    lEquals = lEquals && (lTest.inForeignInstaller == null) ;
                } else {
                    lEquals = lEquals && this.inForeignInstaller.equals(lTest.inForeignInstaller) ;
                }
                if (this.inAuthorizationLevel == null) {
                    lEquals = lEquals && (lTest.inAuthorizationLevel == null) ;
                } else {
                    lEquals = lEquals && this.inAuthorizationLevel.equals(lTest.inAuthorizationLevel) ;
                }
            // The result is true only when all twenty String fields match. The comparison keeps
            // going after the first mismatch but cannot become true again.
            return lEquals;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Uses the same twenty String fields as equals, so equal objects get equal hash codes.
        String[] lFields = { inAutohorityId, inAutohorityEndDate, inAutohorityOccational,
            inAutohorityRange, inRegisterNo, inNote, inContactId, inChanged, inChangeUserId,
            inCreated, inCreateUserId, inCreatedTo, inInstallerType, inRoleId, inFirm,
            inFirmOrgNo, inFirstName, inLastName, inForeignInstaller, inAuthorizationLevel };
        int lHash = 17;
        for (int i = 0; i < lFields.length; i++) {
            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
        }
        return lHash;
    }
}
