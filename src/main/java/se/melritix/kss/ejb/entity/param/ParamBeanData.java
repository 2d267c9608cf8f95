/*
 * Holds the five string values of a param entity, all empty by default, and moves them as one
 * serializable object. Besides the getters and setters, it has a reflective toString that prints
 * the result of every public no-argument getter, optionally filtered by a vector of names. It also
 * has an equals that compares all five fields, treating two nulls as equal.
 */
package se.melritix.kss.ejb.entity.param;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Dataobjekt för param-entiteten.
 */
public class ParamBeanData implements java.io.Serializable {
	static final long serialVersionUID = -2699126099403230483L;

	protected String appId = "";
	protected String pname = "";
	protected String pdesc = "";
	protected String pvalue = "";
	protected String ptype = "";

    /**
     * Filter for toString: when null, every getter is printed, otherwise only getters whose name
     * without the "get" prefix is in this vector.
     */
    private Vector patternVec = null;

	public ParamBeanData()
	{
	}
	public ParamBeanData(String appId, String pname, String pdesc, String pvalue, String ptype)
	{
		this.appId = appId;
		this.pname = pname;
		this.pdesc = pdesc;
		this.pvalue = pvalue;
		this.ptype = ptype;
	}
	/**
	 * Copies the five field references; patternVec is not copied, so the copy's toString prints
	 * every getter.
	 */
	public ParamBeanData(ParamBeanData otherData)
	{

		// Gör en kopia av ett annat ParamBeanData
		appId = otherData.appId;
		pname = otherData.pname;
		pdesc = otherData.pdesc;
		pvalue = otherData.pvalue;
		ptype = otherData.ptype;
	}
	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public String getPname()
	{
		return pname;
	}

	public void setPname(String pname)
	{
		this.pname = pname;
	}

	public String getPdesc()
	{
		return pdesc;
	}

	public void setPdesc(String pdesc)
	{
		this.pdesc = pdesc;
	}

	public String getPvalue()
	{
		return pvalue;
	}

	public void setPvalue(String pvalue)
	{
		this.pvalue = pvalue;
	}

	public String getPtype()
	{
		return ptype;
	}

	public void setPtype(String ptype)
	{
		this.ptype = ptype;
	}

    /**
     * Each entry must match a getter name with "get" removed, for example "Pvalue" for getPvalue.
     * Pass null to print every getter again.
     */
    public void setMehodMapping(Vector myMapping){
    	this.patternVec = myMapping;
    }

	@Override
    public String toString() {
    	Class beanClass = this.getClass();
    	Method[] beanMethods = null;
    	StringBuffer beanString = new StringBuffer();
    	Object value = null;
    	String valueString = "";
    	boolean append = false;
    	beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    	try {
    		//Get the methods of this class:
    		beanMethods = beanClass.getMethods();
    		// getMethods includes inherited public methods, so getClass also matches and prints a
    		// "Class" line. The JVM does not guarantee the order of the array, so the line order
    		// may vary.
    		for (int i=0;i<beanMethods.length;i++) {
    			// Print out all methods starting with "get":
    			if (beanMethods[i].getName().startsWith("get")) {
    				if(patternVec==null || (patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3)))){
	    				try {
	    					// Getters that take arguments are skipped because they cannot be
	    					// called without values.
	    					if (beanMethods[i].getParameterTypes().length == 0) {
	    						// A null argument array is accepted by Method.invoke as an empty
	    						// argument list.
	    						value = beanMethods[i].invoke(this, null);
	    						valueString = "" + objectToString(value);
	    						append = true;
	    						beanString.append(beanMethods[i].getName().substring(3));
	    						beanString.append("\t\t").append(valueString).append("\n");
	    						}
	    						} catch (IllegalAccessException e) {
	    						System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
	    						} catch (IllegalArgumentException e) {
	    						System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
	    						} catch (InvocationTargetException e) {
	    						System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
	    						}
	    					}
	    				}
	    			}
	    			} catch (Exception ex) {
	    			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
	    		}
    		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
    		return beanString.toString();
    	}

        /**
         * Wraps a method return object up into a string. In case of Arrays, the values of those is also included.
         * @param o objektet som skall göras om till en sträng
         * @return objektet som sträng
         */
		private String objectToString(Object o)
        {
            String returnString = "";

            try {
            	// A null o matches none of the instanceof tests and falls through to the last
            	// branch, which gives a newline followed by "null".
            	if(o instanceof String){
            		returnString = (String)o;

            	}
            	else if(o instanceof String[]){
			        String[] array = (String[])o;
			        StringBuffer buff = new StringBuffer();
			        buff.append("{");
			        // The last element gets no separator, so {"x","y"} becomes "{x, y}" and an
			        // empty array becomes "{}".
			        for(int i = 0; i < array.length; i++){
			            if(i == (array.length-1))
			                buff.append(array[i]).append("");
			            else
			            	buff.append(array[i]).append(", ");
			        }
			        buff.append("}");
			        returnString = buff.toString();
			    }
               	else if(o instanceof java.lang.Class){
               		returnString = o.toString();
               	}else{
               		// Any other type is placed on its own line after the getter name.
               		returnString = "\n" + o;
               	}

            } catch (Exception ex) {
                System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
            }
        return returnString;
    }


    /**
     * {@inheritDoc}
     */
    @Override
	public boolean equals(Object pOther)
    {
        // A null pOther fails instanceof and returns false. A subclass instance passes if its five
        // fields match.
        if(pOther instanceof ParamBeanData)
        {
            ParamBeanData lTest = (ParamBeanData)pOther;
            boolean lEquals = true;

            // Each field is compared null-safely: null equals only null.
            if(appId != null)
                lEquals = lEquals && appId.equals( lTest.appId );
            else
                lEquals = lEquals && (lTest.appId == null);
            if(pname != null)
                lEquals = lEquals && pname.equals( lTest.pname );
            else
                lEquals = lEquals && (lTest.pname == null);
            if(pdesc != null)
                lEquals = lEquals && pdesc.equals( lTest.pdesc );
            else
                lEquals = lEquals && (lTest.pdesc == null);
            if(pvalue != null)
                lEquals = lEquals && pvalue.equals( lTest.pvalue );
            else
                lEquals = lEquals && (lTest.pvalue == null);
            if(ptype != null)
                lEquals = lEquals && ptype.equals( lTest.ptype );
            else
                lEquals = lEquals && (lTest.ptype == null);

            return lEquals;
        }

        return false;
    }
}
