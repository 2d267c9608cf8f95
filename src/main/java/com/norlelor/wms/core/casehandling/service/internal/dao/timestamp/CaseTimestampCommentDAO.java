/*
 * Local EJB contract that gives CaseTimestampCommentData the generic PersistenceService
 * operations.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.timestamp;

import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

@Local
public interface CaseTimestampCommentDAO extends PersistenceService<CaseTimestampCommentData> {
}
