/*
 * Session bean that stores scheduled MRP export processes and turns exported meter readings into
 * cases. updateOrCreateExportProcess writes four things together: a process row, its selection
 * criteria serialised as XML, its parameter rows, and a matching batch program with execution
 * patterns. getExportProcessForProcessId reads them back and deleteProcess removes them.
 * processSelection runs the export command built for a stored process and returns its result.
 * processCommit passes that result to commitExportMeterReadings, which creates parent and sub
 * cases and writes timestamps, and marks the container transaction for rollback on any failure.
 * Every method opens its own ArendeDB connection and closes it in finally.
 */
package se.melritix.kss.ejb.service.mrp.export;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.batch.OracleBatchDAO;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.dao.export.OracleExportDAO;
import se.melritix.kss.ejb.dao.mrp.OracleMrpDAO;
import se.melritix.kss.ejb.dao.mrp.OracleMrpProcessDAO;
import se.melritix.kss.ejb.dao.mrp.OracleMrpProcessParamsDAO;
import se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.batchprocess.CompositeBatchAdminVO;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.ejb.service.batchprocess.jobs.mrp.export.MRPExportBatchJob;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.MRPConstants;
import se.melritix.kss.ejb.service.imports.ImportXMLMarshaller;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.ejb.service.mrp.MrpParamsData;
import se.melritix.kss.ejb.service.mrp.MrpProcessData;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsData;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.MrpProcessTypeData;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MRPExportProcessException;
import se.melritix.kss.ejb.service.mrp.export.MRPExportProcessFactory;
import se.melritix.kss.ejb.service.mrp.export.MrpExportHistoryCompositeData;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPExportReadingInfoCommand;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The container calls setSessionContext before any business method. The bean keeps no other state
 * between calls, so every method builds its own DAOs, service homes and connection.
 */
public class ExportProcessManagerServiceBean implements SessionBean {

	/**
	 * Set only by setSessionContext. Read for the caller principal name, which serves as the
	 * default signature and DAO user, and for setRollbackOnly in commitExportMeterReadings.
	 */
	public SessionContext objCtxt;

