package se.melritix.kss.ejb.entity.terminalmanuf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Primary key class for the terminal manufacturer entity bean.
 */
public class TerminalManufPK implements Serializable {
	static final long serialVersionUID = 7634021065113215975L;

	/**
	 * Cached hashCode for the instance. 
	 */
	transient private int _hashCode = Integer.MIN_VALUE;

	/** 
	 * Cached string representation. 
	 */
	transient private String value = null; 

	
	public String tmManufId;          ;

	public TerminalManufPK () {
                
	}

	public TerminalManufPK (String tmManufId) {
                               this.tmManufId = tmManufId;
                
	}

	public String getTmManufId() {
		return tmManufId;
	}

	public void setTmManufId(String tmManufId) {
        		this.tmManufId = tmManufId;
                
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * returns a hash code for the object.
	 * @return the hashcode.
	 */
	public int hashCode() {
		// The result is Integer.MIN_VALUE plus the id's hash, wrapping on overflow: an id hash of
		// 5 gives -2147483643. A null id throws NullPointerException here.
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += tmManufId.hashCode();
		}
		return _hashCode;
	}

	/**
	 * Check if the given object is the same as this object. 
	 * Return true if they are equivalent.
	 * @param obj
	 * @return true if they represent the same object else false.
	 */ 
	public boolean equals(Object obj) {
                // A null obj fails instanceof and returns false here. Two keys whose ids are both
                // null are equal.
                if(!(obj instanceof TerminalManufPK)) return false;
		TerminalManufPK pk = (TerminalManufPK) obj;
                boolean eq = true;
		if( obj == null) {
			eq = false;
		} else if( tmManufId == null && ((TerminalManufPK)obj).getTmManufId() == null ) {
			eq = true;
		} else if( tmManufId != null && ((TerminalManufPK)obj).getTmManufId() != null ) {
			eq = eq && tmManufId.equals(pk.tmManufId);
		} else {
			eq = false;
		}
                return eq;
	} 

	/**
	 * Get string representation of this instance. 
	 * @return a string representation of this object.
	 */
	public String toString() {
		// Built once and then cached; an id of "A1" gives "[.A1.]".
		if (value == null) {
			value = "["+"."; 
			value = value+tmManufId+".";;
			value = value+"]";
		}
		return value;
	}
}
