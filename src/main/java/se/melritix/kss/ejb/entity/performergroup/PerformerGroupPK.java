/*
 * Holds the three-part key (performer unit, district, case type) that identifies a performer group
 * entity. equals compares the parts by value, hashCode caches a sum of their hashes, and toString
 * caches a dotted form. The parts are public fields and also have setters, while the cached hash
 * and string are built on first use from the current values.
 */
package se.melritix.kss.ejb.entity.performergroup;

import java.io.Serializable;

/**
 *  Primary key class for the performer group entity bean.
 *
 *  pk attributes are "performerUnitId" "districtId" "caseTypeId".
 */

public class PerformerGroupPK implements java.io.Serializable {
  /**
   * Fixed serialization id, so serialized keys match this class without relying on a computed id.
   */
  static final long serialVersionUID = -4403872264724847848L;
  /**
   * Integer.MIN_VALUE marks the hash as not yet computed; it is transient, so it is not
   * serialized.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  /**
   * Cached toString result; null means it has not been built yet.
   */
  private transient java.lang.String value = null;
  public String performerUnitId ;
  public String districtId ;
  public String caseTypeId ;
  /**
   * All three parts start null and must be set before hashCode is called.
   */
  public PerformerGroupPK() {
  }
  public PerformerGroupPK(String performerUnitId,String districtId, String 
      caseTypeId) {
      this.performerUnitId = performerUnitId;
      this.districtId = districtId;
      this.caseTypeId = caseTypeId;
  }
  
/**
 * Accessor for the attribute 'performerUnitId'.
 * @return java.lang.String
 */
public java.lang.String getPerformerUnitId() {
    return performerUnitId;
}
  
/**
 * Accessor for the attribute 'districtId'.
 * @return java.lang.String
 */
public java.lang.String getDistrictId() {
    return districtId;
}
  
/**
 * Accessor for the attribute 'caseTypeId'.
 * @return java.lang.String
 */
public java.lang.String getCaseTypeId() {
    return caseTypeId;
}
  /**
   * Mutator for the attribute 'performerUnitId'
   * @param administrationUnitIdValue update 
   */
  public void setPerformerUnitId(java.lang.String administrationUnitIdValue) {
      this.performerUnitId = administrationUnitIdValue;
  }
  
  /**
   * Mutator for the attribute 'districtId'
   * @param districtIdValue update 
   */
  public void setDistrictId(java.lang.String districtIdValue) {
      this.districtId = districtIdValue;
  }
  /**
   * Mutator for the attribute 'caseTypeId'
   * @param TypeValue update 
   */
  public void setCaseTypeId(java.lang.String TypeValue) {
      this.caseTypeId = TypeValue;
  }  
  
/**
 * Overrides Object.hashCode.
 * @return int
 */
  public int hashCode() {
    // Adds the three String hashes to the MIN_VALUE start value, and int overflow wraps. For
    // example, the parts "a", "a", "a" each hash to 97, so the result is -2147483648 + 291 =
    // -2147483357, which is cached for later calls.
    if (_hashCode == Integer.MIN_VALUE) {
      _hashCode += performerUnitId.hashCode();
      _hashCode += districtId.hashCode();
      _hashCode += caseTypeId.hashCode();
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Deserialization leaves a transient int at 0, not MIN_VALUE, so without this reset hashCode
    // would treat 0 as an already computed hash.
    _hashCode = Integer.MIN_VALUE;
  }
  
  /**
   * Overrides Object.equals.
   * @return boolean
   */
  public boolean equals(Object obj) {
    // Two null parts match, and a null against a value does not. eq is carried across all three
    // parts, so any mismatch gives false. For example, ("1", null, "X") equals ("1", null, "X")
    // but not ("1", "2", "X").
    if (!(obj instanceof PerformerGroupPK))
      return false;
    PerformerGroupPK pk = (PerformerGroupPK)obj;
    boolean eq = true;
    if (obj == null) {
      eq = false;
    } else {
        if ((performerUnitId == null) && (((PerformerGroupPK)obj).getPerformerUnitId()
            == null)) {
            eq = true;
        } else {
            if ((performerUnitId == null) || (((PerformerGroupPK)obj).getPerformerUnitId()
                == null)) {
                eq = false;
            } else {
                eq = (eq && performerUnitId.equals(pk.performerUnitId));
            }
        }
        if ((districtId == null) && (((PerformerGroupPK)obj).getDistrictId()
            == null)) {
            eq = eq && true;
        } else {
            if ((districtId == null) || (((PerformerGroupPK)obj).getDistrictId()
                == null)) {
                eq = false;
            } else {
                eq = (eq && districtId.equals(pk.districtId));
            }
        }
        if ((caseTypeId == null) && (((PerformerGroupPK)obj).getCaseTypeId()
            == null)) {
            eq = eq && true;
        } else {
            if ((caseTypeId == null) || (((PerformerGroupPK)obj).getCaseTypeId()
                == null)) {
                eq = false;
            } else {
                eq = (eq && caseTypeId.equals(pk.caseTypeId));
            }
        }       
    }
    return eq;
  }
  
/**
 * Overrides Object.toString.
 * @return java.lang.String
 */
public java.lang.String toString() {
      // Builds "[.unit.district.caseType.]" once, for example "[.10.20.30.]"; a null part prints
      // as "null".
      if (value == null) {
        value = "[.";
        value = value + performerUnitId + ".";
        value = value + districtId + ".";
        value = value + caseTypeId + ".";        
        value = value + "]";
      }

      return value;
  }
}
