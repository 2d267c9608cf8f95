/*
 * Reports a delivery site's SCB or SNI code change from CAB by opening an installation change case
 * rather than writing the installation itself. writeDeliverySite reads the stored installation and
 * compares the incoming codes. Only when at least one differs does it look up the installation's
 * customer, fill a case from the case factory, store it through the case handling bean and set a
 * timestamp on it. The two protected getters look up local EJB homes by their JNDI names on every
 * call; they are not cached.
 */
package com.norlelor.wms.ext.service.externalintegration;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.service.CABDeliverySiteIntegrationService;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Implementation of the CAB service WriteDeliverySite.
 *
 */
public class CABDeliverySiteIntegrationServiceExtImpl implements CABDeliverySiteIntegrationService {

    /**
     * Every normal return hands back the very object passed in, unmodified, and the stored
     * installation is never written here. A CreateException from creating the installation bean is
     * wrapped in a ClientException.
     */
    @Override
    public InstallationBeanData writeDeliverySite(InstallationBeanData installationToWrite) throws ApplicationException {

        try {

            // Loads the stored installation by id and network for comparison. Each
            // getInstallationServiceHome().create() makes a new bean, and this happens again for
            // the customer lookup.
            InstallationBeanData installation = getInstallationServiceHome().create().getInstallation(installationToWrite.getIInstallationId(),
                                                                                                      installationToWrite.getINetwork());

            // Both flags start true and are cleared per code. A blank incoming code counts as no
            // change, so this service cannot clear a code. Example: incoming SCB blank and SNI
            // equal to the stored one gives both flags false, and nothing is written.
            boolean sniChanged = true;
            boolean scbChanged = true;

            // Calling equals on the incoming, non-blank value means a null stored code simply
            // counts as changed.
            if (StringUtil.isBlank(installationToWrite.getIScbCode()) || installationToWrite.getIScbCode().equals(installation.getIScbCode())) {
                scbChanged = false;
            }
            if (StringUtil.isBlank(installationToWrite.getISniCode()) || installationToWrite.getISniCode().equals(installation.getISniCode())) {
                sniChanged = false;
            }

            if (!sniChanged && !scbChanged) {
                return installationToWrite;
            }

            // The customer id for the case comes from the installation-customer link, looked up
            // with a filter holding only installation id and network.
            InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
            instCustomerBeanData.setIcInstallationId(installationToWrite.getIInstallationId());
            instCustomerBeanData.setIcNetwork(installationToWrite.getINetwork());
            InstCustomerBeanData customerBeanData = getInstallationServiceHome().create().getInstCustomer(instCustomerBeanData);

            // 347: installation change case type
            InstallationChangeCase caseData =
                (InstallationChangeCase)CaseDataFactory.getInstance().getCaseData(347);
            caseData.setCaseDateTime(DateUtil.getNow());
            caseData.setCustomerId(customerBeanData.getIcCustomerId());
            caseData.setInstallationId(installationToWrite.getIInstallationId());
            caseData.setNetwork(installationToWrite.getINetwork());
            // Both incoming codes are written to this info entry, including an unchanged or blank
            // one, so the case carries the full incoming pair.
            CaseInstallationInfoData infoData = caseData.getCaseInstallationInfo("CHANGED");
            infoData.setScbCode(installationToWrite.getIScbCode());
            infoData.setSniCode(installationToWrite.getISniCode());
            caseData.setCreatingSystemName("CAB");

            CaseHandlingServiceLocal caseHandlingServiceLocal = getCaseHandlingService();
            // The case returned by the update replaces the local instance, and the timestamp below
            // is read from that returned case.
            caseData = (InstallationChangeCase)caseHandlingServiceLocal.updateOrCreateCaseInNewTX(caseData);
            TimestampData timestamp = caseData.getLatestTimestamp("336");
            // A failure setting the timestamp is logged and swallowed. The case write before it is
            // not undone here, and the method still returns normally.
            try {
                caseHandlingServiceLocal.setTimestampInNewTransaction(caseData, timestamp);
            } catch (Exception e) {
                XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "writeDeliverySite");
                logger.error(e);
            }
            return installationToWrite;
        } catch (CreateException e) {
            throw new ClientException(e);
        }
    }


    /**
     * Returns the home, not a bean, so callers must still call create(). A lookup failure becomes
     * a ClientException with a user-facing message.
     */
    protected InstallationServiceHomeLocal getInstallationServiceHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal home =
                (InstallationServiceHomeLocal)hfty.lookUpLocalHome(InstallationServiceHomeLocal.class,
                                                                   "java:comp/env/ejb/InstallationServiceBeanLocal");
            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                                      this.getClass().getName() + ".InstallationServiceHomeLocal()", "Kss", hfe);
        }
    }

    /**
     * Unlike the installation getter, this returns a created bean. Any exception from either the
     * lookup or create is wrapped in a ClientException.
     */
    protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal home =
                (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                                                                    "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CaseHandlingService skulle hämtas", "", this.getClass().getName() +
                                      ".getCaseHandlingService()", "", e);
        }
    }
}
