/*
 * Stateless session bean that exposes workorder result list items to other beans, passing each
 * call unchanged to the injected DAO and returning its result. It keeps no state beyond that DAO
 * reference, so the methods can be called in any order. Only creation sets its own transaction
 * attribute; every other method runs under the container's default.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.norlelor.wms.core.service.internal.additional.WorkorderResultListDAOService;
import com.norlelor.wms.core.service.internal.dao.additional.WorkorderResultListDAO;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "ejb3/WorkorderResultListDAOService")
public class WorkorderResultListDAOServiceImpl implements WorkorderResultListDAOService {

    @EJB
    private WorkorderResultListDAO workorderResultListDAO;

    //creates a workorder result, using a new transaction
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public WorkorderResultListItem createWOR(WorkorderResultListItem workorderResultListItem) {
        // Because of REQUIRES_NEW, any caller transaction is suspended and the new item is
        // committed when this method returns, so it stays stored even if the caller later rolls
        // back.
        return workorderResultListDAO.create(workorderResultListItem);
    }

    public Collection<WorkorderResultListItem> findByCaseId(Long caseID) {
        return workorderResultListDAO.findByCaseId(caseID);
    }

    public WorkorderResultListItem find(WorkorderResultListItem workorderResultListItem) {
        return workorderResultListDAO.find(workorderResultListItem);
    }

    public Collection<WorkorderResultListItem> findAll() {
        return workorderResultListDAO.findAll();
    }

    public WorkorderResultListItem find(Long id) {
        return workorderResultListDAO.find(id);
    }

    public void remove(WorkorderResultListItem workorderResultListItem) {
        workorderResultListDAO.remove(workorderResultListItem);
    }

    public int removeByCaseId(Long caseID) {
        return workorderResultListDAO.removeByCaseId(caseID);
    }

}
