package com.norlelor.wms.casehandling.service.dao.config.template;

import com.norlelor.wms.casehandling.service.dao.config.CaseTimestampConnectionDAO;

/**
 * The configured timestamps read from the case configuration XML.
 */
public class XmlCaseTimestampConnectionDAO extends com.norlelor.wms.core.service.internal.dao.configuration.XmlCaseTimestampConnectionDAO implements CaseTimestampConnectionDAO {



}
