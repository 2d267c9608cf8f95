/*
 * Primary key for the Sender entity, wrapping the single idSender string with value equality and a
 * cached hash and string form.
 */
package se.melritix.kss.ejb.entity.sender;

/**
 * This is the primary key class for the Sender bean.
 */
public class SenderPK
	implements
		java.io.Serializable {
	static final long serialVersionUID = -7729469542422581989L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; the cached value is MIN_VALUE plus
	 * idSender's hash, so a hash of 5 gives MIN_VALUE + 5. Being transient, it is reset in
	 * readObject after deserialization.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String idSender;
	/**
	 * Constructor for Sender PK
	 */
	public SenderPK() {
	}
	public SenderPK(String idSender) {
		this.idSender = idSender;
	}
	public String getIdSender() {
		return idSender;
	}
	public void setIdSender(String idSender) {
		this.idSender = idSender;
	}
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += idSender.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof SenderPK))
			return false;
		SenderPK pk = (SenderPK) obj;
		// Two keys with null ids count as equal; a null id on one side only makes them unequal.
		boolean eq = true;
		if (obj == null)
			eq = false;
		else if (idSender == null && ((SenderPK) obj).getIdSender() == null) eq = true;
		else if (idSender == null || ((SenderPK) obj).getIdSender() == null) eq = false;
		else eq &= idSender.equals(pk.idSender);
		return eq;
	}
	public String toString() {
		if (this.value == null) {
			this.value =  "[.";
			this.value += this.idSender + ".";
			this.value += "]";
		}
		return value;
	}
}
