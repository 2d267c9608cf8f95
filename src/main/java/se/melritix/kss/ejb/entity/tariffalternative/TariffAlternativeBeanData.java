/*
 * Holds the six text fields of a tariff alternative as a serializable value object that can be
 * built empty, from six values, or by copying another instance. toString uses reflection over the
 * public no-argument getters, optionally filtered by the name list given to setMehodMapping, and
 * renders each value through objectToString. equals compares the six fields pairwise, treating two
 * nulls as equal.
 */
package se.melritix.kss.ejb.entity.tariffalternative;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/** Data object representing the EJB: TariffAlternativeBean. */
public class TariffAlternativeBeanData implements Serializable {
    /**
     * Fixed stream identifier; changing it makes instances serialized with the current value fail
     * to deserialize.
     */
    static final long serialVersionUID = 6817470136084885370L;
	
	/**
	 * Fields start as empty strings, so a default-constructed object returns "" rather than null;
	 * the six-argument constructor and the setters may still store null, which equals handles.
	 */
	protected String taTariffId = "";
	protected String taStartDate = "";
	protected String taEndDate = "";
	protected String taAlternativeTariffId = "";
	protected String taConsumptionBreakPoint = "";
	protected String taConsumptionOperator = "";
	
	/* Property names (getter names without "get") that toString() includes; null means all */
	private Vector patternVec = null; 
	
	/** Creates new TariffAlternativeBeanData */
	public TariffAlternativeBeanData() {
	}
	
	/** Creates new TariffAlternativeBeanData */
	public TariffAlternativeBeanData(String taTariffId, String taStartDate, 
			String taEndDate, String taAlternativeTariffId, 
			String taConsumptionBreakPoint, String taConsumptionOperator) {
			this.taTariffId = taTariffId;
			this.taStartDate = taStartDate;
			this.taEndDate = taEndDate;
			this.taAlternativeTariffId = taAlternativeTariffId;
			this.taConsumptionBreakPoint = taConsumptionBreakPoint;
			this.taConsumptionOperator = taConsumptionOperator;
	}
	/** Clone a TariffAlternativeBeanData */
	public TariffAlternativeBeanData(TariffAlternativeBeanData otherData) {
			// Copies only the six field references; patternVec is not copied, so the copy's
			// toString lists every getter until setMehodMapping is called on it.
			this.taTariffId = otherData.taTariffId;
			this.taStartDate = otherData.taStartDate;
			this.taEndDate = otherData.taEndDate;
			this.taAlternativeTariffId = otherData.taAlternativeTariffId;
			this.taConsumptionBreakPoint = otherData.taConsumptionBreakPoint;
			this.taConsumptionOperator = otherData.taConsumptionOperator;
	}
	

	/** Returns taTariffId */
	public String getTaTariffId() {
		return taTariffId;
	}
	/** Set taTariffId */
	public void setTaTariffId(String taTariffId) {
		this.taTariffId = taTariffId;
	}
	/** Returns taStartDate */
	public String getTaStartDate() {
		return taStartDate;
	}
	/** Set taStartDate */
	public void setTaStartDate(String taStartDate) {
		this.taStartDate = taStartDate;
	}
	/** Returns taEndDate */
	public String getTaEndDate() {
		return taEndDate;
	}
	/** Set taEndDate */
	public void setTaEndDate(String taEndDate) {
		this.taEndDate = taEndDate;
	}
	/** Returns taAlternativeTariffId */
	public String getTaAlternativeTariffId() {
		return taAlternativeTariffId;
	}
	/** Set taAlternativeTariffId */
	public void setTaAlternativeTariffId(String taAlternativeTariffId) {
		this.taAlternativeTariffId = taAlternativeTariffId;
	}
	/** Returns taConsumptionBreakPoint */
	public String getTaConsumptionBreakPoint() {
		return taConsumptionBreakPoint;
	}
	/** Set taConsumptionBreakPoint */
	public void setTaConsumptionBreakPoint(String taConsumptionBreakPoint) {
		this.taConsumptionBreakPoint = taConsumptionBreakPoint;
	}
	/** Returns taConsumptionOperator */
	public String getTaConsumptionOperator() {
		return taConsumptionOperator;
	}
	/** Set taConsumptionOperator */
	public void setTaConsumptionOperator(String taConsumptionOperator) {
		this.taConsumptionOperator = taConsumptionOperator;
	}


	/**
	 * Stores the caller's Vector itself, so later changes to it change what toString prints;
	 * entries are getter names without the leading "get", such as "TaTariffId", and null restores
	 * printing all getters.
	 */
	public void setMehodMapping(Vector myMapping){
		patternVec = myMapping;
	}

