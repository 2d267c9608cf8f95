package se.melritix.kss.ejb.entity.counters;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Contains public fields for all persistent columns in the bean as well as implements <code>Serializable</code>.
 * Used in the DataBucket approach to shorthand reading and saving all persistent fields for a row to the persistent store. 
 * The <code>CountersBeanData</code> accessor methods provides a common interface to all accessor methods of the 
 * primary key and the data-containing columns.
 * @see {@link se.melritix.kss.ejb.entity.counters.CountersBean}
 */
public class CountersBeanData implements Serializable
{
	/**
	 * Explicitly assign a version id value.
	 */
	static final long serialVersionUID = 3347825167328725054L;


	/**
	 * Counter Id defined by the Energy Company.
	 * @see #getCouCounterId()
	 */
	protected String couCounterId = "";
	/**
	 * An alphanumeric identifier that states the counter the Energy Company uses.
	 * @see #getCouCounterCode()
	 */
	protected String couCounterCode = "";
	/**
	 * First two characters of couCountCode, referencing an Energy Code that in a hierarchy from top to bottom describes if the Energy is Hydro Power, Wind Power, Grid Power, Heat etc.
	 * @see #getCouEnergyType()
	 */
	protected String couEnergyType = "";
	/**
	 * A semantic identifier that states the vartype of counter the Energy Company uses.
	 * @see #getCouMeasureUnit()
	 */
	protected String couMeasureUnit = "";

	/**
	 * Holds getter names without the "get" prefix, and limits what toString lists.
	 */
	private Vector patternVec = null;
	/**
	 * Not one of the column fields, so it is left out of equals and the copy constructor.
	 */
	private boolean couReactive;



	/**
	 * Default constructor.
	 */
	public CountersBeanData()
	{
	}

	/**
	 * Values are stored as given, so a null here replaces the empty-string default.
	 */
	public CountersBeanData(	String couCounterId,
		String couCounterCode,
		String couEnergyType,
		String couMeasureUnit)
	{
		this.couCounterId = couCounterId;
		this.couCounterCode = couCounterCode;
		this.couEnergyType = couEnergyType;
		this.couMeasureUnit = couMeasureUnit;
	}

	/**
	 * Copies only the four column fields. couReactive and the method mapping keep their defaults,
	 * false and null. A null argument throws NullPointerException.
	 */
	public CountersBeanData(CountersBeanData otherData)
	{
		this.couCounterId = otherData.couCounterId;
		this.couCounterCode = otherData.couCounterCode;
		this.couEnergyType = otherData.couEnergyType;
		this.couMeasureUnit = otherData.couMeasureUnit;
	}


	/**
	 * Counter Id defined by the Energy Company.
	 * @return The column value.
	 */
	public String getCouCounterId()
	{
		return this.couCounterId;
	}

	/**
	 * Counter Id defined by the Energy Company.
	 * @param couCounterId Counter Id defined by the Energy Company.
	 */
	public void setCouCounterId(String couCounterId)
	{
		this.couCounterId = couCounterId;
	}


	/**
	 * An alphanumeric identifier that states the counter the Energy Company uses.
	 * @return The column value.
	 */
	public String getCouCounterCode()
	{
		return this.couCounterCode;
	}

	/**
	 * An alphanumeric identifier that states the counter the Energy Company uses.
	 * @param couCounterCode An alphanumeric identifier that states the counter the Energy Company uses.
	 */
	public void setCouCounterCode(String couCounterCode)
	{
		this.couCounterCode = couCounterCode;
	}


	/**
	 * First two characters of couCountCode, referencing an Energy Code that in a hierarchy from top to bottom describes if the Energy is Hydro Power, Wind Power, Grid Power, Heat etc.
	 * @return The column value.
	 */
	public String getCouEnergyType()
	{
		return this.couEnergyType;
	}

	/**
	 * First two characters of couCountCode, referencing an Energy Code that in a hierarchy from top to bottom describes if the Energy is Hydro Power, Wind Power, Grid Power, Heat etc.
	 * @param couEnergyType First two characters of couCountCode, referencing an Energy Code that in a hierarchy from top to bottom describes if the Energy is Hydro Power, Wind Power, Grid Power, Heat etc.
	 */
	public void setCouEnergyType(String couEnergyType)
	{
		this.couEnergyType = couEnergyType;
	}


	/**
	 * A semantic identifier that states the vartype of counter the Energy Company uses.
	 * @return The column value.
	 */
	public String getCouMeasureUnit()
	{
		return this.couMeasureUnit;
	}

