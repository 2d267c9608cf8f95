/*
 * Holds the eight string attributes of a case type relation as a serializable value object that
 * moves in one piece between callers and the bean through getData and setData on the component
 * interfaces. Values come in through the constructors or the setters and go out through the
 * getters, and every field starts as an empty string rather than null. toString builds a debug
 * listing by reflection over the public no-argument get methods. It can be limited to the property
 * names passed to setMehodMapping, and each value is formatted by objectToString. equals compares
 * all eight attributes field by field and treats two nulls as a match.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Container for the attributes in the CaseTypeRelationBean entity bean.<br>
 * 
 */
public class CaseTypeRelationBeanData implements  Serializable {
    

      
    /**
     * Fixed, so that instances written by one build can still be read by another as long as the
     * fields stay compatible.
     */
    static final long serialVersionUID = 5092694663613939132L;

    /**
     * These first four names are the same as the four fields of CaseTypeRelationPK; the onCancel
     * and onClose values have no counterpart there.
     */
    protected String caseTypeId1 = "";
    protected String caseTypeId2 = "";
    protected String createOnTimestamp = "";
    protected String caseRelationTypeId = "";
    protected String onCancel1 = "";
    protected String onCancel2 = "";
    protected String onClose1 = "";
    protected String onClose2 = "";
    
    /**
     * Optional list of property names that toString limits its output to, each a getter name
     * without its get prefix, for example CaseTypeId1; null means every getter is listed. equals
     * does not compare it, and the copy constructor does not carry it over.
     */
    private Vector patternVec = null;
    
    
    /**
     * Construct an empty CaseTypeRelationBeanData object.
     */
    public CaseTypeRelationBeanData() {
    }

    /**
     * Construct an CaseTypeRelationBeanData object with values.
     */
    public CaseTypeRelationBeanData(
        String caseTypeId1,
        String caseTypeId2,
        String createOnTimestamp,
        String caseRelationTypeId,
        String onCancel1,
        String onCancel2,
        String onClose1,
        String onClose2        
    )
    {
        // Arguments are stored as given, so a null argument stays null; equals and objectToString
        // both cope with null fields.
        this.caseTypeId1 = caseTypeId1;
        this.caseTypeId2 = caseTypeId2;
        this.createOnTimestamp = createOnTimestamp;
        this.caseRelationTypeId = caseRelationTypeId;
        this.onCancel1 = onCancel1;
        this.onCancel2 = onCancel2;
        this.onClose1 = onClose1;
        this.onClose2 = onClose2;
    }

    /**
     * Construct an CaseTypeRelationBeanData object from another instance.
     */
    public CaseTypeRelationBeanData(CaseTypeRelationBeanData otherData) {
        // otherData must be non-null. The eight attribute references are copied, and since Strings
        // are immutable the two objects share no changeable state. patternVec stays null here, so
        // the copy's toString lists every getter.
        caseTypeId1 = otherData.caseTypeId1;
        caseTypeId2 = otherData.caseTypeId2;
        createOnTimestamp = otherData.createOnTimestamp;
        caseRelationTypeId = otherData.caseRelationTypeId;
        onCancel1 = otherData.onCancel1;
        onCancel2 = otherData.onCancel2;
        onClose1 = otherData.onClose1;
        onClose2 = otherData.onClose2;
    }

    
    public String getCaseTypeId1() {
        return caseTypeId1;
    }
    public void setCaseTypeId1(String caseTypeId1) {
        this.caseTypeId1 = caseTypeId1;
    }
    
    public String getCaseTypeId2() {
        return caseTypeId2;
    }
    public void setCaseTypeId2(String caseTypeId2) {
        this.caseTypeId2 = caseTypeId2;
    }
    
    public String getCreateOnTimestamp() {
        return createOnTimestamp;
    }
    public void setCreateOnTimestamp(String createOnTimestamp) {
        this.createOnTimestamp = createOnTimestamp;
    }
    
    public String getCaseRelationTypeId() {
        return caseRelationTypeId;
    }
    public void setCaseRelationTypeId(String caseRelationTypeId) {
        this.caseRelationTypeId = caseRelationTypeId;
    }
    
    public String getOnCancel1() {
        return onCancel1;
    }
    public void setOnCancel1(String onCancel1) {
        this.onCancel1 = onCancel1;
    }
    
    public String getOnCancel2() {
        return onCancel2;
    }
    public void setOnCancel2(String onCancel2) {
        this.onCancel2 = onCancel2;
    }
    
    public String getOnClose1() {
        return onClose1;
    }
    public void setOnClose1(String onClose1) {
        this.onClose1 = onClose1;
    }
    
    public String getOnClose2() {
        return onClose2;
    }
    public void setOnClose2(String onClose2) {
        this.onClose2 = onClose2;
    }
    
    
    //
    // overrides object.equals and object.toString
    // 

