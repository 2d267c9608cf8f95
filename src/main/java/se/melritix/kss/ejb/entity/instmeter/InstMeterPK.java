/*
 * Identifies an installation meter by four strings: installation id, network, meter number and
 * start date. It provides cached hashing and string forms, and field-wise equality. The cache
 * fields are transient, so readObject resets the hash sentinel after deserialization. All four key
 * fields must be set before hashCode is called, because each one is dereferenced.
 */
package se.melritix.kss.ejb.entity.instmeter;

import java.io.Serializable;

public class InstMeterPK implements Serializable {
	static final long serialVersionUID = 1445151417584203911L;
	/**
	 * Integer.MIN_VALUE marks "not yet computed". The finished hash is that sentinel plus the four
	 * field hashes, with int overflow wrapping.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient java.lang.String value = null;

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// A transient int comes back from deserialization as 0, not the sentinel. Without this
		// reset, hashCode would return 0 for every deserialized key.
		_hashCode = Integer.MIN_VALUE;
	}
	public String imInstallationId;
	public String imNetwork;
	public String imMeterNo;
	public String imStartDate;
	
	public InstMeterPK() {}
	public InstMeterPK(String imInstallationId
		,String imNetwork
		,String imMeterNo
		,String imStartDate) {
		this.imInstallationId = imInstallationId;
		this.imNetwork = imNetwork;
		this.imMeterNo = imMeterNo;
		this.imStartDate = imStartDate;
		
	}
	public String getImInstallationId() {
		return imInstallationId;
	}
	
	public String getImNetwork() {
		return imNetwork;
	}
	
	public String getImMeterNo() {
		return imMeterNo;
	}
	
	public String getImStartDate() {
		return imStartDate;
	}
	
	public void setImInstallationId(String imInstallationId) {
		this.imInstallationId = imInstallationId;
	}
	
	public void setImNetwork(String imNetwork) {
		this.imNetwork = imNetwork;
	}
	
	public void setImMeterNo(String imMeterNo) {
		this.imMeterNo = imMeterNo;
	}
	
	public void setImStartDate(String imStartDate) {
		this.imStartDate = imStartDate;
	}
	
	/**
	 * Computed on first call and cached. Example: if the four field hashes sum to 10, the stored
	 * value is Integer.MIN_VALUE + 10.
	 */
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += imInstallationId.hashCode();
			_hashCode += imNetwork.hashCode();
			_hashCode += imMeterNo.hashCode();
			_hashCode += imStartDate.hashCode();
		}
		return _hashCode;
	}
	
	/**
	 * Each of the four fields matches when both sides are null or both are equal strings. A single
	 * null on one side makes the whole result false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof InstMeterPK)) return false;
		InstMeterPK pk = (InstMeterPK)obj;
		boolean eq = true;
		if (obj == null) 
			eq = false;
		else {
			// A pair of nulls counts as a match for that field and keeps the result of the
			// earlier fields.
			if (this.imInstallationId == null && ((InstMeterPK)obj).getImInstallationId() == null)
			{
				// This is the first field checked, so eq is still true here. Setting it to true
				// changes nothing.
				eq = true;
			}
			else if (this.imInstallationId != null && ((InstMeterPK)obj).getImInstallationId() != null)
			{
			eq = eq && this.imInstallationId.equals(pk.imInstallationId);
			}
			else
			{
				eq = false;
			}
			if (this.imNetwork == null && ((InstMeterPK)obj).getImNetwork() == null)
			{
				// both null: this field matches, eq is kept
			}
			else if (this.imNetwork != null && ((InstMeterPK)obj).getImNetwork() != null)
			{
			eq = eq && this.imNetwork.equals(pk.imNetwork);
			}
			else
			{
				eq = false;
			}
			if (this.imMeterNo == null && ((InstMeterPK)obj).getImMeterNo() == null)
			{
				// both null: this field matches, eq is kept
			}
			else if (this.imMeterNo != null && ((InstMeterPK)obj).getImMeterNo() != null)
			{
			eq = eq && this.imMeterNo.equals(pk.imMeterNo);
			}
			else
			{
				eq = false;
			}
			if (this.imStartDate == null && ((InstMeterPK)obj).getImStartDate() == null)
			{
				// both null: this field matches, eq is kept
			}
			else if (this.imStartDate != null && ((InstMeterPK)obj).getImStartDate() != null)
			{
			eq = eq && this.imStartDate.equals(pk.imStartDate);
			}
			else
			{
				eq = false;
			}
		}
		return eq;
	}
	
	/**
	 * Built once and cached in a transient field. Example: keys "A", "N", "M", "S" give
	 * "[.A.N.M.S.]", and null fields appear as "null".
	 */
	public java.lang.String toString() {
		if (value == null) {
			value = "[.";
			value = value + imInstallationId + ".";
			value = value + imNetwork + ".";
			value = value + imMeterNo + ".";
			value = value + imStartDate + ".";
			value = value + "]";
		}
		return value;
	}
}
