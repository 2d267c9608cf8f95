package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that handles meter reading imports: saving meter readings,
 * updating cases and timestamps for them, and saving volume readings.
 */
public class ImportsManagerBean implements SessionBean
{
	protected MeterReadingService meterReadingService = ServiceContainer
		.get(MeterReadingService.class);

	public SessionContext objCtxt;

	/**
	 * Returnerar en Collection med eller utan objekt av typen
	 * CaseAndTimeStampVO
	 */
	public Collection getMeterReadingCaseInfo(String installationId, String read_dt)
		throws ConstraintException, Exception
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleTimeStampDAO cdao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = new OracleTimeStampDAO();

			cdao.setApplication("FOCUS");
			cdao.setUser(objCtxt.getCallerPrincipal().getName());
			return cdao.searchMeterReadingCaseInfo(installationId, read_dt, conn);

		}
		catch (ConstraintException ce)
		{
			// A constraint violation marks the transaction for rollback before it is rethrown to
			// the caller.
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally
		{
			// Errors while closing the connection are swallowed so they do not hide the result or
			// the first exception.
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Returnerar MeterReadingVO impregnerad med mätaruppgifter (måste annars
	 * returnera ett exception)
	 */
	public MeterReadingVO getInstMeasurandInfo(MeterReadingVO mrvo) throws Exception
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleSearchInstallationDAO cdao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			cdao = new OracleSearchInstallationDAO();

			cdao.setApplication("FOCUS");
			cdao.setUser(objCtxt.getCallerPrincipal().getName());
			return cdao.searchInstMeasurandInfo(mrvo, conn);
		}
		catch (ApplicationException ex)
		{
			// Only fill in the error messages if none have been set before.
			if (mrvo.getErrorMsg() == null || mrvo.getErrorMsg().equals(""))
				mrvo.setErrorMsg(ex.getMessage());
			if (mrvo.getErrorMsgLL() == null || mrvo.getErrorMsgLL().equals(""))
				mrvo.setErrorMsgLL(ex.getMessage());
			throw new ApplicationException(ex.toString());
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	public MeterReadingVO getMeasurandInfo(MeterReadingVO mrvo) throws Exception 
	{
		throw new UnsupportedOperationException("Method is deprecated and shouldn't be used anymore");
	}


	/**
     * Skapa Mätarställningobjekt i systemet.
     * 
     * @param mrvo
     *                        the meter reading to create
     */
	public void newMeterReading(MeterReadingVO mrvo)
		throws ConstraintException
	{
		try
		{
			meterReadingService.newMeterReading(mrvo);
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, this.getClass().getName() + ": " + ce.getMessage());

			throw new EJBException(ce);
		}
	}
	/**
	 * This is the same as newMeterReading, but the transaction is never marked for rollback, so
	 * the caller decides whether to commit.
	 */
	public void newMeterReadingWithoutRollback(MeterReadingVO mrvo)
		throws ApplicationException {
		try
		{
			meterReadingService.newMeterReading(mrvo);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/*-------------------------------------------------------
	 *  Sparar en beräknad mätarställning
	 * --------------------------------------------------------*/

	public MeterReadingEstimationVO saveCalculateMeterReading(MeterReadingVO mrvo)
		throws Exception, ConstraintException
	{
		return meterReadingService.saveCalculatedMeterReading(mrvo);
	}

	private CaseServiceHomeLocal getCaseServiceHome() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty
				.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal");

			return caseServiceHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this
					.getClass().getName()
					+ ".getCaseServiceHome()", "KSS", hfe);

		}
	}

	protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException
	{
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact
				.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
					"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		}
		catch (Exception e)
		{
			throw new ClientException(
				"Fel n\u00ef\u00bf\u00bdr FocusCaseServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	private CustomerCaseServiceHomeLocal getCustomerCaseServiceHome() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			CustomerCaseServiceHomeLocal caseServiceHome = (CustomerCaseServiceHomeLocal) hfty
				.lookUpLocalHome(CustomerCaseServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerCaseServiceBeanLocal");

			return caseServiceHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this
					.getClass().getName()
					+ ".getCustomerCaseServiceHome()", "KSS", hfe);

		}
	}

	public void moveOwnerFromInstallation(CaseBeanData cbd) throws Exception
	{
		CustomerCaseServiceLocal ccsBean = null;

		try
		{
			// Owner moving is only done for non-WMS case types; for WMS case types this is a
			// no-op.
			if (!WMSHandler.getInstance().isWMSCaseType(cbd.getCaseTypeId()))
			{
				CustomerCaseServiceHomeLocal CustomerCaseServiceHome = getCustomerCaseServiceHome();

				ccsBean = CustomerCaseServiceHome.create();
				ccsBean.moveOwnerFromInstallation(cbd);
			}
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (javax.ejb.EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	public void updateTimeStamp(CaseAndTimeStampVO ctvo, String signature) throws Exception {
		updateTimeStamp(ctvo, signature, null, null);
	}
	/**
	 * Uppdatera tidstämpel
	 * 
	 * @param ctvo
	 *            (InstallationId, TimeStamp-id, ArendeId, ArendetypsId
	 * 
	 */
	public void updateTimeStamp(CaseAndTimeStampVO ctvo, String signature, String createdByCaseId, BaseCaseData createdByCase) throws Exception
	{
		CaseServiceLocal csBean = null;
		TimeStampBeanData objUpdateMe = null;
		DateFormat f = null;
		Date d = null;
		String d_txt = null;

		try
		{
			// Non-WMS case types go through the CaseService timestamp API, and WMS case types go
			// through CaseHandlingService.
			if (!WMSHandler.getInstance().isWMSCaseType(ctvo.getCaseTypeId()))
			{
				// This changes the JVM-wide default locale, not just this call, so that the short
				// date text has Swedish format.
				Locale.setDefault(new Locale("sv", "SE"));
				f = DateFormat.getDateInstance(DateFormat.SHORT);

				d = new Date();
				d_txt = f.format(d);

				objUpdateMe = new TimeStampBeanData();
				objUpdateMe.setCaseId(ctvo.getCaseId());
				objUpdateMe.setCaseTypeId(ctvo.getCaseTypeId());

				CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
				csBean = caseServiceHome.create();
				objUpdateMe = csBean.getTimeStamp(objUpdateMe);

				// A non-blank createdByCaseId makes the timestamp record a reference to the case
				// that caused it; a null or blank id writes a plain value.
				if(createdByCaseId != null && !createdByCaseId.trim().equals("")){
					csBean.setTimeStampCaseIdRef(ctvo.getTimeStampId(),
							signature, d_txt, createdByCaseId, objUpdateMe);					
				}
				else{
					csBean.setTimeStampValue(ctvo.getTimeStampId(),
							signature, d_txt, objUpdateMe);
				}
			}
			else
			{
				// WMS casehandling
				CaseHandlingServiceLocal caseService = getCaseHandlingService();
				BaseCaseData cachedCase = null;
				// A case object the caller already has in memory is reused when it is the target
				// case itself or one of its related cases. This lets the timestamp be set on the
				// in-memory data.
				if (createdByCase != null)
				{
					if (ctvo.getCaseId().equals(createdByCase.getCaseId()))
					{
						cachedCase = createdByCase;
					}
					else
					{
						cachedCase = (BaseCaseData) createdByCase.getRelatedCase(ctvo.getCaseId());
					}
				}
				// With no cached case, the timestamp is written by id with the current time.
				if (cachedCase == null)
				{
					caseService.fastSetTimestamp(ctvo.getCaseId(), ctvo.getCaseTypeId(), ctvo
						.getTimeStampId(), signature, new Date());
				}
				else
				{
					TimestampData tsData = cachedCase.getTimestampList()
						.getLatestTimestampOfType(ctvo.getTimeStampId());
					// Only a latest timestamp of this type that has no date yet gets set, so a
					// timestamp that already has a date is never overwritten. If there is none,
					// nothing happens.
					if (tsData != null && tsData.getTimestampDate() == null)
					{
						caseService.setTimestamp(cachedCase, tsData);
					}
				}
			}
		}
		catch (ApplicationException ce)
		{
			throw ce;
		}
		catch (javax.ejb.EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Spara en mätarställning i systemet
	 * 
	 * 
	 * @param mrVO
	 *            the imported meter reading
	 * @param sendReadingToEDMS
	 *            whether the reading is sent to EDMS
	 * 
	 */
	public MeterReadingVO saveMeterReading(MeterReadingVO mrVO, boolean sendReadingToEDMS)
		throws ConstraintException, BackendException
	{
		try
		{
			mrVO = meterReadingService.saveImportedMeterReading(mrVO, sendReadingToEDMS);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (BackendException ce)
		{
			throw ce;
		}
		catch (Exception hfe)
		{
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning skulle sparas.",
				"Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS",
				hfe);
		}

		return mrVO;
	}

	/**
	 * Uppdatera ärenden med information om förbrukningen.
	 * 
	 * 
	 * @param mrVO
	 *            Contains all information about register, readings, consumption.
	 */
	public Collection updateCases(MeterReadingVO mrVO) throws ApplicationException
	{
		return performUpdateCases(mrVO);
	}

	/**
	 * This does the same work as updateCases but drops the result; which transaction it runs in is
	 * set outside this class.
	 */
	public void updateCasesInTheSameTX(MeterReadingVO mrVO) throws ApplicationException
	{
		performUpdateCases(mrVO);
	}

	private Collection performUpdateCases(MeterReadingVO mrVO) throws ApplicationException
	{
		Collection col = null;
		Vector installationsTimestamps = null;

		BaseCaseData createdByCase = mrVO.getCreatedByCase();
		// The caller name becomes the fallback sign; an unauthenticated "guest" caller, or one
		// with no name, is recorded as "focus" instead.
		Collection<CaseBeanData> updatedCases = new ArrayList<CaseBeanData>();

		try
		{
			String sign = objCtxt.getCallerPrincipal().getName();

			if (sign == null || sign.equalsIgnoreCase("guest"))
				sign = "focus";

			// The external system name is only filled in when blank, so a value supplied by the
			// import is kept and the caller sign is used otherwise.
			if (mrVO.getExternalSystemName() == null || mrVO.getExternalSystemName().equals(""))
				mrVO.setExternalSystemName(sign);

			// Without a read date no case lookup is done and the loop below runs zero times; the
			// 232 handling further down still runs.
			if (mrVO.getReadDt() != null && !mrVO.getReadDt().equals(""))
			{
				col = getMeterReadingCaseInfo(mrVO.getInstallationId(), mrVO.getReadDt());
				// The cast assumes the DAO returns a Vector; any other Collection type fails here
				// with a ClassCastException, which ends up as a ClientException and a rollback.
				installationsTimestamps = (Vector) col;
			}

			if (installationsTimestamps == null)
				installationsTimestamps = new Vector();

			InstallationServiceLocal instService = getInstallationservice();
			InstallationBeanData instData = null;
			instData = instService.getInstallation(mrVO.getInstallationId(), mrVO
					.getNetwork());
			// check whether the installation is an AMM installation
			boolean ammInst = AmmUtil.isAmmInstallation(instData);         
			String meterChangeCaseDate = null;
			// Only AMM installations look up a meter change date; for all other installations
			// meterChangeCaseDate stays null.
			if( ammInst == true ){ 
                                // Get the latest case of type 157 with status 2
				CaseBeanData searchCBD = new CaseBeanData();
				searchCBD.setIInstallationId(mrVO.getInstallationId());
				searchCBD.setCaseTypeId(String.valueOf(157));
				searchCBD.setStatusId("2");
				// Results are sorted by case_date descending, so the first element is the latest
				// case; the loop below breaks after it.
				Collection caseColl = getCaseService().searchCase(searchCBD," case_date desc");
				if (caseColl.size() > 0) {
					for( Iterator it = caseColl.iterator(); it.hasNext();) {
						searchCBD = ((CaseBeanData) it.next());
						meterChangeCaseDate = KSSUtil.formatDate(KSSUtil
								.formatStringToDate(searchCBD.getCaseDate()));
                                                // Only the latest case is used
						break;
					}
				}
			}    

			// Each case tied to the installation and read date gets its timestamp set by the
			// service, which also adds every touched case to updatedCases.
			for (int i = 0; i < installationsTimestamps.size(); i++)
			{

				CaseAndTimeStampVO cst = (CaseAndTimeStampVO) installationsTimestamps
					.elementAt(i);

				CaseBeanData cbd = new CaseBeanData();
				cbd.setCaseId(cst.getCaseId());
				cbd.setCaseTypeId(cst.getCaseTypeId());
				// The case date is parsed as a plain date and then given the current time of day,
				// so cases from the same import keep a usable time order.
				Date caseDate = DateUtil.parseSimpleDate(cst.getCaseDate());
				caseDate = DateUtil.addCurrentTimeToDate(caseDate);
				cbd.setCaseDateTime(caseDate);
				cbd.setCaseReasonId(cst.getCaseReasonId());
				cbd.setIInstallationId(mrVO.getInstallationId());
				cbd.setINetwork(mrVO.getNetwork());

				// The reader's own signature wins over the external system name, which was filled
				// in above if it was blank.
				String signature = (mrVO.getExternalReadBySign() != null && !mrVO
					.getExternalReadBySign().equals("")) ? mrVO.getExternalReadBySign() : mrVO
					.getExternalSystemName();

				meterReadingService.setTimeStampBasedOnReading(cst, cbd, signature, mrVO,
					createdByCase, updatedCases, ammInst);

			}
			
                        /*
			 * Setting Timestamp=25 for WMS Case Type 232,
			 * when a MeterReading is imported
			 */
			if (mrVO != null && !mrVO.getInstallationId().equals("")
					) {

				boolean isControlMeterReadingCaseUpdated = false;

				// If any case of type 232 was already updated in the loop above, the extra
				// timestamp pass below is skipped so those cases are not stamped twice.
				for (Object r : updatedCases) {
					CaseBeanData caseData = (CaseBeanData) r;
					if (String.valueOf(232).equals(caseData.getCaseTypeId())) {
						isControlMeterReadingCaseUpdated = true;
					}
				}
				
				// If no case of type 232 has been updated
				if (!isControlMeterReadingCaseUpdated) {
	
				// Find cases of type 232 whose status is not 4 or 3
					Collection resultCasesAll = new ArrayList();
		
					// Only open 232 cases are fetched, meaning status not 4 or 3. Each one is
					// loaded in full because the timestamp command takes complete case data.
					FindCaseCommand findCaseCommand = (FindCaseCommand) WMSEJBCommandBase.
						getInstance(FindCaseCommand.class,objCtxt);
					findCaseCommand.setInstallationId(mrVO.getInstallationId());
					findCaseCommand.setCaseTypeId(new Integer(232));
					findCaseCommand.setCaseStatusNotIn("4,3");
					findCaseCommand = (FindCaseCommand) findCaseCommand.execute();
					Collection resultCases = findCaseCommand.getResultCases();
		
					for (Iterator it = resultCases.iterator(); it.hasNext();) 
					{
						BaseSearchCaseData cbd = (BaseSearchCaseData) it.next();
						
						GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand)WMSEJBCommandBase.
						getInstance(GetCaseDataCommand.class, objCtxt);
		                getCaseDataCommand.setCaseId(cbd.getCaseId());
		                getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
				        resultCasesAll.add(getCaseDataCommand.getCaseData());
					}
			
	
				// Set Timestamp "25" on the found Cases
					SetTimestampOnCasesCommand setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) WMSEJBCommandBase.
						getInstance(SetTimestampOnCasesCommand.class, objCtxt);
					setTimestampOnCasesCommand.setCases(resultCasesAll);
					setTimestampOnCasesCommand.setTimestampId("25");
					setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) setTimestampOnCasesCommand.execute();
				}
				// When the installation id is empty this return is not reached and the method
				// returns a new empty list instead of updatedCases.
				return updatedCases;
			}

		}
		catch (ApplicationException ce)
		{
			// Any failure marks the whole container transaction for rollback, so timestamps that
			// were already set in this call are undone too.
			objCtxt.setRollbackOnly();
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean","Method- updateCases"+
                                 "Unexpected - transaction marked for ROLLBACK!", ce);
			throw ce;
		}
		catch (Exception hfe)
		{
			objCtxt.setRollbackOnly();
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, hfe);
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr \u00ef\u00bf\u00bdrenden skulle updateras.",
				"Applikationsfel", this.getClass().getName() + ".doSaveMeterReading()", "KSS",
				hfe);
		}
		return new ArrayList();
	}

	/*
     * Sparar en importerad mätarställning utan rollback och utan ny
     * transaktion; saveAfterSentToEMDS används inte.
     */ 
	public MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO mrVO,
		boolean saveAfterSentToEMDS) throws ApplicationException, ClientException {
		return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO);
	}

	public MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO mrVO)
		throws ApplicationException, ClientException
	{
		return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO);
	}

	public MeterReadingVO saveMeterReadingWoRollbackAndNoNewTx(MeterReadingVO mrVO)
		throws ApplicationException, ClientException
	{
		return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO);
	}


	public void saveVolumesMeterReadingWithoutRollback(MeterReadingVO mrVO)
		throws ConstraintException, ClientException
	{
		try
		{
			// Both log lines measure from the same start, so the second line shows how long
			// doSaveVolumeReading took, in seconds.
			long start = System.currentTimeMillis();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				true, " saveVolumesMeterReadingWithoutRollback 1 "
					+ ((System.currentTimeMillis() - start) / 1000.0) + " sekunder.");
			doSaveVolumeReading(mrVO, true);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				true, " saveVolumesMeterReadingWithoutRollback 2 "
					+ ((System.currentTimeMillis() - start) / 1000.0) + " sekunder.");
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception hfe)
		{
			throw new ClientException(
				"Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning skulle sparas i egen transaktion.",
				"Applikationsfel", this.getClass().getName()
					+ ".saveVolumesMeterReadingWithoutRollback()", "DOCUS", hfe);
		}
	}

}
