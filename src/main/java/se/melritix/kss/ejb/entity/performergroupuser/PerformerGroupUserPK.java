/*
 * Identifies one record by four string fields, matching the key fields of
 * PerformerGroupUserBeanData, and is the argument that both homes' findByPrimaryKey take. hashCode
 * and toString each compute their result once and cache it in a transient field. readObject resets
 * the hash cache because deserialization does not rerun field initializers and would otherwise
 * leave it at 0.
 */
package se.melritix.kss.ejb.entity.performergroupuser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class PerformerGroupUserPK implements Serializable{
  static final long serialVersionUID = 4428095107986477711L;

  // Lazily computed caches; Integer.MIN_VALUE / null mean "not computed yet".
  transient private int _hashCode = Integer.MIN_VALUE;
  /**
   * value is transient and therefore null after deserialization, so toString rebuilds it on first
   * use.
   */
  transient private String value = null;

  public String districtId;
  public String caseTypeId;
  public String performerUnitId;
  public String userId;

  public PerformerGroupUserPK(){
  }

  public PerformerGroupUserPK(String districtId, String caseTypeId, String performerUnitId, String userId){
   this.districtId = districtId;
   this.caseTypeId = caseTypeId;
   this.performerUnitId = performerUnitId;
   this.userId = userId;
  }

  public String getDistrictId(){
    return districtId;
  }

  public String getCaseTypeId(){
    return caseTypeId;
  }

  public String getPerformerUnitId(){
    return performerUnitId;
  }

  public String getUserId(){
    return userId;
  }

  public void setDistrictId(String districtId){
    this.districtId = districtId;
  }

  public void setCaseTypeId(String caseTypeId){
    this.caseTypeId = caseTypeId;
  }

  public void setPerformerUnitId(String performerUnitId){
    this.performerUnitId = performerUnitId;
  }

  public void setUserId(String userId){
    this.userId = userId;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * Starts from the Integer.MIN_VALUE sentinel and adds each field's hash, wrapping on overflow.
   * If all four fields are null the sum stays at the sentinel, so the same value is recomputed on
   * every call.
   */
  public int hashCode(){
    if (_hashCode == Integer.MIN_VALUE){
      _hashCode += districtId == null ? 0 : districtId.hashCode();
      _hashCode += caseTypeId == null ? 0 : caseTypeId.hashCode();
      _hashCode += performerUnitId == null ? 0 : performerUnitId.hashCode();
      _hashCode += userId == null ? 0 : userId.hashCode();
    }
    return _hashCode;
  }

  /**
   * Each key field matches when both sides are null or both are equal strings, and one null
   * against one non-null makes the result false. Sort order and preferred contact are not part of
   * this key.
   */
  public boolean equals(java.lang.Object obj)
  {
    if (!(obj instanceof PerformerGroupUserPK))
      return false;

    PerformerGroupUserPK pk = (PerformerGroupUserPK) obj;
    boolean eq = true;

    if (obj == null){
      eq = false;
    } else {
      if ((this.districtId == null) && (((PerformerGroupUserPK)obj).getDistrictId() == null)){
        eq = eq && true;
      } else if ((this.districtId != null) && (((PerformerGroupUserPK)obj).getDistrictId() != null)){
        eq = eq && this.districtId.equals(pk.districtId);
      } else {
        eq = false;
      }

      if ((this.caseTypeId == null) && (((PerformerGroupUserPK)obj).getCaseTypeId() == null)){
        eq = eq && true;
      } else if ((this.caseTypeId != null) && (((PerformerGroupUserPK)obj).getCaseTypeId() != null)){
        eq = eq && this.caseTypeId.equals(pk.caseTypeId);
      } else {
        eq = false;
      }

      if ((this.performerUnitId == null) && (((PerformerGroupUserPK)obj).getPerformerUnitId() == null)){
        eq = eq && true;
      } else if ((this.performerUnitId != null) && (((PerformerGroupUserPK)obj).getPerformerUnitId() != null)){
        eq = eq && this.performerUnitId.equals(pk.performerUnitId);
      } else {
        eq = false;
      }

      if ((this.userId == null) && (((PerformerGroupUserPK)obj).getUserId() == null)){
        eq = eq && true;
      } else if ((this.userId != null) && (((PerformerGroupUserPK)obj).getUserId() != null)){
        eq = eq && this.userId.equals(pk.userId);
      } else {
        eq = false;
      }
    }
    return eq;
  }

  /**
   * Joins the fields with dots inside brackets: D1, C, P and U give [.D1.C.P.U.], and a null field
   * appears as null.
   */
  public String toString() {
    if (value == null) {
      value = "[";
      value = value + "." + districtId + ".";
      value = value + "" + caseTypeId + ".";
      value = value + "" + performerUnitId + ".";
      value = value + "" + userId + ".";
      value = value + "]";
    }
    return value;
  }
}
