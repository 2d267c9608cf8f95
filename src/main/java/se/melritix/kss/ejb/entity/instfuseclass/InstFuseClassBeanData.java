/*
 * Holds the seven string fields of one InstFuseClass record as a serializable value that the
 * remote and local interfaces pass whole through getData and setData, and that the home create
 * methods take. Fields start as empty strings, and the all-fields and copy constructors overwrite
 * all seven. toString lists the record by finding public no-argument getters through reflection
 * and invoking them, optionally limited to the names stored by setMehodMapping. equals and
 * hashCode both use exactly the seven fields, null-safely, and ignore that name list.
 */
package se.melritix.kss.ejb.entity.instfuseclass;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * 
 * Data holder for the InstFuseClass entity.
 *
 */
public class InstFuseClassBeanData implements Serializable  {

    /**
     * Fixes the serialization version, so a stored or transmitted instance deserializes only into
     * a class that declares the same value.
     */
    static final long serialVersionUID = -1511546783511094059L;

    /**
     * Each field defaults to the empty string, so a no-argument instance has no null fields until
     * a setter or the all-fields constructor passes null.
     */
    protected String ifcInstFuseClassId ="";
    protected String ifcInstallationId ="";
    protected String ifcNetwork ="";
    protected String ifcStartDate ="";
    protected String ifcEndDate ="";
    protected String ifcFuseClassId ="";
    protected String ifcValidFuseClass ="";

	/**
	 * Getter names without the get prefix, such as IfcNetwork, that toString prints, where null
	 * means print every getter. The copy constructor does not copy it and equals and hashCode
	 * ignore it, but since it is not transient it is serialized with the instance.
	 */
	private Vector patternVec = null; // String's with method names, default null

	
    /**
     * Constructor
     */
    public InstFuseClassBeanData() {

    }

    /**
     * Constructor for all fields
     * 
     */
    public InstFuseClassBeanData( String ifcInstFuseClassId, String ifcInstallationId, String ifcNetwork, String ifcStartDate, String ifcEndDate, String ifcFuseClassId, String ifcValidFuseClass) {

        // Arguments are stored as given, nulls included, and equals and hashCode accept null
        // fields.
        this.ifcInstFuseClassId = ifcInstFuseClassId;
        this.ifcInstallationId = ifcInstallationId;
        this.ifcNetwork = ifcNetwork;
        this.ifcStartDate = ifcStartDate;
        this.ifcEndDate = ifcEndDate;
        this.ifcFuseClassId = ifcFuseClassId;
        this.ifcValidFuseClass = ifcValidFuseClass;

    }

    /**
     * CopyConstructor
     * 
     * @param otherData 
     */
    public InstFuseClassBeanData(InstFuseClassBeanData otherData) {

        // Copies the seven field references but leaves patternVec null, so the copy's toString
        // prints every getter whatever the source's mapping was. Sharing the references is
        // harmless because String is immutable.
        ifcInstFuseClassId = otherData.ifcInstFuseClassId;
        ifcInstallationId = otherData.ifcInstallationId;
        ifcNetwork = otherData.ifcNetwork;
        ifcStartDate = otherData.ifcStartDate;
        ifcEndDate = otherData.ifcEndDate;
        ifcFuseClassId = otherData.ifcFuseClassId;
        ifcValidFuseClass = otherData.ifcValidFuseClass;

    }

    /**
     * Get the ifcInstFuseClassId
     * 
     */
    public String getIfcInstFuseClassId() {
        return ifcInstFuseClassId;
    }

    /**
     * Set the ifcInstFuseClassId
     * 
     */
    public void setIfcInstFuseClassId(String ifcInstFuseClassId) {
        this.ifcInstFuseClassId = ifcInstFuseClassId;
    }

    /**
     * Get the ifcInstallationId
     * 
     */
    public String getIfcInstallationId() {
        return ifcInstallationId;
    }

    /**
     * Set the ifcInstallationId
     * 
     */
    public void setIfcInstallationId(String ifcInstallationId) {
        this.ifcInstallationId = ifcInstallationId;
    }

    /**
     * Get the ifcNetwork
     * 
     */
    public String getIfcNetwork() {
        return ifcNetwork;
    }

    /**
     * Set the ifcNetwork
     * 
     */
    public void setIfcNetwork(String ifcNetwork) {
        this.ifcNetwork = ifcNetwork;
    }