	/**
	 * UpdateOrCreateExportProcess
	 * 
	 * @param composite
	 *            composite
	 * @return composite
	 * @exception ApplicationException
	 *                exception
	 */
	public MrpExportProcessCompositeData updateOrCreateExportProcess(
			MrpExportProcessCompositeData composite) throws ApplicationException {
		// An empty process id creates a new process and a non-empty one updates the stored row. A
		// null id throws NullPointerException, which the Throwable handler wraps in an
		// EJBException. In both branches the criteria are stored as XML on the process and the
		// batch program gets the process id as its app id. The parameter rows are deleted and
		// recreated from the composite's list, so that list replaces the stored set rather than
		// adding to it.
		Connection conn_arende = null;
		try {
			ConnectionFactory connFty = null;
			connFty = ConnectionFactory.getFactory();
			// Both DAOs below work on this one connection. It is closed in finally whatever the
			// outcome, and close failures are ignored.
			conn_arende = connFty.getConnection("ArendeDB");

			CompositeBatchAdminVO batchData = new CompositeBatchAdminVO();
			MrpProcessData process = new MrpProcessData();
			ExportMeterReadingVO criteria = new ExportMeterReadingVO();
			ArrayList processParams = new ArrayList();

			BatchService batchService = null;
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// The batch service is reached through its home, so batch program writes go through
			// that bean and not through conn_arende.
			BatchServiceHome batchServiceHome = (BatchServiceHome) hfty.lookUpHome(BatchServiceHome.class, "ejb/service/batchprocess/BacthService");
			batchService = batchServiceHome.create();

			new OracleBatchDAO();
			OracleMrpProcessDAO processDAO = new OracleMrpProcessDAO();
			OracleMrpProcessParamsDAO processParamsDAO = new OracleMrpProcessParamsDAO();

			// The locals created above are replaced by the composite's own objects, so the
			// caller's instances are the ones modified and returned.
			batchData = composite.getBatchData();
			process = composite.getProcess();
			criteria = composite.getCriteria();
			processParams = composite.getProcessParams();

			if (!process.getProcessId().equals("")) { // Uppdatera
				// Serialising right before the write keeps the stored criteria equal to the
				// criteria object returned in the composite.
				String xml = ImportXMLMarshaller.getObjectAsXML(criteria);
				process.setCriteria(xml);
				process = processDAO.updateMrpProcess(process, conn_arende);

				BatchProgramBeanData data = batchData.getBatchProgramBeanData();

				// A composite loaded by getExportProcessForProcessId carries execution patterns
				// but no batch program bean. In that case a fresh bean is built and filled from
				// the process.
				data = (data == null) ? new BatchProgramBeanData() : data;
				data.setAppId(process.getProcessId());
				// A space is appended to the process name in both branches, so the batch program
				// name is never exactly the process name.
				data.setName(process.getProcessName() + " ");
				data.setDescription(process.getProcessDesc());
				data.setResolvName("mrpBatch");
				data.setBatchType("MRP");
				
				// The job class stored on the batch program is always MRPExportBatchJob, whatever
				// the process type.
				data.setClassName(MRPExportBatchJob.class.getName());
				
				Vector executionPatterns = batchData.getExecutionPatternVec();
				String[] oldStartDates = batchData.getOldStartDate();

				// START skapa lista med gamla datum
				if ((oldStartDates != null) && (oldStartDates.length > 0)) {
					// Runs only when the caller sent old start dates. They are then replaced by
					// the start dates of the execution patterns in the same batch data, one per
					// pattern in vector order, so the pattern vector must not be null here.
					ArrayList osd = new ArrayList();
					ExecutionPatternBeanData execData = null;
					for (int i = 0; i < executionPatterns.size(); i++) {
						execData = (ExecutionPatternBeanData) executionPatterns.elementAt(i);
						osd.add(execData.getStartDate());
					}
					batchData.setOldStartDate((String[]) osd.toArray(new String[osd.size()]));
				}
				// END skapa lista med gamla datum

				batchData.setBatchProgramBeanData(data);
				// The program bean and the execution patterns travel to the batch service together
				// inside batchData.
				batchService.updateCompositeBatchAdminVO(batchData);

				/*************************************************** Update params **********************************************************/
				// Delete
				MrpProcessParamsData tmp = new MrpProcessParamsData();
				tmp.setProcessId(process.getProcessId());
				// Every stored parameter row for the process is removed first. If the composite's
				// list is empty, the process ends up with no parameters.
				List l = processParamsDAO.findMrpProcessParamssByData(tmp, conn_arende);
				for (int i = 0; i < l.size(); i++) {
					MrpProcessParamsData param = (MrpProcessParamsData) l.get(i);
					processParamsDAO.removeMrpProcessParams(param, conn_arende);
				}// end of delete

				// Create
				for (int i = 0; ((processParams != null) && (i < processParams.size())); i++) {
					// Elements of the composite's list are read as MrpParamsData and inserted
					// under the current process id. A null list is treated as empty by the loop
					// condition.
					MrpParamsData param = (MrpParamsData) processParams.get(i);
					processParamsDAO.createMrpProcessParams(param, process.getProcessId(), conn_arende);
				}
				/*************************************************** end params **********************************************************/

			} else {// create
				// The process is inserted first because its generated id becomes the batch
				// program's app id and, once the program exists, the process's own batch program
				// id.
				String xml = ImportXMLMarshaller.getObjectAsXML(criteria);
				process.setCriteria(xml);
				process = processDAO.createMrpProcess(process, conn_arende);

				BatchProgramBeanData data = new BatchProgramBeanData();
				data.setAppId(process.getProcessId());
				data.setDescription(process.getProcessDesc());
				data.setName(process.getProcessName() + " ");
				data.setResolvName("mrpBatch");
				data.setBatchType("MRP");
				
				data.setClassName(MRPExportBatchJob.class.getName());
				
				batchData.setBatchProgramBeanData(data);
				// The same batchData, now holding the new program bean, is passed to the create
				// call.
				batchService.createCompositeBatchAdminVO(batchData);
				
				// Batch program id and process id are equal from here on. deleteProcess and
				// getExportProcessForProcessId find the batch side by process id alone, so they
				// rely on this. The following update stores the link.
				process.setBatchprogramId(process.getProcessId());
				process = processDAO.updateMrpProcess(process, conn_arende);
				
				/*************************************************** create params **********************************************************/
				MrpProcessParamsData tmp = new MrpProcessParamsData();
				// Any rows already stored under the new id are cleared before inserting, the same
				// delete-then-create sequence as the update branch.
				tmp.setProcessId(process.getProcessId());
				List l = processParamsDAO.findMrpProcessParamssByData(tmp, conn_arende);
				for (int i = 0; i < l.size(); i++) {
					MrpProcessParamsData param = (MrpProcessParamsData) l.get(i);
					processParamsDAO.removeMrpProcessParams(param, conn_arende);
				}// end of delete

				// Create
				for (int i = 0; ((processParams != null) && (i < processParams.size())); i++) {
					MrpParamsData param = (MrpParamsData) processParams.get(i);
					processParamsDAO.createMrpProcessParams(param, process.getProcessId(), conn_arende);
				}
				
				/*************************************************** end create params *******************************************************/
			}

			// The composite passed in is returned with the stored process, which after a create
			// carries the newly assigned id.
			composite.setBatchData(batchData);
			composite.setProcess(process);
			composite.setCriteria(criteria);
			composite.setProcessParams(processParams);

			return composite;

		} catch (EJBException ejbe) {
			// EJBExceptions from the batch service or lookups become ApplicationExceptions. Any
			// other Throwable becomes an EJBException built from the message only, without the
			// cause attached.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Throwable ce) {
			throw new EJBException(ce.getMessage());
		} finally {
			try {
				// Close failures are ignored so they cannot replace the result or the exception
				// already on its way out.
				if (conn_arende != null)
					conn_arende.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * DeleteExportProcess
	 * 
	 * @param processId
	 *            processId
	 * @exception ApplicationException
	 *                exception
	 */
	public void deleteProcess(String processId) throws ApplicationException {
		// Removes a process and everything linked to it in a fixed order: parameter rows, batch
		// program, execution patterns, then the process row. The stored state is read first
		// through getExportProcessForProcessId, which opens and closes its own connection while
		// this one stays open.
		Connection conn_arende = null;
		BatchService batchService = null;
		ConnectionFactory connFty = null;
		MrpExportProcessCompositeData composite = new MrpExportProcessCompositeData();
		MrpProcessData process = new MrpProcessData();
		OracleBatchDAO batchDAO = new OracleBatchDAO();
		OracleMrpProcessDAO processDAO = new OracleMrpProcessDAO();
		OracleMrpProcessParamsDAO processParamsDAO = new OracleMrpProcessParamsDAO();

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			BatchServiceHome batchServiceHome = (BatchServiceHome) hfty.lookUpHome(BatchServiceHome.class, "ejb/service/batchprocess/BacthService");
			
			batchService = batchServiceHome.create();

			// A direct call on this instance, not through the container. Any failure while loading
			// stops the method before anything is deleted.
			composite = getExportProcessForProcessId(processId);
			process = composite.getProcess();

			/*************************************************** DELETE params **********************************************************/
			if (composite.getProcessParams().size() != 0) {
				// Each stored parameter row is removed on this method's connection.
				ArrayList params = composite.getProcessParams();
				for (int i = 0; i < params.size(); i++) {
					MrpProcessParamsData d = (MrpProcessParamsData) params.get(i);
					processParamsDAO.removeMrpProcessParams(d, conn_arende);
				} // end of for
			} // end if
			/*************************************************** end DELETE params ******************************************************/

			// Delete BatchProgramm
			BatchProgramBeanData data = new BatchProgramBeanData();
			// Only the app id is filled, because the process id doubles as the batch program key.
			data.setAppId(process.getProcessId());

			// ta bort batchprogrammet oxå,
			try {
				// Any failure here is swallowed, so the execution patterns and the process row are
				// still removed even if the batch program delete fails.
				batchDAO.deleteBatchprogram(data.getAppId(), conn_arende);
			} catch (Throwable e) {
			}

			// Ta bort exekverings mönster
			Vector oldExecPatterns = batchService.getExecutionPatternBeanDataVec(process.getProcessId());
			// loopa igenom vektorn med exeutionPatternBeanData objekt
			for (int i = 0; i < oldExecPatterns.size(); i++) {
				// The patterns are fetched through the batch service by process id but removed
				// through the batch DAO on conn_arende.
				ExecutionPatternBeanData executionPatternBeanData = (ExecutionPatternBeanData)oldExecPatterns.elementAt(i);
				batchDAO.removeExecutionPattern(executionPatternBeanData, conn_arende); // ta bort
			}

			// The process row goes last, after the rows that were found by its id.
			processDAO.removeMrpProcess(process, conn_arende);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Throwable ce) {
			throw new EJBException(ce.getMessage());
		} finally {
			try {
			if (conn_arende != null)
				conn_arende.close();
			} catch (Exception e) {
				// nothing
			}
		}
	}

	/**
	 * getExportProcessForProcessId
	 * 
	 * @param processId
	 *            processId
	 * @return composite
	 * @exception ApplicationException
	 *                exception
	 */
	public MrpExportProcessCompositeData getExportProcessForProcessId(String processId)
			throws ApplicationException {

		// Builds a composite for one stored process from four sources: the process row, its
		// criteria parsed from the stored XML, the execution patterns from the batch service, and
		// the parameter rows. The batch program bean itself is not loaded, only the pattern
		// vector.
		Connection conn_arende = null;

		try {
			MrpExportProcessCompositeData composite = new MrpExportProcessCompositeData();
			ConnectionFactory connFty = null;
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			CompositeBatchAdminVO batchData = new CompositeBatchAdminVO();
			MrpProcessData process = new MrpProcessData();
			ExportMeterReadingVO criteria = new ExportMeterReadingVO();
			ArrayList processParams = new ArrayList();

			BatchService batchService = null;
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			BatchServiceHome batchServiceHome = (BatchServiceHome) hfty.lookUpHome(BatchServiceHome.class, "ejb/service/batchprocess/BacthService");
			batchService = batchServiceHome.create();

			OracleMrpProcessDAO processDAO = new OracleMrpProcessDAO();
			OracleMrpProcessParamsDAO processParamsDAO = new OracleMrpProcessParamsDAO();

			batchData = new CompositeBatchAdminVO();
			process = new MrpProcessData();
			criteria = new ExportMeterReadingVO();
			processParams = new ArrayList();

			// The criteria exist only as XML on the process row, and the marshaller rebuilds an
			// ExportMeterReadingVO from it.
			process = processDAO.findMrpProcessByPrimaryKey(processId, conn_arende);
			String xml = process.getCriteria();
			criteria = (ExportMeterReadingVO) ImportXMLMarshaller.getObjectFromXML(ExportMeterReadingVO.class, xml);
			// The batch program shares the process id, so its patterns are looked up by that id.
			Vector execPatterns = batchService.getExecutionPatternBeanDataVec(process.getProcessId());
			batchData.setExecutionPatternVec(execPatterns);

			/******************************** get params for the specific process******************************************/
			MrpProcessParamsData tmp = new MrpProcessParamsData();
			tmp.setProcessId(process.getProcessId());
			// The DAO's List is cast to ArrayList. Any other List implementation would throw
			// ClassCastException here.
			processParams = (ArrayList) processParamsDAO.findMrpProcessParamssByData(tmp, conn_arende);
			
			// Each row overwrites the export format type, so the composite ends up with the param
			// type id of the last row. For rows with type ids A then B the result is B. With no
			// rows the composite's default is left untouched.
			for (int i=0; i<processParams.size(); i++) {
				MrpParamsData mrpParamsData = (MrpParamsData)processParams.get(i);
				composite.setExportFormatType(mrpParamsData.getParamTypeId());
			}
			/******************************** end get params for the specific process**************************************/
			composite.setBatchData(batchData);
			composite.setProcess(process);
			composite.setCriteria(criteria);
			composite.setProcessParams(processParams);

			return composite;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Throwable ce) {
			throw new EJBException(ce.getMessage());
		} finally {
			try {
				if (conn_arende != null)
					conn_arende.close();
			} catch (Exception e) {
				// skit i det..
			}
		}
	}

	/**
	 * Search process
	 * 
	 * @param composite
	 *            composite
	 * @return result : List
	 * @exception ApplicationException
	 *                appe
	 */

	public List searchExportProcess(MrpExportProcessCompositeData composite) throws ApplicationException {

		// Lists stored processes that match the process fields in the composite. Each match
		// becomes its own composite with parsed criteria and a fresh batch admin VO holding only
		// its execution patterns. Parameter rows and export format type are not filled in, and the
		// List returned is a Vector.
		Connection conn_arende = null;
		List result = null;

		try {
			ConnectionFactory connFty = null;

			BatchService batchService = null;
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			BatchServiceHome batchServiceHome = (BatchServiceHome) hfty.lookUpHome(BatchServiceHome.class, "ejb/service/batchprocess/BacthService");
			batchService = batchServiceHome.create();
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			MrpProcessData process = new MrpProcessData();
			OracleMrpProcessDAO processDAO = new OracleMrpProcessDAO();
			new OracleBatchDAO();

			process = composite.getProcess();
			result = processDAO.findMrpProcesssByData(process, conn_arende);

			MrpExportProcessCompositeData r = null;
			CompositeBatchAdminVO ba = null;

			// Makes one batch service call per matching process, so the cost grows with the number
			// of processes found.
			Vector result2 = new Vector(result.size());
			for (int i = 0; i < result.size(); i++) {
				r = new MrpExportProcessCompositeData();
				ba = new CompositeBatchAdminVO();

				MrpProcessData mrpProcessData = (MrpProcessData) result.get(i);

				Vector executionP = batchService.getExecutionPatternBeanDataVec(mrpProcessData.getProcessId());
				ba.setExecutionPatternVec(executionP);

				// bygg upp criteria
				ExportMeterReadingVO criteria = (ExportMeterReadingVO) ImportXMLMarshaller.getObjectFromXML(ExportMeterReadingVO.class, mrpProcessData.getCriteria());
				// bygg upp processdata
				r.setCriteria(criteria);
				r.setProcess(mrpProcessData);
				r.setBatchData(ba);
				result2.addElement(r);
			}

			return result2;

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Throwable ce) {
			throw new EJBException(ce.getMessage());
		} finally {
			try {
				if (conn_arende != null)
					conn_arende.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Passes the history criteria to the DAO on a fresh connection and returns its list. Errors
	 * are mapped the same way as in the process methods above.
	 */
	public ArrayList searchExportHistory(MrpExportHistoryCompositeData h) throws ApplicationException{

		Connection conn_arende = null;
		ArrayList result = new ArrayList();

		try {
			ConnectionFactory connFty = null;

			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			OracleMrpDAO dao = new OracleMrpDAO();

			result = dao.searchExportHistory(h, conn_arende);
			return result;

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Throwable ce) {
			throw new EJBException(ce.getMessage());
		} finally {
			try {
				if (conn_arende != null)
				conn_arende.close();
			} catch (Exception e) {
				// skit i det..
			}
		}
	}
	/**
	 * Hämtar exportprocessen och kör dess exportkommando.
	 * 
	 * @param transactionId transactionId
	 * @param processId processId
	 * @return result : CompositeExportVO (getExportResult())
	 * @exception Exception
	 *                e
	 * @exception ConnectionFactoryException
	 *                cfe
	 * @exception SQLException
	 *                sqle
	 * @exception MRPExportProcessException
	 *                mepe
	 */
		
	public CompositeExportVO processSelection(String transactionId, String processId) throws Exception,
		ConnectionFactoryException, SQLException, MRPExportProcessException {
		
		// The transaction id and caller name go into the logging diagnostic context under txId and
		// sign before any other work.
		BaseLogHandler.setMDC("txId", transactionId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());

		BaseLogHandler.debug(this.getClass().getName(), "processSelection", "Starts");
		CompositeExportVO result = null;
		
		try {
			BaseLogHandler.debug(this.getClass().getName(), true, "processSelection() getting export process.");	
			// Loads the full stored process, criteria and parameters included, through a direct
			// call on this instance.
			MrpExportProcessCompositeData currentProcess = this.getExportProcessForProcessId(processId);
			String processTypeId = currentProcess.getProcess().getProcessTypeId();
	
			BaseLogHandler.debug(this.getClass().getName(), true, "Current process type id: " + processTypeId);
			
			// The caller's name is the signature, except that a principal named guest signs as
			// MRP.
			String signature = objCtxt.getCallerPrincipal().getName();
			if (signature.equals("guest")) {
				signature = "MRP";
			}
			// A signature already stored in the criteria is kept and only an empty one is
			// replaced. A null one throws NullPointerException, which the catch below rethrows.
			if (currentProcess.getCriteria().getUserSignature().equals("")) {
				// sätt signatur om ingen angetts
				currentProcess.getCriteria().setUserSignature(signature);
			}
			
			// The factory chooses the command from the signature and the loaded process. execute
			// returns the composite with the export result attached.
			MRPExportProcessFactory processFty = MRPExportProcessFactory.getInstance();
			//Skapa korrekt command
			MRPExportCommand exportCmd = processFty.createMRPExportProcess(signature, currentProcess);
					
			// execute command and return composite.
			currentProcess = exportCmd.execute(currentProcess);
			// hämta resultat:
			result = currentProcess.getExportResult();
	
			// Logs the total, fault and correct counts in that order. A null result makes this
			// line throw.
			BaseLogHandler.debug(this.getClass().getName(), "processSelection",	"returns result T/E/OK: " + result.getTotalt() + "/" + result.getFault() + "/" 
					+ result.getCorrect() + "/");
			return result; // returnera resultatet

		} catch (Exception e) {
			// Every exception, checked or not, is logged at debug level and rethrown unchanged, so
			// callers see the original type.
			BaseLogHandler.debug(this.getClass().getName(), "processSelection",
					"Caught Exception");
			throw e;
		}
	}
	
	
	/**
	 * Looks up reading data for one installation by running the reading-info command with a range
	 * selection whose from and to values are both installationId. A network filter is added only
	 * when a non-empty network is given.
	 */
	public CompositeExportReadingVO getExportReadingInfoForInstallationId (String installationId, String network) throws Exception,
	ConnectionFactoryException, SQLException, MRPExportProcessException {

		CompositeExportVO result = null;
		
		try {
			ExportMeterReadingVO criteria = new ExportMeterReadingVO();
			
			criteria.setSelection1("1");
			criteria.setSelectionFrom1(installationId);
			criteria.setSelectionTo1(installationId);
			if(network != null && !network.equals("")) {
				criteria.setNetworkArray(new String[]{ network });
			}

			MrpExportProcessCompositeData input = new MrpExportProcessCompositeData();
			input.setCriteria(criteria);
			MRPExportCommand cmd = new MRPExportReadingInfoCommand(input);
			// Progress logging is switched off for this single-installation lookup.
			cmd.shouldLogProgress(false);
			
			// execute command and return composite.
			input = cmd.execute(input);
			// hämta resultat:
			
			result = input.getExportResult();
	
			// A null result and an empty reading vector both end in a plain Exception. Otherwise
			// only the first reading is returned, even if several match.
			if(result == null || result.getExportReadingVec().size() == 0) {
				throw new Exception("No occurens found for installationId" + installationId);
			}
			return (CompositeExportReadingVO) result.getExportReadingVec().elementAt(0);
			
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), "processSelection",
					"Caught Exception");
			throw e;
		}
	}

	
	
	/**
	 * The second call from presentation layer.
	 * 
	 * @param result result
	 * @param processId processId
	 * @return CompositeExportVO
	 * @exception ApplicationException appe
	 * @exception ConnectionFactoryException cfe
	 * @exception SQLException sqle
	 */
	public CompositeExportVO processCommit(CompositeExportVO result, String processId) 
			throws ApplicationException, ConnectionFactoryException, SQLException {
			// The result from processSelection is passed to commitExportMeterReadings unchanged,
			// and its return value is returned.
			BaseLogHandler.debug(this.getClass().getName(), "processCommit", "Start");

			return commitExportMeterReadings(result);
	}

	/**
	 * Skapar ärenden och tidstämplar för de exporterade avläsningarna.
	 * 
	 * @param compositeExport
	 *            innehåller poster som skall uppdateras
	 * @return CompositeExportVO retur
	 * @exception ApplicationException
	 *                appe
	 */
	public CompositeExportVO commitExportMeterReadings(CompositeExportVO compositeExport) throws ApplicationException {

		// Commits an export according to the case type in the search criteria. Depending on that
		// type it writes timestamps on existing cases, creates parent and sub cases per reading,
		// or does nothing. Every reading in the vector is updated with the case it ended up on,
		// and the same compositeExport is returned. Every failure marks the transaction
		// rollback-only before the exception leaves, so the container rolls back instead of
		// committing.
		Connection conn_arende = null;
		TimeStampDAO tsdao = new OracleTimeStampDAO();
		ConnectionFactory connFty = null;
		EJBHomeFactory hFact = null;
		CaseServiceLocal csBean = null;
		CaseServiceHomeLocal caseServiceHome = null;
		AcsUserServicesHomeLocal acsHome = null;
		AcsUserServicesLocal acsBean = null;
		ExportMeterReadingVO searchCriteria = null;
		String datum_txt = null;
		CaseBeanData subCase = null;
		String userDistrict = null;
		ManagementServiceHomeLocal mgmHome = null;
		ManagementServiceLocal mgmBean = null;
		String performerDesc = "";

		try {
			// The case DAO comes from a named factory while the timestamp DAO is built directly.
			// Both get their user set below before any write.
			CaseDAO casedao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			caseServiceHome = this.getCaseServiceHome();
			csBean = caseServiceHome.create();
			// One date string is taken at the start and used for every timestamp in this call, so
			// all of them carry the same date however long the loop runs.
			datum_txt = KSSUtil.getCurrentDateAsString();

			hFact = EJBHomeFactory.getFactory();
			acsHome = (AcsUserServicesHomeLocal) hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class,
																		"java:comp/env/ejb/AcsUserServicesBeanLocal");
			acsBean = acsHome.create();
			AcsUserBeanData acsUser = new AcsUserBeanData();

			// A non-empty sign on the export replaces the caller. That user is looked up to get
			// the district for parent cases, and its user name signs the timestamps.
			acsUser.setUserName(objCtxt.getCallerPrincipal().getName());
			if (!compositeExport.getSign().equals("")) {
				acsUser.setUserName(compositeExport.getSign());
			}
			acsUser = acsBean.getAcsUserByUserName(acsUser);
			userDistrict = acsUser.getDistrictId();

			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			// The same user choice goes to both DAOs, so case rows and timestamps are recorded
			// under one user.
			if (!compositeExport.getSign().equals("")) {
				casedao.setUser(compositeExport.getSign());
				tsdao.setUser(compositeExport.getSign());
			} else {
				casedao.setUser(objCtxt.getCallerPrincipal().getName());
				tsdao.setUser(objCtxt.getCallerPrincipal().getName());
			}
			
		    // lookup utförande enheten namn
		    mgmHome = (ManagementServiceHomeLocal) hFact.lookUpLocalHome(ManagementServiceHomeLocal.class, "java:comp/env/ejb/ManagementServiceBeanLocal");
		    // The performer unit's display name is needed only as a prefix in timestamp
		    // signatures.
		    mgmBean = mgmHome.create();
		    
		    searchCriteria = compositeExport.getSearchCriteria();
		    
		    // Linear scan for the first unit whose id equals the criteria's performer unit id.
		    // With no match performerDesc stays empty, and signatures look like /user1 instead of
		    // unitname/user1.
		    Vector col = (Vector) mgmBean.getPerformerUnitList(new PerformerUnitBeanData());
		    for (Enumeration performerUnitEnum = col.elements(); performerUnitEnum.hasMoreElements();) {
			    ListBoxBeanData lbd = (ListBoxBeanData) performerUnitEnum.nextElement();
			    if (lbd.getId().equals(searchCriteria.getPerformerUnitId())) {
				    performerDesc = lbd.getName();
				    break;
			    }
		    }
		    
			// The branch is chosen by the case type string in the criteria. A null case type
			// throws NullPointerException here and ends in rollback.
			if (searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.MAKULERINGSPOSTER)) { // Makulering (317 = Makulering OK)
				Vector vec = compositeExport.getExportReadingVec();
				TimeStampVO tsvo = new TimeStampVO();
				// One TimeStampVO serves all readings. Only its case id changes per iteration; id,
				// date and sign stay as set here.
				tsvo.setTimeStampId("317"); // Makuleringsbesked OK
				tsvo.setTimeStampDate(datum_txt);
				
				tsvo.setTimeStampSign(acsUser.getUserName());
				
				for (int i = 0; i < vec.size(); i++) { // skriv makuleringsbesked OK på varje ärende
					CompositeExportReadingVO er = (CompositeExportReadingVO) vec.elementAt(i);
					
					tsvo.setCaseId(er.getCaseId());
					csBean.setTimeStampValue(tsvo);
				}
				
			} else if (searchCriteria.getCaseType().equals("20")) { // exporterar ingenting
				
				// Case type 20 is the only type for which the commit writes nothing.
				BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, "ExportsManagerBean.commitExportMeterReadings do nothing");
				
			} else {
				
				// Every other case type goes through the parent and sub case creation below.
				Vector vec = compositeExport.getExportReadingVec(); // lista med data
	
				// These flags are computed once. ep1 is used for every reading, while ep2 and
				// inflytt matter only in the literal-type block further down.
				boolean inflytt = compositeExport.getSearchCriteria().getCaseType().equals(MRPConstants.ExportCaseTypes.AVTALSHANTERING_NY); // avtalshantering ny
				boolean ep1 = compositeExport.getSearchCriteria().getCaseType().equals(MRPConstants.ExportCaseTypes.LEVBYTE_EP1); // flagga ep1
				boolean ep2 = compositeExport.getSearchCriteria().getCaseType().equals(MRPConstants.ExportCaseTypes.LEVBYTE_EP2); // ep2
				
				CaseBeanData data = null;
				CaseBeanData parentCase = null; // instans av ärende-bean-klassen
	
				String tmpS = searchCriteria.getReadingBatch();
	
				// Readings per parent case. An empty setting gives -1, one parent for all
				// readings. A non-numeric setting falls back to 1, one parent per reading. A
				// negative value other than -1, such as -2, bunches like its absolute value. A
				// value of 0 makes the modulo test at the end of the loop throw
				// ArithmeticException, which ends in rollback.
				int antal_per_bunt = -1;
	
				if (searchCriteria.getReadingBatch().equals("")) {
					antal_per_bunt = -1; // allt i en bunt
				} else {
					try {
						antal_per_bunt = Integer.parseInt(tmpS); // få fram antal per bunt
					} catch (NumberFormatException e) { // om felaktigt platta det till med 1
						antal_per_bunt = 1;
					}
				}
	
				BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, "antal_per_bunt = " + antal_per_bunt);
	
				// Beräkna datum.
				Calendar cal = Calendar.getInstance();
				// The target date is ten days ahead. Calendar is lenient by default, so a day past
				// the month end rolls over: on Jan 25 the day becomes 35, which resolves to Feb 4.
				cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 10);
				// Read after the roll-over, so this is the length of the target month.
				int maxDayInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				
				// The first and last days of a month are moved to the second day of the month. Jan
				// 21 gives Jan 31, the last day, and adding 2 gives Feb 2. Jan 22 gives Feb 1, and
				// adding 1 also gives Feb 2.
				if (cal.get(Calendar.DAY_OF_MONTH) == 1) {
					cal.add(Calendar.DATE, 1);
				} else if (cal.get(Calendar.DAY_OF_MONTH) == maxDayInMonth) {
					cal.add(Calendar.DATE, 2);
				}
				// caseDate is used only for control and annual reading sub cases. The other case
				// types take the reading's own case date.
				Date caseDate = DateUtil.addCurrentTimeToDate(cal.getTime()); // lägg till timma, minut....

	
				// Ta fram ett huvudärende.
				parentCase = new CaseBeanData();
				// The first parent case is created before the loop, so one exists even when the
				// reading vector is empty.
				CasePK cpk = null;
	
				// Parent cases take the committing user's district, while sub cases take the
				// installation's district.
				setDataForNewCase(parentCase, "126", userDistrict); // skapa ärendet
	
				parentCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
	
				// newCase returns the generated key. Its id must be copied into the bean before
				// createTimestampsForNewCase, which reads it.
				cpk = casedao.newCase(parentCase, conn_arende);
				parentCase.setCaseId(cpk.getCaseId());
				
				createTimestampsForNewCase(parentCase, tsdao, conn_arende);
	
				// Skriv tidstämpel
				TimeStampBeanData mainCaseTS = new TimeStampBeanData();
				mainCaseTS.setCaseId(parentCase.getCaseId());
				mainCaseTS.setCaseTypeId(parentCase.getCaseTypeId());
				// Timestamp 1 on a parent is signed with the plain user name, without the
				// performer unit prefix used on sub case timestamps.
				tsdao.setTimeStampValue("1", acsUser.getUserName(),	datum_txt, mainCaseTS, conn_arende);
	
				for (int i = 0; i < vec.size(); i++) {
					// A fresh sub case bean per reading. For case types that reuse an existing
					// case it is never inserted and only carries the ids copied back into the
					// reading.
					subCase = new CaseBeanData();
					
					// Progress is logged at readings 0, 100, 200 and so on.
					if (i % 100 == 0)
						BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true,
								"[EXPORT] " + acsUser.getUserName() + " commitExportMeterReadings: Ärende " + i + " (" + vec.size() + ")");
					
					CompositeExportReadingVO er = (CompositeExportReadingVO) vec.elementAt(i);
					CompositeExportInstallationVO eivo = er.getCompositeExportInstallationVO();
	
					// Every sub case bean points at the current parent, which may change at the
					// end of the loop when bunching is on.
					subCase.setParentCaseId(parentCase.getCaseId());
					subCase.setIInstallationId(eivo.getInstallationId());
					subCase.setINetwork(eivo.getNetwork());
					// Sets type 36 and the installation's district. Reason, date and type name are
					// filled in per case type just below.
					setDataForNewCase(subCase, "36", eivo.getRealDistrict());
					
					// For these two types and the LEVBYTE_EP1/EP2 pair, the sub case date is the
					// reading's own case date plus the current time of day.
					if (   searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.AVTALSHANTERING_NY)
						|| searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.AVFLYTT)) {
	
						subCase.setCaseReasonId("36"); // typ av ärende
						
						Date erCaseDate = DateUtil.parseSimpleDate(er.getCaseDate());
						erCaseDate = DateUtil.addCurrentTimeToDate(erCaseDate); // lägg till timma, minut....
						subCase.setCaseDateTime(erCaseDate);

						subCase.setCaseTypeName(searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.AVTALSHANTERING_NY) ? "Avtalshantering, Ny" : "Avflytt");
					
					} else if (   searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.LEVBYTE_EP1)
							   || searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.LEVBYTE_EP2)){
						subCase.setCaseReasonId("35"); // typ av ärende
						
						Date erCaseDate = DateUtil.parseSimpleDate(er.getCaseDate());
						erCaseDate = DateUtil.addCurrentTimeToDate(erCaseDate); // lägg till timma, minut....
						subCase.setCaseDateTime(erCaseDate);

						subCase.setCaseTypeName("Leverantörsbyte");
						
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.KONTROLLAVLASNING)) { // kontrollavläsning
						subCase.setCaseReasonId("33"); // typ av ärende
						subCase.setCaseDateTime(caseDate);
						subCase.setCaseTypeName("Kontrollavläsning");
						
					} else if (    searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.ARSAVLASNING) 
							    || (   searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_MANUELL) 
							        && er.getCompositeExportInstallationVO().getSelfReading().equals("N"))
							   ) { // Årsavläsning
						
						// An ExportTypes constant, MRP_ARSAVLASNING_MANUELL, is also matched
						// against the case type. Only its readings with self reading N land here.
						// Those with Y get no reason, date or name and reuse their own case below.
						subCase.setCaseReasonId("34"); // typ av ärende
						subCase.setCaseDateTime(caseDate);
						subCase.setCaseTypeName("Årsavläsning");
					
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_GLOBAL)) { // Årsavläsning 
                            // skiljt på lokalt och globalt för att kunna beskriva ärendet i case info.
						subCase.setCaseReasonId("34"); // typ av ärende
						// The global and local S-kort types differ only in this case info text and
						// in the comment on timestamp 215.
						subCase.setCaseDateTime(caseDate);
						subCase.setCaseTypeName("Årsavläsning");
						subCase.setCaseInfo("Globalt utskick av S-kort. Anl. ej självavläst på 11 månader.");
					
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_LOCAL)) { // Årsavläsning
						subCase.setCaseReasonId("34"); // typ av ärende
						subCase.setCaseDateTime(caseDate);
						subCase.setCaseTypeName("Årsavläsning");
						subCase.setCaseInfo("Lokalt utskick av S-kort. Anl. ej självavläst på 11 månader.");
					}

					// A new sub case is inserted unless the case type reuses the reading's
					// existing case. The reusing types are ARSAVLASNING_SKORT_BESTALLT,
					// KONTROLLAVLASNING, SKORT_MANUELL, SKORT_PAMINNELSE, and MANUELL for
					// self-read installations. For those, the reading's case id is copied into
					// subCase, so the values written back to the reading keep pointing at its
					// existing case.
					TimeStampBeanData subCaseTS = new TimeStampBeanData();
					
					// Skapa nytt delärende om exporttypen inte återanvänder befintligt ärende
					if (   !searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.ARSAVLASNING_SKORT_BESTALLT)
						&& !searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.KONTROLLAVLASNING)
						&& (   !searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_MANUELL) 
						    || !er.getCompositeExportInstallationVO().getSelfReading().equals("Y"))
						&& !searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_MANUELL)
						&& !searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_PAMINNELSE)) {
						// Skapa delärendet
						subCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
						// The performer unit is set only on newly inserted sub cases.
						cpk = casedao.newCase(subCase, conn_arende);
						// Store generated case id on creation in subcase for further processing.
						subCase.setCaseId(cpk.getCaseId());
						// Skapa tidstämplar
						createTimestampsForNewCase(subCase, tsdao, conn_arende);
						
						// Timestamps for case data.
						subCaseTS.setCaseId(subCase.getCaseId());
						// From here the timestamp bean refers to the new sub case, not to the
						// reading's original case.
						subCaseTS.setCaseTypeId(subCase.getCaseTypeId());
						
						// Every new sub case gets timestamps 1 and 2, then either the S-kort pair
						// 130 and 215 or the general 26.
						tsdao.setTimeStampValue("1", acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
						tsdao.setTimeStampValue("2", acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
						
						String tsComment = "";
						// The S-kort types use the overload that also takes a comment: MRP for 130
						// and the text built here for 215.
						if (searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_GLOBAL)) {
							tsdao.setTimeStampValue("130", performerDesc + "/" + acsUser.getUserName(), datum_txt, "MRP", subCaseTS, conn_arende);
							tsComment = "MRP: Globalt utskick av S-kort. Anl. ej avläst på 11 månader.";
							tsdao.setTimeStampValue("215", performerDesc + "/" + acsUser.getUserName(), datum_txt, tsComment, subCaseTS, conn_arende);
						} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_LOCAL)) { 
							tsdao.setTimeStampValue("130", performerDesc + "/" + acsUser.getUserName(), datum_txt, "MRP", subCaseTS, conn_arende);
							tsComment = "MRP: Lokalt utskick av S-kort. Anl. ej avläst på 11 månader.";
							tsdao.setTimeStampValue("215", performerDesc + "/" + acsUser.getUserName(), datum_txt, tsComment, subCaseTS, conn_arende);
						} else {
							// lägg till generell text.
							tsdao.setTimeStampValue("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
						}
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.KONTROLLAVLASNING)) {
						// The reuse branches point subCaseTS at the reading's case and type.
						// KONTROLLAVLASNING writes through the DAO on conn_arende, while the
						// branches below write through the case service bean.
						subCaseTS = new TimeStampBeanData();
						subCaseTS.setCaseId(er.getCaseId());
						subCaseTS.setCaseTypeId(er.getCaseTypeId());
						subCase.setCaseId(er.getCaseId());
						tsdao.setTimeStampValue("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportCaseTypes.ARSAVLASNING_SKORT_BESTALLT)) {
						subCaseTS = new TimeStampBeanData();
						subCaseTS.setCaseId(er.getCaseId());
						subCaseTS.setCaseTypeId(er.getCaseTypeId());
						subCase.setCaseId(er.getCaseId());
						csBean.setTimeStampValue("215", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_MANUELL) 
					    && er.getCompositeExportInstallationVO().getSelfReading().equals("Y")) { // self read...
						// Self-read manual readings keep their case and get timestamp 26 with a
						// comment. The timestamp's case type id is fixed to 36 rather than taken
						// from the reading.
						subCaseTS = new TimeStampBeanData();
						subCaseTS.setCaseId(er.getCaseId());
						subCaseTS.setCaseTypeId("36");
						subCase.setCaseId(er.getCaseId());
						
						String comment = "MRP: Områdesuttag.";
						csBean.setTimeStampValue("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, comment, subCaseTS);
						
						// Move to the single parent case.
						csBean.updateParentCaseId(er.getCaseId(), parentCase.getCaseId());
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_MANUELL)) {
					    // Same as the self-read branch but with a different comment and no move to
					    // the parent case.
					    subCaseTS = new TimeStampBeanData();
					    subCaseTS.setCaseId(er.getCaseId());
					    subCaseTS.setCaseTypeId("36");
					    subCase.setCaseId(er.getCaseId());
					    
					    String comment = "MRP: Koncessionsuttag.";
					    csBean.setTimeStampValue("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, comment, subCaseTS);
					    
					} else if (searchCriteria.getCaseType().equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_PAMINNELSE)) {
						// Timestamps 306 and 307 are both written with the same comment.
						subCaseTS = new TimeStampBeanData();
						subCaseTS.setCaseId(er.getCaseId());
						subCaseTS.setCaseTypeId("36");
						subCase.setCaseId(er.getCaseId());
						
						String comment = "MRP: Påminnelse.";
						csBean.setTimeStampValue("306", performerDesc + "/" + acsUser.getUserName(), datum_txt, comment, subCaseTS);
						csBean.setTimeStampValue("307", performerDesc + "/" + acsUser.getUserName(), datum_txt, comment, subCaseTS);
					}
	
					// From here subCaseTS refers to the reading's original case and type,
					// whichever branch ran above.
					subCaseTS = new TimeStampBeanData();
					subCaseTS.setCaseId(er.getCaseId());
					subCaseTS.setCaseTypeId(er.getCaseTypeId());
	
					// Timestamp 87 goes on the reading's own case for every reading when ep1 is
					// set. The literal-type block below writes it again when that block runs.
					if (ep1) { // levbyte ep 1
						csBean.setTimeStampValue("87", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
					}
	
					// Literal case types 1, 8, 3 and 5 also update the reading's own case: its
					// performer unit is set from the criteria and it is saved through the case
					// service.
					if (searchCriteria.getCaseType().equals("1") ||	searchCriteria.getCaseType().equals("8") || 
							searchCriteria.getCaseType().equals("3") || searchCriteria.getCaseType().equals("5")) {
						
						CaseBeanData	caseData = new CaseBeanData();
						caseData.setCaseId(er.getCaseId()); 
	
						// The stored case is loaded first and only its performer unit is changed
						// before saving.
						data = csBean.getCase(caseData);
						data.setPerformerUnitId(searchCriteria.getPerformerUnitId());
	
						csBean.updateOrCreateCase(data);
						
						// update
						subCaseTS = new TimeStampBeanData();
						subCaseTS.setCaseId(er.getCaseId()); 
						subCaseTS.setCaseTypeId(er.getCaseTypeId());
	
						if (ep1) { 		// levbyte ep 1
							csBean.setTimeStampValue("87", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
						} else if (ep2) { // levbyte ep 2
							csBean.setTimeStampValue("88", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
						} else {
							// When neither ep1 nor ep2 is set, timestamp 26 on the reading's case
							// references subCase's id. That is either the new sub case or, for
							// reusing types, the reading's own case.
							csBean.setTimeStampCaseIdRef("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCase.getCaseId(), subCaseTS);
							// For inflytt, the reading's parent case gets the same performer unit
							// update and its own timestamp 26, whose reference is the parent
							// case's own id.
							if (inflytt) { // avtalshantering ny, uppdatera även föräldraärendet
								subCaseTS = new TimeStampBeanData();
								subCaseTS.setCaseId(er.getParentCaseId());
								// caseData is reused with the parent id, and data is overwritten
								// by the fetched parent case.
								caseData.setCaseId(er.getParentCaseId()); 
	
								data = csBean.getCase(caseData);
								data.setPerformerUnitId(searchCriteria.getPerformerUnitId());

								csBean.updateOrCreateCase(data);
	
								subCaseTS.setCaseTypeId(er.getParentCaseTypeId());
								csBean.setTimeStampCaseIdRef("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS.getCaseId(), subCaseTS);
							}
						}
					}
	
					// Store generated data in er object
					er.setCaseId(subCase.getCaseId());
					// The reading is rewritten to describe the case it now belongs to. Its case
					// type id is always 36, and its parent id is the current parent case even for
					// reusing types.
					er.setCaseTypeId("36");
					er.setCaseTypeName(subCase.getCaseTypeName());
					er.setCaseReasonId(subCase.getCaseReasonId());
					er.setParentCaseId(subCase.getParentCaseId());
	
					// Check if we should create new parent case...
					if (   antal_per_bunt != -1
						&& (i + 1) % antal_per_bunt == 0
						&& i < vec.size() - 1) {
				
						// Ta fram ett huvudärende.
						parentCase = new CaseBeanData();
						
						// Reached only with bunching on, after every antal_per_bunt-th reading
						// except the last. With 5 readings and 2 per bunch, new parents follow
						// readings 1 and 3, giving groups {0,1}, {2,3}, {4}. With 4 readings no
						// empty parent is left at the end.
						setDataForNewCase(parentCase, "126", userDistrict); // skapa ärendet
	
						parentCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
	
						cpk = casedao.newCase(parentCase, conn_arende);
						parentCase.setCaseId(cpk.getCaseId());
						
						createTimestampsForNewCase(parentCase, tsdao, conn_arende);
	
						// Skriv tidstämpel
						mainCaseTS = new TimeStampBeanData();
						mainCaseTS.setCaseId(parentCase.getCaseId());
						mainCaseTS.setCaseTypeId(parentCase.getCaseTypeId());
						tsdao.setTimeStampValue("1", acsUser.getUserName(), datum_txt, mainCaseTS, conn_arende);
					}
				}
			}
			
		} catch (ConnectionFactoryException cfe) {
			// Database access failure: the transaction is marked for rollback and reported as a
			// ClientException that wraps the cause.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true,	"ExportsManagerBean.commitExportMeterReadings ConnectionFactoryException ");
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", false, cfe);
			objCtxt.setRollbackOnly();
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName()
					+ ".exportMeterReading()",
					"FocusDatabaser", cfe);
		} catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true,	"ExportsManagerBean.commitExportMeterReadings EJBException ");
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", false, ejbe);
			// Rollback is requested only if it is not already set. The EJBException is then turned
			// into an ApplicationException.
			if (!objCtxt.getRollbackOnly()) {
				objCtxt.setRollbackOnly();
			}

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} 
		catch (ApplicationException ae) {
			// Application errors from the services or DAOs are rethrown after the transaction is
			// marked for rollback.
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Throwable ce) {	
			BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true,	"ExportsManagerBean.commitExportMeterReadings Exception ");
			objCtxt.setRollbackOnly();
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", false, ce);
			// Anything else is logged and rethrown as an EJBException built from the message only.
			throw new EJBException(ce.getMessage());
		} finally {
			// Return our connection to the pool
			BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true,	"ExportsManagerBean.commitExportMeterReadings FINALLY ");
			// Runs on every exit, including the rethrows above.
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", false, e);
				}
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true,	"ExportsManagerBean.commitExportMeterReadings END");
		}
		// Reached only on the success path. The object returned is the argument itself, with its
		// readings updated in the loop.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true,	"ExportsManagerBean.commitExportMeterReadings END");
		return compositeExport;
	}




	/**
	 * Stores an export history row through the export DAO. An empty sign is replaced by the
	 * caller's principal name. Errors other than connection and EJB failures are logged and
	 * wrapped together with their cause.
	 */
	public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history) throws ApplicationException {

		Connection conn_arende = null;
		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			OracleExportDAO dao = new OracleExportDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			// The DAO gets the caller as user and a fixed application name before the write.
			dao.setApplication("Focus");

			if (history.getSign().equals("")) { // Om signaturen inte är satt sätt till inloggad användare
				history.setSign(dao.getUser());
			}

			// The DAO's returned object is passed back unchanged.
			return dao.createExportAvlHistory(history, conn_arende);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName()
							+ ".createExportAvlHistory()",
					"FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, ce);
			throw new EJBException(ce);
		} finally {
			try {
				if (conn_arende != null)
					conn_arende.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same flow as createExportAvlHistory, but the history row is updated instead of inserted.
	 */
	public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO history) throws ApplicationException {

		Connection conn_arende = null;
		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			OracleExportDAO dao = new OracleExportDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			if (history.getSign().equals("")) { // om signaturen inte är satt sätt till inloggad användare
				history.setSign(dao.getUser());
			}

			return dao.updateExportAvlHistory(history, conn_arende);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName()
							+ ".updateExportAvlHistory()",
					"FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Read-only lookup delegated to the DAO on a fresh connection. The empty Hashtable above is
	 * never returned on its own: success returns the DAO's map and every failure throws.
	 */
	public Hashtable getMrpParamsByProcessType() throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		Hashtable h = new Hashtable();

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			OracleMrpDAO dao = new OracleMrpDAO();

			h = dao.getMrpParamsByProcessType(conn_arende);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName()
							+ ".getMrpParamsByProcessType()",
					"FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
				}
			}
		}
		return h;
	}

	/**
	 * Same pattern: delegates to the DAO and returns its map of process types.
	 */
	public Hashtable getAllProcessTypesById()throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		Hashtable h = new Hashtable();

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			OracleMrpDAO dao = new OracleMrpDAO();

			h = dao.getAllProcessTypesById(conn_arende);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName() + ".getAllProcessTypesById()",
					"FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
				}
			}
		}
		return h;
	}

	/**
	 * Delegates to the DAO for the full parameter helper, with the same error mapping as the other
	 * lookups.
	 */
	public MrpProcessParamsHelper getAllParams() throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		MrpProcessParamsHelper h = new MrpProcessParamsHelper();

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			OracleMrpDAO dao = new OracleMrpDAO();
			h = dao.getAllParams(conn_arende);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName() + ".getAllParams()",
					"FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
				}
			}
		}
		return h;
	}

	/**
	 * Returns the DAO's list of main process types. getProcessTypesByMainProcess makes the same
	 * call to build its keys.
	 */
	public ArrayList getMainProcessTypes() throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		ArrayList h = new ArrayList();

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");

			OracleMrpDAO dao = new OracleMrpDAO();

			h = dao.getMainProcessTypes(conn_arende);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName()
							+ ".getMainProcessTypes()",
					"FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
				}
			}
		}
		return h;
	}

	/**
	 * Builds a map from each main process type id to that type's process types, with one DAO query
	 * per main type on a single connection.
	 */
	public Hashtable getProcessTypesByMainProcess() throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		Hashtable h = new Hashtable();

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			OracleMrpDAO dao = new OracleMrpDAO();
			ArrayList mainProcess = dao.getMainProcessTypes(conn_arende);
			MrpProcessTypeData mrpProcessTypeData = null;
			for (int i =0; i<mainProcess.size(); i++) {
				mrpProcessTypeData = (MrpProcessTypeData)mainProcess.get(i);
				// A repeated main type id overwrites the earlier entry. A null key or value makes
				// Hashtable.put throw, which ends as an EJBException.
				h.put(mrpProcessTypeData.getMainProcessTypeId(), dao.getProcessTypesByMainProcessTypeId(conn_arende, mrpProcessTypeData.getMainProcessTypeId() ));
			}
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"Systemet kunde inte komma \u00e5t databaserna.",
					"Databas",
					this.getClass().getName()
							+ ".getProcessTypesByMainProcess()",
					"FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.mrp.export.ExportProcessManagerServiceBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
				}
			}
		}
		return h;
	}

	/*********************************************** private methods starts *******************************************/

	private void setDataForNewCase(CaseBeanData cbd, String case_type_id, String districtId) {
		// Common fields for every new case: status 1, the given type and the given district. The
		// type name is always set to Årsavläsning here. Most sub case branches in
		// commitExportMeterReadings overwrite it, while parent cases keep it.
		cbd.setStatusId("1"); // 1 = Nytt
		cbd.setStatusName("Nytt");
		cbd.setCaseTypeId(case_type_id); // ärendetyp	
		cbd.setCaseTypeName("Årsavläsning"); // ärendenamn
		cbd.setDistrictId(districtId);
	} 

	/**
	 * Inserts the initial timestamp record for a case. The case id and type must already be set on
	 * cbd, so callers run it right after newCase.
	 */
	private void createTimestampsForNewCase(CaseBeanData cbd, TimeStampDAO tsdao, Connection conn_arende) 
		throws ApplicationException {
		
		TimeStampBeanData tsbd = new TimeStampBeanData();
		tsbd.setCaseId(cbd.getCaseId());
		tsbd.setCaseTypeId(cbd.getCaseTypeId());
		tsdao.createTimeStamp(tsbd, conn_arende);
	}

	/**
	 * Resolves the local case service home through its java:comp/env name. A lookup failure
	 * becomes a ClientException.
	 */
	private CaseServiceHomeLocal getCaseServiceHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal");

			return caseServiceHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()
							+ ".getCaseServiceHome()",
					"KSS", hfe);
		}
	}



	/**
	 * Kontrollerar om kundgarantin satts till nej för anläggningen inom
	 * perioden.
	 * 
	 * @param installationId
	 *            installationId
	 * @param network
	 *            network
	 * @param fromDate
	 *            fromDate
	 * @param toDate
	 *            toDate
	 * @return boolean
	 * @exception ApplicationException
	 *                excp
	 */
	public boolean isCustomerGuranteeSetToNo(String installationId, String network, String fromDate, String toDate) throws ApplicationException {
		// Delegates the guarantee check to the export process DAO for the given installation,
		// network and date range, on a fresh connection.
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleExportProcessDAO daoExport = null;
		boolean status = false;
		try {		
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			daoExport = new OracleExportProcessDAO();
			return daoExport.isCustomerGuranteeSetToNo(installationId, network, fromDate, toDate, conn);
		} catch (DAOException daoe) {
			// DAO errors become an EJBException holding only the DAO exception's text.
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}



	/*********************************************** Bean-metoder ********************************/
	public void ejbActivate() throws EJBException, RemoteException {
	}

	/**
	 * No resources are held between calls, so activation, passivation and removal need no work.
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Called by the container before any business method. The stored context supplies the caller
	 * principal and setRollbackOnly to the methods above.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}
	/*********************************************** slutet på Bean-metoder ********************************/
}
