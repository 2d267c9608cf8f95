/*
 * Runs configured batch programs and manages their stored definitions, schedules, parameters,
 * results and logs; most reads and writes go through the Oracle batch DAOs on the ArendeDB
 * connection. getApplicationToSchedule returns descriptors with their execution pattern attached.
 * processBatchProgram treats a descriptor with a pattern as a scheduled run and one without as a
 * manual run: it checks earlier results, creates the job class by reflection, records a NOT_READY
 * result, runs the job and writes the final status. Calls that must pass through the container,
 * such as claiming a scheduled run or running one entry of a job, go through local interfaces
 * looked up by JNDI instead of through this. Nearly every method opens its own connection, closes
 * it in a finally block and turns lower-level failures into EJBException or a parsed
 * ApplicationException; the reporting methods turn a week of results into a JDOM document of
 * half-hour bookings.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.norlelor.wms.core.module.common.ioc.InjectContainerManager;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.jaas.jee5.LoginUtil;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.tests.performance.logging.PerformanceLogHandler;
import com.lannezo.wms.tests.performance.logging.PerformanceStopWatch;
import com.lannezo.wms.util.batchjob.BatchJobBase;
import com.lannezo.wms.util.batchjob.BatchRunner;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.jdom.Document;
import org.jdom.Element;

import se.melritix.kss.ejb.dao.batch.BatchDAO;
import se.melritix.kss.ejb.dao.batch.OracleBatchDAO;
import se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO;
import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batch.result.BatchResultPK;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramPK;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternPK;
import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.entity.param.ParamPK;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchResultServiceHomeLocal;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchResultServiceLocal;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHomeLocal;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceLocal;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.ProcessExecutor;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This is the main class in the batch framework. It is responsible for :
 * <ul>
 *   <li>Control the <code>BatchJob</code></li>
 *   <li>Load <code>BatchJob</code>s that will be executed</li>
 *   <li>Start and stop <code>BatchJob</code></li>
 * </ul>
 */

public class BatchServiceBean implements SessionBean
{
    /**
     * Session context handed over by the container in setSessionContext. It supplies the caller
     * principal that is written to the DAOs as audit user, and it is used to mark the transaction
     * rollback-only when a batch run fails. Methods that read it only work once the container has
     * set it.
     */
    private SessionContext objCtxt;
    /**
     * Zone id written into the Timezone element of the result XML. The calendars and formatters
     * elsewhere use the same literal "ECT" directly, so changing only this constant would make the
     * XML disagree with the times it carries.
     */
    private final static String TIMEZONE = "ECT";

	/**
	 * This the constructor that must be present for ejb 2.1 beans
	 */
	public BatchServiceBean() {
	}

	/**
	 * Returns a BatchProgram
	 * @param id Identifier of the requested BatchProgram
	 * @return BatchProgramBeanData BatchProgram
	 * @throws ApplicationException from EJB
	 */

	public BatchProgramBeanData getBatchProgramBeanData(String id)
	throws ApplicationException
	{
		// Reads one batch program row. The DAO's find call for the key runs first, then the load
		// fills a fresh bean whose app id is set before the load. Connection failures are logged
		// and rethrown as an EJBException carrying the text of a formatted ClientException. DAO
		// and all other failures also become EJBException, so callers get a system exception here
		// rather than an ApplicationException.
		ConnectionFactory connFty = null;
		Connection conn = null;
		BatchProgramBeanData data = null;
		OracleBatchDAO dao = new OracleBatchDAO();
		try {
        	connFty = ConnectionFactory.getFactory();
        	conn = connFty.getConnection("ArendeDB");

        	// Logged user
			dao.setUser(objCtxt.getCallerPrincipal().getName());

			// Application name
			dao.setApplication("Focus");

			//Find specific data in the database
			dao.findBatchProgramByPK(new BatchProgramPK(id),conn);

			// Load the found data to the databean
			data = new BatchProgramBeanData();
			data.setAppId(id);
			dao.loadBatchProgram(data,conn);

		}  catch(ConnectionFactoryException cfe) {
				// The ClientException is built only to produce the message text for the
				// EJBException below; the original cause is not passed on to it.
				BaseLogHandler.debug("se.melritix.kss.ejb.entity.batchprogram.BatchProgramBean", true,
   					  cfe.getMessage());
					// New exception with our format
					ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
															  "Databasåtkomst", this.getClass().getName() + ".ejbLoad()",
															  "ärendedatabasen eller KSS", cfe);

					throw  new EJBException(ce.toString());

			}
			catch(DAOException daoe) {
					throw  new EJBException(daoe.toString());
			}
			catch(Exception e) {
				throw new EJBException(e);
	    	}
			finally {
			// Close errors are swallowed so they never hide the returned bean or an exception
			// already on its way out.
			try {
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore){
			}
		}