    /**
     * Get the ifcStartDate
     * 
     */
    public String getIfcStartDate() {
        return ifcStartDate;
    }

    /**
     * Set the ifcStartDate
     * 
     */
    public void setIfcStartDate(String ifcStartDate) {
        this.ifcStartDate = ifcStartDate;
    }

    /**
     * Get the ifcEndDate
     * 
     */
    public String getIfcEndDate() {
        return ifcEndDate;
    }

    /**
     * Set the ifcEndDate
     * 
     */
    public void setIfcEndDate(String ifcEndDate) {
        this.ifcEndDate = ifcEndDate;
    }

    /**
     * Get the ifcFuseClassId
     * 
     */
    public String getIfcFuseClassId() {
        return ifcFuseClassId;
    }

    /**
     * Set the ifcFuseClassId
     * 
     */
    public void setIfcFuseClassId(String ifcFuseClassId) {
        this.ifcFuseClassId = ifcFuseClassId;
    }

    /**
     * Get the ifcValidFuseClass
     * 
     */
    public String getIfcValidFuseClass() {
        return ifcValidFuseClass;
    }

    /**
     * Set the ifcValidFuseClass
     * 
     */
    public void setIfcValidFuseClass(String ifcValidFuseClass) {
        this.ifcValidFuseClass = ifcValidFuseClass;
    }

		/**
		 * Set the names (without "get") of the getter methods whose values toString prints via reflection
		 */
		public void setMehodMapping(Vector myMapping) {
			// Keeps the caller's Vector itself, so later additions to it or removals from it
			// change what toString prints. Passing null makes toString print all getters again.
			patternVec = myMapping;
		}

		/**
		 * getBeanInfo
		 * Get a string with the bean singature that can be printed, i.e.
		 * System.out.println(myBean.toString())
		 *
		 * @return String with bean signature
		 */
		public String toString() {

        // Local variables
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** "
                 + getClass().getName()
                 + " [ START ] **********" + "\n");

