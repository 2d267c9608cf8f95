package se.melritix.kss.ejb.service.cases.customercase;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class CustomerCaseServiceBean implements SessionBean
{

	/**
	 * Saves one imported reading through MeterReadingService. A null or empty reading value is
	 * skipped without error. An EJBException is turned into an ApplicationException, a
	 * ConstraintException is passed on unchanged, and any other exception is logged and wrapped in
	 * an EJBException.
	 */
	public void saveMeterReadingWithOutRollback(MeterReadingVO mrvo) throws ApplicationException
	{
		MeterReadingService mRService = ServiceContainer.get(MeterReadingService.class);
		try
		{
			// Both null and "" count as no reading, so nothing is saved for them.
			if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals(""))
			{
				mRService.saveImportedMeterReadingWithoutRollback(mrvo);
			}
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Same rules as saveMeterReadingWithOutRollback, but the save goes through the imports manager
	 * instead.
	 */
	public void saveMeterReadingWoRollbackAndNoNewTx(MeterReadingVO mrvo) throws ApplicationException
	{
		ImportsManagerLocal importsService = getImportsService();
		try
		{
			if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals(""))
			{
				importsService.saveMeterReadingWoRollbackAndNoNewTx(mrvo);
			}
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	public void destroyCase(CaseBeanData cdata) throws ApplicationException
	{
		destroyCase(cdata, false);
	}

	/**
	 * Cancels a case. The routine is chosen from the case type id. Each branch accepts a short id
	 * and a second id, e.g. "4" or "181" for move-out. A type id matched by no branch leaves the
	 * case untouched and raises no error.
	 */
	public void destroyCase(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException
	{
		try
		{
			// An empty case id is rejected with a LogicException.
			if (cdata.getCaseId().equals(""))
			{
				throw new LogicException("Det finns inget \u00e4rende att makulera.");
			}
			CaseServiceLocal caseService = getCaseService();
			// pick the cancellation routine by case type
			if (!cdata.getCaseTypeId().equals("4") && !cdata.getCaseTypeId().equals(String.valueOf(181)))
			{
				if (!cdata.getCaseTypeId().equals("5") && !cdata.getCaseTypeId().equals(String.valueOf(182)))
				{
					if (!cdata.getCaseTypeId().equals("15") && !cdata.getCaseTypeId().equals(String.valueOf(184))
							&& !cdata.getCaseTypeId().equals("135")
							&& !cdata.getCaseTypeId().equals(String.valueOf(185)))
					{
						if (!cdata.getCaseTypeId().equals("7") && !cdata.getCaseTypeId().equals(String.valueOf(187)))
						{
							if (!cdata.getCaseTypeId().equals("16")
									&& !cdata.getCaseTypeId().equals(String.valueOf(186))
									&& !cdata.getCaseTypeId().equals("136")
									&& !cdata.getCaseTypeId().equals(String.valueOf(188)))
							{
								if (!cdata.getCaseTypeId().equals("6")
										&& !cdata.getCaseTypeId().equals(String.valueOf(183)))
								{
									if (cdata.getCaseTypeId().equals("237")
											|| cdata.getCaseTypeId().equals(String.valueOf(237)))
									{
										destroyCaseSuspendtion(cdata);
									}
								}
								else
								{
									destroyCaseSuspendtion(cdata);
								}
							}
							else
							{
								destroyCaseReactivation(cdata);
							}
						}
						else
						{
							destroyCaseActivation(cdata, initiatedFromCAB);
						}
					}
					else
					{
						destroyCaseDeactivation(cdata);
						// a part case puts its parent case back in progress
						if (!cdata.getCaseId().equals(cdata.getParentCaseId()))
						{
							CaseBeanData cbAv = new CaseBeanData();
							cbAv.setCaseId(cdata.getParentCaseId());
							cbAv = caseService.getCase(cbAv);
							cbAv.setStatusId("2");
							cbAv.setStatusName("P\u00e5g\u00e5ende");
							caseService.updateOrCreateCase(cbAv);
							caseService.clearTimestampsOnCase(cbAv.getCaseId(), new String[]{"76", "25"});
						}
					}
				}
				else
				{
					destroyCaseMoveIn(cdata, initiatedFromCAB);
				}
			}
			else
			{
				destroyCaseMoveOut(cdata, initiatedFromCAB);
			}
		}
		catch (ConstraintException ce)
		{
			// A ConstraintException marks the transaction for rollback before it is rethrown. The
			// other exception paths leave the rollback to the container or the caller.
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			// Unexpected exceptions are logged and wrapped, so callers only see
			// ApplicationException or EJBException.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Cancels a move-out case. First it refuses if a later move-out case is still open. Then it
	 * undoes the side effects tied to timestamps and contracts, cancels the case itself, and last
	 * deletes meter readings from the case date.
	 */
	private void destroyCaseMoveOut(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException
	{
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal installationBean = null;
		MeterChangeServiceHomeLocal meterHome = null;
		MeterChangeServiceLocal meterBean = null;
		try
		{
			CaseServiceLocal caseService = getCaseService();
			hFact = EJBHomeFactory.getFactory();
			ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal")).create();
			CaseBeanData searchCaseData = new CaseBeanData();
			searchCaseData.setIInstallationId(cdata.getIInstallationId());
			searchCaseData.setINetwork(cdata.getINetwork());
			searchCaseData.setCaseTypeId(cdata.getCaseTypeId());
			// The search template matches installation, network and case type, so only move-out
			// cases on the same installation are compared.
			Vector oldCustomerCase = (Vector) caseService.searchCase(searchCaseData);
			// a later, not cancelled move-out case blocks the cancellation
			if (oldCustomerCase != null && oldCustomerCase.size() > 0)
			{
				for (int i = 0; i < oldCustomerCase.size(); i++)
				{
					searchCaseData = (CaseBeanData) oldCustomerCase.elementAt(i);
					// The case itself, cases with status "4", and cases without a date are
					// ignored. Only the first 10 characters of the other case's date, the date
					// part, are passed to compareDate against this case's date.
					if (searchCaseData.getCaseId() != null && cdata.getCaseId() != null
							&& !searchCaseData.getCaseId().equals(cdata.getCaseId())
							&& searchCaseData.getStatusId() != null && !searchCaseData.getStatusId().equals("4")
							&& cdata.getCaseDate() != null && searchCaseData.getCaseDate() != null
							&& !searchCaseData.getCaseDate().equals("")
							&& KSSUtil.compareDate(searchCaseData.getCaseDate().substring(0, 10), cdata.getCaseDate()))
					{
						throw new ParameterException("Detta \u00e4rende g\u00e5r ej att makulera, det finns ett senare avflyttnings\u00e4rende.");
					}
				}
			}
			CompositeCustomerCaseVO ccvo = new CompositeCustomerCaseVO();
			CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();
			ccvo.setCaseBeanData(cdata);
			ccvo.getInstallationBeanData().setIInstallationId(cdata.getIInstallationId());
			ccvo.getInstallationBeanData().setINetwork(cdata.getINetwork());
			// Fills ccvo with the move-out side and ccvoIn with the matching move-in side. Both
			// are read below.
			loadMoveManagement(ccvo, ccvoIn);
			TimeStampVO vo = null;
			TimeStampBeanData tsbdAv = ccvo.getTimestamp();
			// timestamp 84 set: undo the surveillance in Elegans
			if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0)
			{
				// When the map is non-empty, an entry "84" is expected. Elegans is called with the
				// caller's principal name.
				vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("84");
				if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))
				{
					ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal()
							.getName());
					elegans.undosurveillance(cdata);
				}
			}
			// A contract-less installation has its related case from timestamp "76" cancelled as a
			// deactivation. Otherwise, if a move-in case exists, the contract starting on the
			// move-in date is removed.
			if (InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(),
					"Discon. Contract less"))
			{
				CaseBeanData cbUrkop = new CaseBeanData();
				if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0)
				{
					vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("76");
					if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))
					{
						cbUrkop.setCaseId(vo.getCaseIdRef());
						cbUrkop = caseService.getCase(cbUrkop);
						destroyCaseDeactivation(cbUrkop);
					}
				}
			}
			else if (ccvoIn.getCaseBeanData().getCaseId() != null && !ccvoIn.getCaseBeanData().getCaseId().equals(""))
			{
				try
				{
					ContractVO contractToRemove = cService.getContract(ccvo.getInstallationBeanData()
							.getIInstallationId(), ccvo.getInstallationBeanData().getINetwork(),
							ccvoIn.getCaseBeanData().getCaseDate());
					cService.removeContract(contractToRemove);
				}
				catch (LogicException e)
				{
					// A LogicException from the contract service stops the cancellation. Any other
					// failure while removing the contract is ignored and the flow continues.
					throw e;
				}
				catch (Exception exp)
				{
				}
			}
			// reopen the latest contract of an inactive installation customer
			if (ccvo.getInstCustomerBeanData().getIcStatus() != null
					&& !ccvo.getInstCustomerBeanData().getIcStatus().equals("Aktiv")
					&& ccvo.getInstCustomerBeanData().getIcInstallationId() != null
					&& !ccvo.getInstCustomerBeanData().getIcInstallationId().equals("")
					&& ccvo.getInstCustomerBeanData().getIcNetwork() != null
					&& !ccvo.getInstCustomerBeanData().getIcNetwork().equals("")
					&& ccvo.getInstCustomerBeanData().getIcStartDate() != null
					&& !ccvo.getInstCustomerBeanData().getIcStartDate().equals(""))
			{
				hFact = EJBHomeFactory.getFactory();
				installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationServiceBeanLocal");
				installationBean = installationHome.create();
				ContractVO contractToOpen = cService.getLatestContract(ccvo.getCaseBeanData().getIInstallationId(),
						ccvo.getCaseBeanData().getINetwork());
				cService.openContract(contractToOpen);
				ccvo.setInstCustomerBeanData(cService.findInstCustomerByInstallationCurrentCust(ccvo.getCaseBeanData()
						.getIInstallationId(), ccvo.getCaseBeanData().getINetwork()));
			}
			// The case is cancelled only after the contract and Elegans steps above, so an
			// exception there leaves the case in place.
			cdata = caseService.destroyCase(cdata);
			MeterReadingServicesLocal meterReadingService = getMeterReadingService();
			// When initiatedFromCAB is true, readings are kept. Otherwise every reading from the
			// case date on is deleted.
			if (!initiatedFromCAB)
			{
				meterReadingService.deleteReadingFromDate(cdata.getIInstallationId(), searchCaseData.getINetwork(),
						cdata.getCaseDate());
			}
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Calculates move-out and move-in meter readings for the case's installation. It returns the
	 * map from a second loadMoveManagement call, so the caller gets the state after the
	 * calculation.
	 */
	public HashMap calculateMeterReadings(CaseBeanData cdata) throws ApplicationException
	{
		HashMap cchm = null;
		try
		{
			CompositeCustomerCaseVO ccvo = new CompositeCustomerCaseVO();
			CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();
			ccvo.setCaseBeanData(cdata);
			ccvo.getInstallationBeanData().setIInstallationId(cdata.getIInstallationId());
			ccvo.getInstallationBeanData().setINetwork(cdata.getINetwork());
			ccvoIn.getInstallationBeanData().setIInstallationId(cdata.getIInstallationId());
			ccvoIn.getInstallationBeanData().setINetwork(cdata.getINetwork());
			cchm = loadMoveManagement(ccvo, ccvoIn);
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setInstallationId(ccvo.getCaseBeanData().getIInstallationId());
			mrvo.setNetwork(ccvo.getCaseBeanData().getINetwork());
			// loadMoveManagement's map is expected to hold both "ccvoAv" and "ccvoIn".
			calculateMeterReading((CompositeCustomerCaseVO) cchm.get("ccvoAv"),
					(CompositeCustomerCaseVO) cchm.get("ccvoIn"), mrvo);
			// reload so the result shows the calculated readings
			cchm = loadMoveManagement(ccvo, ccvoIn);
			return cchm;
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Cancels an activation case. Only a case with status "3" also has its contract removed, its
	 * meters sealed and an active installation deactivated. In every case, the case itself is
	 * cancelled last.
	 */
	private void destroyCaseActivation(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException
	{
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal installationBean = null;
		InstallationBeanData idata = null;
		MeterLocalHome meterHome = null;
		MeterLocal meterBean = null;
		InstMeterHomeLocal instMeterHome = null;
		new MeterReadingVO();
		try
		{
			CaseServiceLocal caseService = getCaseService();
			// a finished activation: remove the contract, seal the meters and deactivate the installation
			if (cdata.getStatusId() != null && cdata.getStatusId().equals("3"))
			{
				hFact = EJBHomeFactory.getFactory();
				ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
						"java:comp/env/ejb/ContractServiceBeanLocal")).create();
				// Any failure while removing the contract is ignored, so sealing meters and the
				// status change still run.
				try
				{
					ContractVO contractToRemove = cService.getContract(cdata.getIInstallationId(), cdata.getINetwork(),
							cdata.getCaseDate());
					cService.removeContract(contractToRemove);
				}
				catch (Exception exp)
				{
				}
				instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class,
						"java:comp/env/ejb/InstMeterBeanLocal");
				Collection meters = instMeterHome.findByInstallationAndNetwork(cdata.getIInstallationId(),
						cdata.getINetwork());
				Enumeration meterEnum = Collections.enumeration(meters);
				// Every meter linked to the installation and network is set to SEALED, not just
				// one.
				while (meterEnum.hasMoreElements())
				{
					InstMeterLocal imb = (InstMeterLocal) meterEnum.nextElement();
					meterHome = (MeterLocalHome) hFact.lookUpLocalHome(MeterLocalHome.class,
							"java:comp/env/ejb/MeterBeanLocal");
					meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
					meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
				}
				installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationServiceBeanLocal");
				installationBean = installationHome.create();
				idata = new InstallationBeanData();
				idata.setIInstallationId(cdata.getIInstallationId());
				idata.setINetwork(cdata.getINetwork());
				idata = caseService.getInstallation(idata);
				// Only an installation whose status compares as "Active" is changed. It gets
				// "Discon. Contract less", reason code "4", and a status date from
				// getDeactivationDate.
				if (InstallationStatusLangComparator.compare(idata.getIStatus(), "Active"))
				{
					idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
					idata.setIReasonCode("4");
					idata.setIStatusDate(getDeactivationDate(cdata));
					installationBean.updateInstallationStatus(idata);
				}
			}
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cdata.getCaseId());
			tsbd.setCaseTypeId(cdata.getCaseTypeId());
			// Runs after the installation changes, so a failure in them leaves the case
			// uncancelled.
			cdata = caseService.destroyCase(cdata);
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	public SessionContext objCtxt;
}
