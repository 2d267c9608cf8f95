/*
 * Identifies one InstMeasurand entity by seven string fields and gives it value semantics, so it
 * can serve as a lookup key. equals compares the seven fields null-safely. hashCode and toString
 * each compute their result once and cache it in a transient field. On deserialization, readObject
 * puts back the hash sentinel, and the string cache comes back null because transient fields are
 * not restored. The public fields and setters allow the key fields to be assigned after
 * construction.
 */
package se.melritix.kss.ejb.entity.instmeasurand;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class InstMeasurandPK implements Serializable {
	
	static final long serialVersionUID = 6311588822561920075L;
	/**
	 * Transient; readObject sets it back to the sentinel, so a deserialized key computes its hash
	 * again.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	/**
	 * Cached result of toString; it stays null until the first call.
	 */
	private transient String value = null;
	public String imdInstallationId;
	public String imdNetwork;
	public String imdMeterStartDate;
	public String imdMeterNo;
	public String imdFunctionId;
	public String imdCounterNo;
	public String imdStartDate;

	public InstMeasurandPK() {
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// defaultReadObject leaves the transient hash at 0, which would pass for an already
		// computed hash, so the sentinel must be restored right after.
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Arguments are not checked: a null is stored as given and later makes hashCode throw.
	 */
	public InstMeasurandPK( String imdInstallationId, String imdNetwork, String imdMeterStartDate, String imdMeterNo, String imdFunctionId, String imdCounterNo, String imdStartDate) {
		this.imdInstallationId = imdInstallationId;
		this.imdNetwork = imdNetwork;
		this.imdMeterStartDate = imdMeterStartDate;
		this.imdMeterNo = imdMeterNo;
		this.imdFunctionId = imdFunctionId;
		this.imdCounterNo = imdCounterNo;
		this.imdStartDate = imdStartDate;
	}

	public String getImdInstallationId() {
		return imdInstallationId;
	} 

	public String getImdNetwork() {
		return imdNetwork;
	} 

	public String getImdMeterStartDate() {
		return imdMeterStartDate;
	} 

	public String getImdMeterNo() {
		return imdMeterNo;
	} 

	public String getImdFunctionId() {
		return imdFunctionId;
	} 

	public String getImdCounterNo() {
		return imdCounterNo;
	} 

	public String getImdStartDate() {
		return imdStartDate;
	} 

	public void setImdInstallationId(String imdInstallationId) {
		this.imdInstallationId = imdInstallationId;
	} 

	public void setImdNetwork(String imdNetwork) {
		this.imdNetwork = imdNetwork;
	} 

	public void setImdMeterStartDate(String imdMeterStartDate) {
		this.imdMeterStartDate = imdMeterStartDate;
	} 

	public void setImdMeterNo(String imdMeterNo) {
		this.imdMeterNo = imdMeterNo;
	} 

	public void setImdFunctionId(String imdFunctionId) {
		this.imdFunctionId = imdFunctionId;
	} 

	public void setImdCounterNo(String imdCounterNo) {
		this.imdCounterNo = imdCounterNo;
	} 

	public void setImdStartDate(String imdStartDate) {
		this.imdStartDate = imdStartDate;
	} 

	/**
	 * Adds the seven field hashes onto Integer.MIN_VALUE, with int wraparound, and caches the sum.
	 * All seven fields must be non-null here, or a NullPointerException is thrown. If the sum
	 * lands on Integer.MIN_VALUE again, it counts as not yet computed and is worked out again,
	 * with the same result, on each call.
	 */
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += imdInstallationId.hashCode();
			_hashCode += imdNetwork.hashCode();
			_hashCode += imdMeterStartDate.hashCode();
			_hashCode += imdMeterNo.hashCode();
			_hashCode += imdFunctionId.hashCode();
			_hashCode += imdCounterNo.hashCode();
			_hashCode += imdStartDate.hashCode();
		}
		return _hashCode;
	}

	/**
	 * Returns true only when each of the seven fields is equal by String.equals or null on both
	 * keys; a null on one side only makes the keys differ. An argument that is not an
	 * InstMeasurandPK, null included, fails the instanceof test and gives false.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof InstMeasurandPK)) return false;
		InstMeasurandPK pk = (InstMeasurandPK) obj;
		boolean eq = true;
		if(obj == null) {
			return false;
		}

		if(imdInstallationId==null && ((InstMeasurandPK) obj).getImdInstallationId()==null){
			// both null: field matches, eq is kept
		} else if(imdInstallationId!=null && ((InstMeasurandPK) obj).getImdInstallationId()!=null){
			eq = eq && imdInstallationId.equals(pk.imdInstallationId);
		} else {
			// One side is null and the other is not, so the keys differ regardless of the other
			// fields.
			eq=false;
		}

		if(imdNetwork==null && ((InstMeasurandPK) obj).getImdNetwork()==null){
			// both null: field matches, eq is kept
		} else if(imdNetwork!=null && ((InstMeasurandPK) obj).getImdNetwork()!=null){
			eq = eq && imdNetwork.equals(pk.imdNetwork);
		} else {
			eq=false;
		}

		if(imdMeterStartDate==null && ((InstMeasurandPK) obj).getImdMeterStartDate()==null){
			// both null: field matches, eq is kept
		} else if(imdMeterStartDate!=null && ((InstMeasurandPK) obj).getImdMeterStartDate()!=null){
			eq = eq && imdMeterStartDate.equals(pk.imdMeterStartDate);
		} else {
			eq=false;
		}

		if(imdMeterNo==null && ((InstMeasurandPK) obj).getImdMeterNo()==null){
			// both null: field matches, eq is kept
		} else if(imdMeterNo!=null && ((InstMeasurandPK) obj).getImdMeterNo()!=null){
			eq = eq && imdMeterNo.equals(pk.imdMeterNo);
		} else {
			eq=false;
		}

		if(imdFunctionId==null && ((InstMeasurandPK) obj).getImdFunctionId()==null){
			// both null: field matches, eq is kept
		} else if(imdFunctionId!=null && ((InstMeasurandPK) obj).getImdFunctionId()!=null){
			eq = eq && imdFunctionId.equals(pk.imdFunctionId);
		} else {
			eq=false;
		}

		if(imdCounterNo==null && ((InstMeasurandPK) obj).getImdCounterNo()==null){
			// both null: field matches, eq is kept
		} else if(imdCounterNo!=null && ((InstMeasurandPK) obj).getImdCounterNo()!=null){
			eq = eq && imdCounterNo.equals(pk.imdCounterNo);
		} else {
			eq=false;
		}

		if(imdStartDate==null && ((InstMeasurandPK) obj).getImdStartDate()==null){
			// both null: field matches, eq is kept
		} else if(imdStartDate!=null && ((InstMeasurandPK) obj).getImdStartDate()!=null){
			eq = eq && imdStartDate.equals(pk.imdStartDate);
		} else {
			eq=false;
		}
		return eq;
	}

	/**
	 * Builds a dot-separated form such as [.a.b.c.d.e.f.g.] on the first call and returns that
	 * same string afterwards; a null field appears as the word null.
	 */
	public String toString() {
		if(value == null) {
			value = "[." + imdInstallationId + "." + imdNetwork + "." + imdMeterStartDate + "." + imdMeterNo + "." + imdFunctionId + "." + imdCounterNo + "." + imdStartDate + "." + "]";
		}
		return value;
	}
}
