/*
 * Loads installation data from one of two sources. When
 * InstallationUtil.isDeliverySiteDistrictHeatingDS accepts the request object,
 * PSLDeliverySiteIntegrationServiceImpl loads it by installation id. Otherwise a bean is created
 * from the injected InstallationServiceHomeLocal and the request is forwarded to it. Under
 * SUPPORTS, methods run in the caller's transaction when there is one and without a transaction
 * otherwise.
 */
package com.norlelor.wms.core.service.impl;

import com.norlelor.wms.core.service.InstallationServiceDH;
import com.norlelor.wms.ext.psl.service.handling.impl.psl.PSLDeliverySiteIntegrationServiceImpl;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.wms.casehandling.util.InstallationUtil;

import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;

@Stateless(name = "ejb3/InstallationServiceDH")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class InstallationServiceDHImpl implements InstallationServiceDH {

    @EJB(beanName = "InstallationServiceBean",
    name ="ejb/InstallationServiceBeanLocal", beanInterface = InstallationServiceHomeLocal.class)
    private InstallationServiceHomeLocal installationServiceHomeOld;
    /**
     * Created directly rather than injected, one per bean instance.
     */
    private PSLDeliverySiteIntegrationServiceImpl installationService = new PSLDeliverySiteIntegrationServiceImpl();

    public Vector getInstallationByInstallationId (InstallationBeanData idata) throws ApplicationException {
        Vector instvec = new Vector();
        try {
            if(InstallationUtil.isDeliverySiteDistrictHeatingDS(idata)) {
                // The single loaded installation is wrapped in a one-element Vector to match the
                // shape the other source returns.
                instvec.addElement(installationService.loadInstallation(idata.getIInstallationId()));
            } else {
                instvec = installationServiceHomeOld.create().getInstallationByInstallationId(idata);
            }
            return instvec;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }

    public InstallationBeanData getInstallation(InstallationBeanData objAddMe) throws ApplicationException {
        if (InstallationUtil.isDeliverySiteDistrictHeatingDS(objAddMe)) {
            return installationService.loadInstallation(objAddMe.getIInstallationId());
        }
        try {
            return installationServiceHomeOld.create().getInstallation(objAddMe);
        } catch (CreateException e) {
            throw new ApplicationException(e);
        }
    }

}
