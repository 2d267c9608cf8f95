package se.melritix.kss.ejb.entity.installation;

/**
 * Key of the Installation bean, made of an installation id and a network. Both fields are public
 * and mutable, and either may be null.
 */
public class InstallationPK
implements java.io.Serializable {
/**
* Cached hash code; Integer.MIN_VALUE means not yet computed.
*/
private transient int _hashCode = Integer.MIN_VALUE;

/**
* Cached string form of the key.
*/
private transient String value = null;

/**
 * Fixed so that serialized keys stay compatible across builds.
 */
static final long serialVersionUID = -3865656677503977399L;

/**
 * Field 
 * 
 * @clientCmp.primaryKey      This field should be part of the bean's primary key. 
 */
public String	iInstallationId;
 
/**
 * Field 
 * 
 * @clientCmp.primaryKey      This field should be part of the bean's primary key. 
 */
public String	iNetwork;

/**
 * Creates an empty primary key class.
 */
public InstallationPK(){}

/**
 * Creates a primary key class.
 * @param           iInstallationId primary key field.
 * @param           iNetwork primary key field.
 */
public InstallationPK(
String	iInstallationId,
String	iNetwork) {
// Either argument may be null; equals and hashCode accept null fields.
super();
this.iInstallationId = iInstallationId;
this.iNetwork = iNetwork;
}
/**
 * Getter method for the Field iInstallationId.
 */
public String getIInstallationId() {
return this.iInstallationId;
}
/**
 * Getter method for the Field iNetwork.
 */
public String getINetwork() {
return this.iNetwork;
}
/**
 * Setter method for the Field iInstallationId.
 */
public void setIInstallationId(String iInstallationId) {
this.iInstallationId = iInstallationId;
}
/**
 * Setter method for the Field iNetwork.
 */
public void setINetwork(String iNetwork) {
this.iNetwork = iNetwork;
}
/**
 * Returns the hashcode for the primary key
 */
public int hashCode() {
// Integer.MIN_VALUE marks "not computed", so the hash is the sum of the field hashes added to
// MIN_VALUE. With both fields null the result stays MIN_VALUE and this block runs again on every
// call.
if ( _hashCode == Integer.MIN_VALUE )
{
// A null field adds nothing, so a key with only a network differs from a key with both fields only
// by the id's hash.
if (iInstallationId != null)
_hashCode += iInstallationId.hashCode();
if (iNetwork != null)
_hashCode += iNetwork.hashCode();
}
// The setters leave this cached value as it is, so it is computed from the field values at the
// first call.
return _hashCode;
}

private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
in.defaultReadObject();
_hashCode = Integer.MIN_VALUE;
}

/**
 * Checks to see if two primary keys are equal.
 */
public boolean equals(Object obj) {

// instanceof is false for null, so a null argument returns false here and the null check below is
// never reached.
if ((obj instanceof InstallationPK) == false) return false;
InstallationPK pk = (InstallationPK)obj;

boolean eq = true;


if (obj == null)
eq = false;
else {
// Two null ids match, and a null id never matches a non-null id.
if (iInstallationId == null && ((InstallationPK)obj).getIInstallationId() == null)
eq = true;
else if (iInstallationId != null && ((InstallationPK)obj).getIInstallationId() != null)
eq = eq && iInstallationId.equals(pk.iInstallationId);
else
eq = false;



// The network is compared the same way. Two null networks leave the id result unchanged.
if (iNetwork == null && ((InstallationPK)obj).getINetwork() == null)
{
// both null: the result of the first field stands
}
else if (iNetwork != null && ((InstallationPK)obj).getINetwork() != null)
eq = eq && iNetwork.equals(pk.iNetwork);
else
eq = false;

}
// Keys equal here also have equal hash codes, because hashCode sums the same two fields with nulls
// skipped.
return eq;
}

/**
 * Returns the String for the primary key
 */
public String toString() {
// Built once and cached. Later changes through the setters do not appear in the string.
if ( value == null )
{
value = "[";
value = value + ".";

// A null field prints as "null". For example, id "A1" and network "N" give "[.A1.N.]".
value = value + iInstallationId + ".";
value = value + iNetwork + ".";
value = value + "]";
}
return value;
}


}
