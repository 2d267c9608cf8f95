/*
 * Stateless bean that loads every concession area through the DAO and turns each into a list-box
 * entry carrying only its id and name, keeping the DAO's order.
 */
package com.norlelor.wms.core.service.internal.additional.installation.impl;

import com.norlelor.wms.core.model.installation.ConcessionArea;
import com.norlelor.wms.core.service.internal.additional.installation.ConcessionAreaService;
import com.norlelor.wms.core.service.internal.dao.additional.installation.ConcessionAreaDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/ConcessionAreaService")
public class ConcessionAreaServiceImpl
        implements ConcessionAreaService {

    @EJB
    private ConcessionAreaDAO concessionAreaDAO;

    public List<ListBoxBeanData> getAllConcessionArea() {
        List<ListBoxBeanData> listBoxBeanDataList = new ArrayList<ListBoxBeanData>();
        List<ConcessionArea> concessionAreaList =
                concessionAreaDAO.getAllConcessionArea();
        // One new entry is added per area, so the result is the same size as the DAO list, and an
        // empty DAO list gives an empty list rather than null.
        for (ConcessionArea concessionArea: concessionAreaList) {
            ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
            listBoxBeanData.setId(concessionArea.getId());
            listBoxBeanData.setName(concessionArea.getName());
            listBoxBeanDataList.add(listBoxBeanData);
        }
        return listBoxBeanDataList;
    }

}