	/**
	 * Builds a report framed by START and END lines that carry the runtime class name, with one
	 * line per selected getter: name, two tabs, value.
	 */
	public String toString(){
  	   Class beanClass = getClass(); 
  	   StringBuffer beanString = new StringBuffer();
  	   Method[] beanMethods = null;
  	   Object value = null;
  	   String valueString = "";
  	   beanString.append("********** " + getClass().getName() + 
  	                        " [ START ] **********\n");
  	   boolean append = false;
  	   try {
        // getMethods returns all public methods, inherited ones such as getClass included, in no
        // guaranteed order, so with no filter the report also has a Class line and line order may
        // vary.
        beanMethods = beanClass.getMethods(); 
        for(int i=0; i<beanMethods.length; i++){
           // A getter is selected when its name starts with "get" and either no filter is set or
           // the filter holds the name after those three letters; for getTaEndDate the key is
           // "TaEndDate".
           if (beanMethods[i].getName().startsWith("get") && 
           (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
           ){
              try {
	              // Getters that take parameters are skipped because they are invoked below with
	              // no arguments.
	              if (beanMethods[i].getParameterTypes().length == 0) {
	                  value = beanMethods[i].invoke(this, null);
	                  valueString = "" + objectToString(value);
	                  append = true;
	                  beanString.append( beanMethods[i].getName().substring(3));
	                  beanString.append( "\t\t").append( valueString ).append( "\n");
	              }
              }
              catch(IllegalAccessException e){
                // A failing getter is printed to standard output and the loop moves on, so the
                // report still closes with the END line.
                System.out.println("IllegalAccessException: The method " 
           + beanMethods[i] + " found. No permission to invoke it. " +
           "Check access modifiers: " + e.getMessage());
              }
              catch(IllegalArgumentException e){
                System.out.println("IllegalArgumentException: The method " 
                        + beanMethods[i] + 
           " threw an exception: " + e.getMessage());
       
              }
              catch(InvocationTargetException e){
                 System.out.println("InvocationTargetException: The method " 
                 + beanMethods[i] + " threw an exception: " + e.getMessage());
       
              }
           }   
        }
        
    }
         catch(Exception ex) {
             // Any other exception, for example from getMethods, ends the loop early but still
             // falls through to the END line.
             System.out.println("Exception in " + 
        getClass().getName() + ".getBeanInfo() " + ex.getMessage());
         }
          beanString.append("********** " + getClass().getName() + 
                        " [ END ] **********\n");
        return beanString.toString();
    }         
    
    /**
     * Renders a String as is, a String array as "{a, b}" with separators only between elements, a
     * Class through its toString, and anything else, null included, after a newline, so a null
     * field prints as a line break then "null".
     */
    private String objectToString(Object o){
      	String returnString = "";
      	try {
	         if (o instanceof String)
	             returnString = (String)o;
	         else if (o instanceof String[]){
	             String[] array = (String[])o;
	             StringBuffer buff = new StringBuffer();
	             buff.append("{");
	             for(int i=0; i<array.length; i++){
	                 if (i == array.length-1)
	                     buff.append( array[i] ).append( ""); 
	                 else
	                     buff.append( array[i] ).append( ", ");
	             }
	             buff.append("}");
	             returnString = buff.toString();
	         }
	         else if (o instanceof Class)
		             returnString = o.toString();
	         else
	             returnString = "\n" + o; 
      	}
      	catch(Exception ex) {
       	       System.out.println("Exception in " + 
              getClass().getName() + ".objectToString() " + ex.getMessage());
      	}
         return returnString;
    }


	/** Return true if, and only if, this class contains identical field values 
          */
	public boolean equals(Object pOther) {
		// Anything that is not a TariffAlternativeBeanData, null included, is unequal; subclasses
		// pass this check. All six fields must match, two nulls count as equal, and patternVec is
		// ignored.
		if (pOther instanceof TariffAlternativeBeanData) {
			TariffAlternativeBeanData lTest = (TariffAlternativeBeanData) pOther;
			boolean lEquals = true;
						if ( this.taTariffId == null){
							lEquals = lEquals && (lTest.taTariffId == null);
						} else {
							lEquals = lEquals && this.taTariffId.equals( lTest.taTariffId );
						}
						if ( this.taStartDate == null){
							lEquals = lEquals && (lTest.taStartDate == null);
						} else {
							lEquals = lEquals && this.taStartDate.equals( lTest.taStartDate );
						}
						if ( this.taEndDate == null){
							lEquals = lEquals && (lTest.taEndDate == null);
						} else {
							lEquals = lEquals && this.taEndDate.equals( lTest.taEndDate );
						}
						if ( this.taAlternativeTariffId == null){
							lEquals = lEquals && (lTest.taAlternativeTariffId == null);
						} else {
							lEquals = lEquals && this.taAlternativeTariffId.equals( lTest.taAlternativeTariffId );
						}
						if ( this.taConsumptionBreakPoint == null){
							lEquals = lEquals && (lTest.taConsumptionBreakPoint == null);
						} else {
							lEquals = lEquals && this.taConsumptionBreakPoint.equals( lTest.taConsumptionBreakPoint );
						}
						if ( this.taConsumptionOperator == null){
							lEquals = lEquals && (lTest.taConsumptionOperator == null);
						} else {
							lEquals = lEquals && this.taConsumptionOperator.equals( lTest.taConsumptionOperator );
						}
			return lEquals;
		} else {
			return false;
		}
	}
}
