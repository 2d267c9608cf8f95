package se.melritix.kss.ejb.entity.instactor;

import java.io.Serializable;

/**
 * Composite key of installation id, network and start date; the public fields may be set directly,
 * which bypasses the cached hash and string.
 */
public class InstActorPK implements Serializable {
  /** Comment for <code>serialVersionUID</code> */
  static final long serialVersionUID = -8240006770392316249L;
  /**
   * Transient; reset to the marker on deserialization so that hashCode computes it again.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;
  public java.lang.String iaInstallationId;
  public java.lang.String iaNetwork;
  public java.lang.String iaStartDate;

  public InstActorPK() {
  }

  public InstActorPK(String iaInstallationId, String iaNetwork, String iaStartDate) {
    this.iaInstallationId = iaInstallationId;
    this.iaNetwork = iaNetwork;
    this.iaStartDate = iaStartDate;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /**
      * Method getIaInstallationId.
      * @return String
      */
  public java.lang.String getIaInstallationId() {
    return this.iaInstallationId;
  }

  /**
      * Method getIaNetwork.
      * @return String
      */
  public java.lang.String getIaNetwork() {
    return this.iaNetwork;
  }

  /**
      * Method getIaStartDate.
      * @return String
      */
  public java.lang.String getIaStartDate() {
    return this.iaStartDate;
  }

  /**
      * Method setIaInstallationId.
      * @param pIaInstallationId The iaInstallationId to set
      */
  public void setIaInstallationId(java.lang.String pIaInstallationId) {
    this.iaInstallationId = pIaInstallationId;
  }

  /**
      * Method setIaNetwork.
      * @param pIaNetwork The iaNetwork to set
      */
  public void setIaNetwork(java.lang.String pIaNetwork) {
    this.iaNetwork = pIaNetwork;
  }

  /**
      * Method setIaStartDate.
      * @param pIaStartDate The iaStartDate to set
      */
  public void setIaStartDate(java.lang.String pIaStartDate) {
    this.iaStartDate = pIaStartDate;
  }

  /**
   * The first call adds the three field hashes to MIN_VALUE, wrapping on overflow; a null field
   * throws NullPointerException. The result is cached, so later changes to the fields do not
   * update it.
   */
  public int hashCode() {
    // computed once and cached; Integer.MIN_VALUE marks "not yet computed"
    if (_hashCode == Integer.MIN_VALUE) {
      _hashCode += this.iaInstallationId.hashCode();

      _hashCode += this.iaNetwork.hashCode();

      _hashCode += this.iaStartDate.hashCode();

    }

    return _hashCode;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof InstActorPK)) {
      return false;
    }
    InstActorPK pk = (InstActorPK) obj;

    boolean eq = true;
    if (obj == null) {
      eq = false;
    } else {
      // A pair of nulls counts as a match for that field and keeps the result of the earlier
      // fields.
      if ((this.iaInstallationId == null) && (((InstActorPK) obj).getIaInstallationId() == null)) {
        eq = true;
      } else if ((this.iaInstallationId != null) && (((InstActorPK) obj).getIaInstallationId() != null)) {
        eq = eq && this.iaInstallationId.equals(pk.iaInstallationId);
      } else {
        eq = false;
      }

      if ((this.iaNetwork == null) && (((InstActorPK) obj).getIaNetwork() == null)) {
        eq = eq && true;
      } else if ((this.iaNetwork != null) && (((InstActorPK) obj).getIaNetwork() != null)) {
        eq = eq && this.iaNetwork.equals(pk.iaNetwork);
      } else {
        eq = false;
      }

      if ((this.iaStartDate == null) && (((InstActorPK) obj).getIaStartDate() == null)) {
        eq = eq && true;
      } else if ((this.iaStartDate != null) && (((InstActorPK) obj).getIaStartDate() != null)) {
        eq = eq && this.iaStartDate.equals(pk.iaStartDate);
      } else {
        eq = false;
      }

    }
    return eq;
  }

  public String toString() {
    // Built once and cached; later changes to the fields do not show in the result. Nulls print as
    // "null", e.g. [.A.B.null.].
    if (this.value == null) {
      value = "[.";
      value += this.iaInstallationId + ".";
      value += this.iaNetwork + ".";
      value += this.iaStartDate + ".";
      value += "]";
    }

    return this.value;
  }
}
