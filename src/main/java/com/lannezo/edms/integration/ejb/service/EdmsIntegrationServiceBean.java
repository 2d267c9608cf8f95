/*
 * Links an external meter-reading system to the installation and meter data, either by reading
 * through an EdmsIntegrationDAO or by driving the local meter-reading, imports, measurand and
 * fuse-class EJBs. Most reads open a named connection (InstallationDB, MeterDB or ArendeDB), pass
 * it to a new DAO and close it in finally, while two reads take a DAO from SimpleContainer and
 * pass no connection. saveMeterReading and deleteLatestMeterReading first load the installation's
 * reading configuration and copy its measurand ids onto the incoming reading, then call the
 * services in a fixed order. updateAnnualConsumption also loads that configuration before touching
 * consumptions. The session context supplied by the container is the only shared state, used to
 * mark the transaction rollback-only and to read the caller's name.
 */
package com.lannezo.edms.integration.ejb.service;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.container.SimpleContainer;
import com.lannezo.edms.integration.dao.EdmsIntegrationDAO;
import com.lannezo.edms.integration.dao.OracleEdmsIntegrationDAO;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Keeps no state between calls apart from objCtxt; each call looks up the EJB homes again and
 * creates fresh local service instances from them.
 */
public class EdmsIntegrationServiceBean implements SessionBean
{

	/** The session context object */
	public SessionContext objCtxt;

