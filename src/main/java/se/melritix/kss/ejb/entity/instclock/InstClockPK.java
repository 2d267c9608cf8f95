package se.melritix.kss.ejb.entity.instclock;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/** This class represents a primary key for the instclock table.
 */
public class InstClockPK implements Serializable {


	/**
	 * CMP : persistant : attribute
	 */
	public  String iclInstallationId ;

	/**
	 * CMP : persistant : attribute
	 */
	public  String iclNetwork ;

	/**
	 * CMP : persistant : attribute
	 */
	public  String iclStartDate ;


	/** Constructor with no arguments. */
	public InstClockPK () {}

	/**
	 * Builds a key from all three fields; installation id, network and start date together
	 * identify one instclock row.
	 */
	public InstClockPK ( String iclInstallationId ,String iclNetwork ,String iclStartDate ) {
		this.iclInstallationId = iclInstallationId ;
		this.iclNetwork = iclNetwork ;
		this.iclStartDate = iclStartDate ;
	}
	/** CMP : persistant : attribute
	 */
	public String getIclInstallationId (  ) {

	return iclInstallationId ;
	}
	/** CMP : persistant : attribute
	 */
	public String getIclNetwork (  ) {

	return iclNetwork ;
	}
	/** CMP : persistant : attribute
	 */
	public String getIclStartDate (  ) {

	return iclStartDate ;
	}
	/** CMP : persistant : attribute
	 */
	public void setIclInstallationId ( String iclInstallationId ) {
		this.iclInstallationId = iclInstallationId;

	}
	/** CMP : persistant : attribute
	 */
	public void setIclNetwork ( String iclNetwork ) {
		this.iclNetwork = iclNetwork;

	}
	/** CMP : persistant : attribute
	 */
	public void setIclStartDate ( String iclStartDate ) {
		this.iclStartDate = iclStartDate;

	}
	/**
	 * Calculate a hash code for a primary key of the class InstClock.
	 */
	public int hashCode() {

		// Integer.MIN_VALUE marks "not yet computed"; the three string hashes are added to it once
		// and cached. Key fields should therefore not be changed after hashCode() or toString()
		// has been called, since neither cache is refreshed by the setters.
		if ( _hashCode == Integer.MIN_VALUE ) {
			_hashCode += iclInstallationId.hashCode();
			_hashCode += iclNetwork.hashCode();
			_hashCode += iclStartDate.hashCode();
		}

		return _hashCode;
	}
	/**
	 * Check equality between this primary key for the class InstClock
	 * and another primary key for the class InstClock.
	 * @param o Another primary key for the class InstClock.
	 */
	public boolean equals (Object o) {
		// A null argument fails instanceof and returns false here. Each field is compared
		// null-safely, so two null values count as a match.
		if ( !(o instanceof InstClockPK) ) return false;

		InstClockPK pk = (InstClockPK) o;

		boolean eq = true;

		if (o == null) {
			eq = false;
		} else {
			if (iclInstallationId == null && ((InstClockPK)o).getIclInstallationId() == null) {
				eq = true;
			} else if (iclInstallationId == null || ((InstClockPK)o).getIclInstallationId() == null) {
				eq = false;
			} else {
				eq = eq && iclInstallationId.equals(pk.iclInstallationId);
			}
			if (iclNetwork == null && ((InstClockPK)o).getIclNetwork() == null) {
				// both null: this field matches
			} else if (iclNetwork == null || ((InstClockPK)o).getIclNetwork() == null) {
				eq = false;
			} else {
				eq = eq && iclNetwork.equals(pk.iclNetwork);
			}
			if (iclStartDate == null && ((InstClockPK)o).getIclStartDate() == null) {
				// both null: this field matches
			} else if (iclStartDate == null || ((InstClockPK)o).getIclStartDate() == null) {
				eq = false;
			} else {
				eq = eq && iclStartDate.equals(pk.iclStartDate);
			}
		}
		return eq;
	}
	/**
	 * Get a string representation of a primary key for the class InstClock.
	 */
	public String toString () {
		// Built once and cached. Example: fields "A", "N", "S" give "[.A.N.S.]"; a null field
		// shows as "null".
		if ( value == null ) {
			value = "[." ;
			value += iclInstallationId + "." ;
			value += iclNetwork + "." ;
			value += iclStartDate + "." ;
			value += "]";
		}
		return value;
	}
	static final long serialVersionUID = 8417496177899188635L;
	/**
	 * Both caches are transient, so they are not written when the key is serialized.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}



}
