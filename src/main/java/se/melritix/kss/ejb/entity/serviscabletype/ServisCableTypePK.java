package se.melritix.kss.ejb.entity.serviscabletype;

import java.io.Serializable;

/**
 *  This class represents the primary key of the <code>ServisCableType</code>
 * entity bean.
 */
public class ServisCableTypePK implements Serializable {

  static final long serialVersionUID = 269032445093973380L;

  public String sctCableType;

  /**
   * Integer.MIN_VALUE marks the hash as not yet computed. Once computed it is kept, so later
   * changes to sctCableType do not change hashCode().
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  private transient String value = null;

  /**
   * Creates an empty <code>ServisCableTypePK</code> to be filled in by the ejb server.
   */
  public ServisCableTypePK() {
  }

  /**
   * Creates a <code>ServisCableTypePK</code> with the given initial values.
   * @param sctCableType initial value for field.
   */
  public ServisCableTypePK(String sctCableType) {
    this.sctCableType = sctCableType;
  }

  public String getSctCableType() {
    return sctCableType;
  }

  public void setSctCableType(String sctCableType) {
    this.sctCableType = sctCableType;
  }
  /**
   * A composite primary key must provide a hashCode() method.
   * @return combined hashCode of the primary key's attributes.
   */
  public int hashCode() {
    // Computed only on the first call, as Integer.MIN_VALUE plus the string hash. For example, a
    // string hash of 5 gives -2147483643.
    if (_hashCode == Integer.MIN_VALUE) {
        _hashCode += sctCableType.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * Returns true if two ServisCableTypePK instances reference the
   * same entity bean.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof ServisCableTypePK))
    	return false;

    ServisCableTypePK pk = (ServisCableTypePK) obj;

    boolean eq = true;

    if (obj == null) {
        eq = false;
    }
    else if (sctCableType == null && ((ServisCableTypePK)obj).getSctCableType() == null) {
        eq = true;
    }
    else if (sctCableType == null || ((ServisCableTypePK)obj).getSctCableType() == null) {
        eq = false;
    }
    else {
        eq = eq && sctCableType.equals( pk.sctCableType);
    }

    return eq;
  }

  /**
   * Required method for PK classes. Returns a string representation of
   * the data object.
   */
  public String toString() {
	   // Built once and cached. For sctCableType "X" the result is "[.X.]".
	   if (value == null) {
		value = "[";
		value += "." + sctCableType + ".";
		value += "]";
	}

	return value;
  }
}
