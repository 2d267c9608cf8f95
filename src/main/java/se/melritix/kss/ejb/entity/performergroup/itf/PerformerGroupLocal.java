/*
 * Local EJB 2.0 view of a performer group entity: key parts are read-only, delivery method and the
 * two flag values can be changed, and getData and setData move all values at once as a
 * PerformerGroupBeanData.
 */
package se.melritix.kss.ejb.entity.performergroup.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;

/**
 *
 * local interface as defined in ejb 2.0 specification
 */

  public interface PerformerGroupLocal
   extends EJBLocalObject
  {
  public String getPerformerUnitId();
  public String getDistrictId();
  public String getCaseTypeId();
  public String getPerformerDeliveryMethodId();
  public void setPerformerDeliveryMethodId(String performerDeliveryMethodIdValue);
  public String getResendOnUpdate();
  public void setResendOnUpdate(String resendOnUpdateValue);
  public String getDirectlyToPerformer();
  public void setDirectlyToPerformer(String directlyToPerformerValue);  
  /**
   * Returns the entity's values together in one holder.
   */
  public PerformerGroupBeanData getData();
  public void setData(PerformerGroupBeanData dataHolder);
  }