				boolean append = false;
        try {
            // Get all methods
            beanMethods = beanClass.getMethods();

            // Scann the method signature list and find the getXxx() methods
            for (int i = 0; i < beanMethods.length; i++) {

                // Only the get prefix is checked here. The rest of the name, e.g. IfcNetwork from
                // getIfcNetwork, is matched against the mapping and printed as the label.
                if (beanMethods[i].getName().startsWith("get")) { // Found a get method

                    // Match?
			              if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
												
										try {
												// Call the method and get the value
												if (beanMethods[i].getParameterTypes().length == 0) {
														// Getters with parameters are skipped because they
														// cannot be invoked without arguments. The null
														// argument array stands for no arguments.
														value = beanMethods[i].invoke(this, null); // Invoke the method
														// With no mapping, getClass also passes, which
														// prints a Class line whose value comes from the
														// Class branch of objectToString.
														valueString = "" + objectToString(value);
														append = true;
														beanString.append(beanMethods[i].getName().substring(3));
														beanString.append("\t\t").append(valueString).append("\n");						
												}								
										}
										catch (IllegalAccessException e) {
												// Each reflection failure is printed and the loop
												// goes on with the next method, so a failing getter
												// leaves out its line rather than failing the whole
												// toString.
												System.out.println("IllegalAccessException: The method " + beanMethods[i]
								+ " found. No permission to invoke it. Check access modifiers: "
								+ e.getMessage());
										}
										catch (IllegalArgumentException e) {
												System.out.println("IllegalArgumentException: The method " + beanMethods[i]
								+ " threw an exception: "
								+ e.getMessage());
										}
										catch (InvocationTargetException e) {
												System.out.println("InvocationTargetException: The method " + beanMethods[i]
								+ " threw an exception: "
								+ e.getMessage());
										}
										
                }							

                }
            }

        }
        catch (Exception ex) {
            // Any other exception ends the scan early, and the lines gathered so far plus the END
            // footer are still returned.
            System.out.println("Exception in "
                + getClass().getName()
                + ".getBeanInfo() "
                + ex.getMessage());
        }
        beanString.append("********** "
                 + getClass().getName()
                 + " [ END ] **********"+ "\n");

        return beanString.toString();

    }

    /**
     * 
     * Object could be of String and class
     * 
     * @see java.lang.Object
     *
     */
    private String objectToString(Object o){

        // Stays empty if the conversion throws, since the catch only prints.
        String returnString = "";

        try {
                if (o instanceof String) {
                      returnString = (String) o;
                }
                else if (o instanceof String[]) {
                      // Loop in array
                     String[] array = (String[]) o;
                     StringBuffer buff = new StringBuffer();
                      buff.append("{");
                      // Elements are joined with a comma and a space and wrapped in braces, e.g.
                      // {a, b}. An empty array gives {} and null elements print as null.
                      for (int i = 0; i < array.length; i++){
                          if (i == (array.length -1)) {
                              buff.append(array[i]).append("");
                          } else {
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
                        // Any other type, null included, goes on its own line after a newline, so
                        // a null getter result prints as a newline followed by null.
                        returnString = "\n" + o;
                }
        }
        catch (Exception ex) {
            System.out.println("Exception in "
                + getClass().getName()
                + ".objectToString() "
                + ex.getMessage());
            }

            return returnString;

    }


    /**
     * 
     * Checks two InstFuseClassBeanData objects for equality.
     * 
     * @param pOther another InstFuseClassBeanData instance.
     */
    public boolean equals( Object pOther ) {
        // instanceof also rejects null and admits subclasses.
        if ( pOther instanceof InstFuseClassBeanData ) {
            InstFuseClassBeanData lTest = (InstFuseClassBeanData)pOther;
            boolean lEquals = true;
            // A field pair counts as equal when both are null or when this side's equals says so.
            // One null and one non-null makes the whole result false.
            if (ifcInstFuseClassId == null) {
                lEquals = lEquals && (lTest.ifcInstFuseClassId == null);
            } else {
                lEquals = lEquals && ifcInstFuseClassId.equals( lTest.ifcInstFuseClassId );
            }
            if (ifcInstallationId == null) {
                lEquals = lEquals && (lTest.ifcInstallationId == null);
            } else {
                lEquals = lEquals && ifcInstallationId.equals( lTest.ifcInstallationId );
            }
            if (ifcNetwork == null) {
                lEquals = lEquals && (lTest.ifcNetwork == null);
            } else {
                lEquals = lEquals && ifcNetwork.equals( lTest.ifcNetwork );
            }
            if (ifcStartDate == null) {
                lEquals = lEquals && (lTest.ifcStartDate == null);
            } else {
                lEquals = lEquals && ifcStartDate.equals( lTest.ifcStartDate );
            }
            if (ifcEndDate == null) {
                lEquals = lEquals && (lTest.ifcEndDate == null);
            } else {
                lEquals = lEquals && ifcEndDate.equals( lTest.ifcEndDate );
            }
            if (ifcFuseClassId == null) {
                lEquals = lEquals && (lTest.ifcFuseClassId == null);
            } else {
                lEquals = lEquals && ifcFuseClassId.equals( lTest.ifcFuseClassId );
            }
            if (ifcValidFuseClass == null) {
                lEquals = lEquals && (lTest.ifcValidFuseClass == null);
            } else {
                lEquals = lEquals && ifcValidFuseClass.equals( lTest.ifcValidFuseClass );
            }
            // hashCode below uses the same fields, so equal instances hash alike in
            // hash-based collections.
            return( lEquals );
        } else {
            return( false );
        }
    }

    /**
     * 
     * Hash code consistent with equals, built from the same fields.
     * 
     */
    public int hashCode() {
        // Starts at 17 and folds in each field with multiplier 31, letting int overflow wrap. A
        // null field adds 0, the same as an empty string, so null and empty fields hash alike even
        // though equals tells them apart.
        int lHash = 17;
        lHash = 31 * lHash + (ifcInstFuseClassId == null ? 0 : ifcInstFuseClassId.hashCode());
        lHash = 31 * lHash + (ifcInstallationId == null ? 0 : ifcInstallationId.hashCode());
        lHash = 31 * lHash + (ifcNetwork == null ? 0 : ifcNetwork.hashCode());
        lHash = 31 * lHash + (ifcStartDate == null ? 0 : ifcStartDate.hashCode());
        lHash = 31 * lHash + (ifcEndDate == null ? 0 : ifcEndDate.hashCode());
        lHash = 31 * lHash + (ifcFuseClassId == null ? 0 : ifcFuseClassId.hashCode());
        lHash = 31 * lHash + (ifcValidFuseClass == null ? 0 : ifcValidFuseClass.hashCode());
        return lHash;
    }

}