		return(data);
	}

	public ParamBeanData getParamBeanData(String selAppId, String pname)
   			throws ApplicationException, ObjectNotFoundException
    {
		// Loads one parameter by app id and parameter name. A missing row is reported as
		// ObjectNotFoundException, a checked exception the caller can handle, while other DAO or
		// connection failures become EJBException. Both key fields are set on the bean before the
		// load, so the returned bean always carries them.
		Connection conn = null;
		ConnectionFactory connFty = null;
        ParamBeanData data = null;
        OracleBatchDAO dao = new OracleBatchDAO();
        try {
			// Audit info
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			// Application name
			dao.setApplication("Focus");

            data = new ParamBeanData();

			connFty = ConnectionFactory.getFactory();
    		conn = connFty.getConnection("ArendeDB");

            data.setAppId(selAppId);
            data.setPname(pname);
            dao.findParamByPK(new ParamPK(selAppId, pname),conn);
             // Load the found data to the databean
           dao.loadParam(data,conn);
            return(data);

        }
        catch(DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch(DAOException daoe) {
            throw  new EJBException(daoe);
        }
        catch(ConnectionFactoryException cfe) {
            throw  new EJBException(cfe);
        }
		finally {

			try {
				if(conn != null)
					conn.close();
			}
			catch(Exception e){

			}
		}

    }

	public Object execute(ProcessExecutor data)
	throws CreateException, HomeFactoryException
	{
		// Hands this bean to the executor, so the executor's code runs inside this bean's method
		// call and can use its public methods; whatever the executor returns is passed back
		// unchanged.
		return data.execute(this);
	}

	public BatchResultBeanData getBatchResultBeanData(BatchResultBeanData data)
	throws ApplicationException, ObjectNotFoundException
	{
		// The caller's bean serves as both key and result: its app id and start date form the
		// lookup key, the load fills the same object, and that object is returned. A missing row
		// gives ObjectNotFoundException, and ConstraintException or other DAO failures become
		// EJBException carrying only their text.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleBatchResultDAO dao = new OracleBatchResultDAO();
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			//Find specific data in the database
			dao.findBatchResultByPK(new BatchResultPK(data.getBrAppid(), data.getBrStartDate()),conn);

			// Load the found data to the databean
			dao.loadBatchResult(data,conn);
			return(data);
		}
		catch(DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(ConnectionFactoryException cfe) {
			throw  new EJBException(cfe);
		}
		catch (ConstraintException ce){
			throw new EJBException(ce.toString());
		}
		catch (DAOException de){
			throw new EJBException(de.toString());
		}
		finally{
			try {
				if(conn != null)conn.close();
			}
			catch (Exception e){}
		}
	}

	public Date getLastSuccessMMRBatchDate()
	throws ApplicationException
	{
		// Delegates to the batch result service. Any failure, including the lookup or creation of
		// that service, is replaced by an ApplicationException whose message names only this
		// method.
		try {
			BatchResultServiceLocal batchResultService = getBatchResultServiceLocal();
			return batchResultService.getLastSuccessMMRBatchDate();
		}
		catch(Exception e) {
			throw new ApplicationException("Error in method BatchServiceBean.getLastSuccessMMRBatchDate");
		}

	}

	public void saveBatchFile(BatchResultFile file, String transactionId)
	throws ApplicationException
	{
		// Stores a batch file under the given transaction id through the result service, with the
		// same blanket conversion of every failure into one ApplicationException.
		try {

			BatchResultServiceLocal batchResultService = getBatchResultServiceLocal();
			batchResultService.saveBatchFile(file, transactionId);
		}
		catch(Exception e) {
			throw new ApplicationException("Error in method BatchServiceBean.saveBatchFile");
		}
	}

	public void processBatchProgram(BatchExecutionDescriptor batchExecution)
	throws ApplicationException
	{
		// Runs a batch program with the manual-run flag set to "N". The flag is only placed on the
		// result composite, where the job and the result service can read it.
		processBatchProgram(batchExecution, "N");
	}

	public void processBatchProgram(BatchExecutionDescriptor batchExecution, String runManually)
	throws ApplicationException
	{
		// Runs one batch program end to end. It stops without writing a result when opening the
		// connections took over a minute, when the latest result is still unfinished, or, for a
		// scheduled run, when another transaction has already claimed the pattern. Otherwise it
		// inserts a NOT_READY result, runs the job, sets the status to OK unless the job left
		// ERROR or WARN, stamps the end time and updates the result. Any failure marks the
		// transaction rollback-only and records an ERROR result holding the message and part of
		// the stack trace.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
				"processBatchProgram " + batchExecution);
		// Stays null until all connections are open and both local services are fetched. The
		// failure handler uses null here to tell an early failure from one during or after job
		// setup.
		BatchResultCompositeVO resultComposite = null;
		// Get a reference to the(this) batch session bean
		BatchServiceLocal batchService = null;
		BatchResultServiceLocal batchResultService = null;
		ExecutionPatternBeanData execPattern = null;
		// Set only when the descriptor carries no execution pattern, meaning the run was started
		// by hand rather than by a schedule.
		boolean forceBatchProgram = false;
		// Stays empty until a start time is chosen. The failure handler passes it to
		// updateBatchResult, so a failure before that point updates with an empty start time.
		String batchJobStartTime = "";
		BatchResultBeanData resultBean = null;
		BatchResultBeanData lastResultBean = null;
		ConnectionFactory connFty = null;
		Connection arende_conn = null;
		Connection cust_conn = null;
		Connection inst_conn = null;
		Connection nora_conn = null;
		OracleBatchResultDAO brdao = null;

		// If no one has logged in (e.g. application start-up-batch job)
		if(LoginUtil.getUser() == null && batchExecution != null)
			LoginUtil.bindUser("Batch " + batchExecution.getAppId());

		// The outer try exists so that the finally block below always unbinds the user and closes
		// all four connections, whichever way the run ends. The inner try catches every Throwable
		// and records a failed result.
		try {
			try {
				connFty = ConnectionFactory.getFactory();

				// to get the correct timezone into the creation of the timestamp before calling the database
				DateFormat formater = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, new Locale("sv","SE"));
				// Formatter and calendars share the ECT zone, so the start and end strings written
				// to the result match the times measured here.
				formater.setTimeZone(TimeZone.getTimeZone("ECT"));
				// Taken before the connections are opened and compared with a second timestamp
				// afterwards, to detect a slow or unreachable database.
				Calendar start = Calendar.getInstance(TimeZone.getTimeZone("ECT"));

				// All four connections are opened so their combined opening time can be measured;
				// only arende_conn is used directly later in this method.
				arende_conn = connFty.getConnection("ArendeDB");

				// The customer connection comes from CustomerCABDB when
				// CABControllerFactory.cabIsActiveInvoiceSystem() is true and from CustomerDB
				// otherwise.
				if (!CABControllerFactory.cabIsActiveInvoiceSystem()) {
					cust_conn = connFty.getConnection("CustomerDB");
				} else {
					cust_conn = connFty.getConnection("CustomerCABDB");
				}
				inst_conn = connFty.getConnection("InstallationDB");
				nora_conn = connFty.getConnection("NoraDB");

				Calendar finished = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
				// Worked example: connecting starts at 10:00:00 and ends at 10:01:05. Start plus
				// one minute is 10:01:00, finished is after it, and the run stops without writing
				// any result row. A duration of exactly one minute or less lets the run continue.
				start.add(Calendar.MINUTE,1);
				if (finished.after(start)){
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"At least one database has been down. It took more than one minute to get the connection. Started batchjob is stopped!");
					// This return still passes through the outer finally block, so the user is
					// unbound and the connections are closed.
					return;
				}

				resultComposite = new BatchResultCompositeVO();
				// The local interface to this same bean is fetched so that
				// setLastExecutedForBatchProgram and the job's own calls go through the container,
				// not plain Java calls on this instance.
				batchService = getBatchServiceLocal();
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"0a "+batchService);

				batchResultService = getBatchResultServiceLocal();
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"0b "+batchResultService);


				// Is the batchService called from a schedule ?

				execPattern = batchExecution.getExecutionPattern();
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
										"1 "+execPattern);
				{
					//					 Skapa instans för batchjobbs-resultat.
                    lastResultBean = new BatchResultBeanData();
                    // The latest stored result for this app id decides whether a new run may
                    // start; the DAO fills lastResultBean in place.
                    lastResultBean.setBrAppid(batchExecution.getAppId());
                    brdao = new OracleBatchResultDAO();
					// Audit info
					brdao.setUser(objCtxt.getCallerPrincipal().getName());
					// Application name
					brdao.setApplication("Focus");
					brdao.getLatestBatchResult(lastResultBean,arende_conn);
					// Stop if the former Hourvalues Import isn't ready
					if(batchExecution.getAppId().equals("6") && lastResultBean.getBrStatus().equals(BatchJob.NOT_READY)){
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"FORMER HOURVALUES IMPORT NOT READY");
						return;
					}
					// check so that a batchjob isn't already not ready
					if(lastResultBean.getBrStatus().equals(BatchJob.NOT_READY) && lastResultBean.getBrEndDate().equals("")){
						// A NOT_READY result with no end date means an earlier run started and has
						// not finished; starting another run would overlap it.
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"Former batchjob is NOT READY. appid=" + batchExecution.getAppId());
						return;
					}

					if ( execPattern == null ) {
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"Triggad från gui");
					 forceBatchProgram = true;

					}
                    // Creates the job from the class name stored for the program. A missing class,
                    // or a class that cannot be instantiated, lands in the Throwable handler
                    // below.
                    BatchJob job = getBatchProgramById(batchExecution.getAppId());

			// Vi får ett transaktionsid, detta talnumer får vi från batchresult.(det skall vara nästa lösa filnr)
			String txId = brdao.getNextFileNumber(arende_conn);
			// The transaction id is fetched before init so the job holds it from the start. The
			// same id keys the result row, and logMessage and saveBatchFile take it as their
			// transaction id.
			job.init(txId, batchService,batchExecution);

			try {
				   // A failure to read the caller principal is ignored here, so a missing caller
				   // name never stops the run.
				   job.setExecutingUser(objCtxt.getCallerPrincipal().getName());
			} catch (Exception e1) {}

			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
					"2 " + job.getClass().getName());
			// Parameters are loaded fresh on every run through getParamBeanDataVec, with one
			// database round trip per parameter.
			job.setParameters(getParamBeanDataVec(batchExecution.getAppId()));
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
					"3 " + "force ? " + forceBatchProgram);

					// ********************************************************
					// Batchjob is started manually
					// ********************************************************
					if (forceBatchProgram) {

						// Manual runs skip the version check and the last-executed update
						// entirely; their start time is simply the current time.
						String currentTime = formater.format(Calendar.getInstance(TimeZone.getTimeZone("ECT")).getTime());

						batchJobStartTime = currentTime ;
					}
					// ********************************************************
					// Batchjob is started from a time schedule
					// ********************************************************
					else {
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"Setting start time to new time.");

						// "0" means the batch already runs in another transaction
						String lastExecutionTime = batchService.setLastExecutedForBatchProgram(batchExecution);
						// On this path the run stops before any result row is created. The
						// returned time is otherwise not used, because the start time is taken
						// fresh below.
						if ("0".equals(lastExecutionTime)) {
							return;
						}

						String currentTime = formater.format(Calendar.getInstance(TimeZone.getTimeZone("ECT")).getTime());
						batchJobStartTime = currentTime ;
					}

					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"5");

					 //* Skapa instans för batchjobbs-resultat.
					resultBean = new BatchResultBeanData();
					// The result row is inserted as NOT_READY before the job runs, so a crash or a
					// parallel attempt sees an unfinished run through the latest-result checks
					// above.
					resultBean.setBrAppid(batchExecution.getAppId());
					resultBean.setBrTransactionId(txId);
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"6");
					resultBean.setBrStartDate(batchJobStartTime);
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"7");
					resultBean.setBrStatus(BatchJob.NOT_READY);
					// Spara instansen.
					resultBean = batchResultService.createBatchResult(resultBean);

					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"8 ");

					//Initiating the value object that holds the status for this run
					resultComposite = new BatchResultCompositeVO();
					// The composite is rebuilt here so that it carries the stored result bean and
					// the manual flag; the job receives it and returns it.
					resultComposite.setBatchResult(resultBean);
					resultComposite.setRunManually(runManually);
					// sleep one second
					try {
						// A one-second pause between inserting the result row and starting the
						// job; an interrupt only shortens it.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}

					// The stopwatch brackets only executeProgram, so the logged duration leaves
					// out setup and result writing.
					PerformanceStopWatch stopWatch = new PerformanceStopWatch(true);
					resultComposite = job.executeProgram(resultComposite);
					stopWatch.end();
					PerformanceLogHandler.logCall("Execute batchjob " + job.getClass().getName(), 
							this.getClass().getName() + ".processBatchProgram", 
							stopWatch.getStartTimeInMillis(), 
							stopWatch.getEndTimeInMillis(), 
							stopWatch.getDurationInMillis());

					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"9 " + resultBean.toString().replaceAll("\n",", "));
					// *****************************************************************
					// *****************************************************************
					// This will set the status to Ok if you didn't DURING the creation
					// of the batch program set the status to Error or Warn. To return an
					// Error one should use resultBean.setBrStatus(BatchJob.ERROR);
					// *****************************************************************
					if(!resultBean.getBrStatus().equals(BatchJob.ERROR) && !resultBean.getBrStatus().equals(BatchJob.WARN))
						resultBean.setBrStatus(BatchJob.OK);

					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"10 " + resultBean.toString().replaceAll("\n",", "));

					// to get the correct timezone into the creation of the timestamp before calling the database
					finished = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
					// The end time uses the same formatter and zone as the start time, so both
					// strings in the result row are in the same form.
					resultBean.setBrEndDate(formater.format(finished.getTime()));

					// The result service is looked up again before the final update.
					// updateBatchResult receives the whole composite together with the start time
					// that was written when the row was created.
					batchResultService = getBatchResultServiceLocal();
					// Update the batchresult entity
					batchResultService.updateBatchResult(resultComposite, batchJobStartTime);

					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"14 " + resultBean.toString().replaceAll("\n",", "));

					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
							"15 Klart! ");

				}
			}// end of try-catch ( for throwable )
			catch (Throwable e) {
				// Any Throwable, Errors included, ends up here. The transaction is marked
				// rollback-only first and a failed result is written afterwards, so how much of
				// these writes survives depends on the transaction settings of the result service.
				BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, e);
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
		   			   "BATCHPROGRAM FAILED ! ");

				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
	   					   "SETTING ROLLBACK ONLY");
				BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, e);
				objCtxt.setRollbackOnly();

				// Save the result to database with failure settings
				if(resultComposite != null) {
					// When the composite exists, its result bean is reused so an already inserted
					// row is updated to ERROR. If the failure came before the composite was
					// rebuilt with its result bean, a blank bean with no app id or start date is
					// used instead.
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, "resultComposite != null ");
					if (resultComposite.getBatchResult() == null) {
						resultBean = new BatchResultBeanData();
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, "resultBean == null ");
					} else {
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, "resultBean != null ");
						resultBean = resultComposite.getBatchResult();
					}
					resultBean.setBrStatus(BatchJob.ERROR);
					resultBean.setBrEndDate(KSSUtil.getDateTimeAsString());
				} else {
					// A null composite means the failure came while opening connections or the
					// factory. A result bean is then built from the descriptor, using its
					// execution time as the start, or the current time when that is empty.
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, "resultComposite == null ");
					// Collect data to Value Object and save to db
					resultComposite = new BatchResultCompositeVO();
					if (resultBean == null) {
						resultBean = new BatchResultBeanData();
						resultBean.setBrAppid(batchExecution.getAppId());
						resultBean.setBrStartDate(batchExecution.getExecutionTime().equals("") ? KSSUtil.getDateTimeAsString() : batchExecution.getExecutionTime());
					}
					resultBean.setBrStatus(BatchJob.ERROR);
					resultBean.setBrEndDate(KSSUtil.getDateTimeAsString());
					resultComposite.setBatchResult(resultBean);
				}

				// The message and stack frames are joined into one comment capped at 1000
				// characters. Worked example: a 900-character message plus a 150-character first
				// frame gives 1050, which is cut back to 1000, and the loop ends. The cap is only
				// checked after a frame is appended, so a trace with no frames keeps the whole
				// message.
				StringBuffer errMsg = new StringBuffer();

				if (e.getMessage() != null) {
					errMsg.append(e.getMessage());
				}
				StackTraceElement[] trace = e.getStackTrace();
				StackTraceElement ste;
				for (int i = 0; i < trace.length; i++) {
					ste = trace[i];
					errMsg.append(ste.toString() + "\n");
					if (errMsg.length() > 1000 ) {
						// Truncate the message to 1000 characters
						errMsg.setLength(1000);
						break;
					}
				}

				// Set description and save to db with rollback
				resultBean.setBrComment(errMsg.toString());

				// Only lookup and creation failures of the result service are caught here. An
				// exception from updateBatchResult itself leaves this handler and propagates to
				// the caller.
				try {
					batchResultService = getBatchResultServiceLocal();
					batchResultService.updateBatchResult(resultComposite, batchJobStartTime);
				} catch (HomeFactoryException e1) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, e1);
				} catch (CreateException e1) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true, e1);
				}
			}

		} // Logout block
		finally {

			// Log out *** ATTENTION ***
			LoginUtil.bindUser("");

			// The empty user bound just above ends the batch login, and it happens even when this
			// call did not bind a user itself. Each connection is closed in its own try, so one
			// failing close does not leave the others open.
			try {
				if(arende_conn != null)
					arende_conn.close();
			}
			catch(Exception e){
			}
			try {
				if(cust_conn != null)
					cust_conn.close();
			}
			catch(Exception e){
			}
			try {
				if(inst_conn != null)
					inst_conn.close();
			}
			catch(Exception e){
			}
			try {
				if(nora_conn != null)
					nora_conn.close();
			}
			catch(Exception e){
			}
		}
	}

	/**
	 * Returns a batch service local
	 *
	 * @return BatchServiceLocal
	 */
	private BatchServiceLocal getBatchServiceLocal() throws HomeFactoryException, CreateException
	{
		EJBHomeFactory.getFactory();

		// Looks up the local home of this bean under its java:comp/env name and creates a new
		// local reference on every call. The name must match a local EJB reference declared for
		// this bean.
		BatchServiceHomeLocal batchLocalHome = (BatchServiceHomeLocal)EJBHomeFactory.getFactory().
			lookUpLocalHome(BatchServiceHomeLocal.class, "java:comp/env/ejb/BatchServiceBeanLocal");
		BatchServiceLocal batchService = batchLocalHome.create();

		return batchService;
	}

	/**
	 * Returns a batch result service local
	 *
	 * @return BatchResultServiceLocal
	 */
	private BatchResultServiceLocal getBatchResultServiceLocal() throws HomeFactoryException, CreateException
	{
		EJBHomeFactory.getFactory();

		// Same lookup pattern for the batch result service; callers fetch it anew each time they
		// need it.
		BatchResultServiceHomeLocal batchResultLocalHome = (BatchResultServiceHomeLocal)EJBHomeFactory.getFactory().
			lookUpLocalHome(BatchResultServiceHomeLocal.class, "java:comp/env/ejb/BatchResultServiceBeanLocal");
		BatchResultServiceLocal batchResultService = batchResultLocalHome.create();

		return batchResultService;
	}

	/**
	 * Name: setNextPlannedExecutionForBatchProgram <br>
	 * Operation: stores the next planned execution time of a batch program
	 *
	 * @param batchExecution the batch execution with app id, start date and execution time
	 * @return the batch execution with version and start date of its execution pattern updated
	 */
	public BatchExecutionDescriptor setNextPlannedExecutionForBatchProgram (BatchExecutionDescriptor batchExecution)
		throws FinderException
	{
		// Loads the stored execution pattern for the descriptor's app id and start date and copies
		// its version and start date into the descriptor's own pattern. It then stores the
		// descriptor's execution time as the next planned execution. The version is not raised
		// here, so the descriptor now holds the stored version, which
		// setLastExecutedForBatchProgram later compares against. The descriptor must already carry
		// an execution pattern, because it is written to directly.
		Connection conn = null;
		ConnectionFactory connFty = null;
		ExecutionPatternBeanData data = null;
		OracleBatchDAO dao = new OracleBatchDAO();
		try {
				// Get logged user id
				dao.setUser(objCtxt.getCallerPrincipal().getName());
				// Application name
				dao.setApplication("Focus");

				data = new ExecutionPatternBeanData();

				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");

				data.setAppId(batchExecution.getAppId());
				data.setStartDate(batchExecution.getStartDate());
				dao.findExecutionPatternByPK(new ExecutionPatternPK(data.getAppId(), data.getStartDate()),conn);
				dao.loadExecutionPattern(data,conn);
				// We store the new version for calculation of the next start time
				batchExecution.getExecutionPattern().setVersion(data.getVersion());
				batchExecution.getExecutionPattern().setStartDate(data.getStartDate());

				data.setNextPlannedExecution(batchExecution.getExecutionTime());
				dao.storeExecutionPattern(data,conn);

				return (batchExecution);
			}
			catch(DataNotFoundException dnfe) {
				// ObjectNotFoundException is a FinderException, which matches the throws clause;
				// every other failure becomes EJBException.
				throw new ObjectNotFoundException(dnfe.toString());
			}
			catch(DAOException daoe) {
				throw  new EJBException(daoe);
			}
			catch(ConnectionFactoryException cfe) {
				throw  new EJBException(cfe);
			}
			catch (ApplicationException e){
				throw new EJBException(e);
			}
			finally{
		  		try {
	  				if(conn != null)conn.close();
	  			}
	  			catch (Exception e){}
	  		}
	}


	/**
	 * Name: setLastExecutedForBatchProgram <br>
	 * Operation: stores the execution time as the last execution of a batch program
	 *
	 * @param batchExecution the batch execution with app id, start date and execution time
	 * @return the time stored as last execution,
	 * or 0 if the batch program already runs in another transaction
	 */
	public String setLastExecutedForBatchProgram (BatchExecutionDescriptor batchExecution)
		throws FinderException
	{
		// Claims a scheduled run with an optimistic version check. Worked example: the descriptor
		// carries version 4 and the stored pattern has 4, so the stored version becomes 5 and the
		// execution time is returned. A second run holding the same descriptor with version 4 now
		// finds 5 and gets "0". With no pattern on the descriptor nothing is compared or raised;
		// with a pattern whose version is null the comparison is skipped but the version is still
		// raised.
		Connection conn = null;
		ConnectionFactory connFty = null;
		ExecutionPatternBeanData data = null;
		OracleBatchDAO dao = new OracleBatchDAO();
		try {
				// Get logged user id
				dao.setUser(objCtxt.getCallerPrincipal().getName());
				// Application name
				dao.setApplication("Focus");

				data = new ExecutionPatternBeanData();

				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");

				data.setAppId(batchExecution.getAppId());
				data.setStartDate(batchExecution.getStartDate());
				dao.findExecutionPatternByPK(new ExecutionPatternPK(data.getAppId(), data.getStartDate()),conn);
				dao.loadExecutionPattern(data,conn);

				String lastExecuted = batchExecution.getExecutionTime();
                if (batchExecution.getExecutionPattern() != null) {
                    // check for concurrent problems.
                    if (batchExecution.getExecutionPattern().getVersion() != null &&
                        !batchExecution.getExecutionPattern().getVersion().equals(data.getVersion())) {
						BaseLogHandler.info(getClass(),"Batch run interrupted, because it already runs in other transaction");
                        return "0";
                    }
                    // increase version from the found object.
                    data.setVersion(data.getVersion().intValue() + 1);
                }
                // The stored last-executed value is the descriptor's execution time, not the
                // current clock.
                data.setLastExecuted(lastExecuted);
				// Try to store it
                dao.storeExecutionPattern(data,conn);
				return(lastExecuted);
			}
			catch(DataNotFoundException dnfe) {
				throw new ObjectNotFoundException(dnfe.toString());
			}
			catch(DAOException daoe) {
				throw  new EJBException(daoe);
			}
			catch(ConnectionFactoryException cfe) {
				throw  new EJBException(cfe);
			}
			catch (ApplicationException e){
				throw new EJBException(e);
			}
			finally{
		  		try {
	  				if(conn != null)conn.close();
	  			}
	  			catch (Exception e){}
	  		}
	}

    private BatchJob getBatchProgramById(String id) throws ApplicationException, IllegalAccessException, InstantiationException, ClassNotFoundException {
        // Instantiates the stored class by name. The class needs a public no-argument constructor
        // and must be a BatchJob, otherwise newInstance or the cast fails.
        BatchProgramBeanData batchProgram = getBatchProgramBeanData(id);
        Class batchClass = Class.forName(batchProgram.getClassName());
        BatchJob batchJob = (BatchJob) batchClass.newInstance();
        // The CH5 jobs get the case engine's services (@Inject) from its container.
        if (WMSConfig.getCaseHandlingProperty().isCH5Enabled()) {
            InjectContainerManager.getInjectContainer().injectDependencies(batchJob);
        }
        // Jobs built on BatchJobBase get a runner that calls runEntryInNewTransaction through the
        // local interface. The container's transaction settings for that method therefore apply to
        // each entry, which a direct call on this instance would bypass.
        if (BatchJobBase.class.isAssignableFrom(batchClass)) {
            ((BatchJobBase) batchJob).setRunner(new BatchRunner() {
                public void runEntryInNewTransaction(Object data, BatchJobBase runner) throws Exception {
                    getBatchServiceLocal().runEntryInNewTransaction(data, runner);
                }
            });
        }
        BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
                "batchClass = " + batchClass);
        return batchJob;
    }


	/**
	 * Returns a vector of batch program parameters
	 *
	 * @return Vector with the batch parameters
	 */
	public Vector getParamBeanDataVec(String appId)
						  	 throws ApplicationException{
		// Reads the parameter keys for the app first, then loads each parameter through
		// getParamBeanData, which opens its own connection. An app with no parameters gives an
		// empty vector. ConstraintException passes through unchanged, other DAO or connection
		// failures are parsed into ApplicationException, and anything else, including
		// ObjectNotFoundException for a parameter gone between the two steps, becomes
		// EJBException.
		ConnectionFactory connFty = null;
        Connection conn = null;
		OracleBatchDAO bdao = null;
		Vector res = null;
		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

 			bdao = new OracleBatchDAO();
			// Audit info
			bdao.setUser(objCtxt.getCallerPrincipal().getName());
			// Application name
			bdao.setApplication("Focus");

			// Get the parameter keys
			Vector searchResults = bdao.getParamPKVector(appId, conn);
			res = new Vector<Object>();
			for (int i = 0; i < searchResults.size(); i++) {
				ParamPK key = (ParamPK)searchResults.elementAt(i);
				res.add(getParamBeanData(key.getAppId(), key.getPname()));
			}
			return res;

		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn != null)conn.close();
			}
			catch (Exception e){}
		}
	}

    /**
	 * Returns a vector of batch program ExecutionPatternBeanData
	 *
	 * @return Vector with the ExecutionPatternBeanData
	 */
	public Vector getExecutionPatternBeanDataVec(String appId)
						  	 throws ApplicationException{
		// Same two-step pattern as getParamBeanDataVec, using execution pattern keys made of app
		// id and start date and loading each one with getExecutionPatternBeanData.
		ConnectionFactory connFty = null;
        Connection conn = null;
		OracleBatchDAO bdao = null;
		Vector res = null;
		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

 			bdao = new OracleBatchDAO();
			// Audit info
			bdao.setUser(objCtxt.getCallerPrincipal().getName());
			// Application name
			bdao.setApplication("Focus");

			// Get the execution pattern keys
			Vector searchResults = bdao.getExecutionPatternsById(appId, conn);
			res = new Vector<Object>();
			for (int i = 0; i < searchResults.size(); i++) {
				ExecutionPatternPK key = (ExecutionPatternPK)searchResults.elementAt(i);
				res.add(getExecutionPatternBeanData(key.getAppId(), key.getStartDate()));
			}
			return res;

		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn != null)conn.close();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Updates a CompositeBatchAdminVO with all batch data
	 * @param composite     CompositeBatchAdminVO to be updated (get via getCompositeBatchAdminVO method)
	 * @return		CompositeBatchAdminVO
	 */
	public CompositeBatchAdminVO updateCompositeBatchAdminVO(CompositeBatchAdminVO composite)
	throws ApplicationException
	{

		// Saves an edited batch program. Name and description are copied onto the stored row, and
		// each execution pattern is created, updated or replaced according to the matching entry
		// of oldStartDates. Stored patterns this call did not keep are removed, and every listed
		// parameter gets its value and description updated; the composite is then reloaded from
		// the database. oldStartDates and the pattern vector are read by the same index, so the
		// vector needs at least as many entries as the array.
		BatchProgramBeanData batchProgram 		  = composite.getBatchProgramBeanData();
		Vector      executionPatterns = composite.getExecutionPatternVec();
		Vector      params   		  = composite.getParamBeanVec();
		// Each entry is either "new" for an added pattern or the start date the pattern had before
		// editing; the loop below compares it with the edited start date.
		String[]    oldStartDates     = composite.getOldStartDate();

		try {
			Connection conn = null;
      		ConnectionFactory connFty = null;
      		OracleBatchDAO dao = new OracleBatchDAO();

			try {
				// Get Audit info
				dao.setUser(objCtxt.getCallerPrincipal().getName());
				// Application name
				dao.setApplication("Focus");

				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");

				// Batch program data
				dao.findBatchProgramByPK(new BatchProgramPK(batchProgram.getAppId()),conn);
				// Only name and description come from the edited data; the other fields of the
				// stored row are written back as they were loaded.
				BatchProgramBeanData batchProgramOld = new BatchProgramBeanData();
				batchProgramOld.setAppId(batchProgram.getAppId());
				dao.loadBatchProgram(batchProgramOld,conn);

				// Existing batch program can be updated
				batchProgramOld.setDescription(batchProgram.getDescription());
				batchProgramOld.setName(batchProgram.getName());
				dao.storeBatchProgram(batchProgramOld,conn);

				// Save execution patterns
				ExecutionPatternBeanData execData = null;
				ExecutionPatternBeanData execDataOld = null;

				// Start dates kept by this save, used afterwards to decide which stored patterns
				// to delete. Key and value are the same string, so the contains check on values
				// below finds the start date.
				Hashtable startdates = new Hashtable();

				for(int i = 0; oldStartDates != null && i < oldStartDates.length; i++) {
					execData = (ExecutionPatternBeanData)executionPatterns.elementAt(i);

					// Make sure transient attribute (appid)  in new and old databean are set
					execData.setAppId(batchProgram.getAppId());
					execDataOld = new ExecutionPatternBeanData();
					// Worked example: oldStartDates ["new", "A", "B"] against edited start dates
					// ["C", "A", "D"]. C is created, A is updated in place, and for B either B is
					// removed and D created or, if B is already gone, D is just created.
					// startdates then holds C, A and D, and any other stored pattern of the app is
					// removed.
					if(oldStartDates[i].equals("new")){
						// A new link is created
						dao.createExecutionPattern(execData,conn);
						startdates.put(execData.getStartDate(),execData.getStartDate());
					}
					else {
						if(oldStartDates[i].equals(execData.getStartDate())){
							// Link may exist or it may be new, try to find it, if exists
							// else create a new one
							// Just update the fields that may change, the pk cannot change
							try {
								dao.findExecutionPatternByPK(new ExecutionPatternPK(batchProgram.getAppId(), oldStartDates[i]),conn);
								execDataOld.setAppId(execData.getAppId());
								execDataOld.setStartDate(execData.getStartDate());
								dao.loadExecutionPattern(execDataOld,conn);

								// Only the date, day, end date, week and hour ids are copied;
								// fields such as version and last executed keep their stored
								// values.
								execDataOld.setDateId(execData.getDateId());
								execDataOld.setDayId(execData.getDayId());
								execDataOld.setEndDate(execData.getEndDate());
								execDataOld.setWeekId(execData.getWeekId());
								execDataOld.setHourId(execData.getHourId());
								dao.storeExecutionPattern(execDataOld,conn);
								startdates.put(execDataOld.getStartDate(),execDataOld.getStartDate());
							}
							catch(DataNotFoundException e){
								// Link does not exist. Create it
								dao.createExecutionPattern(execData,conn);
								startdates.put(execData.getStartDate(),execData.getStartDate());
							}
						}
						else {
							// old startdate, may exist or not
							try {
								// The start date is part of the key, so a changed start date is
								// saved as a delete of the old row followed by an insert of the
								// new one.
								dao.findExecutionPatternByPK(new ExecutionPatternPK(batchProgram.getAppId(), oldStartDates[i]),conn);
								// remove the old link
								execDataOld.setAppId(batchProgram.getAppId());
								execDataOld.setStartDate(oldStartDates[i]);
								dao.removeExecutionPattern(execDataOld,conn);
								// then create the new one
								dao.createExecutionPattern(execData,conn);
								startdates.put(execData.getStartDate(),execData.getStartDate());
							}
							catch(DataNotFoundException e){
								// Link does not exist. Create it
								dao.createExecutionPattern(execData,conn);
								startdates.put(execData.getStartDate(),execData.getStartDate());
							}
						}
					}
				}// end of for

				// The iteration is over, now check if anything should be deleted
				if(startdates.size() != 0){
					// Deletion is skipped when no pattern was processed, so an empty oldStartDates
					// leaves all stored patterns in place rather than removing them all.
					ArrayList items = dao.getAllExecutionPattern(batchProgram.getAppId(),conn);
					for(int i = 0 ; i < items.size() ; i++){
						ExecutionPatternBeanData o = (ExecutionPatternBeanData)items.get(i);
						if(!startdates.contains(o.getStartDate()))
							dao.removeExecutionPattern(o,conn);
					}
				}

				// Save ParamBeanData assignments
				ParamBeanData tmp = null;
				ParamBeanData tmpold = null;
				// Parameters are only updated, never created: a name with no stored row raises
				// DataNotFoundException, which ends the whole save as a ParameterException.
				for(int i = 0; i < params.size(); i++) {
					tmp = (ParamBeanData)params.elementAt(i);

					// Param has been found, update it
					// Just update the fields that may change, the pk cannot change
					dao.findParamByPK(new ParamPK (batchProgram.getAppId(), tmp.getPname()),conn);
					tmpold = new ParamBeanData();
					tmpold.setAppId(batchProgram.getAppId());
					tmpold.setPname(tmp.getPname());
					dao.loadParam(tmpold,conn);
					tmpold.setPvalue(tmp.getPvalue());
					tmpold.setPdesc(tmp.getPdesc());
					dao.storeParam(tmpold,conn);
				}
				// Return the complete batch program
				composite = getCompositeBatchAdminVO(batchProgram.getAppId());
			}catch(DataNotFoundException dnfe) {
					throw new ObjectNotFoundException(dnfe.toString());
			}
			catch(ConnectionFactoryException cfe) {
					throw  new EJBException(cfe);
			}
			catch (DAOException ce){
					throw new EJBException(ce);
			}
			finally{
		  		try {
	  				if(conn != null)conn.close();
	  			}
	  			catch (Exception e){}
	  		}
		} catch (ConstraintException ce) {
			// Exceptions from the inner block are mapped once more: ObjectNotFoundException
			// becomes ParameterException with a fixed message and EJBException is parsed into
			// ApplicationException, so callers get an application-level exception in both cases.
			throw ce;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch (ObjectNotFoundException onfe) {
			throw new ParameterException("BatchProgram could not be found ");
		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception e) {
			throw new EJBException(e);
		}

		return composite;
	}


	/**
	 * Adds execution patterns and returns those that could not be added
	 *
	 */
	public List<ExecutionPatternBeanData> addExecutionPatterns(List<ExecutionPatternBeanData> executionPatterns)
			throws ApplicationException {
		// Inserts each pattern on one shared connection and collects the ones rejected with
		// LogicException instead of stopping. Other failures end the loop and propagate. An empty
		// input gives an empty result, and the connection is closed through
		// DatabaseUtil.closeSocket in every case.
		List<ExecutionPatternBeanData> notAddedExecutionPatterns = new ArrayList<ExecutionPatternBeanData>();
		
		OracleBatchDAO dao = getOracleBatchDAO();
		
		Connection conn = null;
		try {
			conn = getConnection();
			
			for(ExecutionPatternBeanData executionPattern : executionPatterns) {
				try {
					dao.createExecutionPattern(executionPattern, conn);
				} catch (LogicException e) {
					notAddedExecutionPatterns.add(executionPattern);
				}
			}
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
		
		return notAddedExecutionPatterns;
		
		
	}
	
	/**
	 * Creates a new CompositeBatchAdminVO
	 * @param composite     <code>CompositeBatchAdminVO</code>
	 * @return				<code>CompositeBatchAdminVO</code>
	 * @throws 				ApplicationException
	 */
	public CompositeBatchAdminVO createCompositeBatchAdminVO(CompositeBatchAdminVO composite)
	throws ApplicationException
	{
		// Inserts a new batch program and then each execution pattern on one connection, replacing
		// the composite's pattern vector with the inserted beans in their original order. The
		// parameter beans are put back on the composite as given, and no parameter rows are
		// written here. Every failure is wrapped in EJBException and then parsed into an
		// ApplicationException by the outer catch.
		BatchProgramBeanData batchProgram 		  = composite.getBatchProgramBeanData();
		Vector      executionPatterns = composite.getExecutionPatternVec();
		Vector      params            = composite.getParamBeanVec();


		try {
			Connection conn = null;
			ConnectionFactory connFty = null;
			OracleBatchDAO dao = new OracleBatchDAO();

			try {
				// Get Audit info
				dao.setUser(objCtxt.getCallerPrincipal().getName());
				// Application name
				dao.setApplication("Focus");

				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");

				dao.createBatchProgram(batchProgram,conn);


				dao.setUser(objCtxt.getCallerPrincipal().getName());
				// Application name
				dao.setApplication("Focus");
				Vector v = new Vector();

				ExecutionPatternBeanData execData = null;
				// A null pattern vector is allowed and leaves an empty vector on the composite.
				for(int i = 0; executionPatterns != null && i < executionPatterns.size(); i++) {
					execData = (ExecutionPatternBeanData)executionPatterns.elementAt(i);
					dao.createExecutionPattern(execData,conn);
					// Each element of v is the single pattern that was just inserted.
					v.add(execData);
				}
				composite.setExecutionPatternVec(v);
			}catch(ConnectionFactoryException cfe) {
					// New exception with our format
					ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabas.",
															  "Databasåtkomst", this.getClass().getName() + ".ejbCreate()",
															  "Ärendedatabas / FOCUS", cfe);
					throw  new EJBException(ce.toString());
				}
			catch(DAOException daoe) {
					throw  new EJBException(daoe.toString());
				}
			catch (ConstraintException ce){
					throw new EJBException(ce.toString());
			}
			catch(Exception e) {
					throw new EJBException(e);
			}
			finally {
				try {
					if(conn != null)
						conn.close();
				}
				catch(Exception ignore){
				}
			}

			composite.setParamBeanVec(params);

		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception e) {
			throw new EJBException(e);
		}

		return(composite);
	}

	/**
	 * Returns all batch programs from the database
	 * @return java.util.Vector with BatchProgramBeanData:s.
	 */
	public Vector getAllBatchPrograms()
	throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleBatchDAO bdao = null;
		try {
			// Reads every batch program. Unlike most reads in this bean, it sets no audit user on
			// the DAO.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			bdao = new OracleBatchDAO();
			bdao.setApplication("Focus");
			return bdao.getAllBatchPrograms(conn);
		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch (DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if(conn != null)
					conn.close();
			} catch(Exception ignore) {
			}
		}
	}

	/**
	 * Returns the batch results for the specified appId (or all batch programs) within the specified timespan as xml
	 * @return java.util.Vector with one JDOM root element per batch program.
	 */
	public Vector getBatchResultByJDOM(BatchResultSearchCriteriaVO data)
	throws ApplicationException
	{
		// Loads the results for the search criteria in one query, then builds one week-view
		// document per program. An empty app id in the criteria means all programs; otherwise only
		// that program is used. Each program's results are taken from the map by app id, so a
		// program without results gets a null list and a document with an empty Bookings element.
		// Only the root elements are returned, and any failure becomes EJBException.
		HashMap batchResultHistory = null;
		Vector allBatchPrograms = null;
		BatchProgramBeanData batchProgram = null;
		Vector batchResultsJDOM = null;
		try {
			batchResultsJDOM = new Vector();
			batchResultHistory =  getBatchResultByAppTimespan(data);

			if (data.getBrAppid().equals("")) {
				allBatchPrograms = getAllBatchPrograms();
			}
			else {
				allBatchPrograms = new Vector(1);
				allBatchPrograms.addElement(getBatchProgramBeanData(data.getBrAppid()));
			}

			for (int i = 0; i < allBatchPrograms.size(); i++ ) {
				batchProgram = (BatchProgramBeanData)allBatchPrograms.elementAt(i);
				batchResultsJDOM.addElement(createSchemaJDOM(batchProgram,data,(Vector)batchResultHistory.get(batchProgram.getAppId())).getRootElement());
			}

			return batchResultsJDOM;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Returns all batchresultbeandata for the specified appId within the specified timespan
	 * @return java.util.HashMap with the batch results per appId.
	 */
	public HashMap getBatchResultByAppTimespan(BatchResultSearchCriteriaVO data)
	throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleBatchResultDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleBatchResultDAO();
			dao.setApplication("Focus");

			// Audit info
			dao.setUser(objCtxt.getCallerPrincipal().getName());

			// The DAO returns a map from app id to that program's result list, which
			// createSchemaJDOM walks from the first entry forward.
			return dao.getBatchResultByAppTimespan(data,conn);
		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if(conn != null)
					conn.close();
			} catch(Exception ignore) {
			}
		}
	}


	public BatchResultBeanData getLatestBatchResultWithSpecifiedStatus(BatchResultBeanData data)
	throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleBatchResultDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleBatchResultDAO();
			dao.setApplication("Focus");

			// Audit info
			dao.setUser(objCtxt.getCallerPrincipal().getName());

			// The DAO fills the caller's bean in place, and that same object is returned.
			dao.getLatestBatchResultWithSpecifiedStatus(data,conn);
			return data;
		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
		catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
		catch(Exception e) {
			throw new EJBException(e);
		}
		finally {
			try {
				if(conn != null) conn.close();
			}
			catch(Exception e){
			}
		}
	}

	/**
	 * Builds the week view for one program: a Root holding the language, the program as Object,
	 * the requested year and week, and a Bookings element. The results are laid on a grid of
	 * half-hour slots, and results that share a slot end up in the same booking. Each booking's
	 * type is the worst status it has seen, its info lists each result it covers, and its URL
	 * points at the result list for that span.
	 */
	private Document createSchemaJDOM(BatchProgramBeanData batchProgram,BatchResultSearchCriteriaVO yearweek,Vector batchResultHistory) throws Exception {
		BatchResultBeanData batchResultBean = null;
		BatchResultBeanData nextBatchResultBean = null;
		String objectUrl = null;
		HashMap statusMap = null;

		boolean infoAdded = false;
		boolean addLastAgain = false;
		String startdate = "";
		String enddate = "";
		String lastDesc = "";
		StringBuffer desc = null;
		String url = "";
		String status = null;
		// Counts passes of the slot loop. A pass can stay on the same slot while several results
		// starting in it are taken in turn, so the count is capped at 3000 to end the loop.
		int saftyloop=0;
		try {
			// Status ids are mapped to display names, and the comparisons below work on those
			// names, so the texts "Fel", "Warn" and "Ej Klar" must match the names in the status
			// list.
			Vector batchStatusList = getBatchStatusList();
			ListBoxBeanData lb = null;
			statusMap = new HashMap();
			for (int i = 0; i < batchStatusList.size(); i++ ) {
				lb = (ListBoxBeanData)batchStatusList.elementAt(i);
				statusMap.put(lb.getId(),lb.getName());
			}

			Element root = new Element("Root");
			Document doc = new Document(root);

			Element lang = new Element("Language");
			lang.setText("swedish");
			root.addContent(lang);

			Element obj = new Element("Object");
			Element appId = new Element("AppId");
			appId.setText(batchProgram.getAppId());
			obj.addContent(appId);
			Element type = new Element("Type");
			type.setText("Batchprogram");
			obj.addContent(type);
			Element name = new Element("Name");
			name.setText(batchProgram.getName());
			obj.addContent(name);
			Element description = new Element("Description");
			description.setText(batchProgram.getDescription());
			obj.addContent(description);
			Element objectURL = new Element("ObjectURL");

			// Link back to the registration page for this program; the app id is appended as it
			// is.
			objectUrl = "batch?method=registerBatchCallback&dispatchPage=registerBatch&appId=" + batchProgram.getAppId();
			objectURL.setText(objectUrl);
			objectURL.setAttribute("type","url");

			obj.addContent(objectURL);
			root.addContent(obj);

			Element time = new Element("Time");

			Element startyear = new Element("Startyear");
			startyear.setText(yearweek.getBrYear());
			time.addContent(startyear);
			Element startweek = new Element("Startweek");
			startweek.setText(yearweek.getBrWeek());
			time.addContent(startweek);
			Element timezone = new Element("Timezone");
			timezone.setText(TIMEZONE);
			time.addContent(timezone);

			root.addContent(time);

			Element bookings = new Element("Bookings");

			////////////////////////////////////////////////////////////////////////////////////////
			// The week is walked through in half hour steps, building bookings from the results.
			// NomenClature for some vars:
			// batchResultBean - is the compospite made of all the data from an entry in the db
			// batchStatusList - holds all the different states that can exist
			// infoAdded - indicates if we have added to sting buffer about this batchJob.
			//(this shows the status and more information about this batchJob )
			// addLastAgain - indicates that we are on the trailing intervall ( are.. the same )
			// lastDesc - The previous description, when not adding an intervall in every loop
			////////////////////////////////////////////////////////////////////////////////////////
			if (batchResultHistory != null){
				// Used to get the correct output for the time
				desc = new StringBuffer();
				// status holds the worst status of the booking being built. It starts at Ok and
				// goes back to Ok after each written booking, unless the booking continues into
				// the next one.
				status="Ok";
				DateFormat formater = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, new Locale("sv","SE"));
				formater.setTimeZone(TimeZone.getTimeZone("ECT"));

				// the data for a specific entry from the db
				// Dayly changed calendars
				Calendar lastEnddate_cal = null;
				// The four result calendars are cleared and reused. getStartEndCal overwrites
				// their time, and an end calendar is set to null when its result has no end date,
				// which the tests below read as an open-ended run.
				Calendar startdate_cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
				startdate_cal.clear();
				startdate_cal.setFirstDayOfWeek(Calendar.MONDAY);

				Calendar enddate_cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
				enddate_cal.clear();
				enddate_cal.setFirstDayOfWeek(Calendar.MONDAY);

				Calendar nextStartdate_cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
				nextStartdate_cal.clear();
				nextStartdate_cal.setFirstDayOfWeek(Calendar.MONDAY);

				Calendar nextEnddate_cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
				nextEnddate_cal.clear();
				nextEnddate_cal.setFirstDayOfWeek(Calendar.MONDAY);

				// Weekly calendars
				Calendar current_time_cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
				current_time_cal.clear();
				current_time_cal.setFirstDayOfWeek(Calendar.MONDAY);
				// Setting week and year on a cleared calendar whose week starts on Monday puts the
				// slot start at the Monday that opens the requested week. The clones below mark
				// the slot end (+30 minutes) and the ends of the next two slots, and
				// next_week_cal, one week later, ends the walk.
				current_time_cal.set(Calendar.WEEK_OF_YEAR,Integer.valueOf(yearweek.getBrWeek()).intValue());
				current_time_cal.set(Calendar.YEAR,Integer.valueOf(yearweek.getBrYear()).intValue());

				Calendar current_time_plus_30_cal = (Calendar)current_time_cal.clone();
				current_time_plus_30_cal.add(Calendar.MINUTE,30);

				Calendar current_time_plus_60_cal = (Calendar)current_time_cal.clone();
				current_time_plus_60_cal.add(Calendar.MINUTE,60);

				Calendar current_time_plus_90_cal = (Calendar)current_time_cal.clone();
				current_time_plus_90_cal.add(Calendar.MINUTE,90);

				Calendar next_week_cal = (Calendar)current_time_cal.clone();
				next_week_cal.add(Calendar.WEEK_OF_YEAR,1);


				// Primes the walk: entry 0 becomes the current result and entry 1 the next. A
				// non-null history must hold at least one result, since elementAt(0) is read
				// without a size check and the catch would turn the failure into an EJBException.
				int i = 0;
				batchResultBean = (BatchResultBeanData)batchResultHistory.elementAt(i);
				getStartEndCal(batchResultBean, startdate_cal, enddate_cal);
				if (batchResultBean.getBrEndDate().equals("")) // If no enddate, treat the enddate as undefined.
						enddate_cal = null;

				i++;
				if (i < batchResultHistory.size()) {
					nextBatchResultBean = (BatchResultBeanData)batchResultHistory.elementAt(i);
					getStartEndCal(nextBatchResultBean,nextStartdate_cal,nextEnddate_cal);
					if (nextBatchResultBean.getBrEndDate().equals("")) // If no enddate, treat the enddate as undefined.
						nextEnddate_cal = null;
				}
				else {
					// if there isn't another entry set nextstartdate plus intervall otherwise you will miss the trailing data.
					nextBatchResultBean = new BatchResultBeanData();
					// With a single result, the next one is a far-future sentinel. Every "next
					// starts inside this slot" test is then false for the whole week, and the last
					// result's slots are still processed.
					nextBatchResultBean.setBrStartDate("2199-12-31 00:00:00");
					// Now do the reverse get the startdate and end time.
					nextBatchResultBean.setBrEndDate("2199-12-31 01:00:00");
					getStartEndCal(nextBatchResultBean,nextStartdate_cal,nextEnddate_cal);
				}


				// Each pass handles the slot from current_time_cal to current_time_plus_30_cal in
				// five steps. It moves on to the next result once the current one is described and
				// the next starts before the slot end, and it classifies how the current result
				// meets the slot. It then decides whether the booking must close at this slot's
				// end, writes a Booking when it has both info and an end, and advances the slot
				// unless the next result starts inside it.
				while (current_time_cal.before(next_week_cal)){
					saftyloop++;

					//					 Is the addition of the intervall necessary?? does the next intervall start before or on, the time now
					if( infoAdded && i < batchResultHistory.size() - 1 && current_time_plus_30_cal.after(nextStartdate_cal)){
						// Shift while the next result is not the last one: the current end becomes
						// lastEnddate_cal, which the mid-slot start test below reads, and the
						// following entry is read into the next calendars. Worked example: results
						// start at 10:05 and 10:20, and the slot is 10:00 to 10:30. The first pass
						// describes the 10:05 result, the slot is not advanced because 10:20 is
						// before 10:30, and the next pass on the same slot shifts to the 10:20
						// result.
						batchResultBean = nextBatchResultBean;
						lastEnddate_cal = enddate_cal != null ? (Calendar)enddate_cal.clone() : null;
						startdate_cal = (Calendar)nextStartdate_cal.clone();
						enddate_cal = nextEnddate_cal != null ?  (Calendar)nextEnddate_cal.clone() : null;

						i++;
						nextBatchResultBean = (BatchResultBeanData)batchResultHistory.elementAt(i);
						// The next end calendar may have been set to null for an open-ended
						// result, so a fresh object is needed before getStartEndCal writes into
						// it.
						if (nextEnddate_cal == null)
							nextEnddate_cal = (Calendar)nextStartdate_cal.clone();
						getStartEndCal(nextBatchResultBean,nextStartdate_cal,nextEnddate_cal);
						if (nextBatchResultBean.getBrEndDate().equals("")) // If no enddate, treat the enddate as undefined.
							nextEnddate_cal = null;
						infoAdded = false;
					} else if (infoAdded && i < batchResultHistory.size() && current_time_plus_30_cal.after(nextStartdate_cal)) {
						// If this is the last entry, and the current time is within this interval we want to add the data
						batchResultBean = nextBatchResultBean;
						// Same shift for the last result in the history: afterwards i equals the
						// history size and the next result is the far-future sentinel.
						lastEnddate_cal = enddate_cal != null ? (Calendar)enddate_cal.clone() : null;
						startdate_cal = (Calendar)nextStartdate_cal.clone();
						enddate_cal = nextEnddate_cal != null ?  (Calendar)nextEnddate_cal.clone() : null;

						i++;
						nextBatchResultBean = new BatchResultBeanData();
						nextBatchResultBean.setBrStartDate("2199-12-31 00:00:00");
						// Now do the reverse get the startdate and end time.
						nextBatchResultBean.setBrEndDate("2199-12-31 01:00:00");

						if (nextEnddate_cal == null)
							nextEnddate_cal = (Calendar)nextStartdate_cal.clone();
						getStartEndCal(nextBatchResultBean,nextStartdate_cal,nextEnddate_cal);
						infoAdded = false;
					} else if (infoAdded && current_time_plus_30_cal.after(nextStartdate_cal)) {
						// Last entry is finished
						break;
					}

					// Does the interval start within the current slot
					if ((current_time_cal.before(startdate_cal) || current_time_cal.equals(startdate_cal)) && current_time_plus_30_cal.after(startdate_cal)) {
						// Do we have a startdate?
						if (startdate.equals("")) {
							// Case one, the result starts inside this slot: the booking opens at
							// the slot start if none is open. It closes at the slot end when the
							// result has no end date or ends inside the slot, provided the next
							// result does not start before the slot end.
							startdate = formater.format(current_time_cal.getTime());
						}
						// Do we have an endtime or is the final set, and we isn't outside the intervall and
						if (
								(
                                                                    enddate_cal == null ||
								    current_time_cal.before(enddate_cal) &&
								    (
									current_time_plus_30_cal.equals(enddate_cal)
									||
									current_time_plus_30_cal.after(enddate_cal)
								    )
								)
								&&
								    (
									current_time_plus_30_cal.before(nextStartdate_cal)
									||
									current_time_plus_30_cal.equals(nextStartdate_cal)
								    )
							) {
							enddate = formater.format(current_time_plus_30_cal.getTime());
						}
						if (!infoAdded){
							// The info text is "start -> end : status name", followed by a result
							// line only when the result text is not empty. It is added once per
							// result, and lastDesc is kept so a booking split at a slot boundary
							// can repeat it.
							lastDesc = batchResultBean.getBrStartDate() + " -> " + batchResultBean.getBrEndDate() + " : " +
									   (String)statusMap.get(batchResultBean.getBrStatus()) + "&#10;" +
									   (batchResultBean.getBrResult().equals("") ? "" : "  Resultat: " + batchResultBean.getBrResult() + "&#10;");
							   desc.append(lastDesc);
							   infoAdded = true;
							   // Status escalation example: a booking at Ok that meets a Warn
							   // result becomes Warn, a later Ej Klar result leaves it at Warn,
							   // and a Fel result turns it into Fel whatever it held before.
							   if ( ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Fel") ||
								    (status.equals("Ok") && ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Warn")) ||
								    (status.equals("Ok") && ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Ej Klar")))
								    status = (String)statusMap.get(batchResultBean.getBrStatus());
						}

					} else if (enddate_cal != null && current_time_cal.before(enddate_cal) &&
							(current_time_plus_30_cal.equals(enddate_cal) || current_time_plus_30_cal.after(enddate_cal))) {
						// The interval ends within the current slot
						if (startdate.equals("")) {
							// Case two, the result ends inside this slot after starting in an
							// earlier one: the same opening, closing and description rules as in
							// case one apply.
							startdate = formater.format(current_time_cal.getTime());
						}
						if (current_time_cal.before(enddate_cal) &&
								(current_time_plus_30_cal.equals(enddate_cal) || current_time_plus_30_cal.after(enddate_cal)) &&
								(current_time_plus_30_cal.before(nextStartdate_cal) || current_time_plus_30_cal.equals(nextStartdate_cal))) {
							enddate = formater.format(current_time_plus_30_cal.getTime());
						}
						if (!infoAdded){
							lastDesc = batchResultBean.getBrStartDate() + " -> " + batchResultBean.getBrEndDate() + " : " +
									   (String)statusMap.get(batchResultBean.getBrStatus()) + "&#10;" +
									   (batchResultBean.getBrResult().equals("") ? "" : "  Resultat: " + batchResultBean.getBrResult() + "&#10;");
							desc.append(lastDesc);
							infoAdded = true;

							if ( ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Fel") ||
								    (status.equals("Ok") && ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Warn")) ||
								    (status.equals("Ok") && ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Ej Klar")))
								    status = (String)statusMap.get(batchResultBean.getBrStatus());
						}
					} else if ( (current_time_cal.after(startdate_cal) && (// Are the current time inside of an intervall
                                                        enddate_cal != null && current_time_cal.before(enddate_cal) && startdate.equals("")))) {
						// Case three, the slot starts strictly inside a running result and no
						// booking is open yet, for example a result that began before the week:
						// the booking opens at this slot start.
						startdate = formater.format(current_time_cal.getTime());
						if (!infoAdded){
							lastDesc = batchResultBean.getBrStartDate() + " -> " + batchResultBean.getBrEndDate() + " : " +
									   (String)statusMap.get(batchResultBean.getBrStatus()) + "&#10;" +
									   (batchResultBean.getBrResult().equals("") ? "" : "  Resultat: " + batchResultBean.getBrResult() + "&#10;");
							desc.append(lastDesc);
							infoAdded = true;

							if ( ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Fel") ||
								    (status.equals("Ok") && ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Warn")) ||
								    (status.equals("Ok") && ((String)statusMap.get(batchResultBean.getBrStatus())).equals("Ej Klar")))
								    status = (String)statusMap.get(batchResultBean.getBrStatus());
						}
//					 Are the current time after the current intervallend and this intervall isn't started that is
					} else if (!infoAdded && ( enddate_cal != null && (current_time_cal.after(enddate_cal) || current_time_cal.equals(enddate_cal)))) {
						// Case four, the result ended at or before this slot and was never
						// described, for example because it lies wholly before the week. It is
						// marked as handled without any text, so the next pass can move on to the
						// following result.
						infoAdded = true;
					}

					// Kommer vi att krocka med verkligheten (eller annan information vi har i
					// databasen ) om vi lägger till ännu en halvtimme
					if(enddate_cal != null && current_time_plus_30_cal.before(enddate_cal) && current_time_plus_60_cal.after(nextStartdate_cal)){
						// Closing rule one: the current result runs past this slot, but the next
						// result starts before the following slot ends. The booking is cut at this
						// slot end, and addLastAgain makes the next booking start here with the
						// same description and status.
						enddate = formater.format(current_time_plus_30_cal.getTime());
						addLastAgain = true;
						// Will this intervall start in the middle of the current_time intervall or are the whole current_time intervall before the previously entered starttime
					} else if (lastEnddate_cal != null && current_time_cal.before(lastEnddate_cal) &&
							(current_time_cal.before(startdate_cal) && current_time_plus_30_cal.after(startdate_cal)) &&
									(current_time_plus_30_cal.before(nextStartdate_cal) || current_time_plus_30_cal.equals(nextStartdate_cal))) {
						// Closing rule two: the previous result was still running at the slot
						// start, the current one starts inside the slot, and the next one starts
						// no earlier than the slot end. The booking closes here and carries on
						// into the next booking only if the current result runs past this slot.
						enddate = formater.format(current_time_plus_30_cal.getTime());
						if (current_time_plus_30_cal.before(enddate_cal))
							addLastAgain = true;
						// Have we reached the final calendar day and have started a booking which hasn't ended yet
					} else if (current_time_plus_30_cal.equals(next_week_cal) && (!startdate.equals("") && infoAdded)) {
						// Closing rule three: at the last slot of the week, an open booking that
						// has info is closed at the week end.
						enddate = formater.format(current_time_plus_30_cal.getTime());
					}

					// The cap is checked before a pending booking is written, so a pass that
					// reaches it ends the walk without writing that booking.
					if (saftyloop > 3000) {
						break;
					}
					// Create a booking when it has both information and an end time
					if (infoAdded && !enddate.equals("")) {
						// A booking is written only once it has both a description and an end
						// time. Its URL asks for results from the booking start up to the end of
						// the slot after next, which is one hour past this slot's end.
						Element booking = new Element("Booking");

						Element bookingtype = new Element("Type");
						bookingtype.setText(status);
						booking.addContent(bookingtype);
						Element starttime = new Element("Starttime");
						starttime.setText(startdate);
						booking.addContent(starttime);
						Element endtime = new Element("Endtime");
						endtime.setText(enddate);
						booking.addContent(endtime);
						Element info = new Element("Info");
						info.setText(desc.toString());
						booking.addContent(info);
						Element bookingurl = new Element("URL");
						url = "batch?method=showBatchResultTimeSpan&brAppid=" + batchProgram.getAppId() + "&brStartDate=" + startdate + "&brEndDate=" + formater.format(current_time_plus_90_cal.getTime());
						bookingurl.setText(url);
						booking.addContent(bookingurl);

						bookings.addContent(booking);
						// After writing, the booking either continues from this end with the last
						// description and the current result's status, or everything is reset to
						// an empty start and Ok.
						desc = new StringBuffer();

						if (addLastAgain) {
							startdate = enddate;
							desc.append(lastDesc);
							status = (String)statusMap.get(batchResultBean.getBrStatus());
							addLastAgain = false;
						}
						else {
							startdate = "";
							status="Ok";
						}
						enddate = "";
					}

					// Move to the next half hour unless the next result starts within the current slot
					if (current_time_plus_30_cal.before(nextStartdate_cal) || current_time_plus_30_cal.equals(nextStartdate_cal)){
						// The slot stays where it is when the next result starts before its end,
						// so the next pass can shift to that result within the same slot.
						current_time_cal.add(Calendar.MINUTE,30);
						current_time_plus_30_cal.add(Calendar.MINUTE,30);
						current_time_plus_60_cal.add(Calendar.MINUTE,30);
						current_time_plus_90_cal.add(Calendar.MINUTE,30);
					}
				}
			}

			root.addContent(bookings);
			return doc;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Parses the start and end strings in yyyy-MM-dd HH:mm:ss form into the given calendars,
	 * changing the caller's objects. An empty end string leaves the end calendar untouched, and
	 * the callers then set their own reference to null.
	 */
	private void getStartEndCal(BatchResultBeanData batchResultBean,Calendar startdate_cal,Calendar enddate_cal){
		// Now do the reverse get the startdate and end time.
		startdate_cal.setTime(KSSUtil.formatStringToDateByPattern(batchResultBean.getBrStartDate(),"yyyy-MM-dd HH:mm:ss"));
		if (!batchResultBean.getBrEndDate().equals(""))
			enddate_cal.setTime(KSSUtil.formatStringToDateByPattern(batchResultBean.getBrEndDate(),"yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * Retrieve Batchlog messages for the batch result specified as parameter of this method
	 * @return Composite value object with all the information needed for presentation of the specified batchlog
	 */
	public BatchLogCompositeVO getBatchLogs(BatchResultBeanData data)
	throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleBatchResultDAO dao = null;
		BatchLogCompositeVO batchLogCVO = null;
		try {
			// Gathers a log view: the program, then the result loaded into the caller's bean,
			// which getBatchResultBeanData fills and returns, then the log messages and file
			// metadata for that result's transaction id. The program and result loads each open
			// their own connection before this method opens its own.
			batchLogCVO = new BatchLogCompositeVO();
			// Get the batchprogram data
			batchLogCVO.setBatchProgram(getBatchProgramBeanData(data.getBrAppid()));
			// Get the batch result data
			batchLogCVO.setBatchResult(getBatchResultBeanData(data));

			// Set the BatchResultBeanData containing the transactionId
			data.setBrTransactionId(batchLogCVO.getBatchResult().getBrTransactionId());

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleBatchResultDAO();
			dao.setApplication("Focus");
			// Audit info
			dao.setUser(objCtxt.getCallerPrincipal().getName());

			dao.getBatchLogs(data,batchLogCVO,conn);

			// Get Meta data for the batch files belonging to the batch report
			batchLogCVO.setBatchFiles(dao.getBatchFileMeta(data,conn));

		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if(conn != null)
					conn.close();
			} catch(Exception ignore) {
			}
		}
		return batchLogCVO;
	}

	/**
	 * Retrieve the batchfile specified in the parameter data
	 * @param data BatchResultFile identifying the file
	 * @return the BatchResultFile filled in from the database
	 */
	public BatchResultFile getBatchFile(BatchResultFile data)
	throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleBatchResultDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleBatchResultDAO();
			dao.setApplication("Focus");
			// Audit info
			dao.setUser(objCtxt.getCallerPrincipal().getName());

			// The DAO fills the caller's BatchResultFile in place, and the same object is
			// returned.
			dao.getBatchFile(data,conn);
			return data;
		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if(conn != null)
					conn.close();
			} catch(Exception ignore) {
			}
		}
	}

	/**
	 * Returns a vector of batch executions due at the given time
	 * @return Vector with BatchExecutionDescriptor
	 * @throws ApplicationException from EJB
	 */

	public Vector getApplicationToSchedule(String exactTime)
						  	 throws ApplicationException{
		// Returns descriptors for today's execution patterns that are due at exactTime, each with
		// its pattern attached so processBatchProgram treats it as a scheduled run. All four
		// database connections are opened first, and an empty vector comes back when that took
		// more than a minute. Each due pattern is also kept only if checkDataBaseStatus accepts
		// all four connections at that moment.
		ConnectionFactory connFty = null;
		Connection arende_conn = null;
		Connection cust_conn = null;
		Connection inst_conn = null;
		Connection nora_conn = null;
		BatchDAO bdao = null;
		Vector res = null;
		try {
			connFty = ConnectionFactory.getFactory();

			Calendar start = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
			
			arende_conn = connFty.getConnection("ArendeDB");

			if (!CABControllerFactory.cabIsActiveInvoiceSystem()) {
				cust_conn = connFty.getConnection("CustomerDB");
			} else {
				cust_conn = connFty.getConnection("CustomerCABDB");
			}
			inst_conn = connFty.getConnection("InstallationDB");
			nora_conn = connFty.getConnection("NoraDB");
			
            Calendar finished = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
			start.add(Calendar.MINUTE,1);
			if (finished.after(start)){
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
						"At least one database has been down. It took more than one minute to get the connection. Stopped looking for batchjobs!");
				return new Vector();
			}
			
            // This DAO comes from SimpleContainer by interface, unlike the directly created DAOs
            // elsewhere in this bean, and it is given no audit user.
            bdao = SimpleContainer.getObject(BatchDAO.class);

			// Get today's execution patterns
			Vector searchResults = bdao.getToDaysApplication(arende_conn);
			res = new Vector();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
                    "*" + exactTime + "* Checked for batch programs to be executed." );
			for (int i = 0; i < searchResults.size(); i++) {
				ExecutionPatternBeanData ep = (ExecutionPatternBeanData)searchResults.elementAt(i);
				BatchExecutionDescriptor bed = null;

				// The hour id chooses the DAO matcher: values below 49 go to getExactTime, 49 to
				// getEveryHalfHour, 50 to getEveryHour, 51 to getEverySecondHour and 52 to
				// getEveryFiveMin. Any higher value leaves the descriptor null, and the pattern is
				// skipped. A non-numeric hour id makes parseInt throw, which ends the whole call
				// as EJBException.
				if (Integer.parseInt(ep.getHourId()) < 49) {
                    bed = bdao.getExactTime(exactTime, ep.getAppId(), ep.getHourId(), arende_conn);
                } else if (ep.getHourId().equals("49")) {
                    bed = bdao.getEveryHalfHour(exactTime, ep.getAppId(), arende_conn);
                } else if (ep.getHourId().equals("50")) {
                    bed = bdao.getEveryHour(exactTime, ep.getAppId(), arende_conn);
                } else if (ep.getHourId().equals("51")) {
                    bed = bdao.getEverySecondHour(exactTime, ep.getAppId(), arende_conn);
                } else if (ep.getHourId().equals("52")) {
                    bed = bdao.getEveryFiveMin(exactTime, ep.getAppId(), arende_conn);
                }

                if (bed != null) {
					bed.setExecutionPattern(ep);
					// The database check runs again for every due pattern, so one scheduling pass
					// may query the databases several times.
					if (bdao.checkDataBaseStatus(arende_conn,inst_conn,cust_conn,nora_conn)) {
                    	res.add(bed);
					} 
                }
            }

			return res;

		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(arende_conn != null)arende_conn.close();
			}
			catch (Exception e){}
			try {
				if(cust_conn != null)cust_conn.close();
			}
			catch (Exception e){}
			try {
				if(inst_conn != null)inst_conn.close();
			}
			catch (Exception e){}
			try {
				if(nora_conn != null)nora_conn.close();
			}
			catch (Exception e){}
		}
	}


	/**
	 * Returns all day intervals
	 * @return Vector with ListBoxBeanData
	 * @throws ApplicationException from EJB
	 */

	public Vector getDayIntervalls()
						  	 throws ApplicationException{
		ConnectionFactory connFty = null;
        Connection conn = null;
		OracleBatchDAO bdao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			// Reads the day interval list as ListBoxBeanData entries, setting only the application
			// name on the DAO.
			conn = connFty.getConnection("ArendeDB");
			bdao = new OracleBatchDAO();
			bdao.setApplication("Focus");
			return bdao.getDayIntervalls(conn);

		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn != null)conn.close();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Returns all hour intervals
	 * @return Vector with ListBoxBeanData
	 * @throws ApplicationException from EJB
	 */

	public Vector getHourIntervalls()
						  	 throws ApplicationException{
		ConnectionFactory connFty = null;
        Connection conn = null;
		OracleBatchDAO bdao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			// Same as getDayIntervalls for hour intervals, but with no catch for other exceptions,
			// so runtime failures reach the caller unwrapped.
			conn = connFty.getConnection("ArendeDB");
			bdao = new OracleBatchDAO();
			bdao.setApplication("Focus");
			return bdao.getHourIntervalls(conn);

		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
		finally{
			try {
				if(conn != null)conn.close();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Returns all batch status to a vector
	 * @return Vector with statuses
	 * @throws ApplicationException from EJB
	 */

	public Vector getBatchStatusList()
						  	 throws ApplicationException{
		ConnectionFactory connFty = null;
        Connection conn = null;
		OracleBatchDAO bdao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			// Status ids with their display names. createSchemaJDOM calls this once per program,
			// so a week view over several programs reads the list once for each.
			conn = connFty.getConnection("ArendeDB");
			bdao = new OracleBatchDAO();
			bdao.setApplication("Focus");
			return bdao.getBatchStatusList(conn);

		} catch (ConnectionFactoryException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(DAOException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
		finally{
			try {
				if(conn != null)conn.close();
			}
			catch (Exception e){}
		}
	}

public ExecutionPatternBeanData getExecutionPatternBeanData(String selAppId, String selStartDate)
			throws ApplicationException, ObjectNotFoundException
	{

		// Loads one execution pattern by app id and start date. A missing row becomes
		// ObjectNotFoundException, and anything else becomes EJBException.
		Connection conn = null;
		ConnectionFactory connFty = null;
        ExecutionPatternBeanData data = null;
        OracleBatchDAO dao = new OracleBatchDAO();
        try {
			// Audit info
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			// Application name
			dao.setApplication("Focus");

            data = new ExecutionPatternBeanData();

			connFty = ConnectionFactory.getFactory();
    		conn = connFty.getConnection("ArendeDB");

            data.setAppId(selAppId);
            data.setStartDate(selStartDate);
            dao.findExecutionPatternByPK(new ExecutionPatternPK(selAppId, selStartDate),conn);
             // Load the found data to the databean
           dao.loadExecutionPattern(data,conn);
            return(data);

        }
        catch(DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch(DAOException daoe) {
            throw  new EJBException(daoe);
        }
        catch(ConnectionFactoryException cfe) {
            throw  new EJBException(cfe);
        }
		catch (ApplicationException e){
			throw new EJBException(e);
		}
		finally {

			try {
				if(conn != null)
					conn.close();
			}
			catch(Exception e){

			}
		}

	}

		/**
	 * Returns a CompositeBatchAdminVO
	 * @param appId identifier of the batch program
	 * @return CompositeBatchAdminVO with all the batch program data
	 */
	public CompositeBatchAdminVO getCompositeBatchAdminVO(String appId)
	throws ApplicationException
	{
		// Builds the admin view from three separate loads, each on its own connection: the
		// program, its execution patterns and its parameters. ConstraintException and DAOException
		// pass through, and any other failure becomes EJBException.
		CompositeBatchAdminVO cbaVO = null;
		try {
            cbaVO = new CompositeBatchAdminVO();

			cbaVO.setBatchProgramBeanData(getBatchProgramBeanData(appId));
			cbaVO.setExecutionPatternVec(getExecutionPatternBeanDataVec(appId));
			cbaVO.setParamBeanVec(getParamBeanDataVec(appId));

		} catch (ConstraintException ce){
			throw  ce;
		} catch (DAOException daoe){
			throw daoe;
		} catch (Exception ce){
			throw new EJBException(ce);
		}
		return cbaVO;
	}

   public CaseHandlingServiceLocal getCaseServiceLocal() throws HomeFactoryException, CreateException
   {
	  EJBHomeFactory.getFactory();
      // Looks up the case-handling service's local home and creates a new local reference on each
      // call.
      CaseHandlingServiceHomeLocal localHome = (CaseHandlingServiceHomeLocal) EJBHomeFactory.getFactory().
      		lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
      return localHome.create();
   }

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */

	public void ejbActivate() throws EJBException, RemoteException {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {

	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
	 */
	public void setSessionContext(SessionContext c) throws EJBException, RemoteException {
        // The only place the context is stored; until the container calls this, every method that
        // reads the caller principal would fail.
        objCtxt = c;
	}

	/**
	 * Manual connectivity check that runs outside the container. It sets JNDI system properties
	 * for a naming server on localhost, creates the home factory with fixed test credentials,
	 * looks up the remote home and creates a bean, logging both. It calls none of the batch
	 * methods.
	 */
	public static void main(String[] args)
			throws Exception{

				System.setProperty("java.security.auth.login.config","C:\\java\\apache\\JBoss2.4.4_Tomcat4.0.1\\jboss\\client\\auth.conf");
				System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
				System.setProperty("java.naming.provider.url", "jnp://localhost:1199");
				System.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");

        		// Standard build up of InitialContext, same as we have no jndi.properties file
	    		new EJBHomeFactory("batch_test_user", "PASSWORD_PLACEHOLDER");

	    		// Get the Home interface for the entity session
	    		BatchServiceHome home = (BatchServiceHome)EJBHomeFactory.getFactory().
      					lookUpHome(BatchServiceHome.class, "ejb/service/batchprocess/BacthService");

						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"home " + home);

	    		BatchService service = home.create();
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchServiceBean", true,
								"after create()" + service);


		}

	public void logMessage(String transactionId, String itemNumber, String status, int seq, String index1,
			String index2, String description) throws Exception {
		// Writes one log line for a transaction on a fresh connection, which is closed through
		// ConnectionFactory.closeConnection even when the write fails; exceptions from the write
		// propagate unchanged.
		Connection conn = getConnection();
		try {
			new OracleBatchResultDAO().logBatchMessage(conn, transactionId, itemNumber, status, seq, index1, index2, description);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	public void runEntryInNewTransaction(Object request,BatchJobBase runner) throws Exception {
        // Runs one entry of a BatchJobBase job. Wrapping any exception in EJBException makes it a
        // system exception, so the container rolls back the transaction of this call and the
        // runner's caller sees the failure.
        try {
            runner.handleSingleEntry(request);
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

	private OracleBatchDAO getOracleBatchDAO(){
        
		// Builds an OracleBatchDAO stamped with the caller as audit user and the fixed application
		// name used throughout this bean.
		OracleBatchDAO dao = new OracleBatchDAO();
		
		dao.setUser(objCtxt.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		
		return dao;
	}
	
	private Connection getConnection() {
        // Opens an ArendeDB connection and turns a factory failure into EJBException; the caller
        // owns the connection and must close it.
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            return connFty.getConnection("ArendeDB");
        } catch (ConnectionFactoryException e) {
            throw new EJBException(e);
        }
    }
}
