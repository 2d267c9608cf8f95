/*
 * Declares the local EJB view of the same operations as FocusCabService, obtained from
 * FocusCabServiceHomeLocal.create() by callers in the same container. Names, parameters and return
 * types match the remote interface method for method. Each method declares only
 * ApplicationException, because local calls do not go through RMI. Local calls pass object
 * references, so a caller may see its CaseBeanData or VO argument changed by the bean. Keeping
 * this view in step with FocusCabService lets a caller switch between the local and remote views
 * without other changes.
 */
package se.melritix.kss.external.cab.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.CABContractVO;
import se.melritix.kss.external.cab.CabAnnualConsumptionVO;
import se.melritix.kss.external.cab.CabMeterReadingResultVO;
import se.melritix.kss.external.cab.SimpleMeterVO;

public interface FocusCabServiceLocal extends EJBLocalObject {
	public void changeExternalSuppliers(InstActorBeanData instActor,
		String installationId)
		throws ApplicationException; 
	/**
	 * Unlike on the remote view, the caseData passed here is the caller's own object, so any
	 * change the bean makes to it is visible on return as well as through the result.
	 */
	public se.melritix.kss.ejb.entity.cases.CaseBeanData changeTariff(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData,
		String installationId,
		String customerPeriod,
		boolean constantTariff)
		throws ApplicationException; 
	public se.melritix.kss.ejb.entity.cases.CaseBeanData createDisconnectionAgreementFailureCase(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException; 
	public se.melritix.kss.ejb.entity.cases.CaseBeanData createMoveIn(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData,
		se
			.melritix
			.kss
			.ejb
			.entity
			.cases
			.caseinstallation
			.CaseInstallationBeanData mainCaseInst,
		boolean isReverse)
		throws ApplicationException; 
	public se.melritix.kss.ejb.entity.cases.CaseBeanData createMoveOut(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException; 
	public se.melritix.kss.ejb.entity.cases.CaseBeanData createReconnectionAgreementFailureCase(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData,
		boolean isExchangedMeter)
		throws ApplicationException; 
	public se
		.melritix
		.kss
		.external
		.cab
		.CabMeterReadingResultVO deleteLatestMeterReading(
		MeterReadingVO vo)
		throws ApplicationException; 
	public void destroyContractCase(se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException; 
	public void destroyMoveIn(se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException; 
	public void destroyMoveOut(se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException; 
	public void endExternalSupplier(
		se.melritix.kss.ejb.entity.instactor.InstActorBeanData instActor,
		String installationId)
		throws ApplicationException; 
	public SimpleMeterVO getCABMeterInfo(String installationId, String meternr)
		throws ApplicationException; 
	/**
	 * Returns a raw Collection, so each element needs a cast to the type the bean stores.
	 */
	public Collection getNotes(String customerId, String burCaseTypeId) throws ApplicationException; 
	public void initiateFocus() throws ApplicationException; 
	public void regretChangeExternalSuppliers(
		se.melritix.kss.ejb.entity.instactor.InstActorBeanData instActor,
		String installationId)
		throws ApplicationException; 
	public CabMeterReadingResultVO saveMeterReading(MeterReadingVO vo)
		throws ApplicationException; 
	public java.util.Collection searchLogLines(
		String classType,
		String classKey)
		throws ApplicationException; 
	public CabAnnualConsumptionVO updateAnnualConsumption(
		String installationId,
		String customerType,
		CabAnnualConsumptionVO annualConsumptionVO)
		throws ApplicationException; 
	/**
	 * Takes the whole array in one call, and the bean sees the caller's own array and elements
	 * rather than copies.
	 */
	public void writeContractArray(CABContractVO[] visitVOarr)
		throws ApplicationException; 
	public se.melritix.kss.ejb.entity.installation.InstallationBeanData writeDeliverySite(
		se.melritix.kss.ejb.entity.installation.InstallationBeanData installation)
		throws ApplicationException;
}
