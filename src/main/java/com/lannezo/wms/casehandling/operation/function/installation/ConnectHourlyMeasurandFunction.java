/*
 * Creates an hourly measurand for an installation change case whose measure method is Z02, and
 * optionally mails a notice about it. process accepts only an InstallationChangeCase and stores it
 * in the caseData field that the private helpers read. It creates the measurand when the CHANGED
 * installation info has method Z02. It also creates one for a new installation or reconnection
 * case when the installation's current method is Z02 and the changed method is blank or Z02.
 * createMeasureand fills a HourlyMeasurandVO with fixed defaults and installation keys and
 * persists it through the hourly measurand service. It sends mail only when a recipient address is
 * configured, and the mail text names the tariff found in the cached tariff list.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.util.ListBoxCacheManager;

public class ConnectHourlyMeasurandFunction extends WMSBaseCaseFunction implements CaseFunction{
	
	
	/**
	 * Assigned at the start of process and read by createMeasureand and sendMail, so those helpers
	 * depend on process having set it first.
	 */
	private InstallationChangeCase caseData = null;
	
	private void createMeasureand()  throws ApplicationException{
			
		//create object and set default values
		InstallationBeanData inst = caseData.getInstallationInfo();
		HourlyMeasurandServiceLocal hourlyDelegate = getHourlyMeasurandService();
		HourlyMeasurandVO newMeasurand = new HourlyMeasurandVO();
		newMeasurand.setMeasurandName("");
		// Fixed defaults: the unit is kWh/h, and both sign conventions and the calculated flag are
		// "N".
		newMeasurand.setIdUnitInternal("kWh/h");
		newMeasurand.setSignConvIn("N");
		newMeasurand.setSignConvOut("N");
		newMeasurand.setCalculated("N");
		
		// The external id is the network, then the literal "1010", then the installation id; for
		// example, network "A" and id "123" give "A1010123".
		newMeasurand.setConvIdIn(inst.getINetwork()+"1010"+inst.getIInstallationId());
		
		
		// The measurand is valid starting from the case date.
		newMeasurand.setFromDate( caseData.getCaseDate() );
		newMeasurand.setInstallationId(inst.getIInstallationId());
		newMeasurand.setNetwork(inst.getINetwork());
		
		// The object returned by the service replaces the local one, so the mail reports the
		// values as they were created.
		newMeasurand = hourlyDelegate.createHourlyMeasurand(newMeasurand);
		
		// A blank recipient address skips the mail entirely.
		if(!StringUtil.isBlank(WMSConfig.getMailProperty().getMailToAddress())){
			sendMail(newMeasurand);
		}
	}
	
	private void sendMail(HourlyMeasurandVO newMeasurand) throws ApplicationException{
		CaseInstallationInfoData caseInstDataChange = caseData.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData caseInstData = caseData.getCaseInstallationInfo("ORIGINAL");
		String tariffId = caseInstDataChange.getTariff();
		// The tariff comes from the CHANGED info and falls back to the ORIGINAL info when the
		// changed tariff is blank.
		tariffId = StringUtil.isBlank(tariffId)? caseInstData.getTariff() : tariffId;
		Map tariffList = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
		// A tariff id missing from the cache yields null here, and the text then shows a fixed
		// placeholder instead of a name.
		ListBoxBeanData tariff = (ListBoxBeanData)tariffList.get(tariffId);	
		
		String text = "Automatiskt skapad timmätserie för Anläggnings-id: " + newMeasurand.getInstallationId() + " " +
			", Extern-id: " + newMeasurand.getConvIdIn() +
			", Fråndatum: " + newMeasurand.getFromDate() +
			", Tariff: " + (tariff == null ? "Ej angiven" : tariff.getName());
		String subject = "Automatiskt skapad timmätserie av WMS";
		
		this.sendMail( text, subject );
	}
	
	/**
	 * Any failure, including the mail service lookup, is wrapped in a ClientException, so a mail
	 * error propagates out of process after the measurand has already been created.
	 */
	private void sendMail(String text, String subject)  throws ApplicationException{
		try{
				SendMailBean mail = new SendMailBean();
				mail.setToAddress(WMSConfig.getMailProperty().getMailToAddress());
				mail.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
				mail.setText(text);
				mail.setSubject(subject);
				SendMailServicesLocal mailService = retrieveMailService();
				mailService.send(mail);
		}catch(Exception e){
				throw new ClientException(ConnectHourlyMeasurandFunction.class.getName(),"sendMail","","",e);
		}
	}

	@Override
	public void process(BaseCaseData baseCaseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
	
		// A null case or any other case type is rejected, with the actual class name, or "null",
		// in the message.
		if(!(baseCaseData instanceof InstallationChangeCase)){
			throw new ApplicationException("caseData is not an InstallationChangeCase, caseData:"+(baseCaseData == null ? "null" : baseCaseData.getClass().getName()));
		}
		
		caseData = (InstallationChangeCase)baseCaseData;
		
		//create a new hourly measurand if the changed measuring method is Z02
		CaseInstallationInfoData caseInstDataChange = caseData.getCaseInstallationInfo("CHANGED"); 
		// This branch is checked first, so a changed method of Z02 creates a measurand whatever
		// the case type.
		if( "Z02".equals(caseInstDataChange.getMeasureMethod() ) ){
			createMeasureand() ;
		}
		//on new installation or reconnection create if the current method is Z02 and the changed method is blank or Z02
		else if( CaseUtil.isNewInstallationORReconnection( caseData.getCaseTypeId() ) 
					&& "Z02".equals( caseData.getInstallationInfo().getIMeasureMethod() ) 
					&& ( StringUtil.isBlank( caseInstDataChange.getMeasureMethod() ) 
							|| "Z02".equals( caseInstDataChange.getMeasureMethod() ) ) 
		){
			createMeasureand() ;
		}
		
	}
	
	/**
	 * Looks up the local home at the fixed JNDI name and creates a new mail service bean on each
	 * send; its checked exceptions are caught by the calling sendMail.
	 */
	private static SendMailServicesLocal retrieveMailService() throws HomeFactoryException, CreateException, RemoteException {

		EJBHomeFactory hFact = EJBHomeFactory.getFactory();

		SendMailServicesHomeLocal home = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal");
		return home.create();
	}
}
