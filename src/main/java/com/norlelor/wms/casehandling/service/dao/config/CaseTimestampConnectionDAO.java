package com.norlelor.wms.casehandling.service.dao.config;

/**
 * The case engine's access to the timestamps configured for errand types.
 */
public interface CaseTimestampConnectionDAO extends com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO {



}
