/*
 * Computes validHistoryDate for an installation as the latest of four dates: the case date moved
 * back 18 months, the start of the installation's latest actor, the start of its customer, and the
 * rolled start date of the first meter whose provider id is "1". Installation, meter, actor and
 * customer data come from the KSS installation, equipment and contract services. The result is
 * stored as a formatted string.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanDataStartDateComparator;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.util.KSSUtil;

public class GetEnergyPanelValidHistoryDateCommand extends WMSEJBCommandBase implements Serializable {

	protected String installationId;
	protected String caseDate;
	protected String validHistoryDate;
	
	protected void myExecute() throws ApplicationException {
		
		// caseDate must be in a form XDINUtil.formatStringToDate accepts. Calendar.add clamps the
		// day, so going back 18 months from the 31st lands on the last day of a shorter target
		// month.
		Calendar returnCalendar = Calendar.getInstance();
		returnCalendar.setTime(XDINUtil.formatStringToDate(caseDate));
		returnCalendar.add(Calendar.MONTH, -18);
		
		InstallationServiceLocal iService = getInstallationService();
		InstallationBeanData iData = iService.getInstallation(this.installationId, null);

		
		// Get first date of amm installation
		EquipInstallationServicesLocal equipInstallationServices = getEquipInstallationServices();
		ArrayList installationMeterList = equipInstallationServices.getInstMeterBeans(new InstMeterBeanData(iData.getIInstallationId(), iData.getINetwork(), "", "", "", "", ""));		
		// Meters are sorted with InstMeterBeanDataStartDateComparator, so the loop stops at the
		// first matching meter in that order.
		Collections.sort(installationMeterList, new InstMeterBeanDataStartDateComparator());		
	    Iterator it = installationMeterList.iterator();
	    Calendar calendarAmmMeterInstalled = null;
	    while (it.hasNext()) {
	    	InstMeterBeanData installationMeterData = (InstMeterBeanData) it.next();
	    	MeterBeanData meterBeanData = equipInstallationServices.getMeterData(installationMeterData.getImMeterNo()); 
	    	// Meters with a blank provider id, or one other than "1", are passed over; if none
	    	// match, the meter date stays null and is left out of the comparison.
	    	if (!KSSUtil.isBlank(meterBeanData.getMMeterProviderId()) && meterBeanData.getMMeterProviderId().equals("1")) {
				calendarAmmMeterInstalled = Calendar.getInstance();
				// The meter start date is moved by one with KSSUtil.rollDateString before it is
				// parsed.
				calendarAmmMeterInstalled.setTime(KSSUtil.formatStringToDate(KSSUtil.rollDateString(installationMeterData.getImStartDate(),1)));				
				break;	    		
	    	}
	    }	    
		
		// Get active actor from installation
		InstActorBeanData currentActorInfo = new InstActorBeanData();
		currentActorInfo.setIaInstallationId(iData.getIInstallationId());
		currentActorInfo.setIaNetwork(iData.getINetwork());
		currentActorInfo = iService.getLatestActor(currentActorInfo);

		// Create Calendar for date from actor
		Calendar calendarActor = Calendar.getInstance();
		calendarActor.setTime(XDINUtil.formatStringToDate(currentActorInfo.getIaStartDate()));

		// Get active customer from installation
		ContractServiceLocal contractService = getContractService();

		InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
		instCustomerBeanData.setIcInstallationId(this.installationId);
		instCustomerBeanData.setIcNetwork(iData.getINetwork());

		try {
			// A missing customer surfaces as an ApplicationException with the lookup's message,
			// ending the command before validHistoryDate is set.
			instCustomerBeanData = contractService.findInstCustomerByData(instCustomerBeanData);
		} catch (ObjectNotFoundException e) {
			throw new ApplicationException(e.getMessage());
		}

		// Create Calendar for date from customer
		Calendar calendarCustomer = Calendar.getInstance();
		calendarCustomer.setTime(XDINUtil.formatStringToDate(instCustomerBeanData.getIcStartDate()));

		// Each candidate replaces the result only when it is strictly later, so the result ends as
		// the maximum. For example, an actor start one month after the case date minus 18 months
		// wins unless the customer or meter date is later still.
		if (calendarActor.after(returnCalendar)) {
			returnCalendar.setTime(calendarActor.getTime());
		}
		if (calendarCustomer.after(returnCalendar)) {
			returnCalendar.setTime(calendarCustomer.getTime());
		}
		// The meter date takes part only when a matching meter was found.
		if (calendarAmmMeterInstalled != null && calendarAmmMeterInstalled.after(returnCalendar)) {
			returnCalendar.setTime(calendarAmmMeterInstalled.getTime());
		}
		
		// Formatted with XDINUtil, the same utility that parsed caseDate.
		validHistoryDate = XDINUtil.getDateAsString(returnCalendar.getTime());
		
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}
	
	public String getCaseDate() {
		return this.caseDate;
	}

	public String getValidHistoryDate() {
		return this.validHistoryDate;
	}


}
