/*
 * Declares a local EJB lookup that returns all case type data as one collection.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.Collection;

import javax.ejb.Local;

/**
 * CaseTypeDAO
 */

@Local
public interface CaseTypeDAO {

    Collection<CaseTypeData> getCaseTypeList();
}
