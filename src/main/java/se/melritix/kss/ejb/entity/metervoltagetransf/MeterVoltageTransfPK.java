/*
 * Composite primary key of meter number, transformer id and start date for the voltage-transformer
 * entity. Its hash and string form are cached in transient fields, and the setters do not clear
 * those caches, so all three fields should be set before either is first used. readObject resets
 * the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class MeterVoltageTransfPK implements Serializable {
	static final long serialVersionUID = -3051888441184538417L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public String mvtMeterNo;
	public String mvtVoltageTransfId;
	public String mvtStartDate;

	public MeterVoltageTransfPK() {
	}

	/**
	 * A transient int comes back from deserialization as 0, which hashCode would take as already
	 * computed, so resetting it forces a fresh sum.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	public MeterVoltageTransfPK(String mvtMeterNo, String mvtVoltageTransfId,
			String mvtStartDate) {
		this.mvtMeterNo = mvtMeterNo;

		this.mvtVoltageTransfId = mvtVoltageTransfId;

		this.mvtStartDate = mvtStartDate;

	}

	public String getMvtMeterNo() {
		return mvtMeterNo;
	}

	public String getMvtVoltageTransfId() {
		return mvtVoltageTransfId;
	}

	public String getMvtStartDate() {
		return mvtStartDate;
	}

	public void setMvtMeterNo(String mvtMeterNo) {
		this.mvtMeterNo = mvtMeterNo;
	}

	public void setMvtVoltageTransfId(String mvtVoltageTransfId) {
		this.mvtVoltageTransfId = mvtVoltageTransfId;
	}

	public void setMvtStartDate(String mvtStartDate) {
		this.mvtStartDate = mvtStartDate;
	}

	/**
	 * Adds the three string hashes onto the Integer.MIN_VALUE start with int wraparound, so all
	 * three fields must be non-null. For a, b and c the hashes are 97, 98 and 99, giving
	 * -2147483648 + 294 = -2147483354. A sum that lands back on MIN_VALUE is simply recomputed on
	 * each call.
	 */
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += mvtMeterNo.hashCode();

			_hashCode += mvtVoltageTransfId.hashCode();

			_hashCode += mvtStartDate.hashCode();

		}

		return _hashCode;
	}

	/**
	 * Checks field by field: both null matches, one null fails, and otherwise String.equals
	 * decides. Arguments that are not a MeterVoltageTransfPK, null included, are rejected by the
	 * instanceof test.
	 */
	public boolean equals(Object aThat) {
		if (!(aThat instanceof MeterVoltageTransfPK))
			return false;

		MeterVoltageTransfPK pk = (MeterVoltageTransfPK) aThat;
		boolean eq = true;

		if (aThat == null)
			eq = false;
		else {
			// This and aThat NOT null
			if (this.mvtMeterNo == null
					&& (((MeterVoltageTransfPK) aThat).getMvtMeterNo() == null)) {
				// both null: field matches, eq unchanged
			} else if ((this.mvtMeterNo != null)
					&& (((MeterVoltageTransfPK) aThat).getMvtMeterNo() != null)) {
				eq = (eq && (this.mvtMeterNo.equals(pk.mvtMeterNo)));
			} else {
				eq = false;
			}

			if (this.mvtVoltageTransfId == null
					&& (((MeterVoltageTransfPK) aThat)
							.getMvtVoltageTransfId() == null)) {
				// both null: field matches, eq unchanged
			} else if ((this.mvtVoltageTransfId != null)
					&& (((MeterVoltageTransfPK) aThat)
							.getMvtVoltageTransfId() != null)) {
				eq = (eq && (this.mvtVoltageTransfId
						.equals(pk.mvtVoltageTransfId)));
			} else {
				eq = false;
			}

			if (this.mvtStartDate == null
					&& (((MeterVoltageTransfPK) aThat).getMvtStartDate() == null)) {
				// both null: field matches, eq unchanged
			} else if ((this.mvtStartDate != null)
					&& (((MeterVoltageTransfPK) aThat).getMvtStartDate() != null)) {
				eq = (eq && (this.mvtStartDate.equals(pk.mvtStartDate)));
			} else {
				eq = false;
			}

		}

		return eq;
	}

	/**
	 * Built once and then cached. Meter M1, id V2 and date D3 give [.M1.V2.D3.], and a null field
	 * prints as null.
	 */
	public String toString() {
		if (this.value == null) {
			this.value = "[";

			this.value = this.value + "." + mvtMeterNo + ".";

			this.value = this.value + mvtVoltageTransfId + ".";

			this.value = this.value + mvtStartDate + ".";

			this.value = this.value + "]";
		}

		return this.value;
	}
}
