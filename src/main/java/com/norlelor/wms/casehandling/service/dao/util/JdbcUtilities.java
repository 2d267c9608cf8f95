package com.norlelor.wms.casehandling.service.dao.util;

/**
 * Database helpers of the case engine.
 */
public interface JdbcUtilities extends com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities {



}
