package com.norlelor.wms.core.casehandling.service.internal.dao.peformerunit;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Local;

/**
 * Local EJB view that turns performer units into list box entries, optionally filtered by case
 * type and district.
 */
@Local
public interface PerformerUnitDAO {

  /**
   * Find a collection of {@link ListBoxBeanData} for specified case type id and district id.
   */
  public Collection<ListBoxBeanData> findPerformerUnit(String caseTypeId, String distrcitId);

}
