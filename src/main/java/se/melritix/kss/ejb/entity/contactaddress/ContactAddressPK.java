/*
 * A composite key of contact id, address type and address sequence, used by findByPrimaryKey in
 * both home interfaces. The fields are public and can also be changed through setters. hashCode
 * and toString work out their result on the first call and keep it in transient fields. equals
 * compares the three parts again on every call.
 */
package se.melritix.kss.ejb.entity.contactaddress;

public class ContactAddressPK implements java.io.Serializable {
	static final long serialVersionUID = 155593792717309460L;
	/**
	 * Integer.MIN_VALUE means no hash has been cached yet.
	 */
	private transient  int _hashCode = Integer.MIN_VALUE;
	/**
	 * The cached toString text; null until the first call.
	 */
	private transient String value = null;
	public java.lang.String caContactId;
	public java.lang.String caAddressType;
	public java.lang.String caAddressSeq;
	public ContactAddressPK(){}
	public ContactAddressPK(java.lang.String _caContactId, java.lang.String _caAddressType, java.lang.String _caAddressSeq){
		caContactId = _caContactId;
		caAddressType = _caAddressType;
		caAddressSeq = _caAddressSeq;
	}
	public java.lang.String getCaContactId(){
		return caContactId;
	}
	public java.lang.String getCaAddressType(){
		return caAddressType;
	}
	public java.lang.String getCaAddressSeq(){
		return caAddressSeq;
	}
	public void setCaContactId(java.lang.String caContactId){
		this.caContactId = caContactId;
	}
	public void setCaAddressType(java.lang.String caAddressType){
		this.caAddressType = caAddressType;
	}
	public void setCaAddressSeq(java.lang.String caAddressSeq){
		this.caAddressSeq = caAddressSeq;
	}
	public int hashCode(){
		if (_hashCode == Integer.MIN_VALUE) {
			// The three String hashes are added onto the start value, and int overflow wraps. For
			// example, with "a", "b" and "c" (hashes 97, 98 and 99) the result is -2147483648 +
			// 294 = -2147483354.
			_hashCode += caContactId.hashCode();
			_hashCode += caAddressType.hashCode();
			_hashCode += caAddressSeq.hashCode();
		}
		return _hashCode;
	}
	public boolean equals(Object obj){
		if (!(obj instanceof ContactAddressPK))
			return false;
		ContactAddressPK pk = (ContactAddressPK) obj;
		boolean eq = true;
		if (obj == null){
			eq = false;
		}
		else{
			// For each part, two nulls count as a match, two non-null values are compared with
			// String.equals, and a single null makes the result false.
			if (caContactId == null && ((ContactAddressPK)obj).getCaContactId() == null)
				eq = true;
			else if (caContactId != null && ((ContactAddressPK)obj).getCaContactId() != null)
				eq = eq && caContactId.equals(pk.caContactId);
			else
				eq =  false;
			if (caAddressType == null && ((ContactAddressPK)obj).getCaAddressType() == null)
				eq = eq && true;
			else if (caAddressType != null && ((ContactAddressPK)obj).getCaAddressType() != null)
				eq = eq && caAddressType.equals(pk.caAddressType);
			else
				eq =  false;
			if (caAddressSeq == null && ((ContactAddressPK)obj).getCaAddressSeq() == null)
				eq = eq && true;
			else if (caAddressSeq != null && ((ContactAddressPK)obj).getCaAddressSeq() != null)
				eq = eq && caAddressSeq.equals(pk.caAddressSeq);
			else
				eq =  false;
		}
		return eq;
	}
/**
 * This method returns a String with all primary key attributes.
 */
	public String toString(){
		if (value == null){
			value = "[";
			// With the parts "42", "H" and "1" the text is "[.42.H.1.]", and a null part prints as
			// "null".
			value += "." +  caContactId + ".";
			value += caAddressType + ".";
			value += caAddressSeq + ".";
			value += "]";
		}
		return value;
	}
}
