/*
 * Loads all installers through InstallerServiceImpl and saves each one through the customer
 * service, together with its first firm address. handleSingleEntry checks one installer and throws
 * when a required organisation number is blank. It then creates or updates the installer and links
 * the address to the saved firm contact. Failed entries are logged with their organisation
 * numbers; successful ones log nothing.
 */
package com.norlelor.wms.ext.customer.hafslund.batch.job;

import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.InstallerService;
import com.norlelor.wms.ext.psl.service.impl.InstallerServiceImpl;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.util.Collection;

import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.logging.BaseLogHandler;

public class ElsmartGetInstallerInformationBatchJob extends BatchJobBase<CompositeInstallerVO> { 
    private static BaseLogHandler logger = BaseLogHandler.getInstance(ElsmartGetInstallerInformationBatchJob.class);

    @Override
    public Collection<CompositeInstallerVO> getData() throws Exception {
    	InstallerService installerService = new InstallerServiceImpl();
    	return installerService.getAllInstallers();
    }
    
    @Override
    public void handleSingleEntry(CompositeInstallerVO installer) throws Exception {
        // A blank installer type is set to 1 before the checks, so the installer is saved with
        // that type.
        if (StringUtil.isBlank(installer.getInstallerBeanData().getInInstallerType())) {
            installer.getInstallerBeanData().setInInstallerType("1");
        }
        if (StringUtil.isBlank(installer.getContactFirmBeanData().getConOrgNo())) {
            throw new Exception("Company orgNo is missing.");
        }
        // The installer-side contact is optional; its orgNo is only required when that contact
        // exists.
        if (installer.getContactInstallerBeanData() != null && StringUtil.isBlank(installer.getContactInstallerBeanData().getConOrgNo())) {
            throw new Exception("Installer orgNo is missing.");
        }
    	CustomerService customerService = ServiceProvider.getCustomerService();
        CompositeInstallerVO savedInstaller = customerService.updateOrCreateCompositeInstallerVO(installer);
        // Only the first firm address is saved, and it is always marked as foreign. Its contact id
        // comes from the saved instance returned by the service, not from the input.
        if (installer.getFirmAddresses() != null && !installer.getFirmAddresses().isEmpty()) {
	        ContactAddressBeanData address = (ContactAddressBeanData) installer.getFirmAddresses().get(0);
	        address.setCaContactId(savedInstaller.getContactFirmBeanData().getConContactId());
	        address.setCaForeigner(true);
	        customerService.updateOrCreateContactAddress(address);
        }
    }

    /**
     * Left empty, so successful installers add no log line.
     */
    @Override
    protected void logSingleEntryMessage(CompositeInstallerVO o) throws Exception {
    }

    @Override
    protected void logSingleEntryErrorMessage(CompositeInstallerVO o, Throwable t) throws Exception {
        logError(getEntryString(o) + " Error: " + t.getLocalizedMessage());
    }

    /**
     * Builds the text from whichever parts are present. With both present it gives "Company orgNo:
     * X. Installer orgNo: Y."; a null installer gives an empty string. The installer part shows
     * getInAutohorityId.
     */
    private String getEntryString(CompositeInstallerVO o) {
        String entryMessage = "";
        if (o != null && o.getContactFirmBeanData() != null) {
        	entryMessage = "Company orgNo: " + o.getContactFirmBeanData().getConOrgNo() + ". ";
        }
        if (o != null && o.getInstallerBeanData() != null) {
        	entryMessage += "Installer orgNo: " + o.getInstallerBeanData().getInAutohorityId() + ".";
        }
        return entryMessage;
    }
    
}
