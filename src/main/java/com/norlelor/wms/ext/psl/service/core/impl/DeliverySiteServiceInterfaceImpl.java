/*
 * Stateless EJB facade that forwards every delivery-site and installation call to a
 * DeliverySiteIntegrationService. Each public method first obtains that service through
 * getService(), which looks it up in ServiceContainer and stamps it with the caller's principal
 * name, then passes its arguments straight through and returns the service's result unchanged.
 * Overloads without a BaseCaseData argument pass null for the case data, so one service method
 * covers both forms. Methods with a post prefix mirror the primary operations one for one. The
 * bean keeps no per-call state of its own; the injected SessionContext is its only field.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.ext.psl.service.handling.DeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * With TransactionAttributeType.SUPPORTS, each call joins the caller's transaction if there is one
 * and otherwise runs without a transaction, so this facade never starts or commits one itself.
 */
@Stateless(name = "ejb3/DeliverySiteServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class DeliverySiteServiceInterfaceImpl implements DeliverySiteServiceInterface {

    /**
     * Container-injected context, read only in getService() to find out who is calling.
     */
    @Resource
    private SessionContext context;

    /**
     * ApplicationException from the service reaches the caller unchanged, as in every method here.
     */
    @Override
    public void sendMeterChange( InstallationChangeCase caseData ) throws ApplicationException {
        getService().sendMeterChange( caseData );
    }

    @Override
    public void updateInstallation(InstallationBeanData ibd) throws ApplicationException {
        getService().updateInstallation(ibd);
    }

    @Override
    public void updateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {
        getService().updateInstallation(ibd, caseId);
    }

    @Override
    public void updateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {
        getService().updateInstallation(ibd, caseData);
    }

    @Override
    public void updateInstallation(BaseCaseData baseCaseData) throws ApplicationException {
        getService().updateInstallation(baseCaseData);
    }

    @Override
    public void resendUpdateInstallation( BaseCaseData baseCaseData, Collection<String> forcedSystemsList ) throws ApplicationException {
        getService().resendUpdateInstallation(baseCaseData, forcedSystemsList);
    }

    @Override
    public void resendPostUpdateInstallation( BaseCaseData baseCaseData, Collection<String> forcedSystemsList ) throws ApplicationException {
        getService().postResendUpdateInstallation(baseCaseData, forcedSystemsList);
    }
    
    @Override
    public void regretInstallationUpdate(BaseCaseData baseCaseData) throws ApplicationException {
        getService().regretInstallationUpdate(baseCaseData);
    }

    @Override
    public void regretInstallationUpdate(ErrandInfo errandInfo) throws ApplicationException {
        getService().regretInstallationUpdate(errandInfo);
    }

    @Override
    public void createActiveInstallation(InstallationBeanData ibd, String activatedDate) throws ApplicationException {
        getService().createActiveInstallation(ibd, activatedDate, null);
    }

    @Override
    public void createActiveInstallation(InstallationBeanData ibd, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {
        getService().createActiveInstallation(ibd, activatedDate, baseCaseData);
    }

    @Override
    public void createActiveInstallation(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate) throws ApplicationException {
        getService().createActiveInstallation(ibd, gridPriceAreaCode, gridPriceAreaFrom, activatedDate, null);
    }

    @Override
    public void createActiveInstallation(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {
        getService().createActiveInstallation(ibd, gridPriceAreaCode, gridPriceAreaFrom, activatedDate, baseCaseData);
    }

    @Override
    public void changeFuseClass(String installationId, String network, String fuseClass, String fuseClassFromDate) throws ApplicationException {
        getService().changeFuseClass(installationId, network, fuseClass, fuseClassFromDate, null);
    }

    @Override
    public void changeFuseClass(String installationId, String network, String fuseClass, String fuseClassFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        getService().changeFuseClass(installationId, network, fuseClass, fuseClassFromDate, baseCaseData);
    }

    @Override
    public void regretFuseClassChange(String installationId, String network, String fuseClass, String fuseClassFromDate) throws ApplicationException {
        getService().regretFuseClassChange(installationId, network, fuseClass, fuseClassFromDate, null);
    }

    @Override
    public void regretFuseClassChange(String installationId, String network, String fuseClass, String fuseClassFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        getService().regretFuseClassChange(installationId, network, fuseClass, fuseClassFromDate, baseCaseData);
    }

    @Override
    public void changeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException {
        getService().changeGridPriceArea(installationId, network, gridPriceArea, gridPriceAreaFromDate, null);
    }

    @Override
    public void changeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        getService().changeGridPriceArea(installationId, network, gridPriceArea, gridPriceAreaFromDate, baseCaseData);
    }

    @Override
    public void regretChangeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException {
        getService().regretChangeGridPriceArea(installationId, network, gridPriceArea, gridPriceAreaFromDate, null);
    }

    @Override
    public void regretChangeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        getService().regretChangeGridPriceArea(installationId, network, gridPriceArea, gridPriceAreaFromDate, baseCaseData);
    }

    @Override
    public void createInstallation(BaseCaseData baseCaseData) throws ApplicationException {
        getService().createInstallation(baseCaseData);
    }

    @Override
    public void createServiceDeliveryPoint( ErrandInfo errandInfo ) throws ApplicationException {
        getService().createServiceDeliveryPoint(errandInfo);
    }

    @Override
    public void resendUpdateInstallation( InstallationBeanData ibd, BaseCaseData caseData, Collection<String> forcedSystemsList) throws ApplicationException {
        getService().resendUpdateInstallation(ibd, caseData, forcedSystemsList);
    }

    @Override
    public void resendCreateInstallation( BaseCaseData baseCaseData, Collection<String> forcedSystemsList) throws ApplicationException {
        getService().resendCreateInstallation(baseCaseData, forcedSystemsList);
    }

    @Override
    public String generateServiceDeliveryPointId() throws ApplicationException {
        return getService().generateServiceDeliveryPointId();
    }

    /**
     * Called at the start of every public method, so setUser always runs before the business call
     * and the service sees the current caller's name. The service is fetched anew on each call
     * rather than held in a field, which fits a stateless bean shared between callers.
     */
    private DeliverySiteIntegrationService getService() throws ApplicationException {
        DeliverySiteIntegrationService service = ServiceContainer.get(DeliverySiteIntegrationService.class );
        // The principal comes from the container's security context for this invocation.
        service.setUser(context.getCallerPrincipal().getName());
        return service;
    }

    @Override
    public void postUpdateInstallation(BaseCaseData baseCaseData) throws ApplicationException {
        getService().postUpdateInstallation(baseCaseData);
    }

    public void postCreateInstallation(BaseCaseData baseCaseData) throws ApplicationException {
        getService().postCreateInstallation(baseCaseData);
    }

    @Override
    public void postResendCreateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList) throws ApplicationException {
        getService().postResendCreateInstallation(baseCaseData, forcedSystemsList);
    }

    @Override
    public void postCreateActiveInstallation(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {
        getService().postCreateActiveInstallation(ibd, gridPriceAreaCode, gridPriceAreaFrom, activatedDate, baseCaseData);
    }

    @Override
    public void postUpdateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {
        getService().postUpdateInstallation(ibd,caseId);
    }

    @Override
    public void postUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {
        getService().postUpdateInstallation(ibd,caseData);
    }

    @Override
    public void postResendUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData, Collection<String> forcedSystemsList) throws ApplicationException {
        getService().postResendUpdateInstallation(ibd,caseData,forcedSystemsList);
    }

    @Override
    public void postResendUpdateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList) throws ApplicationException {
        getService().postResendUpdateInstallation(baseCaseData,forcedSystemsList);
    }

    @Override
    public void postRegretInstallationUpdate(BaseCaseData baseCaseData) throws ApplicationException {
        getService().postRegretInstallationUpdate(baseCaseData);
    }

    @Override
    public void postRegretUpdateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {
        getService().postRegretUpdateInstallation(ibd,caseId);
    }

    @Override
    public void postRegretUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {
        getService().postRegretUpdateInstallation(ibd,caseData);
    }

    @Override
    public void createInstallation(ErrandInfo errandInfo) throws ApplicationException {
        getService().createInstallation(errandInfo);
    }

    @Override
    public void updateOrderedPower(ErrandInfo errandInfo) throws ApplicationException {
        getService().updateOrderedPower(errandInfo);
    }

    @Override
    public void updateInstallation(ErrandInfo errandInfo, Collection<String> forcedSystemsList) throws ApplicationException {
        getService().updateInstallation(errandInfo, forcedSystemsList);
    }

    @Override
    public ServiceDeliveryPoint loadDeliverySite( String deliverySiteId ) throws ApplicationException {
        return getService().loadServiceDeliveryPoint(deliverySiteId);
    }

    public ServiceDeliveryPoint loadSimpleDeliverySite( String deliverySiteId ) throws ApplicationException {
        return getService().loadSimpleServiceDeliveryPoint(deliverySiteId);
    }
}
