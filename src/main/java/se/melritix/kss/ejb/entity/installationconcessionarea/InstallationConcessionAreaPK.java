package se.melritix.kss.ejb.entity.installationconcessionarea;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Primary key holding one concession area code.
 */
public class InstallationConcessionAreaPK implements Serializable {
	 static final long serialVersionUID = -6528178872319574771L;

	 /**
	  * Integer.MIN_VALUE means no hash has been cached yet.
	  */
	 private transient int _hashCode = Integer.MIN_VALUE;
	 private transient String value = null;

	 public String icaConcessionArea;

	/**
	 * The empty constructor is required by the EJBSpec for any primary key.
	 */
	public InstallationConcessionAreaPK() { }

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	public InstallationConcessionAreaPK(String pIcaConcessionArea) {
		super();
		this.icaConcessionArea = pIcaConcessionArea;
	}

	public String getIcaConcessionArea() {
		return icaConcessionArea;
	}

	public void setIcaConcessionArea(String sIcaConcessionArea) {
		icaConcessionArea = sIcaConcessionArea;
	}

	/**
	 * The returned hash code is derived from the hashcode of the attribute
	 * belonging to the primary key class and cached after the first call.
	 */
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += this.icaConcessionArea.hashCode();

		}
		return _hashCode;
	}

	/**
	 * Returns true when the compared object is an instance of the
	 * primary class and the belonging attribute is equal.
	 */
	public boolean equals(final Object obj) {
		if (!(obj instanceof InstallationConcessionAreaPK)) {
			return false;
		}
		InstallationConcessionAreaPK pk = (InstallationConcessionAreaPK)obj;
		boolean eq = true;

		if (obj == null) {
		eq = false;
		} else if (this.icaConcessionArea == null && ((InstallationConcessionAreaPK)obj).getIcaConcessionArea() == null) {
			eq = true;
		} else	if (this.icaConcessionArea != null && ((InstallationConcessionAreaPK)obj).getIcaConcessionArea() != null) {
		eq = eq && this.icaConcessionArea.equals(pk.icaConcessionArea);
		} else {
		eq = false;
		}

		return eq;
	}

	/**
	 * The full string representation of the primary class. Useful when
	 * debugging the application (toString method).
	 */
	public String toString()
	{
		if (this.value == null)
		{
		this.value = "[.";
		this.value = this.value + this.icaConcessionArea + ".";
			this.value = this.value + "]";
		}

		return this.value;
	}
}
