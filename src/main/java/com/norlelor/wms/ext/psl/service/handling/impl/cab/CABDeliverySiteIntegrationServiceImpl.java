/*
 * Sends only a few installation operations to CAB: updating an installation, creating an active
 * one, and changing or regretting the fuse class and grid price area. Each of these asks the
 * controller factory for a controller keyed by the installation id and the configured user, then
 * forwards the values. Most other interface methods have empty bodies. The three load methods
 * return null, and id generation throws UnsupportedOperationException.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.cab;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.ext.psl.service.handling.DeliverySiteIntegrationService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.external.cab.client.CABController;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public class CABDeliverySiteIntegrationServiceImpl implements DeliverySiteIntegrationService {


    /**
     * This user is passed with the installation id to every controller lookup. It is set through
     * setUser at the end of the class and is null until then.
     */
    private String user;

    /**
     * Empty body: meter change cases are accepted and nothing is sent.
     */
    public void sendMeterChange(InstallationChangeCase caseData) {

    }

    
    /**
     * The controller is chosen using the bean's installation id as well as the user, unlike the
     * user-only lookups in the other CAB services. A null ibd fails here before any call is made.
     */
    public void updateInstallation(InstallationBeanData ibd) throws ApplicationException {
        CABController cabController = CABControllerFactory.getInstance().getDefaultCABController(ibd.getIInstallationId(), user);

        cabController.updateInstallation(ibd);
    }

    /**
     * This overload is empty, as are the other case-based update, create, regret and resend
     * variants that follow. Among the updateInstallation overloads, only the single
     * InstallationBeanData one above reaches CAB.
     */
    public void updateInstallation(BaseCaseData baseCaseData)
            throws ApplicationException {
    }
    
    public void createInstallation(BaseCaseData baseCaseData) {
    }
    
    public void createServiceDeliveryPoint(ErrandInfo errandInfo) throws ApplicationException {

    }

    public void regretInstallationUpdate(BaseCaseData baseCaseData) {

    }

    public void regretInstallationUpdate(ErrandInfo errandInfo) {

    }

    public void updateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {

    }

    public void updateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {

    }

    /**
     * Every resend variant here ignores forcedSystemsList along with its other arguments.
     */
    public void resendUpdateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList) {

    }

    public void resendCreateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList) throws ApplicationException {

    }

    public void resendUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData, Collection<String> forcedSystemsList) throws ApplicationException {

    }

    /**
     * All the post-step hooks below have empty bodies, so calling them in any order or any number
     * of times has no effect.
     */
    public void postUpdateInstallation(BaseCaseData ibd) throws ApplicationException {

    }

    public void postCreateInstallation(BaseCaseData baseCaseData) throws ApplicationException {

    }

    public void postResendCreateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList) throws ApplicationException {

    }

    public void postCreateActiveInstallation(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {

    }

    public void postUpdateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {

    }

    public void postUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {

    }

    public void postResendUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData, Collection<String> forcedSystemsList) throws ApplicationException {

    }

    public void postResendUpdateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList) throws ApplicationException {

    }

    public void postRegretInstallationUpdate(BaseCaseData baseCaseData) throws ApplicationException {

    }

    public void postRegretUpdateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {

    }

    public void postRegretUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {

    }

    /**
     * baseCaseData is accepted but not passed on. Only the bean and the activation date reach the
     * controller.
     */
    public void createActiveInstallation(InstallationBeanData ibd, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {
        CABController cabController = CABControllerFactory.getInstance().getDefaultCABController(ibd.getIInstallationId(), user);

        cabController.createActiveInstallationInCAB(ibd, activatedDate);
    }

    /**
     * This variant also sends the grid price area code and its from-date to the controller, and
     * baseCaseData is again unused.
     */
    public void createActiveInstallation(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {
        CABController cabController = CABControllerFactory.getInstance().getDefaultCABController(ibd.getIInstallationId(), user);

        cabController.createActiveInstallationInCAB(ibd, gridPriceAreaCode, gridPriceAreaFrom, activatedDate);
    }

    public void createInstallation(ErrandInfo errandInfo) throws ApplicationException {

    }


    /**
     * The controller lookup here uses the installationId string argument rather than a bean. The
     * network, fuse class and date are passed through, and baseCaseData is unused.
     */
    public void changeFuseClass(String installationId, String network, String fuseClass, String fuseClassFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        CABController cabController = CABControllerFactory.getInstance().getDefaultCABController(installationId, user);

        cabController.changeFuseClass(installationId, network, fuseClass, fuseClassFromDate);

    }

    /**
     * Uses the same lookup and arguments as changeFuseClass, sent as a regret.
     */
    public void regretFuseClassChange(String installationId, String network, String fuseClass, String fuseClassFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        CABController cabController = CABControllerFactory.getInstance().getDefaultCABController(installationId, user);

        cabController.regretFuseClassChange(installationId, network, fuseClass, fuseClassFromDate);

    }


    /**
     * Follows the fuse class pattern for the grid price area, and baseCaseData is unused here as
     * well.
     */
    public void changeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        CABController cabController = CABControllerFactory.getInstance().getDefaultCABController(installationId, user);

        cabController.changeGridPriceArea(installationId, network, gridPriceArea, gridPriceAreaFromDate);

    }

    public void regretChangeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate, BaseCaseData baseCaseData) throws ApplicationException {
        CABController cabController = CABControllerFactory.getInstance().getDefaultCABController(installationId, user);

        cabController.regretChangeGridPriceArea(installationId, network, gridPriceArea, gridPriceAreaFromDate);

    }

    /**
     * Returns null instead of loading anything, as do both service delivery point loaders below,
     * so callers must handle a null result.
     */
    public InstallationBeanData loadInstallation(String installationId) throws ApplicationException {
        return null;
    }

    public ServiceDeliveryPoint loadServiceDeliveryPoint(String installationId) throws ApplicationException {
        return null;
    }

    public ServiceDeliveryPoint loadSimpleServiceDeliveryPoint(String installationId) throws ApplicationException {
        return null;
    }
    
	/**
	 * Empty body, so ordered power changes are not sent.
	 */
	public void updateOrderedPower(ErrandInfo errandInfo) throws ApplicationException {

	}

	/**
	 * Empty body: the errand and forcedSystemsList are ignored.
	 */
	public void updateInstallation(ErrandInfo errandInfo, Collection<String> forcedSystemsList) throws ApplicationException {

	}

    /**
     * Always throws UnsupportedOperationException. The message includes the runtime class name, so
     * a subclass would report its own name.
     */
    public String generateServiceDeliveryPointId() {
        throw new UnsupportedOperationException("Error in " + this.getClass().getName() + " method generateEANCode is not supported!!!");
    }


    public void setUser(String name) {
        this.user = name;
    }
}
