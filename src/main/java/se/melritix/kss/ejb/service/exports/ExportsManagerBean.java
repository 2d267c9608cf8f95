/*
 * Session bean that serves the meter-reading and work-order export screens. It opens named
 * database connections through ConnectionFactory, passes them to export DAOs or case-service
 * beans, and turns failures into ApplicationException or ClientException. The caller's principal
 * name, read from the stored SessionContext, is the default user and sign everywhere; a non-empty
 * sign on the incoming value object replaces it for background jobs. A meter export runs
 * exportMeterReading to build a CompositeExportVO, then commitExportMeterReadings to turn that
 * same object into parent cases, sub-cases and timestamps. Work orders go through
 * searchWordOrders, then removeAlreadyExportedWorkorders, then exportWordOrders, which stamps and
 * advances the selected cases.
 */
package se.melritix.kss.ejb.service.exports;

import com.norlelor.wms.core.service.additional.ExportsService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.WMSHandler;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.dao.export.ExportDAO;
import se.melritix.kss.ejb.dao.export.OracleExportDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ExportsManagerBean implements SessionBean {
	/**
	 * The container sets this through setSessionContext before any business method runs. Every
	 * method reads the caller principal from it, and commitExportMeterReadings also uses it to
	 * mark the container transaction rollback-only when something fails.
	 */
	public SessionContext objCtxt;

	/**
	 * Queues the export instead of running it. The criteria and the caller's name are wrapped in a
	 * CompositeExportVO and sent as a JMS ObjectMessage to the queue found in the bean's JNDI
	 * environment. The caller gets a newly constructed CompositeExportVO, not the one that was
	 * sent, so the return value says nothing about the export's outcome.
	 */
	public CompositeExportVO enqueueExport(ExportMeterReadingVO meterVO) {
		try {
			InitialContext jndiCtx = new InitialContext();

			QueueConnectionFactory factory = (QueueConnectionFactory) jndiCtx.lookup("java:comp/env/jms/exportReadingsQueueConnectionFactory");

			QueueConnection conn = factory.createQueueConnection();

			// The false flag asks for a non-transacted session with automatic acknowledgement.
			QueueSession session = conn.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

			Queue queue = (Queue) jndiCtx.lookup("java:comp/env/jms/exportReadingsQueue");

			conn.start();

			QueueSender sender = session.createSender(queue);
			ObjectMessage omsg = session.createObjectMessage();

			CompositeExportVO composite = new CompositeExportVO();
			// Only the principal name is used here; a background-job sign on meterVO is not looked
			// at on this path.
			composite.setSign(objCtxt.getCallerPrincipal().getName());
			composite.setSearchCriteria(meterVO);
			omsg.setObject(composite);
			sender.send(omsg);

			conn.stop();
			conn.close();

		} catch (NamingException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, e);
			throw new EJBException(e);

		} catch (JMSException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, e);
			throw new EJBException(e);
		}
		return new CompositeExportVO();
	}

	/**
	 * Builds the export result by querying four databases at once. The criteria's case type picks
	 * the DAO method, and the caller's or background job's sign is stamped on the result. All four
	 * connections are opened before the query and are closed in finally whatever the outcome.
	 */
	public CompositeExportVO exportMeterReading(ExportMeterReadingVO meterVO) throws ApplicationException {
		Connection conn_inst = null;
		Connection conn_customer = null;
		Connection conn_arende = null;
		Connection conn_nora = null;
		ConnectionFactory connFty = null;
		CompositeExportVO result = null;
		try {

			connFty = ConnectionFactory.getFactory();
			// The customer connection comes from one of two data sources, chosen by whether
			// CABControllerFactory reports the CAB invoice system as active. The DAO receives it
			// as the same argument either way.
			conn_inst = connFty.getConnection("InstallationDB");
			if (!CABControllerFactory.cabIsActiveInvoiceSystem()) {
				conn_customer = connFty.getConnection("CustomerDB");
			} else {
				conn_customer = connFty.getConnection("CustomerCABDB");
			}

			conn_arende = connFty.getConnection("ArendeDB");
			conn_nora = connFty.getConnection("NoraDB");

			// The ExportDAO implementation is taken from SimpleContainer. It is given the
			// application name and the acting user before any query runs.
			ExportDAO dao = SimpleContainer.getObject(ExportDAO.class);
			dao.setApplication("Focus");
			// getBackgroundJobUserSign must be non-null because equals is called on it. An empty
			// string marks an interactive call, which falls back to the caller principal. The same
			// test is repeated below for the result's sign, so the DAO user and the returned sign
			// always agree.
			if (!meterVO.getBackgroundJobUserSign().equals("")) {
				dao.setUser(meterVO.getBackgroundJobUserSign());
			} else {
				dao.setUser(objCtxt.getCallerPrincipal().getName());
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.exportMeterReading BEGIN " + new java.sql.Date(System.currentTimeMillis()));
			// Dispatch on case type: "4" goes to getExportReading, "6" to the verifying-file DAO
			// method, and any other value, including an empty one, to getCaseExportReading. A null
			// case type throws here.
			if (meterVO.getCaseType().equals("4")) {
				result = dao.getExportReading(meterVO, conn_inst, conn_customer, conn_arende, conn_nora);
			} else if (meterVO.getCaseType().equals("6")) {
				result = dao.getVerifyingFileToSemko(meterVO, conn_inst, conn_customer, conn_arende, conn_nora);
			} else {
				result = dao.getCaseExportReading(meterVO, conn_inst, conn_customer, conn_arende, conn_nora);
			}

			if (!meterVO.getBackgroundJobUserSign().equals("")) {
				result.setSign(meterVO.getBackgroundJobUserSign());
			} else {
				result.setSign(objCtxt.getCallerPrincipal().getName());
			}

			// The correct and fault counts produced by the DAO are copied onto the criteria
			// object, which is then attached to the result. The returned composite therefore
			// carries both the rows and the criteria that produced them, which is what
			// commitExportMeterReadings later reads through getSearchCriteria.
			meterVO.setCorrect(result.getCorrect());
			meterVO.setFault(result.getFault());
			result.setSearchCriteria(meterVO);

			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.exportMeterReading END " + new java.sql.Date(System.currentTimeMillis()));
			return result;
		} catch (ConnectionFactoryException cfe) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, cfe);
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".exportMeterReading()", "FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_nora != null) {
				try {
					conn_nora.close();
				} catch (Exception e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, e);
				}
			}

			if (conn_inst != null) {
				try {
					conn_inst.close();
				} catch (Exception e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, e);
				}
			}

			if (conn_customer != null) {
				try {
					conn_customer.close();
				} catch (Exception e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, e);
				}
			}

			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, e);
				}
			}

		}
	}

	/**
	 * Searches work orders through the ExportDAO using the installation, customer and ArendeDB
	 * connections, and returns the DAO's Vector unchanged. Unlike exportMeterReading, it discards
	 * close failures without logging them.
	 */
	public Vector searchWordOrders(SearchWorkOrdersVO workOrderSearch) throws ApplicationException {
		Connection conn_inst = null;
		Connection conn_customer = null;
		Connection conn_arende = null;

		ConnectionFactory connFty = null;
		try {

			connFty = ConnectionFactory.getFactory();
			conn_inst = connFty.getConnection("InstallationDB");
			if (!CABControllerFactory.cabIsActiveInvoiceSystem()) {
				conn_customer = connFty.getConnection("CustomerDB");
			} else {
				conn_customer = connFty.getConnection("CustomerCABDB");
			}

			conn_arende = connFty.getConnection("ArendeDB");

			ExportDAO dao = SimpleContainer.getObject(ExportDAO.class);
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			return dao.searchWorkOrders(workOrderSearch, conn_inst, conn_customer, conn_arende);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".searchWordOrders()", "FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_inst != null) {
				try {
					conn_inst.close();
				} catch (Exception e) {
				}
			}

			if (conn_customer != null) {
				try {
					conn_customer.close();
				} catch (Exception e) {
				}
			}

			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Inserts an export history record on ArendeDB. It uses a directly constructed
	 * OracleExportDAO, not the one from SimpleContainer. history.getSign() must be non-null, and
	 * the history object is changed in place before the DAO sees it.
	 */
	public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history) throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			OracleExportDAO dao = new OracleExportDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// getUser is read right after setUser, so an empty sign is replaced with whatever user
			// the DAO now holds, which was just set to the caller's principal name. The same
			// defaulting is repeated in the update, search and get methods below.
			if (history.getSign().equals("")) {
				history.setSign(dao.getUser());
			}
			return dao.createExportAvlHistory(history, conn_arende);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".createExportAvlHistory()", "FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
			throw new EJBException(ce);
		} finally {
			try {
				if (conn_arende != null) {
					conn_arende.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same connection, DAO setup and sign defaulting as createExportAvlHistory, but it calls
	 * updateExportAvlHistory and returns the DAO's result.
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

			if (history.getSign().equals("")) {
				history.setSign(dao.getUser());
			}

			return dao.updateExportAvlHistory(history, conn_arende);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".updateExportAvlHistory()", "FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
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
	 * Returns the DAO's list of history records matching the given criteria. An empty sign is
	 * defaulted first, so it becomes part of the search.
	 */
	public ArrayList searchExportAvlHistory(AvlHistoryBeanVO history) throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			OracleExportDAO dao = new OracleExportDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			if (history.getSign().equals("")) {
				history.setSign(dao.getUser());
			}
			return dao.searchExportAvlHistory(history, conn_arende);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".searchExportAvlHistory()", "FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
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
	 * Loads a single history record with the same setup and sign defaulting as the methods above.
	 */
	public AvlHistoryBeanVO getExportAvlHistory(AvlHistoryBeanVO history) throws ApplicationException {
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			OracleExportDAO dao = new OracleExportDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			if (history.getSign().equals("")) {
				history.setSign(dao.getUser());
			}
			return dao.getExportAvlHistory(history, conn_arende);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".getExportAvlHistory()", "FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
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
	 * Delegates to the ExportsService taken from ServiceContainer. No connection or principal
	 * handling happens here, and exceptions pass straight through.
	 */
	public Collection searchWorkOrdersFromCases(Vector searchResult, SearchWorkOrdersVO search) throws ApplicationException {
		ExportsService exportsService = ServiceContainer.get(ExportsService.class);
		return exportsService.exportWorkOrders(searchResult, search);
	}

	/**
	 * Marks the selected work orders as exported by stamping timestamps and updating statuses,
	 * chosen by each item's case type. The returned composite only ever carries the print date.
	 */
	public WorkOrderResultCompositeVO exportWordOrders(SearchWorkOrdersVO search) throws ApplicationException {
		CaseServiceHomeLocal caseServiceHome = null;
		CaseServiceLocal csBean = null;

		WorkOrderResultCompositeVO resultComposite = new WorkOrderResultCompositeVO();

		EJBHomeFactory hFact = null;

		Vector searchResult = null;
		CaseBeanData caseData = new CaseBeanData();

		try {

			// Every element of the selected items must be a SearchResultWorkOrdersVO, because each
			// one is cast in the loop.
			searchResult = search.getSelectedItems();

			hFact = EJBHomeFactory.getFactory();

			// The print date is set before the preview check, so a preview returns this and
			// nothing else.
			resultComposite.setPrintDate(KSSUtil.getCurrentDateAsString());


			// In preview mode the whole loop is skipped, so no case is read or written.
			if (!search.isPreview()) {
				caseServiceHome = getCaseServiceHome();
				csBean = caseServiceHome.create();

				TimeStampBeanData tsbd = null;

				SearchResultWorkOrdersVO item = null;
				String datum_txt = KSSUtil.getCurrentDateAsString();
				tsbd = new TimeStampBeanData();
				// The date text and the user are computed once, so every stamp written during one
				// call shares the same date and sign.
				String user = objCtxt.getCallerPrincipal().getName();

				for (int i = 0; i < searchResult.size(); i++) {

					item = (SearchResultWorkOrdersVO) searchResult.elementAt(i);

					// WMS case types go through CaseHandlingService: the latest timestamp of type
					// "2" already on the case is applied again through setTimestamp, and the case
					// is saved. A new remote bean is looked up for each of the three calls.
					if (WMSHandler.getInstance().isWMSCaseType(item.getCaseTypeId())) {
						BaseCaseData wmsCaseData = getCaseHandlingService().getCaseDataAll(item.getCaseId());
						TimestampData tsData = wmsCaseData.getTimestampList().getLatestTimestampOfType("2");
						wmsCaseData = (BaseCaseData) getCaseHandlingService().setTimestamp(wmsCaseData, tsData);
						getCaseHandlingService().updateOrCreateCase(wmsCaseData);

						BaseLogHandler.debug(this.getClass().getName(), true, "Word Order exported: " + wmsCaseData.getCaseId());
					}
					else {

						// One TimeStampBeanData instance is reused for every item. Its case id and
						// type are set here at the start of each non-WMS item. The branches below
						// point it at a parent or sibling case, so it must not be assumed to still
						// hold the item after a branch.
						tsbd.setCaseId(item.getCaseId());


						tsbd.setCaseTypeId(item.getCaseTypeId());

						// Unless the search's case type id contains "Prio", the item is stamped
						// "2" and its status set to "2" before the type-specific branch. The case
						// is reloaded through getCase first, so updateOrCreateCase writes back its
						// stored fields with only the status changed.
						if (search.getCaseTypeId().indexOf("Prio") < 0) {
							csBean.setTimeStampValue("2", user, datum_txt, tsbd);


							caseData = new CaseBeanData();
							caseData.setCaseId(tsbd.getCaseId());
							caseData = csBean.getCase(caseData);
							caseData.setStatusId("2");
							csBean.updateOrCreateCase(caseData);
						}

						// Type "60": the parent case is stamped "97". It is also stamped "2" and
						// given status "2" only when its status is still "1"; a parent already at
						// "2" keeps its status and gets only the "97" stamp.
						if (item.getCaseTypeId().equals("60"))
						{
							CaseBeanData parentCase = csBean.getCase(item.getParentCaseId());

							tsbd.setCaseId(parentCase.getCaseId());
							tsbd.setCaseTypeId(parentCase.getCaseTypeId());

							csBean.setTimeStampValue("97", user, datum_txt, tsbd);


							if (parentCase.getStatusId().equals("1")) {
								csBean.setTimeStampValue("2", user, datum_txt, tsbd);

								parentCase.setStatusId("2");
								csBean.updateOrCreateCase(parentCase);
							}

						} else if (item.getCaseTypeId().equals("61") || item.getCaseTypeId().equals("62"))
						{
							// Types "61" and "62": the sibling case of type "60" under the same
							// parent is found through getCaseByParentCaseId and stamped "107". The
							// item itself gets nothing more than the earlier "2" step.
							CaseBeanData criteria = new CaseBeanData();
							criteria.setParentCaseId(item.getParentCaseId());
							criteria.setCaseTypeId("60");
							CaseBeanData case60 = csBean.getCaseByParentCaseId(criteria);

							tsbd.setCaseId(case60.getCaseId());
							tsbd.setCaseTypeId(case60.getCaseTypeId());

							csBean.setTimeStampValue("107", user, datum_txt, tsbd);

						} else if (item.getCaseTypeId().equals("63"))
						{

							// Type "63": only the parent case is stamped, with "115".
							CaseBeanData parentCase = csBean.getCase(item.getParentCaseId());
							tsbd.setCaseId(parentCase.getCaseId());
							tsbd.setCaseTypeId(parentCase.getCaseTypeId());
							csBean.setTimeStampValue("115", user, datum_txt, tsbd);

						} else if (search.getCaseTypeId().indexOf("Prio") > -1) {
							tsbd.setCaseId(item.getCaseId());
							tsbd.setCaseTypeId(item.getCaseTypeId());

							csBean.setTimeStampValue("26", user, datum_txt, "MRP: Arbetsorder utskriven.", tsbd);
							csBean.setTimeStampValue("97", user, datum_txt, "MRP: Arbetsorder utskriven.", tsbd);
							CaseBeanData criteria = new CaseBeanData();
							criteria.setParentCaseId(item.getCaseId());
							criteria.setCaseTypeId("60");
							CaseBeanData case60 = csBean.getCaseByParentCaseId(criteria);

							// The item may have no child of type "60", so both null and an empty
							// id are checked. A separate timestamp object is used, which leaves
							// tsbd still pointing at the item.
							if (case60 != null && !case60.getCaseId().equals("")) {
								TimeStampBeanData tsbd2 = new TimeStampBeanData();
								tsbd2.setCaseId(case60.getCaseId());
								tsbd2.setCaseTypeId(case60.getCaseTypeId());
								csBean.setTimeStampValue("2", user, datum_txt, tsbd2);
							}

						} else {
							// Any other combination stops processing of the remaining items. Items
							// handled earlier in this call have already been sent to the case
							// service.
							throw new LogicException("The export cannot handle cases of other types than 60,61,63, Prio1, Prio2");
						}

					}
				}
			}

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, ce);
			throw new EJBException(ce);
		}
		return resultComposite;
	}

	/**
	 * Fills the fixed fields every new case starts with: status "1" named "Nytt", the given case
	 * type and the given district. The type name is always "Årsavläsning" here. Sub-cases
	 * overwrite it later for case types 1, 8, 3, 5, 2 and 4; parent cases keep it.
	 */
	private void setDataForNewCase(CaseBeanData cbd, String case_type_id, String districtId) {
		cbd.setStatusId("1");
		cbd.setStatusName("Nytt");
		cbd.setCaseTypeId(case_type_id);
		cbd.setCaseTypeName("Årsavläsning");
		cbd.setDistrictId(districtId);
	}

	/**
	 * Creates the initial timestamp record for a newly inserted case, using the timestamp DAO on
	 * the caller's connection. Callers run it right after copying the id returned by newCase onto
	 * cbd, and before setting any timestamp value on that case.
	 */
	private void createTimestampsForNewCase(CaseBeanData cbd, TimeStampDAO tsdao, Connection conn_arende) throws ApplicationException {
		TimeStampBeanData tsbd = new TimeStampBeanData();
		tsbd.setCaseId(cbd.getCaseId());
		tsbd.setCaseTypeId(cbd.getCaseTypeId());
		tsdao.createTimeStamp(tsbd, conn_arende);
	}

	/**
	 * Commits a previously built export. Case type "6" only stamps the exported readings' cases.
	 * Type "20" does nothing. Every other type creates parent cases of type "126", each holding
	 * sub-cases of type "36" built from the readings, split into batches by the criteria's reading
	 * batch. Each reading row is rewritten to describe its sub-case. Any failure marks the
	 * transaction rollback-only before rethrowing.
	 */
	public CompositeExportVO commitExportMeterReadings(CompositeExportVO compositeExport) throws ApplicationException {
		Connection conn_arende = null;
		CaseDAO casedao = null;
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
		CaseBeanData cbd_tmp = null;
		String userDistrict = null;

		ManagementServiceHomeLocal mgmHome = null;
		ManagementServiceLocal mgmBean = null;
		String performerDesc = "";
		try {
			// casedao comes from FocusDAOFactory and tsdao is constructed directly. Both write
			// through conn_arende, while csBean calls go through the local case service bean.
			casedao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			caseServiceHome = getCaseServiceHome();
			csBean = caseServiceHome.create();
			datum_txt = KSSUtil.getCurrentDateAsString();
			hFact = EJBHomeFactory.getFactory();
			acsHome = (AcsUserServicesHomeLocal) hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, "java:comp/env/ejb/AcsUserServicesBeanLocal");
			acsBean = acsHome.create();

			AcsUserBeanData acsUser = new AcsUserBeanData();
			acsUser.setUserName(objCtxt.getCallerPrincipal().getName());
			// The acting user is the caller principal unless the composite carries a non-empty
			// sign; getSign must therefore be non-null. The resolved AcsUser supplies the district
			// for new parent cases and the user name written on every timestamp.
			if (!compositeExport.getSign().equals("")) {
				acsUser.setUserName(compositeExport.getSign());
			}
			acsUser = acsBean.getAcsUserByUserName(acsUser);

			userDistrict = acsUser.getDistrictId();

			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			// The DAO users are resolved with the same rule as the AcsUser lookup, so the DAOs and
			// the timestamps name the same person.
			if (!compositeExport.getSign().equals("")) {
				casedao.setUser(compositeExport.getSign());
				tsdao.setUser(compositeExport.getSign());
			} else {
				casedao.setUser(objCtxt.getCallerPrincipal().getName());
				tsdao.setUser(objCtxt.getCallerPrincipal().getName());
			}

			mgmHome = (ManagementServiceHomeLocal) hFact.lookUpLocalHome(ManagementServiceHomeLocal.class, "java:comp/env/ejb/ManagementServiceBeanLocal");
			mgmBean = mgmHome.create();

			searchCriteria = compositeExport.getSearchCriteria();

			// Scans every performer unit for the one whose id equals the criteria's performer unit
			// id, and uses its name as performerDesc. Stamps "26", "87", "88" and "215" are signed
			// "name/user". When nothing matches, performerDesc stays "" and the sign becomes
			// "/user".
			Vector col = (Vector) mgmBean.getPerformerUnitList(new PerformerUnitBeanData());
			Enumeration performerUnitEnum = col.elements();
			while (performerUnitEnum.hasMoreElements()) {
				ListBoxBeanData lbd = (ListBoxBeanData) performerUnitEnum.nextElement();
				if (lbd.getId().equals(searchCriteria.getPerformerUnitId())) {
					performerDesc = lbd.getName();
					break;
				}
			}

			// Type "6" creates no cases: each reading's existing case is stamped "317". One
			// TimeStampVO is reused, and only its case id changes from row to row.
			if (searchCriteria.getCaseType().equals("6")) {
				Vector vec = compositeExport.getExportReadingVec();
				TimeStampVO tsvo = new TimeStampVO();
				tsvo.setTimeStampId("317");
				tsvo.setTimeStampDate(datum_txt);
				tsvo.setTimeStampSign(acsUser.getUserName());
				for (int i = 0; i < vec.size(); i++) {
					CompositeExportReadingVO er = (CompositeExportReadingVO) vec.elementAt(i);
					tsvo.setCaseId(er.getCaseId());
					csBean.setTimeStampValue(tsvo);
				}

			}

			else if (searchCriteria.getCaseType().equals("20")) {
				// Case type "20" commits nothing; only this debug line is written.
				BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.commitExportMeterReadings do nothing");
			} else {
				Vector vec = compositeExport.getExportReadingVec();
				// These flags are computed once from the criteria and steer the per-row stamping
				// for case types "1", "3" and "5".
				boolean inflytt = compositeExport.getSearchCriteria().getCaseType().equals("1");
				boolean ep1 = compositeExport.getSearchCriteria().getCaseType().equals("3");
				boolean ep2 = compositeExport.getSearchCriteria().getCaseType().equals("5");


				CaseBeanData data = null;

				CaseBeanData parentCase = null;

				// getReadingBatch must be non-null. An empty value gives -1, so every sub-case
				// goes under one parent. "50" gives batches of 50. A non-numeric value such as
				// "abc" falls back to 1, which gives each sub-case its own parent.
				String tmpS = searchCriteria.getReadingBatch();
				int antal_per_bunt = -1;
				if (searchCriteria.getReadingBatch().equals(""))
					antal_per_bunt = -1;
				else {
					try {
						antal_per_bunt = Integer.parseInt(tmpS);
					} catch (NumberFormatException e) {
						antal_per_bunt = 1;
					}
				}
				BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "antal_per_bunt = " + antal_per_bunt);
				// Case date ten days ahead, moved off the first and the last day of the month
				java.util.Calendar cal = java.util.Calendar.getInstance();
				// Calendar is lenient by default, so adding 10 past the end of the month rolls
				// into the next month, and getActualMaximum then refers to the month the date
				// landed in. Examples: from 22 January, day 32 becomes 1 February and is moved to
				// 2 February; from 21 January, 31 January is the last day and is moved to 2
				// February.
				cal.set(java.util.Calendar.DAY_OF_MONTH, cal.get(java.util.Calendar.DAY_OF_MONTH) + 10);

				int maxDayInMonth = cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

				if (cal.get(java.util.Calendar.DAY_OF_MONTH) == 1) {
					cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
				} else if (cal.get(java.util.Calendar.DAY_OF_MONTH) == maxDayInMonth) {
					cal.add(java.util.Calendar.DAY_OF_MONTH, 2);
				}

				// This date is computed once before the loop and shared by every sub-case of types
				// "2" and "4".
				java.util.Date caseDate = DateUtil.addCurrentTimeToDate(cal.getTime());

				parentCase = new CaseBeanData();

				CasePK cpk = null;

				// The first parent case is created before the loop. It uses the user's district
				// and the chosen performer unit and is stamped "1". Each sub-case in the loop
				// points at whichever parent is current.
				setDataForNewCase(parentCase, "126", userDistrict);
				parentCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
				cpk = casedao.newCase(parentCase, conn_arende);
				parentCase.setCaseId(cpk.getCaseId());
				createTimestampsForNewCase(parentCase, tsdao, conn_arende);
				TimeStampBeanData mainCaseTS = new TimeStampBeanData();
				mainCaseTS.setCaseId(parentCase.getCaseId());
				mainCaseTS.setCaseTypeId(parentCase.getCaseTypeId());
				tsdao.setTimeStampValue("1", acsUser.getUserName(), datum_txt, mainCaseTS, conn_arende);

				for (int i = 0; i < vec.size(); i++) {
					subCase = new CaseBeanData();
					// Progress is logged every 100 rows: at rows 0, 100, 200 and so on, together
					// with the total.
					if (i % 100 == 0) {
						BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "[EXPORT] " + acsUser.getUserName() + " commitExportMeterReadings: Ärende " + i + " (" + vec.size() + ")");
					}
					CompositeExportReadingVO er = (CompositeExportReadingVO) vec.elementAt(i);
					CompositeExportInstallationVO eivo = er.getCompositeExportInstallationVO();
					subCase.setParentCaseId(parentCase.getCaseId());

					// A sub-case takes its installation, network and district from the reading's
					// installation data. Parent cases use the user's district instead.
					subCase.setIInstallationId(eivo.getInstallationId());
					subCase.setINetwork(eivo.getNetwork());
					setDataForNewCase(subCase, "36", eivo.getRealDistrict());

					// Reason and date by case type: "1" and "8" get reason "36", and "3" and "5"
					// get reason "35"; all four use the reading's own case date string, parsed and
					// then passed through addCurrentTimeToDate. "2" gets reason "33" and "4" gets
					// reason "34", both with the shared caseDate. Other types leave reason and
					// date unset.
					if (searchCriteria.getCaseType().equals("1") || searchCriteria.getCaseType().equals("8")) {
						subCase.setCaseReasonId("36");
						java.util.Date erCaseDate = DateUtil.parseSimpleDate(er.getCaseDate());
						erCaseDate = DateUtil.addCurrentTimeToDate(erCaseDate);
						subCase.setCaseDateTime(erCaseDate);
						subCase.setCaseTypeName(searchCriteria.getCaseType().equals("1") ? "Avtalshantering, Ny" : "Avflytt");
					} else if (searchCriteria.getCaseType().equals("3") || searchCriteria.getCaseType().equals("5")) {
						subCase.setCaseReasonId("35");
						java.util.Date erCaseDate = DateUtil.parseSimpleDate(er.getCaseDate());
						erCaseDate = DateUtil.addCurrentTimeToDate(erCaseDate);
						subCase.setCaseDateTime(erCaseDate);
						subCase.setCaseTypeName("Leverantörsbyte");
					} else if (searchCriteria.getCaseType().equals("2")) {
						subCase.setCaseReasonId("33");
						subCase.setCaseDateTime(caseDate);
						subCase.setCaseTypeName("Kontrollavläsning");
					} else if (searchCriteria.getCaseType().equals("4")) {
						subCase.setCaseReasonId("34");
						subCase.setCaseDateTime(caseDate);
						subCase.setCaseTypeName("Årsavläsning");
					}

					TimeStampBeanData subCaseTS = new TimeStampBeanData();

					// For every type except "9" and "2", a new sub-case is inserted under the
					// current parent and stamped "1", "2", then "26" with the performer/user sign.
					// For "2" and "9" no case is created and the reading's existing case id is
					// reused as the sub-case id. Type "2" then gets "26" through the DAO, and "9"
					// gets "215" through the case service bean.
					if (!searchCriteria.getCaseType().equals("9") && !searchCriteria.getCaseType().equals("2")) {
						subCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
						cpk = casedao.newCase(subCase, conn_arende);
						subCase.setCaseId(cpk.getCaseId());
						createTimestampsForNewCase(subCase, tsdao, conn_arende);

						subCaseTS.setCaseId(subCase.getCaseId());
						subCaseTS.setCaseTypeId(subCase.getCaseTypeId());

						tsdao.setTimeStampValue("1", acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
						tsdao.setTimeStampValue("2", acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
						tsdao.setTimeStampValue("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
					} else {
						if (searchCriteria.getCaseType().equals("2")) {
							subCaseTS = new TimeStampBeanData();
							subCaseTS.setCaseId(er.getCaseId());
							subCaseTS.setCaseTypeId(er.getCaseTypeId());
							subCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
							subCase.setCaseId(er.getCaseId());
							tsdao.setTimeStampValue("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS, conn_arende);
						} else if (searchCriteria.getCaseType().equals("9")) {
							subCaseTS = new TimeStampBeanData();
							subCaseTS.setCaseId(er.getCaseId());
							subCaseTS.setCaseTypeId(er.getCaseTypeId());
							subCase.setCaseId(er.getCaseId());
							csBean.setTimeStampValue("215", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
						}
					}

					// From here on, stamps target the reading's original case (er), not the
					// sub-case just created.
					subCaseTS = new TimeStampBeanData();
					subCaseTS.setCaseId(er.getCaseId());
					subCaseTS.setCaseTypeId(er.getCaseTypeId());

					if (ep1) {
						csBean.setTimeStampValue("87", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
					}

					// Types 1, 8, 3 and 5: the original case is reloaded and given the chosen
					// performer unit before it is stamped. Type "3" then gets "87" and type "5"
					// gets "88". Types "1" and "8" get "26" through setTimeStampCaseIdRef, which
					// carries the new sub-case id as its reference.
					if (searchCriteria.getCaseType().equals("1") || searchCriteria.getCaseType().equals("8") || searchCriteria.getCaseType().equals("3") || searchCriteria.getCaseType().equals("5")) {

						CaseBeanData caseData = new CaseBeanData();
						caseData.setCaseId(er.getCaseId());

						data = csBean.getCase(caseData);
						data.setPerformerUnitId(searchCriteria.getPerformerUnitId());
						csBean.updateOrCreateCase(data);

						subCaseTS = new TimeStampBeanData();
						subCaseTS.setCaseId(er.getCaseId());
						subCaseTS.setCaseTypeId(er.getCaseTypeId());

						if (ep1) {
							csBean.setTimeStampValue("87", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
						} else if (ep2) {
							csBean.setTimeStampValue("88", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS);
						} else {
							csBean.setTimeStampCaseIdRef("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCase.getCaseId(), subCaseTS);
							if (inflytt) {
								subCaseTS = new TimeStampBeanData();
								subCaseTS.setCaseId(er.getParentCaseId());

								// caseData is reused with its id switched to the reading's parent
								// case. For type "1" that parent also gets the performer unit and
								// a "26" stamp that references its own id.
								caseData.setCaseId(er.getParentCaseId());
								data = csBean.getCase(caseData);
								data.setPerformerUnitId(searchCriteria.getPerformerUnitId());
								csBean.updateOrCreateCase(data);

								subCaseTS.setCaseTypeId(er.getParentCaseTypeId());
								csBean.setTimeStampCaseIdRef("26", performerDesc + "/" + acsUser.getUserName(), datum_txt, subCaseTS.getCaseId(), subCaseTS);
							}
						}
					}


					// The reading row is rewritten to describe the sub-case that was created or
					// reused, so the returned composite lists the new case ids. Every use of er's
					// original case id above must stay before this point, because it is
					// overwritten here.
					er.setCaseId(subCase.getCaseId());
					er.setCaseTypeId("36");
					er.setCaseTypeName(subCase.getCaseTypeName());
					er.setCaseReasonId(subCase.getCaseReasonId());
					er.setParentCaseId(subCase.getParentCaseId());

					// Start a new parent case when the current batch is full
					if ((antal_per_bunt != -1) && ((i + 1) % antal_per_bunt == 0) && i < vec.size() - 1) {
						parentCase = new CaseBeanData();
						setDataForNewCase(parentCase, "126", userDistrict);
						parentCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
						cpk = casedao.newCase(parentCase, conn_arende);
						parentCase.setCaseId(cpk.getCaseId());
						createTimestampsForNewCase(parentCase, tsdao, conn_arende);
						mainCaseTS = new TimeStampBeanData();
						mainCaseTS.setCaseId(parentCase.getCaseId());
						mainCaseTS.setCaseTypeId(parentCase.getCaseTypeId());
						tsdao.setTimeStampValue("1", acsUser.getUserName(), datum_txt, mainCaseTS, conn_arende);
					}

				}

			}

		} catch (ConnectionFactoryException cfe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.commitExportMeterReadings ConnectionFactoryException ");
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, cfe);
			objCtxt.setRollbackOnly();
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".exportMeterReading()", "FocusDatabaser", cfe);

		} catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.commitExportMeterReadings EJBException ");
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, ejbe);
			if (!objCtxt.getRollbackOnly()) {
				objCtxt.setRollbackOnly();
			}

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			// ApplicationExceptions, including those from the DAOs and from getCaseServiceHome,
			// are rethrown unchanged after the rollback mark. This keeps cases inserted earlier in
			// the call from being committed.
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Throwable ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.commitExportMeterReadings Exception ");
			objCtxt.setRollbackOnly();
			BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, ce);
			throw new EJBException(ce.getMessage());
		} finally {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.commitExportMeterReadings FINALLY ");
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsManagerBean", false, e);
				}
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.commitExportMeterReadings END");

		}
		BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "ExportsManagerBean.commitExportMeterReadings END");

		return compositeExport;
	}

	/**
	 * Looks up the local CaseService home in the bean's JNDI environment. Callers must call
	 * create() on it themselves. A lookup failure becomes a ClientException with a user-facing
	 * message.
	 */
	private CaseServiceHomeLocal getCaseServiceHome() throws ClientException
	{
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
			return caseServiceHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseServiceHome()", "KSS", hfe);
		}
	}

	/**
	 * Looks up the remote CaseHandlingService home and creates a new bean instance on every call.
	 * Any failure becomes a ClientException that carries only a message and the cause.
	 */
	protected CaseHandlingService getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när FocusCaseServiceLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Local-interface counterpart of getCaseHandlingService. It uses the same per-call lookup and
	 * create, and wraps errors the same way.
	 */
	protected CaseHandlingServiceLocal getCaseHandlingServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när FocusCaseServiceLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Searches export records on ArendeDB with a directly constructed OracleExportDAO and returns
	 * the DAO's result. Exceptions other than connection and EJB failures are wrapped in
	 * EJBException without being logged.
	 */
	public SearchExportVO getExportInfo(SearchExportVO searchVO) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ExportDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleExportDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.searchExports(searchVO, conn);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".getExportInfo()", "Ärendedatabasen", cfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns its argument unchanged; no export work is done here.
	 */
	public CompositeExportVO performBackgroundExport(CompositeExportVO composite) {

		return composite;
	}

	/**
	 * Drops from the selected items any work order that isWorkOrderRecieved reports as already
	 * received, along with any null entries. The remaining items keep their order, and an empty
	 * selection yields an empty Vector. The same search object is changed in place and returned.
	 */
	public SearchWorkOrdersVO removeAlreadyExportedWorkorders(SearchWorkOrdersVO search) throws ApplicationException {
		Vector selectedItems = search.getSelectedItems();
		Vector notExportedItems = new Vector();
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			OracleExportDAO dao = new OracleExportDAO();
			for (int i = 0; i < selectedItems.size(); i++) {
				SearchResultWorkOrdersVO searchResult = (SearchResultWorkOrdersVO) selectedItems.elementAt(i);
				if (searchResult != null && !dao.isWorkOrderRecieved(searchResult.getCaseId(), conn_arende)) {
					notExportedItems.add(searchResult);
				}
			}
			search.setSelectedItems(notExportedItems);
			return search;
		} catch (ConnectionFactoryException cfe) {
			// Only a failure to get a connection is translated; other exceptions from the DAO
			// propagate as thrown.
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", this.getClass().getName() + ".removeAlreadyExportedWorkorders()", "WMSDatabaser", cfe);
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
	 * The lifecycle callbacks are empty; apart from the session context, the bean holds no
	 * per-instance resources to acquire or release.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Stores the context that every business method relies on for the caller principal and for
	 * rollback marking.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		this.objCtxt = sessionContext;
	}

	/**
	 * Formats the current date in the Swedish short date style and logs it; it does not touch any
	 * bean state.
	 */
	public static void main(String[] args) {
		DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
		String t = f.format(new Date(System.currentTimeMillis()));
		BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "t = " + t);

	}

	/**
	 * Prints 0 to 99 to standard output and logs a line each time another l iterations complete.
	 * For example, l = 25 logs at i = 24, 49, 74 and 99, and each line reports antal_bunt = 1
	 * because the counter is reset right after logging.
	 */
	private static void test(int l) {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "UPDATERAD ?");
		int antal_bunt = 0;
		int total = -1;
		for (int i = 0; i < 100; i++) {
			System.out.print("," + i);
			if ((i + 1) % l == 0) {
				antal_bunt++;
				BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsManagerBean", true, "antal_bunt = " + antal_bunt);
				antal_bunt = 0;
			}
			total++;
		}

	}
}
