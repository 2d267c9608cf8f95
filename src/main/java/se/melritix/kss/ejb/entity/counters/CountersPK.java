package se.melritix.kss.ejb.entity.counters;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <!-- begin-xdoclet-definition -->
 * An Entity Bean with reference data for an energy counter in the installation domain.(Represents a bean's persistence key.)
 * <!-- end-xdoclet-definition -->
 * @generated
 */
public class CountersPK
	implements Serializable
{
   /**
	 * Explicitly assign a version id value.
	 */
	static final long serialVersionUID = 6797401358727783266L;

   	/**
   	 * Store the hashcode for this object - needed since we are using a key bucket
   	 */
	transient private int _hashCode = Integer.MIN_VALUE;
   	/**
   	 * Store the String version of this object - needed since we are using a key bucket
   	 */
	transient private String value = null;

	/**
	 *  Counter Id defined by the Energy Company.
	 * @ejb:pk-field
	 * @ejb:interface-method view-type="local"
	 */
	public String couCounterId;

	/**
	 * Default constructor.
	 */
	public CountersPK(){}
	/**
	 * Constructor that hooks up all primary key elements as a parameter string.
	 */
	public CountersPK(String couCounterId){
			this.couCounterId = couCounterId;					
	}


	/**
	 * Counter Id defined by the Energy Company.
	 * @return The attribute value
	 */
	public String getCouCounterId()
	{
		return couCounterId;
	}

	/**
	 * Counter Id defined by the Energy Company.
	 * @param couCounterId Counter Id defined by the Energy Company.
	 */
	public void setCouCounterId(String couCounterId)
	{
		this.couCounterId = couCounterId;
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	* Calculates the Hashcode from the individual hashcodes for the primary key fields.
	* @return a int containing the hashcode
	*/
	public int hashCode()
	{
		if(_hashCode == Integer.MIN_VALUE)
		{
			if(couCounterId != null)
			{
				_hashCode += couCounterId.hashCode();
			}
			}
		return _hashCode;
	}

	/**
	 * Checks if the two objects are equal in all their fields
	 * @param obj
	 * @return boolean true if obj has the same fields as this object
	 */
	 public boolean equals(Object obj)
		{
				if(!(obj instanceof CountersPK)){
					return false;
				}
				CountersPK pk = (CountersPK) obj;
				boolean eq = true;

				if(obj == null)
				{
					eq = false;
				}
				else if(couCounterId == null && ( ((CountersPK)obj).getCouCounterId()) == null){
					eq=true;
				}
				else if(couCounterId != null && ( ((CountersPK)obj).getCouCounterId()) != null){
					eq = eq && (couCounterId.equals(pk.couCounterId));
				}
				else{
					eq = false;
				}
			return eq;	
	}


	/**
	* Returns a String that represents the value of this object.
	* @return a String representation of the value of this object in the form [.....]
	*/
   	public String toString()
	{
		if(value == null)
		{
			value = "[.";
			value += couCounterId + ".";
			value += "]";
	   	}

	   	return value;
	}
}
