/*
 * Remote EJB lookup returning performer-unit list box entries for a case type and case status.
 */
package com.norlelor.wms.core.casehandling.service;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Remote;

@Remote
public interface PerformerUnitService {

    Collection<ListBoxBeanData> findPerformerUnit(String caseType, String caseStatus);
}
