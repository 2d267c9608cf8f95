/*
 * Declares the remote EJB component interface for CAB operations, which clients obtain from
 * FocusCabServiceHome.create(). The operations cover external supplier changes, tariff changes,
 * move-in and move-out cases, agreement-failure disconnection and reconnection cases, meter
 * readings, annual consumption, contracts, delivery sites, notes and log-line searches. Every
 * method declares java.rmi.RemoteException as the EJB remote contract requires, plus
 * ApplicationException. Remote calls pass arguments by value, so a change the bean makes to a
 * CaseBeanData, InstallationBeanData or VO reaches the caller only through the returned object.
 */
package se.melritix.kss.external.cab.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.CABContractVO;
import se.melritix.kss.external.cab.CabAnnualConsumptionVO;
import se.melritix.kss.external.cab.CabMeterReadingResultVO;
import se.melritix.kss.external.cab.SimpleMeterVO;

public interface FocusCabService extends EJBObject{
	public void changeExternalSuppliers(InstActorBeanData instActor,
		String installationId)
		throws ApplicationException, java.rmi.RemoteException;
	/**
	 * Returns a CaseBeanData rather than updating the argument in place, because a remote caller
	 * never sees changes to its own copy.
	 */
	public se.melritix.kss.ejb.entity.cases.CaseBeanData changeTariff(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData,
		String installationId,
		String customerPeriod,
		boolean constantTariff)
		throws ApplicationException, java.rmi.RemoteException;
	public se.melritix.kss.ejb.entity.cases.CaseBeanData createDisconnectionAgreementFailureCase(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException, java.rmi.RemoteException;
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
		throws ApplicationException, java.rmi.RemoteException;
	public se.melritix.kss.ejb.entity.cases.CaseBeanData createMoveOut(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException, java.rmi.RemoteException;
	public se.melritix.kss.ejb.entity.cases.CaseBeanData createReconnectionAgreementFailureCase(
		se.melritix.kss.ejb.entity.cases.CaseBeanData caseData,
		boolean isExchangedMeter)
		throws ApplicationException, java.rmi.RemoteException;
	/**
	 * Returns the same result type as saveMeterReading, so a caller can handle the outcome of
	 * deleting a reading and of saving one with the same code.
	 */
	public se
		.melritix
		.kss
		.external
		.cab
		.CabMeterReadingResultVO deleteLatestMeterReading(
		MeterReadingVO vo)
		throws ApplicationException, java.rmi.RemoteException;
	public void destroyContractCase(se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException, java.rmi.RemoteException;
	public void destroyMoveIn(se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException, java.rmi.RemoteException;
	public void destroyMoveOut(se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
		throws ApplicationException, java.rmi.RemoteException;
	public void endExternalSupplier(
		se.melritix.kss.ejb.entity.instactor.InstActorBeanData instActor,
		String installationId)
		throws ApplicationException, java.rmi.RemoteException;
	public SimpleMeterVO getCABMeterInfo(String installationId, String meternr)
		throws ApplicationException, java.rmi.RemoteException;
	/**
	 * Returns a raw Collection whose element type the signature does not fix, so callers must cast
	 * each element to the type the bean puts in it.
	 */
	public Collection getNotes(String customerId, String burCaseTypeId) throws ApplicationException, java.rmi.RemoteException;
	public void initiateFocus() throws ApplicationException, java.rmi.RemoteException;
	public void regretChangeExternalSuppliers(
		se.melritix.kss.ejb.entity.instactor.InstActorBeanData instActor,
		String installationId)
		throws ApplicationException, java.rmi.RemoteException;
	public CabMeterReadingResultVO saveMeterReading(MeterReadingVO vo)
		throws ApplicationException, java.rmi.RemoteException;
	/**
	 * Like getNotes, this returns an untyped Collection and needs a cast on each element.
	 */
	public java.util.Collection searchLogLines(
		String classType,
		String classKey)
		throws ApplicationException, java.rmi.RemoteException;
	/**
	 * The VO passed in and the VO returned are separate copies on a remote call, so read the
	 * updated consumption from the return value.
	 */
	public CabAnnualConsumptionVO updateAnnualConsumption(
		String installationId,
		String customerType,
		CabAnnualConsumptionVO annualConsumptionVO)
		throws ApplicationException, java.rmi.RemoteException;
	/**
	 * Sends several CABContractVO objects in one remote round trip instead of one call per
	 * contract.
	 */
	public void writeContractArray(CABContractVO[] visitVOarr)
		throws ApplicationException, java.rmi.RemoteException;
	public se.melritix.kss.ejb.entity.installation.InstallationBeanData writeDeliverySite(
		se.melritix.kss.ejb.entity.installation.InstallationBeanData installation)
		throws ApplicationException, java.rmi.RemoteException;		
}
