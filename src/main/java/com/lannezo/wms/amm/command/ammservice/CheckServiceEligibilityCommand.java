/*
 * Decides whether an AMM service may be offered on an installation by running five checks and
 * combining them. myExecute loads the installation once, each validate method sets its own flag,
 * and eligible is true only when all five are true. The invoice, customer and AMM status checks
 * can be forced to true by energy panel configuration switches, and the fuse check is gated by the
 * AMM status switch. Callers set installationId and ammServiceId first, then read eligible or the
 * individual flags.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.invoice.command.CheckAmmInvoicedCommand;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.FuseUtil;

import java.io.Serializable;
import java.util.Map;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.util.KSSUtil;

public class CheckServiceEligibilityCommand extends WMSEJBCommandBase implements Serializable {

	protected String ammServiceId;
	protected String installationId;
	
	/**
	 * Flags start true but every one is reassigned on each execution, so nothing carries over from
	 * an earlier run.
	 */
	protected boolean eligible = true;
	protected boolean cabInvoiceConfigOk = true;
	protected boolean marketsAndDistributionCustomer = true;
	protected boolean ammStatusOk = true;
	protected boolean fuseSizeOk = true;
	protected boolean serviceAvailableForInstallation = true;
	
	protected void myExecute() throws ApplicationException {
	
		InstallationServiceLocal iService = getInstallationService();
		// The installation record is fetched once and shared by the customer, AMM status and fuse
		// checks.
		InstallationBeanData iData = iService.getInstallation(installationId, null);
		this.validateServiceAvailableForInstallation();
		this.validateAmmInvoice();
		this.validateMarketsAndDistributionCustomer(iData, iService);
		this.validateAmmStatus(iData);
		this.validateFuse63A(iData);
		
		// For example, if only the fuse size is too large, the other four flags stay true but
		// eligible is false; the individual getters show which check failed.
		eligible = cabInvoiceConfigOk && marketsAndDistributionCustomer 
				&& ammStatusOk && fuseSizeOk && serviceAvailableForInstallation;
		
	}

	/**
	 * Runs only when the energy panel property is active and its AMM status switch is off;
	 * otherwise, or when the installation has no fuse value, fuseSizeOk stays true. If
	 * FuseUtil.getFuseSize yields "80", 80 > 63 gives false, while "63" passes.
	 */
	private void validateFuse63A(InstallationBeanData iData) {
		fuseSizeOk = true;
		if (WMSConfig.isEnergyPanelPropertyActive() && !WMSConfig.getEnergyPanelProperty().isTurnOffAmmStatusConditionCheck()) {
			if (!KSSUtil.isEmpty(iData.getIFuse())) {
				int fuseSize = Integer.parseInt(FuseUtil.getFuseSize(iData.getIFuse()));
				if (fuseSize > 63) {
					this.fuseSizeOk = false;
				}
			}
		}
	}

	private void validateAmmStatus(InstallationBeanData iData) {
		if (WMSConfig.isEnergyPanelPropertyActive() && WMSConfig.getEnergyPanelProperty().isTurnOffAmmStatusConditionCheck()) {
			ammStatusOk = true;
		} else {
			ammStatusOk = AmmUtil.isAmmInstallation(iData);
		}
	}

	/**
	 * Compares the configured assigned power supplier id with IaActorIdDel of the latest actor for
	 * the installation's id and network. equals is called on the configured value, so a null actor
	 * id gives false.
	 */
	private void validateMarketsAndDistributionCustomer(InstallationBeanData iData, InstallationServiceLocal iService) throws ApplicationException {
		
		if (WMSConfig.isEnergyPanelPropertyActive() && WMSConfig.getEnergyPanelProperty().isTurnOffCustomerConditionCheck()) {
			marketsAndDistributionCustomer = true;
		} else {
			InstActorBeanData currentActorInfo = new InstActorBeanData();
			currentActorInfo.setIaInstallationId(iData.getIInstallationId());
			currentActorInfo.setIaNetwork(iData.getINetwork());
			currentActorInfo = iService.getLatestActor(currentActorInfo);
			marketsAndDistributionCustomer = 
					WMSConfig.getActorProperty().getAssignedPowerSupplierEDIELId().equals(currentActorInfo.getIaActorIdDel()) ;
		}
	}

	private void validateAmmInvoice() throws ApplicationException {
		if (WMSConfig.isEnergyPanelPropertyActive() && WMSConfig.getEnergyPanelProperty().isTurnOffInvoiceConditionCheck()) {
			cabInvoiceConfigOk = true;
		} else {
			// The invoice check runs as its own command, built with this command's ctx and
			// executed through the WMS command manager.
			CheckAmmInvoicedCommand checkAmmInvCommand = (CheckAmmInvoicedCommand) WMSEJBCommandBase.getInstance(CheckAmmInvoicedCommand.class, ctx);
			checkAmmInvCommand.setInstallationId(installationId);
			checkAmmInvCommand = (CheckAmmInvoicedCommand) WMSCommandManager.getInstance().executeCommand(checkAmmInvCommand);
			cabInvoiceConfigOk = checkAmmInvCommand.isAmmInvoiced();
		}
	}

	private void validateServiceAvailableForInstallation() throws ApplicationException {
		// The map comes from GetAvailableAmmServicesForInstallationCommand, keyed by service id
		// and including general services. The service counts as available when the map holds any
		// entry for ammServiceId.
		GetAvailableAmmServicesForInstallationCommand getServicesCommand = (GetAvailableAmmServicesForInstallationCommand) WMSEJBCommandBase.getInstance(GetAvailableAmmServicesForInstallationCommand.class, 1, 1, _getUser());
		getServicesCommand.setInstallationId(installationId);
		getServicesCommand = (GetAvailableAmmServicesForInstallationCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getServicesCommand);
		Map availableServicesMap = getServicesCommand.getAvailableServicesMap();
		this.serviceAvailableForInstallation = availableServicesMap.get(ammServiceId) != null;
	}

	public void setAmmServiceId(String ammServiceId) {
		this.ammServiceId = ammServiceId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public boolean isEligible() {
		return eligible;
	}

	public boolean isCabInvoiceConfigOk() {
		return cabInvoiceConfigOk;
	}

	public boolean isMarketsAndDistributionCustomer() {
		return marketsAndDistributionCustomer;
	}

	public boolean isAmmStatusOk() {
		return ammStatusOk;
	}

	public boolean isFuseSizeOk() {
		return fuseSizeOk;
	}

	public boolean isServiceAvailableForInstallation() {
		return serviceAvailableForInstallation;
	}
	
	
}