	/**
	 * Opens an InstallationDB connection and hands it to a new OracleEdmsIntegrationDAO; the
	 * connection is closed in finally whether the lookup returns or throws.
	 */
	public Collection getLatestInstMeasurandIds(String installationId, String network) throws ApplicationException
	{
		Connection conn_inst = null;

		try
		{
			conn_inst = getConnection("InstallationDB");
			EdmsIntegrationDAO dao = new OracleEdmsIntegrationDAO();

			return dao.getLatestInstMeasurandIds(installationId, network, conn_inst);
		}
		catch (EJBException ejbe)
		{
			// EJBExceptions are converted back to an ApplicationException by ExceptionParser, so
			// callers see the application error type; any other exception is wrapped in a new
			// EJBException.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				// Close errors are swallowed so they cannot replace the returned value or the
				// exception already being thrown; if getConnection failed, conn_inst is still null
				// and that failure is swallowed here too.
				conn_inst.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Returns the measurand info for the given measurand ids.
	 * 
	 * @param measurandIds
	 * @return
	 * @throws ApplicationException
	 */
	public Collection getMeasurandInfo(Collection measurandIds) throws ApplicationException
	{
		// Measurand details are read over a MeterDB connection, unlike the installation lookups,
		// but the open, delegate, close-in-finally and exception mapping follow the same pattern.
		Connection conn_matv = null;

		try
		{
			conn_matv = getConnection("MeterDB");
			EdmsIntegrationDAO dao = new OracleEdmsIntegrationDAO();

			return dao.getMeasurandInfo(measurandIds, conn_matv);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				conn_matv.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * The DAO here comes from SimpleContainer and receives no connection, so this method opens and
	 * closes nothing itself; exceptions are mapped as in the other reads.
	 */
	public Collection getLatestMeasurandInfo(String installationId, String network) throws ApplicationException
	{
		try
		{
			EdmsIntegrationDAO dao = SimpleContainer.getObject(EdmsIntegrationDAO.class);

			return dao.getLatestMeasurandInfo(installationId, network);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Finds the network for an installation and meter number over an InstallationDB connection,
	 * with the same close-in-finally and exception mapping as the other reads.
	 */
	public String getNetwork(String installationId, String meterId) throws ApplicationException
	{
		Connection conn_anl = null;

		try
		{
			conn_anl = getConnection("InstallationDB");
			EdmsIntegrationDAO dao = new OracleEdmsIntegrationDAO();

			return dao.getNetwork(installationId, meterId, conn_anl);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				conn_anl.close();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Looks up one installation measurand for installation, network and measurand as of the given
	 * date and returns the DAO's result unchanged.
	 */
	public InstMeasurandBeanData searchInstMeasurandData(String installationId, String network, String measurandId, Date date)
			throws ApplicationException
	{
		Connection conn = null;
		try
		{
			conn = getConnection("InstallationDB");
			EdmsIntegrationDAO dao = new OracleEdmsIntegrationDAO();

			return dao.searchInstMeasurandData(installationId, network, measurandId, date, conn);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Uses the same container-supplied DAO as getLatestMeasurandInfo, but calls its
	 * getLatestEndedMeasurandInfo query instead.
	 */
	public Collection getLatestEndedMeasurandInfo(String installationId, String network) throws ApplicationException
	{
		try
		{
			EdmsIntegrationDAO dao = SimpleContainer.getObject(EdmsIntegrationDAO.class);

			return dao.getLatestEndedMeasurandInfo(installationId, network);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Stores one reading in this order: resolve measurand ids, load the latest stored reading,
	 * reject if the date check fails, derive start flag and reason from the installed meter's
	 * dates, fill blank values, replace a same-day reading, save, then recheck the fuse class from
	 * annual consumption.
	 */
	public void saveMeterReading(MeterReadingVO meterReading) throws ApplicationException
	{
		try
		{
			ImportsManagerLocal impService = getImportsManagerHomeLocal().create();
			MeterReadingServicesLocal mrService = getMeterReadingServicesHomeLocal().create();

			// Loads the installation's reading configuration so that getMeasurandInfo can copy the
			// key "1" and key "2" measurand ids onto the incoming reading, overwriting whatever
			// ids the caller sent.
			CompositeMeterReadingVO cmrVO = getCompositeMeterReadingVO(meterReading.getInstallationId(), meterReading.getNetwork());

			getMeasurandInfo(meterReading, cmrVO);

			// A null here means the configuration has no key "2" measurand; it gates the LL
			// fill-in and the second annual consumption below.
			InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("2");

			// A fresh search object carries only the lookup keys, so none of the new reading's
			// values affect which stored reading is found.
			MeterReadingVO latestMrvo = new MeterReadingVO();
			latestMrvo.setInstallationId(meterReading.getInstallationId());
			latestMrvo.setNetwork(meterReading.getNetwork());
			latestMrvo.setMeasurandId(meterReading.getMeasurandId());
			if (meterReading.getMeasurandIdLL() != null)
			{
				latestMrvo.setMeasurandIdLL(meterReading.getMeasurandIdLL());
			}

			latestMrvo = impService.getLatestMeterReading(latestMrvo);

			String edmsUser = meterReading.getExternalReadBySign();
			String systemName = meterReading.getExternalSystemName();
			// The external user and system go onto the latest reading because that object is
			// passed to deleteMeterReading below when it falls on the same date.
			latestMrvo.setExternalReadBySign(edmsUser);
			latestMrvo.setExternalSystemName(systemName);

			// Reject if the latest stored reading is later than the new one
			if (KSSUtil.compareDate(latestMrvo.getReadDt(), meterReading.getReadDt()))
			{
				// The message ends up in the ClientException text built by the final catch block.
				throw new Exception("A later meter reading already exists");
			}

			InstMeterBeanData instMeter = new InstMeterBeanData();
			instMeter.setImInstallationId(meterReading.getInstallationId());
			instMeter.setImMeterNo(meterReading.getMeterNo());
			instMeter.setImNetwork(meterReading.getNetwork());

			// Only the first meter found for installation, meter number and network is examined;
			// when none is found, the start flag and reason stay as the caller sent them.
			Collection instMeters = mrService.findInstMeters(instMeter, false);

			instMeter = null;
			if (instMeters != null && !instMeters.isEmpty())
			{
				instMeter = (InstMeterBeanData) instMeters.iterator().next();
				String meterStartDate = instMeter.getImStartDate();
				String meterEndDate = instMeter.getImEndDate();

				// Dates are compared as the strings KSSUtil.formatDate produces: a reading on the
				// meter's start date gets start flag Y and reason 5, one on its end date gets N
				// and reason 4, and the start check wins if both dates match.
				if (meterStartDate != null && meterStartDate.equals(KSSUtil.formatDate(meterReading.getReadDt())))
				{
					meterReading.setStartReading("Y");
					meterReading.setIdMeterReason("5");
				}
				else if (meterEndDate != null && meterEndDate.equals(KSSUtil.formatDate(meterReading.getReadDt())))
				{
					meterReading.setStartReading("N");
					meterReading.setIdMeterReason("4");
				}
				else if (latestMrvo.getIdMeterReason() != null && !latestMrvo.getIdMeterReason().equals("") && latestMrvo.getReadDt().equals(KSSUtil.formatDate(meterReading.getReadDt())))
				{
					meterReading.setIdMeterReason(latestMrvo.getIdMeterReason());
				}
				// inherit meterReason from the latest reading on the same date
			}

			//Calculated meter reading

			if (meterReading.getMeterReading() == null || meterReading.getMeterReading().trim().equals(""))
			{
				// A blank value is copied from a stored reading with the same raw date string
				// whose readBy starts with CAB; otherwise MeasurandService estimates it from a
				// copy, so the original's type and reason stay untouched.
				if (latestMrvo != null && latestMrvo.getReadDt().equals(meterReading.getReadDt()) && latestMrvo.getReadBy().startsWith("CAB"))
				{
					meterReading.setMeterReading(latestMrvo.getMeterReading());
				}
				else
				{
					MeterReadingVO mrVOTmp = getMeterReadingCopyForEstimation(meterReading);

					MeasurandServiceLocal measService = getMeasurandServiceHomeLocal().create();

					MeterReadingEstimationVO mrEVO = measService.calculateMeterReading(mrVOTmp);
					meterReading.setMeterReading(mrEVO.getMeterReadingHL());
				}
			}

			// The LL value is filled the same way, but only when a key "2" measurand exists; the
			// estimate is requested again rather than reused from the call above.
			if ((meterReading.getMeterReadingLL() == null || meterReading.getMeterReadingLL().trim().equals("")) && measurandLL != null)
			{
				if (latestMrvo != null && latestMrvo.getReadDt().equals(meterReading.getReadDt()) && latestMrvo.getReadBy().startsWith("CAB"))
				{
					meterReading.setMeterReadingLL(latestMrvo.getMeterReadingLL());
				}
				else
				{
					MeterReadingVO mrVOTmp = getMeterReadingCopyForEstimation(meterReading);

					MeasurandServiceLocal measService = getMeasurandServiceHomeLocal().create();

					MeterReadingEstimationVO mrEVO = measService.calculateMeterReading(mrVOTmp);
					meterReading.setMeterReadingLL(mrEVO.getMeterReadingLL());
				}
			}

			try
			{
				// A stored reading on the same date is deleted first, after taking the new start
				// flag and reason, so the save that follows does not meet it as an existing
				// reading.
				if (latestMrvo != null && latestMrvo.getReadDt().equals(meterReading.getReadDt()))
				{
					latestMrvo.setStartReading(meterReading.getStartReading());
					latestMrvo.setMeterReason(meterReading.getMeterReason());
					mrService.deleteMeterReading(latestMrvo, false);
				}

				meterReading.setIgnoreValidation("S");
				// The result is assigned back because the returned object carries the error code,
				// error message and unreasonable-case id checked below.
				meterReading = impService.saveMeterReadingWoRollbackAndNoNewTx(meterReading);
			}
			catch (LogicException e)
			{
				// Service error codes 1032 and 1147 become the English messages the caller sees;
				// any other LogicException is rethrown as it is.
				if (meterReading != null && meterReading.getErrorCode() != null && meterReading.getErrorCode().equals("1032"))
				{
					throw new Exception("Meter reading already exists on specified date");
				}
				else if (meterReading != null && meterReading.getErrorCode() != null && meterReading.getErrorCode().equals("1147"))
				{
					throw new Exception("A later meter reading already exists");
				}
				throw e;
			}

			// A non-empty unreasonable-case id on the returned reading ends the call with an
			// exception, which the final catch turns into a rollback.
			if (meterReading.getResultingUnreasonableCaseId() != null && !meterReading.getResultingUnreasonableCaseId().equals(""))
			{
				throw new Exception("You tried to force an invalid meter reading. An unreasonable meter reading case has been created in Focus. The reading was not saved");
			}

			// The service can also report a duplicate only through its message text, which is
			// matched here exactly.
			if (meterReading.getErrorMsg() != null && meterReading.getErrorMsg().equals("Det finns redan en mätarställning med samma typ(avläst eller beräknad) och datum!"))
			{
				throw new Exception("Meter reading already exists on specified date");
			}

			// The main measurand's annual consumption at the read date, plus the LL measurand's
			// when present, gives the total for the fuse-class check; for example 12000 and 3000
			// give 15000. A non-numeric value makes Integer.parseInt throw, and the call rolls
			// back.
			AnnualConsumptionVO annualConsumption = mrService.getAnnualConsumptionForMeasurandIdAndDate(meterReading.getMeasurandId(),
					meterReading.getReadDt());

			int totalConsumption = Integer.parseInt(annualConsumption.getConsumption());

			if (measurandLL != null)
			{
				annualConsumption = mrService.getAnnualConsumptionForMeasurandIdAndDate(meterReading.getMeasurandIdLL(),
						meterReading.getReadDt());

				totalConsumption += Integer.parseInt(annualConsumption.getConsumption());
			}

			// Check for alternative Fuse Class for the installation and set if needed.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// The fuse-class home is looked up inline under its own JNDI name rather than through
			// one of the helper methods.
			FuseClassServiceHomeLocal home = (FuseClassServiceHomeLocal) hfty.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal");
			FuseClassServiceLocal fuseClassService = home.create();

			// The read date string is converted to a Date for this call, and the summed
			// consumption is passed as an int.
			fuseClassService.checkAndUpdateAlternativeFuseClass(meterReading.getInstallationId(), meterReading.getNetwork(), KSSUtil.formatStringToDate(meterReading.getReadDt()),
					totalConsumption);
		}
		catch (ApplicationException ae)
		{
			// Application errors keep their type but mark the transaction rollback-only, so the
			// delete and save above are undone with it.
			objCtxt.setRollbackOnly();
			throw ae;
		}
		catch (EJBException ejbe)
		{
			// EJBExceptions from the called beans are only converted back to an
			// ApplicationException; this branch sets no rollback mark of its own.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception e)
		{
			// Every other exception, including the plain ones thrown above for rule violations,
			// marks rollback-only and becomes a ClientException carrying its message.
			objCtxt.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}
	}

	/**
	 * Deletes the newest stored reading only when its formatted date equals the date sent by the
	 * caller, so a request for any other day is refused.
	 */
	public void deleteLatestMeterReading(MeterReadingVO deleteMeterReading) throws ApplicationException
	{
		try
		{
			ImportsManagerLocal impService = getImportsManagerHomeLocal().create();
			MeterReadingServicesLocal mrService = getMeterReadingServicesHomeLocal().create();

			CompositeMeterReadingVO cmrVO = getCompositeMeterReadingVO(deleteMeterReading.getInstallationId(), deleteMeterReading.getNetwork());

			// The request's measurand ids are overwritten from the configuration before the
			// search, just as in saveMeterReading.
			getMeasurandInfo(deleteMeterReading, cmrVO);

			MeterReadingVO searchMrVO = new MeterReadingVO();
			searchMrVO.setInstallationId(deleteMeterReading.getInstallationId());
			searchMrVO.setNetwork(deleteMeterReading.getNetwork());
			searchMrVO.setMeasurandId(deleteMeterReading.getMeasurandId());
			searchMrVO.setMeasurandIdLL(deleteMeterReading.getMeasurandIdLL());

			MeterReadingVO latestMrVO = impService.getLatestMeterReading(searchMrVO);

			if (!KSSUtil.formatDate(latestMrVO.getReadDt()).equals(KSSUtil.formatDate(deleteMeterReading.getReadDt())))
			{
				throw new Exception("Could not delete meter reading. The reading date from cab differs from the latest reading date in Focus.");
			}

			// The whole configuration is passed, so the service decides which measurands' latest
			// readings are removed; the external user sign is passed along with it.
			mrService.deleteLatestReading(cmrVO, deleteMeterReading.getExternalReadBySign(), false);
		}
		catch (ApplicationException ae)
		{
			objCtxt.setRollbackOnly();
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception e)
		{
			objCtxt.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}
	}

	/**
	 * Deletes one specific reading using the first measurand id from the DAO, start flag N and
	 * true as the service flag. A null or empty id list raises an ApplicationException naming
	 * installation, date and counter, other failures are wrapped in ApplicationException, and no
	 * rollback mark is set here.
	 */
	public void deleteMeterReading(MeterReadingVO mrvo) throws ApplicationException
	{
		try
		{
			Collection<String> allMeasurandIds = getMeasurandIdsForInstallation(mrvo);
			if (allMeasurandIds == null || allMeasurandIds.isEmpty())
				throw new ApplicationException("Measure point missing for installation: " + mrvo.getInstallationId() + ", date: " + mrvo.getReadDt() + ", counter: " + mrvo.getCounterNo());

			// Only the first id is used, so which measurand is targeted depends on the order of
			// the collection the DAO returns.
			mrvo.setMeasurandId(allMeasurandIds.iterator().next());
			mrvo.setStartReading("N");
			getMeterReadingServicesHomeLocal().create().deleteMeterReading(mrvo, true);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (Exception e)
		{
			throw new ApplicationException(e);
		}
	}

	/**
	 * Returns a map with mappings for SVK counter numbers.
	 * 
	 * @return The mapping map.
	 */
	public Map getSVKCounterMap() throws ApplicationException
	{
		Connection conn = null;

		try
		{
			// Takes the connection directly from ConnectionFactory, so a factory failure becomes
			// this method's own ClientException; other exceptions pass through as thrown.
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
			dao.setApplication("Focus");
			// The DAO is given a fixed application name and the caller principal's name before it
			// runs the query.
			dao.setUser(objCtxt.getCallerPrincipal().getName());

			return dao.getSVKCounterNoMapping(conn);
		}
		catch (ConnectionFactoryException e)
		{
			throw new ClientException("Ett resursfel uppstod när svkmappning skulle hämtas", "", "", "", e);
		}
		finally
		{
			try
			{
				conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Gets a new file sequence prefixed with the configured message id prefix.
	 * 
	 * @return A new file sequence.
	 * @exception ApplicationException
	 */
	public String getNextFileSequence() throws ApplicationException
	{
		// Returns the configured message id prefix, an underscore and the next sequence value from
		// ArendeDB; with prefix ABC and sequence 42 the result is ABC_42.
		Connection conn = null;

		try
		{
			conn = getConnection("ArendeDB");
			EdmsIntegrationDAO dao = new OracleEdmsIntegrationDAO();

			return WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" + dao.getNextFileSequence(conn);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Writes or updates the A value for A(n) counter
	 * 
	 * @param installationId
	 * @param network
	 * @param meterReadingVO
	 * @throws ApplicationException
	 */
	public void updateAnnualConsumption(String installationId, String network, MeterReadingVO meterReadingVO) throws ApplicationException
	{
		// Only installation id and network are set; getMeterReadingConfiguration fills in the
		// measurands and function counters used below.
		CompositeMeterReadingVO compositeVO = new CompositeMeterReadingVO();
		InstallationBeanData installation = new InstallationBeanData();
		installation.setIInstallationId(installationId);
		installation.setINetwork(network);
		compositeVO.setInstBean(installation);

		try
		{
			MeterReadingServicesHomeLocal readingSvHome = getMeterReadingServicesHomeLocal();
			MeterReadingServicesLocal readingSv = readingSvHome.create();

			CompositeMeterReadingVO instReadingComposite = readingSv.getMeterReadingConfiguration(compositeVO);
			instReadingComposite.getInstMeasurands();

			// Current consumptions are looked up by counter number, which is why the counter
			// numbers found below serve as keys into this table.
			Hashtable currentConsumptions = readingSv.getLatestAnnualConsumptionsFull(instReadingComposite);

			MeterReadingVO latestMeterReading = readingSv.getLatestMeterReading(installationId, network);

			Hashtable functionCounters = instReadingComposite.getFunctionCounters();
			Iterator it = functionCounters.values().iterator();

			String counterId = null;
			String counterIdLL = null;

			// Records the counter number that matches counterNo and the one that matches
			// counterNoLL; after the first match the loop continues, and at the second it stops. A
			// counter that matches counterNo is not also tested against counterNoLL in the same
			// pass.
			for (boolean foundOne = false; it.hasNext();)
			{
				FunctionCounterVO fcVO = (FunctionCounterVO) it.next();

				if (fcVO.getFunctionCounterBean().getFcCounterNo().equals(meterReadingVO.getCounterNo()))
				{
					counterId = fcVO.getFunctionCounterBean().getFcCounterNo();

					if (!foundOne)
					{
						foundOne = true;
						continue;
					}
					break;
				}

				if (fcVO.getFunctionCounterBean().getFcCounterNo().equals(meterReadingVO.getCounterNoLL()))
				{
					counterIdLL = fcVO.getFunctionCounterBean().getFcCounterNo();

					if (!foundOne)
					{
						foundOne = true;
						continue;
					}
					break;
				}
			}

			// Depending on the branch below, this table holds either the new consumption values
			// themselves or the adjusted AnnualConsumptionVO objects.
			Hashtable consumptionsForUpdate = new Hashtable(currentConsumptions.size());

			AnnualConsumptionVO acToChange = null;

			// The main counter's current entry supplies the existing from-date; the LL counter's
			// entry is used only when no main counter matched.
			if (!StringUtil.isBlank(counterId))
			{
				acToChange = (AnnualConsumptionVO) currentConsumptions.get(counterId);
			}
			else if (!StringUtil.isBlank(counterIdLL))
			{
				acToChange = (AnnualConsumptionVO) currentConsumptions.get(counterIdLL);
			}

			String newAnnualConsumptionFromDate;
			try
			{
				// A bad new date becomes a ParameterException and a bad stored date a
				// ClientException, so the two sources of failure stay distinguishable.
				newAnnualConsumptionFromDate = KSSUtil.formatDate(meterReadingVO.getReadDt());
			}
			catch (NotValidDateException e)
			{
				throw new ParameterException("Årsförbrukningsdatum från: " + meterReadingVO.getReadDt() + " är ogiltigt" + " " + e.getMessage());
			}

			String oldAnnualConsumtionFromDate;
			try
			{
				oldAnnualConsumtionFromDate = KSSUtil.formatDate(acToChange.getFromDate());
			}
			catch (NotValidDateException e)
			{
				throw new ClientException("Ogiltigt årsförbrukningsdatum i databasen: " + acToChange.getFromDate(), "Databas", this.getClass().getName() + ".updateAnnualConsumption()",
						"???", e);
			}

			boolean update;

			// If compareDate(new, old) holds, a new entry is inserted; if the dates are otherwise
			// unequal or equal, the existing entry is updated. In each case, when
			// compareDate(latest reading date, new or old date) holds, the insert path is taken
			// with the latest reading's date as the from-date.
			try
			{
				if (KSSUtil.compareDate(newAnnualConsumptionFromDate, oldAnnualConsumtionFromDate))
				{
					update = false;

					if (KSSUtil.compareDate(latestMeterReading.getReadDt(), newAnnualConsumptionFromDate))
					{
						newAnnualConsumptionFromDate = latestMeterReading.getReadDt();
					}
				}
				else if (!KSSUtil.compareEqualDate(newAnnualConsumptionFromDate, oldAnnualConsumtionFromDate))
				{
					update = true;

					if (KSSUtil.compareDate(latestMeterReading.getReadDt(), newAnnualConsumptionFromDate))
					{
						newAnnualConsumptionFromDate = latestMeterReading.getReadDt();
						update = false;
					}
				}
				else
				{
					update = true;

					if (KSSUtil.compareDate(latestMeterReading.getReadDt(), oldAnnualConsumtionFromDate))
					{
						update = false;

						newAnnualConsumptionFromDate = latestMeterReading.getReadDt();
					}
				}
			}
			catch (ParseException e)
			{
				throw new ClientException("Datum ogiltiga: " + oldAnnualConsumtionFromDate, "Databas", this.getClass().getName() + ".updateAnnualConsumption()", "???", e);
			}

			// On the update path only the new values are collected, keyed by counter number; the
			// service receives the old from-date to find the entry.
			if (update)
			{
				if (!StringUtil.isBlank(counterId))
				{
					consumptionsForUpdate.put(counterId, meterReadingVO.getAnnualConsumption());
				}

				if (!StringUtil.isBlank(counterIdLL))
				{
					consumptionsForUpdate.put(counterIdLL, meterReadingVO.getAnnualConsumptionLL());
				}
			}
			else
			{
				// On the insert path the current entries are reused with their consumption and
				// from-date overwritten, so the objects held in currentConsumptions change as
				// well.
				AnnualConsumptionVO oldAnnualConsumptionVO = null;
				if (!StringUtil.isBlank(counterId))
				{
					oldAnnualConsumptionVO = (AnnualConsumptionVO) currentConsumptions.get(counterId);
					oldAnnualConsumptionVO.setConsumption(meterReadingVO.getAnnualConsumption());
					oldAnnualConsumptionVO.setFromDate(newAnnualConsumptionFromDate);

					consumptionsForUpdate.put(counterId, oldAnnualConsumptionVO);
				}
				if (!StringUtil.isBlank(counterIdLL))
				{
					oldAnnualConsumptionVO = (AnnualConsumptionVO) currentConsumptions.get(counterIdLL);

					oldAnnualConsumptionVO.setConsumption(meterReadingVO.getAnnualConsumptionLL());
					oldAnnualConsumptionVO.setFromDate(newAnnualConsumptionFromDate);

					consumptionsForUpdate.put(counterIdLL, oldAnnualConsumptionVO);
				}
			}

			if (update)
			{
				AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
				// The update goes through AnnualConsumptionService from ServiceContainer with
				// false as its last flag; the insert goes through the meter-reading service with
				// the from-date chosen above.
				annualConsumptionService.updateAnnualConsumptionEntry(instReadingComposite, consumptionsForUpdate, oldAnnualConsumtionFromDate, meterReadingVO.getReadBy(), false);
			}
			else
			{
				readingSv.insertAnnualConsumptionWithoutNotifying(installationId, network, newAnnualConsumptionFromDate, consumptionsForUpdate.values(), meterReadingVO.getReadBy());
			}

		}
		catch (CreateException e)
		{
			// A failed bean creation or any ApplicationException marks rollback-only; unchecked
			// exceptions are not caught in this method.
			objCtxt.setRollbackOnly();
			throw new ApplicationException(e.toString());
		}
		catch (ApplicationException e)
		{
			objCtxt.setRollbackOnly();
			throw e;
		}
	}

	/**
	 * deleteMeterReading takes the first element of the returned collection as the measurand to
	 * delete from; the connection handling matches the other reads.
	 */
	public Collection getMeasurandIdsForInstallation(MeterReadingVO mrVO) throws ApplicationException
	{
		Connection conn_inst = null;

		try
		{
			conn_inst = getConnection("InstallationDB");
			OracleEdmsIntegrationDAO dao = new OracleEdmsIntegrationDAO();

			return dao.getMeasurandIdsForInstallation(mrVO, conn_inst);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				conn_inst.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Each home lookup goes through EJBHomeFactory under a java:comp/env name and turns a lookup
	 * failure into a ClientException naming the method; callers create a new local instance from
	 * the home on each use.
	 */
	private MeasurandServiceHomeLocal getMeasurandServiceHomeLocal() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");

			return home;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
					this.getClass().getName() + ".MeasurandServiceHomeLocal()", "Kss", hfe);
		}
	}

	/**
	 * The copy keeps identity, dates, measurand ids and sign but no reading values, and forces
	 * reading type "B" and meter reason "1" on the copy only, so estimation never changes the
	 * original's type or reason.
	 */
	private MeterReadingVO getMeterReadingCopyForEstimation(MeterReadingVO org)
	{
		MeterReadingVO copy = new MeterReadingVO();

		copy.setCreatedBy(org.getCreatedBy());
		copy.setExternalReadBySign(org.getExternalReadBySign());
		copy.setExternalSystemId(org.getExternalSystemId());
		copy.setExternalSystemName(org.getExternalSystemName());
		copy.setFromDt(org.getFromDt());
		copy.setIdReadingType("B");
		copy.setInstallationId(org.getInstallationId());
		copy.setMeasurandId(org.getMeasurandId());
		copy.setMeasurandIdLL(org.getMeasurandIdLL());
		copy.setMeterReason(org.getMeterReason());
		copy.setNetwork(org.getNetwork());
		copy.setReadBy(org.getReadBy());
		copy.setReadDt(org.getReadDt());
		copy.setIdMeterReason("1");

		return copy;
	}

	private ImportsManagerHomeLocal getImportsManagerHomeLocal() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal home = (ImportsManagerHomeLocal) hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");

			return home;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
					this.getClass().getName() + ".ImportsManagerHomeLocal()", "Kss", hfe);
		}
	}

	private MeterReadingServicesHomeLocal getMeterReadingServicesHomeLocal() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class,
					"java:comp/env/ejb/MeterReadingServiceBeanLocal");

			return home;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
					this.getClass().getName() + ".MeterReadingServicesHomeLocal()", "Kss", hfe);
		}
	}

	/**
	 * Same lookup pattern for the installation measurand entity home, with its own JNDI name.
	 */
	private InstMeasurandHomeLocal getInstMeasurandHomeLocal() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstMeasurandHomeLocal home = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");

			return home;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
					this.getClass().getName() + ".InstMeasurandHomeLocal()", "Kss", hfe);
		}
	}

	/**
	 * Copies the ids of configuration entries "1" and "2" onto the reading; entry "1" must be
	 * present, while a missing "2" leaves measurandIdLL as it was.
	 */
	private void getMeasurandInfo(MeterReadingVO meterReading, CompositeMeterReadingVO cmrVO)
	{
		InstMeasurandBeanData measurand = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("1");
		InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("2");

		meterReading.setMeasurandId(measurand.getImdMeasurandId());

		if (measurandLL != null)
		{
			meterReading.setMeasurandIdLL(measurandLL.getImdMeasurandId());
		}
	}

	/**
	 * Builds a request from installation id and network only and returns the configuration the
	 * service fills in; it declares Exception, so callers catch broadly.
	 */
	private CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String network) throws Exception
	{
		MeterReadingServicesLocal mrService = getMeterReadingServicesHomeLocal().create();

		CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
		InstallationBeanData installation = new InstallationBeanData();
		installation.setIInstallationId(installationId);
		installation.setINetwork(network);
		readingConfiguration.setInstBean(installation);

		return mrService.getMeterReadingConfiguration(readingConfiguration);
	}

	/**
	 * The named-connection reads go through here; a factory failure becomes a ClientException that
	 * names the requested database.
	 */
	private Connection getConnection(String database) throws ClientException
	{
		try
		{
			ConnectionFactory connFact = ConnectionFactory.getFactory();

			return connFact.getConnection(database);
		}
		catch (ConnectionFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma en koppling mot databasen " + database + ".", "Applikationsfel",
					this.getClass().getName() + ".getConnection()", "Kss", hfe);
		}
	}

	/**
	 * Container lifecycle callbacks need no work because the bean keeps no connections or services
	 * between calls.
	 */
	public void ejbActivate() throws EJBException, RemoteException
	{
	}

	public void ejbPassivate() throws EJBException, RemoteException
	{
	}

	public void ejbRemove() throws EJBException, RemoteException
	{
	}

	/**
	 * The container calls this before any business method, so objCtxt is already set when a
	 * rollback mark or the caller principal is needed.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		this.objCtxt = sessionContext;
	}
}
