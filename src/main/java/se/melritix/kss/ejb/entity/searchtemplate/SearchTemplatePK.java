package se.melritix.kss.ejb.entity.searchtemplate;

import java.io.Serializable;

/**
 * KSS search template primary key
 */
public class SearchTemplatePK implements Serializable {
  static final long serialVersionUID = -6693204858215648999L;

  // Optimization for calculating hashCode
  private transient int _hashCode = Integer.MIN_VALUE;

  // Optimization for toString
  private transient String value = null;

  /* Primary key */
  public String sign;
  public String type;
  public String name;

  /* Constructors */
  public SearchTemplatePK() {
    super();
  }

  /**
   * @param sign sign of user
   * @param type type of search template
   * @param name name of search template
   */
  public SearchTemplatePK(String sign, String type, String name) {
    super();

    this.sign = sign;
    this.type = type;
    this.name = name;
  }

  /* Accessor */
  /**
   * @return sign of user
   */
  public String getSign() {
    return sign;
  }
  /**
   * @return type of search template
   */
  public String getType() {
    return type;
  }
  /**
   * @return name of search template
   */
  public String getName() {
    return name;
  }

  /**
   * @param sign  sign of user to set
   */
  public void setSign(String sign) {
    this.sign = sign;
  }

  /**
   * @param type  type of search template to set
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @param name  name of search template to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Computes the hash code once and caches it.
   */
  public int hashCode() {
    // The sum starts from Integer.MIN_VALUE; field hashes 1, 2 and 3 give MIN_VALUE + 6. All three
    // fields must be non-null here. A sum that lands back on MIN_VALUE is recomputed on every
    // call.
    if (_hashCode == Integer.MIN_VALUE) {
      _hashCode += sign.hashCode();
      _hashCode += type.hashCode();
      _hashCode += name.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof SearchTemplatePK))
      return false;

    SearchTemplatePK pk = (SearchTemplatePK) obj;

    boolean eq = true;

    if (obj == null) {
      eq = false;
    } else {

      // Two null fields count as equal; one null and one non-null makes the keys unequal.
      if (sign == null && (((SearchTemplatePK) obj).getSign()) == null) {
        // both null: eq keeps the result of the earlier fields
      } else if (
        sign != null && (((SearchTemplatePK) obj).getSign()) != null) {
        eq = eq && sign.equals(pk.sign);
      } else {
        eq = false;
      }

      if (type == null && (((SearchTemplatePK) obj).getType()) == null) {
        // both null: eq keeps the result of the earlier fields
      } else if (
        type != null && (((SearchTemplatePK) obj).getType()) != null) {
        eq = eq && type.equals(pk.type);
      } else {
        eq = false;
      }

      if (name == null && (((SearchTemplatePK) obj).getName()) == null) {
        // both null: eq keeps the result of the earlier fields
      } else if (
        name != null && (((SearchTemplatePK) obj).getName()) != null) {
        eq = eq && name.equals(pk.name);
      } else {
        eq = false;
      }

    }

    return eq;
  }

  /**
   * Returns a generated string of the primary key values, cached after the first call.
   * The generated string looks like <code>[.sign.type.name.]</code>.
   * @return generated string of the primary key values
   */
  public String toString() {
    // Built once and cached; key "A", "B", "C" gives [.A.B.C.], and a null field prints as "null".
    if (value == null) {
      value = "[.";

      value = value + sign + ".";
      value = value + type + ".";
      value = value + name + ".";

      value = value + "]";
    }
    return value;
  }
}
