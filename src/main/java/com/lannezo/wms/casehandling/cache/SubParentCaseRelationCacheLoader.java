/*
 * Builds, from the case types the Oracle case type DAO returns for an unfilled CaseTypeData, a
 * list of SubParentCaseRelation objects that group sub case type ids under their parent case type
 * id. Types with a blank parent id are skipped; each other type is added to its parent's relation,
 * which is created the first time that parent id appears. The resulting list, holding one entry
 * per distinct parent, is returned to the cache.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.casetype.OracleCaseTypeDAO;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SubParentCaseRelationCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public SubParentCaseRelationCacheLoader() {
        super();
    }

    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        CaseTypeData data = new CaseTypeData();
        OracleCaseTypeDAO dao = new OracleCaseTypeDAO();
        dao.setApplication(application);
        dao.setUser(user);
        List subParentCaseRelations = new ArrayList();
        // Case types are handled in the order the DAO returns them, which also sets the order of
        // parents in the result.
        Iterator it = dao.findCaseTypesByData(data, conn).iterator();
        while (it.hasNext()) {
            CaseTypeData caseTypeData = (CaseTypeData) it.next();
            // Types whose parent id is blank by StringUtil count as having no parent and are left
            // out.
            if (!StringUtil.isBlank(caseTypeData.getParentCaseTypeId())) {
                // Scans the relations built so far, so cost grows with the number of distinct
                // parents already seen.
                Iterator cacheItems = subParentCaseRelations.iterator();
                boolean parentAlreadyAdded = false;
                while (cacheItems.hasNext()) {
                    SubParentCaseRelation spcr = (SubParentCaseRelation) cacheItems.next();
                    // The first relation with a matching parent id receives this sub type, and the
                    // scan stops.
                    if (StringUtil.equals(spcr.getParentCaseTypeId(), caseTypeData.getParentCaseTypeId())) {
                        spcr.addSubCaseTypeId(caseTypeData.getCaseTypeId());
                        parentAlreadyAdded = true;
                        break;
                    }
                }
                // Example: X and Y with parent P and Z with parent Q give two entries, P holding X
                // and Y and Q holding Z.
                if (!parentAlreadyAdded) {
                    SubParentCaseRelation spcr = new SubParentCaseRelation(caseTypeData.getParentCaseTypeId());
                    spcr.addSubCaseTypeId(caseTypeData.getCaseTypeId());
                    subParentCaseRelations.add(spcr);
                }
            }
        }
        // Returns an empty list if no type has a parent.
        return subParentCaseRelations;
    }

}
