/*
 * Declares the local client view of the entity, with the same record-level and field-level methods
 * as the remote interface. Callers in the same container use it, so no method declares
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;

public interface FuseClassAlternativeLocal
    extends EJBLocalObject {

  /**
   * Returns all eight fields in one data object.
   */
  FuseClassAlternativeBeanData getData();

  void setData(FuseClassAlternativeBeanData data);

  String getFcaFuseClassAlternativeId();

  void setFcaFuseClassAlternativeId(String fcaFuseClassAlternativeId);

  String getFcaFuseClassId();

  void setFcaFuseClassId(String fcaFuseClassId);

  String getFcaGridPriceAreaId();

  void setFcaGridPriceAreaId(String fcaGridPriceAreaId);

  String getFcaStartDate();

  void setFcaStartDate(String fcaStartDate);

  String getFcaEndDate();

  void setFcaEndDate(String fcaEndDate);

  String getFcaAlternativeFuseClassId();

  void setFcaAlternativeFuseClassId(String fcaAlternativeFuseClassId);

  String getFcaConsumptionBreakpoint();

  void setFcaConsumptionBreakpoint(String fcaConsumptionBreakpoint);

  String getFcaConsumptionOperator();

  void setFcaConsumptionOperator(String fcaConsumptionOperator);

}