	/**
	 * A semantic identifier that states the vartype of counter the Energy Company uses.
	 * @param couMeasureUnit A semantic identifier that states the vartype of counter the Energy Company uses.
	 */
	public void setCouMeasureUnit(String couMeasureUnit)
	{
		this.couMeasureUnit = couMeasureUnit;
	}

	/**
	 * A null mapping makes toString list every getter again.
	 */
	public void setMehodMapping(Vector myMapping)
	{
		this.patternVec = myMapping;
	}

	public boolean isCouReactive(){
		return this.couReactive;
	}
	public void setCouReactive(boolean value){
		this.couReactive = value;
	}

	/**
	 * Used for debugging to see a dump of your bean: lists the values of all no-argument getters,
	 * limited to the names in the method mapping when one is set.
	 */
	public String toString(){

		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";


		beanString.append(	"********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;
		try{
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++)
			{
				if (beanMethods[i].getName().startsWith("get"))
				{
					// With no mapping set, every public getter is listed. Otherwise the getter
					// name minus its "get" prefix must be in the mapping; for example,
					// getCouMeasureUnit is matched by "CouMeasureUnit".
					if(patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
					{
						try
						{
							// Only no-argument getters are invoked. Inherited getClass also
							// qualifies, so the dump always includes a Class line.
							if(beanMethods[i].getParameterTypes().length == 0){
										// A null argument array is accepted for a method with no
										// parameters.
										value = beanMethods[i].invoke(this, null);
										valueString = ""+objectToString(value);
										append = true;
										beanString.append(""+beanMethods[i].getName().substring(3));
										beanString.append("\t\t" + valueString + "\n");
							}
                        }
							catch(IllegalAccessException e)
							{
									System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    }
						catch(IllegalArgumentException e)
							{
									System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
						catch(InvocationTargetException e)
							{
									System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
					}
                }
            }
		}catch(Exception ex){
			// A failure is only printed, and the partial dump is still returned with its END
			// marker.
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append(	"********** " + this.getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}

	private String objectToString(Object o){
		String returnString = "";
		try{
			if(o instanceof java.lang.String){
				returnString = (String)o;
			}else if(o instanceof java.lang.String[]){
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");

				for(int i=0;i< array.length;i++){
					// The last element gets no separator, so the array ("a", "b") prints as {a,
					// b}.
					if(i == array.length-1){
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
				// Any value that is not a String, String array or Class starts on a new line. A
				// null value prints as "null" on that new line.
				returnString = "\n" +o;
			}
		}catch(Exception ex){
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}


	/** @param pOther
	 *  @return boolean */
	public boolean equals(Object pOther) {
		// Only the four column fields are compared; couReactive and the method mapping do not
		// affect equality. Two nulls in the same field count as equal. A null argument fails the
		// instanceof test and returns false.
		if (pOther instanceof CountersBeanData) {
			CountersBeanData lTest = (CountersBeanData) pOther;
			boolean lEquals = true;
			if ( couCounterId == null ) {
				lEquals = lEquals && ( ( lTest.couCounterId == null ) );
			} else {
				lEquals = lEquals && ( couCounterId.equals(lTest.couCounterId) );
			}
			if ( couCounterCode == null ) {
				lEquals = lEquals && ( ( lTest.couCounterCode == null ) );
			} else {
				lEquals = lEquals && ( couCounterCode.equals(lTest.couCounterCode) );
			}
			if ( couEnergyType == null ) {
				lEquals = lEquals && ( ( lTest.couEnergyType == null ) );
			} else {
				lEquals = lEquals && ( couEnergyType.equals(lTest.couEnergyType) );
			}
			if ( couMeasureUnit == null ) {
				lEquals = lEquals && ( ( lTest.couMeasureUnit == null ) );
			} else {
				lEquals = lEquals && ( couMeasureUnit.equals(lTest.couMeasureUnit) );
			}
			return lEquals;
		} else {
			return false;
		}
	}

	/** @return int */
	public int hashCode() {
		// Uses the same four column fields as equals; a null field contributes zero.
		int lHash = 17;
		lHash = 31 * lHash + ( couCounterId == null ? 0 : couCounterId.hashCode() );
		lHash = 31 * lHash + ( couCounterCode == null ? 0 : couCounterCode.hashCode() );
		lHash = 31 * lHash + ( couEnergyType == null ? 0 : couEnergyType.hashCode() );
		lHash = 31 * lHash + ( couMeasureUnit == null ? 0 : couMeasureUnit.hashCode() );
		return lHash;
	}
}
