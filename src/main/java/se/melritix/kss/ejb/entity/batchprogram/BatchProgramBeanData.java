/*
 * Carries the six String attributes of a batch program entity as one serializable value, so a
 * caller can read or write them all in a single call instead of one call per attribute. Instances
 * are filled through the constructors or the setters and compared field by field in equals.
 * toString finds the values by reflection over the public getters rather than by naming fields. An
 * optional vector set through setMehodMapping limits which getters toString reports.
 */
package se.melritix.kss.ejb.entity.batchprogram;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class BatchProgramBeanData implements Serializable {
    
    
    
    
    /** The serialVersionUID */
    static final long serialVersionUID = 539090574656985240L;
    
    
    
    
    
    /**
     * Every attribute starts as an empty string, so a default-constructed instance holds no nulls;
     * the value constructor and the setters can still store null, and equals handles that.
     */
    protected String appId = "";
    protected String name = "";
    protected String description = "";
    protected String resolvName = "";
    protected String className = "";
    protected String batchType = "";
    
    
    
    /**
     ** Default constructor.
     */
    public BatchProgramBeanData() {
    }
    
    
    /**
     * Construct a BatchProgramBeanData object with given values.
     */
    public BatchProgramBeanData(  String appId, String name, String description,
    String resolvName, String className, String batchType
    ) {
        this.appId = appId;
        this.name = name;
        this.description = description;
        this.resolvName = resolvName;
        this.className = className;
        this.batchType = batchType;
    }
    
    
    /**
     * Construct a BatchProgramBeanData object as a copy of another one.
     */
    public BatchProgramBeanData( BatchProgramBeanData otherData ) {
        // Copies the field references straight from otherData, so the copy shares the same String
        // objects, which is harmless because Strings are immutable.
        appId = otherData.appId;
        name = otherData.name;
        description = otherData.description;
        resolvName = otherData.resolvName;
        className = otherData.className;
        batchType = otherData.batchType;
    }
    
    
    
    /**
     * Get the appId attribute.
     */
    public String getAppId() {
        return appId;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    /**
     * Get the name attribute.
     */
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Get the description attribute.
     */
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Get the resolvName attribute.
     */
    public String getResolvName() {
        return resolvName;
    }
    
    public void setResolvName(String resolvName) {
        this.resolvName = resolvName;
    }
    
    /**
     * Get the className attribute.
     */
    public String getClassName() {
        return className;
    }
    
    public void setClassName(String className) {
        this.className = className;
    }
    
    /**
     * Get the batchType attribute.
     */
    public String getBatchType() {
        return batchType;
    }
    
    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }
    
    
    /**
     * Holds getter names without their leading get, such as Name for getName; null means toString
     * reports every getter.
     */
    private Vector patternVec = null;
    
    /** setMehodMapping */
    public void setMehodMapping( Vector myMapping ){
        patternVec = myMapping;
    }
    
    /** toString */
    public String toString(){
        
        Class beanClass = this.getClass( );
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        
        boolean append = false;
        
        try {
            beanMethods = beanClass.getMethods();
            for(int i=0;i < beanMethods.length;i++) {
                // Only public methods whose names start with get are considered, and that includes
                // the inherited getClass, which is reported as Class unless the mapping leaves it
                // out; getMethods gives no fixed order, so the row order is not guaranteed.
                if( beanMethods[i].getName().startsWith("get") ) {
                    if (patternVec == null || (patternVec != null && patternVec.contains( beanMethods[i].getName().substring(3) )) ){
                        try {
                            // Getters that take parameters are skipped, since invoke is called
                            // with no arguments.
                            if ( beanMethods[i].getParameterTypes().length == 0 ) {
                                // Obtain (read) object
                                value = beanMethods[i].invoke( this, null );
                                
                                // Get string representation
                                valueString = ""+objectToString(value);
                                
                                append = true;
                                
                                // Each row is the getter name without get, two tabs, the value and
                                // a newline, so getName returning abc yields Name, two tabs, abc.
                                beanString.append(beanMethods[i].getName().substring(3));
                                
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                            
                        } catch(IllegalAccessException e) {
                            // A getter that fails is reported on standard output and skipped, and
                            // the loop goes on with the next method.
                            System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage() );
                        } catch(IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage() );
                        } catch(InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage() );
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Anything else thrown while listing methods ends the loop early, but the END banner
            // is still appended.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        
        
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        
        return beanString.toString();
    }
    
    /** objectToString */
    private String objectToString(Object o) {
        String returnString = "";
        try {
            // Strings are returned unchanged, String arrays become a braced comma list, classes
            // use their own toString, and anything else, null included, gets a leading newline, so
            // a null value prints as a newline followed by null.
            if (o instanceof java.lang.String){
                returnString = (java.lang.String)o;
            } else if (o instanceof java.lang.String[]){
                String[] array = (java.lang.String[])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for(int i=0;i < array.length;i++) {
                    // The last element gets no separator, so the array a, b becomes {a, b} and an
                    // empty array becomes {}.
                    if (i == array.length - 1)
                        buff.append(array[i]).append("");
                    else
                        buff.append(array[i]).append(", ");
                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof java.lang.Class){
                returnString = o.toString();
            } else {
                returnString = "\n"+o;
            }
        } catch (Exception ex){
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }
    
    /** equals */
    public boolean equals (Object pOther) {
        // Anything that is not a BatchProgramBeanData, null included, is unequal; otherwise all
        // six fields must match, and a null field matches only another null.
        if (pOther instanceof BatchProgramBeanData){
            BatchProgramBeanData lTest = (BatchProgramBeanData)pOther;
            boolean lEquals = true;
            
            // A null field on this side is tested by identity against null, so equals is never
            // called on null; a null field only on the other side makes String.equals return
            // false.
            if (this.appId == null) { lEquals = lEquals && (lTest.appId == null); }
            else { lEquals = lEquals && (this.appId.equals(lTest.appId)); }
            
            if (this.name == null) { lEquals = lEquals && (lTest.name == null); }
            else { lEquals = lEquals && (this.name.equals(lTest.name)); }
            
            if (this.description == null) { lEquals = lEquals && (lTest.description == null); }
            else { lEquals = lEquals && (this.description.equals(lTest.description)); }
            
            if (this.resolvName == null) { lEquals = lEquals && (lTest.resolvName == null); }
            else { lEquals = lEquals && (this.resolvName.equals(lTest.resolvName)); }
            
            if (this.className == null) { lEquals = lEquals && (lTest.className == null); }
            else { lEquals = lEquals && (this.className.equals(lTest.className)); }
            
            if (this.batchType == null) { lEquals = lEquals && (lTest.batchType == null); }
            else { lEquals = lEquals && (this.batchType.equals(lTest.batchType)); }
            
            return lEquals;
        }
        return false;
    }
}
