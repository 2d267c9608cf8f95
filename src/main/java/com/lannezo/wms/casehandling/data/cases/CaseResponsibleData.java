/*
 * Case data that accepts the id of a responsible party, write only.
 */
package com.lannezo.wms.casehandling.data.cases;

public interface CaseResponsibleData {
  void setCaseResponsibleId(String caseResponsibleId);
}
