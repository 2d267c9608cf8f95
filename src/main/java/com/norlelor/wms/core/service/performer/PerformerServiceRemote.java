/*
 * Remote EJB contract for searching performer groups and their users, and for reading and saving
 * the delivery-handler administration composite, which is looked up by case type.
 */
package com.norlelor.wms.core.service.performer;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;

import java.util.Collection;

import javax.ejb.Remote;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;

@Remote
public interface PerformerServiceRemote {

    /**
     * All filters, fromDate included, are passed as plain strings, and activeGroups is the only
     * boolean.
     */
    public Collection<CompositePerformerGroupVO> searchPerformerGroups(String performerGroupId, String performerUserId, String performerGroupCode, String description, String fromDate, boolean activeGroups);

    /**
     * Sorting is requested through a column string and a direction string; the returned Collection
     * declares no element type.
     */
    public Collection getPerformerGroupUsersForGroup(String performerGroupID, String orderBy, String order);

    public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(String caseType);

    /**
     * The only method in this interface that declares ApplicationException.
     */
    public void saveDeliveryHandlerAdministrationComposite(DeliveryHandlerAdministrationComposite adminComposite) throws ApplicationException;

    public Collection<PerformerGroupBeanData> searchExistingPerformerGroups(PerformerGroupBeanData criteria);

    public PerformerGroupUserBeanData findPerformerGroupUserByPK(PerformerGroupUserPK pk);
}
