/*
 * Holds one contact record as six strings: the four key parts that InstContactPK also carries,
 * plus a start date and an end date. The InstContact interfaces pass it whole through getData,
 * setData and create. Fields start as empty strings, but the constructors and setters accept null.
 * toString builds a tab-separated dump by reflection over the public getters, optionally limited
 * to the names set through setMehodMapping. equals compares all six fields, with null matching
 * only null.
 */
package se.melritix.kss.ejb.entity.instcontact;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstContactBeanData implements Serializable {

	static final long serialVersionUID = -6943049873043602645L;

    /**
     * Because of the empty-string defaults, a no-argument instance prints blank values rather than
     * null, and two such instances are equal.
     */
    protected String iconInstallationId = "";
    protected String iconNetwork = "";
    protected String iconContactId = "";
    protected String iconRoleId = "";
    protected String iconStartDate = "";
    protected String iconEndDate = "";
    
    /**
     * Getter names without the "get" prefix that toString prints; null means every getter is
     * printed. The copy constructor does not copy it and equals ignores it.
     */
    private Vector patternVec = null;
	
	public InstContactBeanData() {
	}

	public InstContactBeanData(
			String iconInstallationId,
			String iconNetwork,
			String iconContactId,
			String iconRoleId,
			String iconStartDate,
			String iconEndDate) {
		this.iconInstallationId = iconInstallationId;
		this.iconNetwork = iconNetwork;
		this.iconContactId = iconContactId;
		this.iconRoleId = iconRoleId;
		this.iconStartDate = iconStartDate;
		this.iconEndDate = iconEndDate;
	}

	/**
	 * Copies the six field references, and patternVec stays null, so the copy's toString prints
	 * every getter. A null otherData throws NullPointerException.
	 */
	public InstContactBeanData(InstContactBeanData otherData) {
		this.iconInstallationId = otherData.iconInstallationId;
		this.iconNetwork = otherData.iconNetwork;
		this.iconContactId = otherData.iconContactId;
		this.iconRoleId = otherData.iconRoleId;
		this.iconStartDate = otherData.iconStartDate;
		this.iconEndDate = otherData.iconEndDate;
	}

	public String getIconInstallationId() {
		return this.iconInstallationId;
	}

	public void setIconInstallationId(String iconInstallationId) {
		this.iconInstallationId = iconInstallationId;
	}

	public String getIconNetwork() {
		return this.iconNetwork;
	}

	public void setIconNetwork(String iconNetwork) {
		this.iconNetwork = iconNetwork;
	}

	public String getIconContactId() {
		return this.iconContactId;
	}

	public void setIconContactId(String iconContactId) {
		this.iconContactId = iconContactId;
	}

	public String getIconRoleId() {
		return this.iconRoleId;
	}

	public void setIconRoleId(String iconRoleId) {
		this.iconRoleId = iconRoleId;
	}

	public String getIconStartDate() {
		return this.iconStartDate;
	}

	public void setIconStartDate(String iconStartDate) {
		this.iconStartDate = iconStartDate;
	}

	public String getIconEndDate() {
		return this.iconEndDate;
	}

	public void setIconEndDate(String iconEndDate) {
		this.iconEndDate = iconEndDate;
	}

	/**
	 * Keeps the Vector by reference, so later changes to it affect toString; passing null restores
	 * the unfiltered dump.
	 */
	public void setMehodMapping(Vector myMapping) {
	    this.patternVec = myMapping;
	}
	
    public String toString() {

        
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        
        // Uses the runtime class name, so a subclass shows its own name in the START and END
        // markers.
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        
        boolean append=false;
        try {
            
            // Lines come out in whatever order getMethods returns, which is not necessarily field
            // order.
            beanMethods = beanClass.getMethods();
            for (int i=0; i<beanMethods.length; i++) {
                
                // getClass also matches, so an unfiltered dump includes a line such as "Class",
                // two tabs, then "class
                // se.melritix.kss.ejb.entity.instcontact.InstContactBeanData".
                if (beanMethods[i].getName().startsWith("get")) {
                    // Matching is exact and case-sensitive on the text after "get"; for example,
                    // "IconNetwork" selects getIconNetwork and "iconNetwork" selects nothing.
                    if (this.patternVec == null || 
                        (this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3)))){
                    try {
                        
                        // Getters that take parameters are skipped silently.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            
                            // A null argument array is accepted for a method with no parameters.
                            value = beanMethods[i].invoke(this, null);
                            valueString = objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                            
                        } // END if ( beanMethods[i].getParameterTypes().length == 0 )
                        
                    } catch (IllegalAccessException e) {
                        
                        // A failing getter is reported on standard output and the loop goes on, so
                        // the dump just lacks that line.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        
                    } catch (IllegalArgumentException e) {
                        
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
                        
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        
                    } // END of try catch block for method invocation
                    

                }

                } // END if ( beanMethods[i].getName().startsWith( "get" )
                
            } // END for (int i=0; i<beanMethods.length; i++) getMethods
            

            
            
        } catch (Exception ex) { 

            // Catches errors outside a single invoke, and the END marker is still appended after
            // it.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());

        } // END of try catch block for getMethods
        
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();

    }

    
    /**
     * Strings pass through unchanged, and a String array becomes "{a, b}", or "{}" when empty. A
     * Class uses its own toString. Anything else, null included, gets a leading newline, so a null
     * getter result prints as a line break followed by "null".
     */
    private String objectToString (Object o) {
        String returnString = "";
        try {
            
            if (o instanceof java.lang.String) {
                
                returnString = (String)o;
                
            } else if (o instanceof String[]) {

                String[] array = (String[])o;
                
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                
                for(int i=0; i<array.length; i++) {
                    
                    // The last element gets no separator, which keeps a trailing ", " out of the
                    // output.
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    }else{
                        buff.append(array[i]).append(", ");
                    };
                    
                } // END for
                buff = buff.append("}");
                
                returnString = buff.toString();

            } else if (o instanceof java.lang.Class) {

                returnString =  o.toString();

            } else {
                
                returnString =  "\n" + o;
                
            } // END if o instanceof String[] ... else ...
                        
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        } // END of try catch block for objectToString()
        
        return returnString ;
    }


    /**
     * A null pOther fails instanceof and gives false, while subclass instances are compared. Each
     * field must match: for example, iconEndDate null against "" makes the result false.
     */
    public boolean equals( Object pOther ) {
        if ( pOther instanceof InstContactBeanData ) {
            InstContactBeanData lTest = (InstContactBeanData) pOther;
            boolean lEquals = true;
						
			if ( this.iconInstallationId == null ) {
				lEquals = lEquals && ( lTest.iconInstallationId == null );
			} else {
				lEquals = lEquals && this.iconInstallationId.equals( lTest.iconInstallationId );
			}
						
			if ( this.iconNetwork == null ) {
				lEquals = lEquals && ( lTest.iconNetwork == null );
			} else {
				lEquals = lEquals && this.iconNetwork.equals( lTest.iconNetwork );
			}
						
			if ( this.iconContactId == null ) {
				lEquals = lEquals && ( lTest.iconContactId == null );
			} else {
				lEquals = lEquals && this.iconContactId.equals( lTest.iconContactId );
			}
						
			if ( this.iconRoleId == null ) {
				lEquals = lEquals && ( lTest.iconRoleId == null );
			} else {
				lEquals = lEquals && this.iconRoleId.equals( lTest.iconRoleId );
			}
						
			if ( this.iconStartDate == null ) {
				lEquals = lEquals && ( lTest.iconStartDate == null );
			} else {
				lEquals = lEquals && this.iconStartDate.equals( lTest.iconStartDate );
			}
						
			if ( this.iconEndDate == null ) {
				lEquals = lEquals && ( lTest.iconEndDate == null );
			} else {
				lEquals = lEquals && this.iconEndDate.equals( lTest.iconEndDate );
			}
            
            return lEquals;
        } else {
	        return false;
        }
    }
}
