/*
 * Stateless EJB that offers lookup and create, update and remove operations for
 * PerformerWorkOrderGroup. Each method forwards its arguments unchanged to the injected
 * PerformerWorkOrderGroupDAO and returns its result, so the results, nulls and exceptions come
 * from the DAO. Under SUPPORTS, a call joins the caller's transaction when one exists and
 * otherwise runs without one.
 */
package com.norlelor.wms.core.service.workorder.impl;

import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.service.internal.dao.workorder.PerformerWorkOrderGroupDAO;
import com.norlelor.wms.core.service.workorder.PerformerWorkOrderGroupService;
import com.norlelor.wms.core.service.workorder.PerformerWorkOrderGroupServiceRemote;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * PerformerWorkOrderGroupService, which delegates PerformerWorkOrderGroup handling to the DAO.
 */
@Stateless(name = "ejb3/PerformerWorkOrderGroupServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class PerformerWorkOrderGroupServiceImpl implements PerformerWorkOrderGroupService, PerformerWorkOrderGroupServiceRemote {

    /**
     * Every method forwards to this DAO, so it must be injected or set through the setter before
     * any call.
     */
    @EJB
    PerformerWorkOrderGroupDAO performerWorkOrderGroupDAO;

    public PerformerWorkOrderGroup find(Long id) {
        return performerWorkOrderGroupDAO.find(id);
    }

    /**
     * Looks up a single group that matches the example entity; the matching rules are the DAO's.
     */
    public PerformerWorkOrderGroup find(PerformerWorkOrderGroup example) {
        return performerWorkOrderGroupDAO.find(example);
    }

    public Collection<PerformerWorkOrderGroup> findCollection(PerformerWorkOrderGroup example) {
        return performerWorkOrderGroupDAO.findCollection(example);
    }

    public Collection<PerformerWorkOrderGroup> findAll() {
        return performerWorkOrderGroupDAO.findAll();
    }

    public PerformerWorkOrderGroup create(PerformerWorkOrderGroup entity) {
        return performerWorkOrderGroupDAO.create(entity);
    }

    public PerformerWorkOrderGroup update(PerformerWorkOrderGroup entity) {
        return performerWorkOrderGroupDAO.update(entity);
    }

    public void remove(PerformerWorkOrderGroup entity) {
        performerWorkOrderGroupDAO.remove(entity);
    }

    /**
     * Replaces the injected DAO, and every later call uses the given instance.
     */
    public void setPerformerWorkOrderGroupDAO(PerformerWorkOrderGroupDAO performerWorkOrderGroupDAO) {
        this.performerWorkOrderGroupDAO = performerWorkOrderGroupDAO;
    }

    public Collection<PerformerWorkOrderGroup> getWorkOrderGroupsByCaseTypeId(Long caseTypeId) {
        return performerWorkOrderGroupDAO.getWorkOrderGroupsByCaseTypeId(caseTypeId);
    }

    /**
     * Both ids are strings here, unlike the Long case type id taken by
     * getWorkOrderGroupsByCaseTypeId, and they reach the DAO unchanged.
     */
    public PerformerWorkOrderGroup getWorkOrderGroupByCaseTypeIdAndWOGroupId(String caseTypeId, String workOrderGroupId) {
        return performerWorkOrderGroupDAO.getWorkOrderGroupByCaseTypeIdAndWOGroupId(caseTypeId, workOrderGroupId);
    }
}
