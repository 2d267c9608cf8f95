/*
 * Serializable value holder for a manufacturer code and name, both defaulting to empty strings,
 * passed between the entity bean, its DAO and clients. equals compares both fields and treats two
 * nulls as equal. toString lists public no-argument getters through reflection, optionally
 * narrowed by names set with setMehodMapping, and formats each value with objectToString.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class VoltageTransfManufCodeBeanData implements Serializable {
	static final long serialVersionUID = -1208371474532960869L;
	protected String vtmcManufCode="";
	protected String vtmcManufName="";
	/**
	 * Property names without the "get" prefix, e.g. "VtmcManufName"; null lists every getter.
	 */
	private Vector patternVec = null;
	
	// Business methods.
	//----------------------------------------------------------------------
	public VoltageTransfManufCodeBeanData() {
	}
	
	public VoltageTransfManufCodeBeanData(String vtmcManufCode, 
		String vtmcManufName) 
	{
		this.vtmcManufCode = vtmcManufCode;
		this.vtmcManufName = vtmcManufName;
	}

	/**
	 * Copies both fields from another holder; a null argument throws NullPointerException.
	 */
	public VoltageTransfManufCodeBeanData(VoltageTransfManufCodeBeanData otherData) {
		this.vtmcManufCode = otherData.vtmcManufCode;
		this.vtmcManufName = otherData.vtmcManufName;
	}

	public String getVtmcManufCode() {
		return vtmcManufCode;
	}

	public void setVtmcManufCode(String vtmcManufCode) {
		this.vtmcManufCode = vtmcManufCode;
	}

	public String getVtmcManufName() {
		return vtmcManufName;
	}

	public void setVtmcManufName(String vtmcManufName) {
		this.vtmcManufName = vtmcManufName;
	}

	/**
	 * Sets the vector containing the field that should be 
	 * viewed when the toString() method is used.
	 * 
	 * @param myMapping A vector contining the field names.
	 */
	public void setMehodMapping(Vector myMapping){
		patternVec = myMapping;
	}

	public String toString()
	{
		// get all fields with reflection, add class name
		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();
		Method beanMethods[] = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");
		
		boolean append = false;
		try
		{
			// getMethods returns public methods including inherited ones, so Object.getClass is
			// listed too and prints its Class value. The lines follow the array order, which is
			// not sorted.
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++)
			{
				if(beanMethods[i].getName().startsWith("get")){

					if(patternVec != null){
						// Compares the name after "get", so a mapping holding only "VtmcManufCode"
						// keeps only getVtmcManufCode.
						if(!patternVec.contains(beanMethods[i].getName().substring(3))){
							continue;
						}
					}

					// Invocation failures are printed and that getter is left out, so toString
					// still returns a string.
					try {
	
						// Getters that take parameters are skipped, since they cannot be called
						// without arguments.
						if(beanMethods[i].getParameterTypes().length == 0){
							value = beanMethods[i].invoke(this, null);
		
							valueString =  "" + objectToString(value);
							append = true;
							beanString.append(beanMethods[i].getName().substring(3));
							// Each line is the property name, two tabs and the value, e.g.
							// "VtmcManufCode", two tabs and "10" for code "10".
							beanString.append("\t\t").append(valueString).append("\n");
						}
					} catch (IllegalAccessException e) {
						System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
					} catch (IllegalArgumentException e) {
						System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: " + e.getMessage());
					} catch (InvocationTargetException e) {
						System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an exception: " + e.getMessage());
					}
	
				}
			}//for	
		}
		catch (Exception ex)
		{
			System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** "+this.getClass().getName()+" [ END ] **********\n");
		return beanString.toString();
	}
	
	private String objectToString(Object o){
		String returnString = "";
		try{
			// A null value matches none of these branches and ends in the last one, giving a
			// newline followed by "null".
			if(o instanceof String){
				returnString = (String)o;
			}else if(o instanceof String[]){
				// Arrays print in braces with comma-separated items: {"a","b"} gives "{a, b}" and
				// an empty array gives "{}".
				String[] array = ((String[])o);
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i=0; i<array.length; i++){
					if(i==array.length-1){
						buff.append(array[i]).append("");
					}else{
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			}else if(o instanceof java.lang.Class){
				returnString = o.toString();
			}else{
				// Other values are prefixed with a newline, so they start on the line below the
				// property name.
				returnString = "\n" + o;
			}
		}catch(Exception ex){
			System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}


	public boolean equals(Object pOther) {
		if (pOther instanceof VoltageTransfManufCodeBeanData) {
			VoltageTransfManufCodeBeanData lTest = (VoltageTransfManufCodeBeanData) pOther;
			boolean lEquals = true;
			// Two nulls count as equal; otherwise String.equals decides, so code "10" matches "10"
			// but not "".
			if (vtmcManufCode == null)
			{
				lEquals = lEquals && lTest.vtmcManufCode == null;
			}
			else 
			{
				lEquals = lEquals && vtmcManufCode.equals(lTest.vtmcManufCode);
			}
			if (vtmcManufName == null)
			{
				lEquals = lEquals && lTest.vtmcManufName == null;
			}
			else 
			{
				lEquals = lEquals && vtmcManufName.equals(lTest.vtmcManufName);
			}
			return lEquals;
		}
		return false;
	}
	
}//BeanData