    public void setMehodMapping(Vector myMapping)
    {
    	// Keeps the caller's vector itself, so later changes to it also change what toString
    	// prints. Names must match the getter suffix exactly, case included, because
    	// Vector.contains compares with String.equals.
    	patternVec = myMapping;
    }
    
    
    public String toString()
    {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method beanMethods[] = null;
        Object value = null;
        String valueString = "";
       
        beanString.append("********** " + getClass ().getName() + " [ START ] **********" + "\n");

        boolean append = false; 
        try {
    	     // getMethods returns every public method, inherited ones included, in no fixed order.
    	     // getClass therefore also qualifies and shows up as a Class line, and the order of
    	     // the lines can vary.
    	     beanMethods = beanClass.getMethods();
             for (int i=0; i < beanMethods.length; i++) {        	  
	             // A method is listed when its name starts with get and either no filter is set or
	             // the filter holds the name minus its first three characters; for getOnClose1 the
	             // lookup key is OnClose1.
	             if (beanMethods[i].getName().startsWith("get")
	             && (patternVec==null||
	                (patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3))) ))
                {
	            	 try {
	            		 // Getters that take parameters are skipped, because invoke is called here
	            		 // with no arguments.
	            		 if (beanMethods[i].getParameterTypes().length == 0) {
	            			 value = beanMethods[i].invoke(this,null);
	            			 valueString = ""+objectToString(value);
	            			 append = true;
	            			 // Each entry is the property name, two tab characters and the
	            			 // formatted value, then a newline; a field set to A1 gives
	            			 // CaseTypeId1, two tabs, A1.
	            			 beanString.append(beanMethods[i].getName().substring(3));
	            			 beanString.append("\t\t").append(valueString).append("\n");
	                	 }
	                 }
	                 catch(IllegalAccessException e) {
                        
	                    // A failure in one getter is printed to standard output and that getter is
	                    // left out, so the scan goes on with the remaining methods.
	                    System.out.println("IllegalAccessException: The method " +  beanMethods[i]  +  " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    }
                    catch (IllegalArgumentException e) {
                          
                        System.out.println("IllegalArgumentException: The method " +  beanMethods[i]  +  " threw an exception: " + e.getMessage());
                    }
                    catch(InvocationTargetException e) {
                          
                        System.out.println("InvocationTargetException: The method " +  beanMethods[i]  +  " threw an exception: " + e.getMessage());
                    } // catch
                } // if
            } // for
            
        }  catch( Exception ex ) {
            // Any other failure ends the scan early, but the END marker below is still appended
            // and a string is still returned.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + getClass ().getName() + " [ END ] **********" + "\n");
        
        return beanString.toString();
    } // toString
     
     
    /**
     * Formats one getter result. A String is returned as it is, and a String array becomes braces
     * around comma-separated items, so x and y give {x, y} and an empty array gives {}. A Class is
     * formatted by its toString, and anything else comes after a newline. A null value fails every
     * instanceof test and so ends up as a newline followed by null.
     */
    private String objectToString(Object o)
    {
         String returnString = "";
                  
         try {
            
        	 if (o instanceof String) {
        		 returnString = (String) o;
        	 }
        	 else if( o instanceof String[] ) {
        		 String array[] = (String[]) o;
        		 StringBuffer buff = new StringBuffer();
        		 buff.append("{");
                 for( int i=0; i<array.length; i++ ) {
                     // The last item gets no trailing separator, which keeps {x, y} from ending in
                     // a comma.
                     if( i == array.length-1 ) {
                         buff.append(array[i]).append("");
                     }
                     else {
                         buff.append(array[i]).append(", ");
                     }
                 }
                 buff.append("}");
                 returnString = buff.toString();
             
        	 }
        	 else if( o instanceof Class ) {
        		 returnString = o.toString();
        	 }
        	 else {
        		 // String concatenation turns null into the text null, so this branch does not
        		 // throw on a null value.
        		 returnString = "\n"+o;
             } 
        }
        catch( Exception ex ) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		} // catch
            
        return returnString;
    } // objectToString

    /**
     * Two objects are equal when each of the eight attributes is either null in both or equal by
     * String.equals. An instance of a subclass can match, because the test uses instanceof.
     */
    public boolean equals(
        Object pOther) {
        // check type. Note that null instanceof ANY is false
        if (pOther instanceof CaseTypeRelationBeanData)
        {
            CaseTypeRelationBeanData lTest = (CaseTypeRelationBeanData) pOther;
            boolean lEquals = true;

             // Each block below ANDs one attribute's result into lEquals, so once a field differs
             // the result stays false, though all eight checks still run.
             if (this.caseTypeId1 == null)
             {
                lEquals = lEquals && lTest.caseTypeId1 == null;
             }
             else
             {
                lEquals = lEquals && this.caseTypeId1.equals(lTest.caseTypeId1);
             }

             if (this.caseTypeId2 == null)
             {
                lEquals = lEquals && lTest.caseTypeId2 == null;
             }
             else
             {
                lEquals = lEquals && this.caseTypeId2.equals(lTest.caseTypeId2);
             }

             if (this.createOnTimestamp == null)
             {
                lEquals = lEquals && lTest.createOnTimestamp == null;
             }
             else
             {
                lEquals = lEquals && this.createOnTimestamp.equals(lTest.createOnTimestamp);
             }

             if (this.caseRelationTypeId == null)
             {
                lEquals = lEquals && lTest.caseRelationTypeId == null;
             }
             else
             {
                lEquals = lEquals && this.caseRelationTypeId.equals(lTest.caseRelationTypeId);
             }

             if (this.onCancel1 == null)
             {
                lEquals = lEquals && lTest.onCancel1 == null;
             }
             else
             {
                lEquals = lEquals && this.onCancel1.equals(lTest.onCancel1);
             }

             if (this.onCancel2 == null)
             {
                lEquals = lEquals && lTest.onCancel2 == null;
             }
             else
             {
                lEquals = lEquals && this.onCancel2.equals(lTest.onCancel2);
             }

             if (this.onClose1 == null)
             {
                lEquals = lEquals && lTest.onClose1 == null;
             }
             else
             {
                lEquals = lEquals && this.onClose1.equals(lTest.onClose1);
             }

             if (this.onClose2 == null)
             {
                lEquals = lEquals && lTest.onClose2 == null;
             }
             else
             {
                lEquals = lEquals && this.onClose2.equals(lTest.onClose2);
             }

             return lEquals;
        }
        else
        {
            return false;
        }
    }
}
