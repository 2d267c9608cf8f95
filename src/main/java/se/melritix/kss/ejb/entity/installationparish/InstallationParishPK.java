package se.melritix.kss.ejb.entity.installationparish;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * The primary key class for the InstallationParishBean EJB.
 */

public class InstallationParishPK implements Serializable {

  //
  // Fields
  //
static final long serialVersionUID = -3857515144978518774L;
  /**
   * Integer.MIN_VALUE marks the hash as not yet computed; being transient, it is set back to this
   * marker by readObject after deserialization.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  /**
   * Transient, so a deserialized key comes back with the cached text cleared and rebuilds it on
   * the next toString.
   */
  private transient String value = null;

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  //
  // Key fields
  //
  public String ipCounty;
  public String ipMunicipality;
  public String ipParish;

  //
  // Constructors
  //
  /**
   * The empty constructor.
   */
  public InstallationParishPK() {
  }

  //
  // Constructor
  //
  /**
   * The full constructor.
   */
  public InstallationParishPK(String ipCounty, String ipMunicipality, String ipParish) {

    this.ipCounty = ipCounty;
    this.ipMunicipality = ipMunicipality;
    this.ipParish = ipParish;
  }

  //
  // Get methods
  //
  public String getIpCounty() {

    return ipCounty;
  }

  public String getIpMunicipality() {

    return ipMunicipality;
  }

  public String getIpParish() {

    return ipParish;
  }

  //
  // Set methods
  //
  public void setIpCounty(String ipCounty) {

    this.ipCounty = ipCounty;
  }

  public void setIpMunicipality(String ipMunicipality) {

    this.ipMunicipality = ipMunicipality;
  }

  public void setIpParish(String ipParish) {

    this.ipParish = ipParish;
  }

  //
  // The hash code for the primary key
  //
  /**
   * The method returns the primary key's hashcode, computed once and cached.
   * @return int The hash code of the primary key.
   */
  public int hashCode() {

    // Computed once from the key fields; a setter called afterwards leaves the cached hash and
    // text unchanged. Any null key field throws NullPointerException here.
    if ( _hashCode == Integer.MIN_VALUE ) {
	// Starts from Integer.MIN_VALUE, so the result is MIN_VALUE plus the three string hashes,
	// letting int overflow wrap around.
	_hashCode += ipCounty.hashCode();
	_hashCode += ipMunicipality.hashCode();
	_hashCode += ipParish.hashCode();
    }
    return _hashCode;
  }

  //
  // The equality method for the primary key
  //
  /**
   * The method returns whether two primary keys are equal.
   * @return boolean True if the primary keys are equal, false otherwise.
   */
  public boolean equals(Object obj) {

    InstallationParishPK pk;
    if((obj instanceof InstallationParishPK) == false){
		return false;
	}
	else{
		pk = (InstallationParishPK) obj;
	}


    boolean eq = true;

    // The instanceof test above already returns false for null, so this branch is never taken.
    if ( obj == null ) {
      eq = false;
    } else {
    // Two null fields count as equal, while a null on only one side returns false at once.
    if ( (ipCounty == null) && (((InstallationParishPK)obj).getIpCounty() == null) ) {
      // both null: this field matches, eq is left as it is
    } else {
      if ( (ipCounty == null) || (((InstallationParishPK)obj).getIpCounty() == null) ) {
        return false;
      } else {
        eq = eq && ipCounty.equals( pk.ipCounty);
      }
    }
    if ( (ipMunicipality == null) && (((InstallationParishPK)obj).getIpMunicipality() == null) ) {
      // both null: this field matches, eq is left as it is
    } else {
      if ( (ipMunicipality == null) || (((InstallationParishPK)obj).getIpMunicipality() == null) ) {
        return false;
      } else {
        eq = eq && ipMunicipality.equals( pk.ipMunicipality);
      }
    }
    if ( (ipParish == null) && (((InstallationParishPK)obj).getIpParish() == null) ) {
      // both null: this field matches, eq is left as it is
    } else {
      if ( (ipParish == null) || (((InstallationParishPK)obj).getIpParish() == null) ) {
        return false;
      } else {
        eq = eq && ipParish.equals( pk.ipParish);
      }
    }

    }
    return eq;
  }

  //
  // String representation of the key
  //
  /**
   * The method returns the string representation of the primary key, computed once and cached.
   * @return The string representation of the primary key.
   */
  public String toString() {

     if ( value == null ) {
	// For example, keys A, B and C give "[.A.B.C.]"; a null field prints as "null".
	value = "[.";
	value += ipCounty  + ".";
	value += ipMunicipality  + ".";
	value += ipParish  + ".";
       value += "]";
     }
     return value;
  }
}
