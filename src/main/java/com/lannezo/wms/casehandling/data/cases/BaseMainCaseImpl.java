/*
 * Main case data that holds a collection of subcases, empty by default, and a boolean flag read
 * through doUpdateSubCases, false by default.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.util.ArrayList;
import java.util.Collection;

class BaseMainCaseImpl extends BaseCaseDataImpl implements MainCase
{
  protected Collection subcases = new ArrayList();
  protected boolean updateSubCases = false;

  public Collection getSubCases()
  {
    return subcases;
  }

  public void setSubCases(Collection subcases)
  {
    // Stores the given collection itself in place of the default list.
    this.subcases = subcases;
  }

  public void setUpdateSubCases(boolean updateSubCases)
  {
    this.updateSubCases = updateSubCases;
  }

  public boolean doUpdateSubCases()
  {
    return updateSubCases;
  }

}
