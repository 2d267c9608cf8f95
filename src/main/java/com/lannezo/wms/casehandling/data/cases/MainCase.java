/*
 * Case that owns a raw collection of subcases, plus a flag that callers read through
 * doUpdateSubCases to decide whether those subcases are updated as well.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.util.Collection;

public interface MainCase extends BaseCaseData, SimpleCaseData {

    public Collection getSubCases();

    public void setSubCases(Collection subCases);


    public void setUpdateSubCases(boolean updateSubCases);

    public boolean doUpdateSubCases();

}
