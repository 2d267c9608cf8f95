package com.norlelor.wms.casehandling.service.dao.util;

/**
 * Oracle database helpers of the case engine.
 */
public class OracleJdbcUtilities extends com.norlelor.wms.core.service.internal.dao.util.OracleJdbcUtilities implements JdbcUtilities {



}
