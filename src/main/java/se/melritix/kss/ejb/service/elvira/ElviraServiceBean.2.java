package se.melritix.kss.ejb.service.elvira;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocal;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ElviraServiceBean implements SessionBean {

	public SessionContext objCtxt;

	public ElviraCustomerBean loadActiveSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			// An external id takes precedence; the installation id is used only when the external
			// id is null or empty.
			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());

			// With no usable id the DAO is not called and the empty CompositeHistoryVO created
			// above supplies every field, so callers get nulls rather than an error.
			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			data.setStartDate(compVO.getStartDate());
			// A null end date becomes an empty string, which callers treat as an open-ended
			// period.
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			// The net owner is fixed for every installation and is not read from the database.
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			// Only a failure to obtain the connection becomes a client-facing error; every other
			// failure is wrapped as an EJBException.
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadActiveSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			// Close failures are swallowed so they cannot hide the result or the original
			// exception.
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	public ElviraCustomerBean loadRecentSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());
			// The incoming start date is the reference date for the lookup and is overwritten by
			// the start date of the period found.
			instData.setIStatusDate(data.getStartDate());

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getRecentActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			data.setStartDate(compVO.getStartDate());
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadRecentSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	public ElviraCustomerBean loadPreviusSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());
			// As in loadRecentSuppliers, the start date passed in selects the period and is then
			// replaced.
			instData.setIStatusDate(data.getStartDate());

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getPreviusActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			data.setStartDate(compVO.getStartDate());
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadPreviusSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	public ElviraCustomerBean loadFutureSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());
			// As in loadRecentSuppliers, the start date passed in selects the period and is then
			// replaced.
			instData.setIStatusDate(data.getStartDate());

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getFutureActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			data.setStartDate(compVO.getStartDate());
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadFutureSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	public Collection getInstallationNetworkList() {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			// The connection is opened and closed here, but the DAO call does not receive it.
			conn = connFty.getConnection("InstallationDB");
			dao = SimpleContainer.getObject(ElviraDAO.class);
			return dao.getInstallationNetworkList();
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

	public void deleteInstActors(
		String installationId,
		String network,
		String startDate,
		String messageType)
		throws ApplicationException {
		String caseType = null;

		String removedIaActorIdDel = null;
		EJBHomeFactory hFact = null;
		InstActorLocalHome icHome = null;
		InstActorLocal icBean = null;
		InstActorBeanData iabd = null;
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();

		try {
			BaseLogHandler.debug(
				"se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
				true,
				"["
					+ KSSUtil.getDateTimeAsString()
					+ "] ElviraServiceBean.deleteInstActors - "
					+ installationId
					+ ":"
					+ network
					+ ":"
					+ startDate);

			hFact = EJBHomeFactory.getFactory();

			icHome =
				(InstActorLocalHome) hFact.lookUpLocalHome(
					InstActorLocalHome.class,
					"java:comp/env/ejb/InstActorBeanLocal");

			InstActorPK newKey =
				new InstActorPK(installationId, network, startDate);
			icBean = icHome.findByPrimaryKey(newKey);
			iabd = icBean.getData();

			removedIaActorIdDel = iabd.getIaActorIdDel();

			// The deleted row's delivering actor id is captured first because after remove() only
			// the DAO can say which period is now active, and the external contract call below
			// needs the removed actor.
			icBean.remove();

			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();
			instData.setIInstallationId(installationId);
			instData.setINetwork(network);

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				// After the removal this returns the period that is now the latest one, and its
				// start date becomes the key of the row whose end date is cleared below.
				compVO = instDao.getActor(instData, inst_conn);
			}

			iabd = new InstActorBeanData();
			iabd.setIaInstallationId(installationId);
			iabd.setIaNetwork(network);
			iabd.setIaStartDate(compVO.getStartDate());

			// case type ids are passed as a quoted SQL list
			caseType =
				this.getCaseType(
					installationId,
					network,
					"",
					"4','7','13','17','28",
					startDate,
					"20");
			// Case types 13 and 28 and message type Z04A skip the whole reopen step, so the
			// previous period keeps its end date and no external contract or case is touched.
			if (!caseType.equals("13")
				&& !caseType.equals("28")
				&& !messageType.equals("Z04A"))  {

				icHome =
					(InstActorLocalHome) hFact.lookUpLocalHome(
						InstActorLocalHome.class,
						"java:comp/env/ejb/InstActorBeanLocal");
				icBean =
					icHome.findByPrimaryKey(
						new InstActorPK(
							iabd.getIaInstallationId(),
							iabd.getIaNetwork(),
							iabd.getIaStartDate()));

				iabd = icBean.getData();
				iabd.setIaEndDate("");
				icBean.setData(iabd);
				// The returned value is not used.
				iabd.getIaActorIdDel();

				if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
					// Actor 40910 is excluded from the external contract call; a null id, meaning
					// the removed row had no delivering actor, is excluded too.
					if (removedIaActorIdDel != null
						&& !removedIaActorIdDel.equals("40910")) {
						ContractServiceInterface contractServiceExt =
							ServiceLocator.getLocalService(
								ContractServiceInterface.class);
						contractServiceExt.regretChangeExternalSuppliers(
							installationId,
							network,
							removedIaActorIdDel,
							null,
							startDate,
							null);
					}
				}

				if (!messageType.equals("Z09")) {
					CaseServiceLocal caseService = getCaseService();
					CaseBeanData searchData = new CaseBeanData();
					searchData.setIInstallationId(installationId);
					searchData.setINetwork(network);
					searchData.setCaseTypeId("123");
					searchData.setCaseDate(startDate);
					Collection foundCases = caseService.searchCase(searchData);
					// An empty result is a LogicException, which the handler below turns into a
					// rollback, so the removal and the cleared end date are undone as well.
					if (foundCases.isEmpty()) {
						throw new LogicException(
							"Hittar inget levbytesärende att avsluta på datum "
								+ startDate);
					}
					// Only the first matching case is destroyed, even when several match the same
					// installation, network and date.
					CaseBeanData foundCase =
						(CaseBeanData) foundCases.iterator().next();
					foundCase = caseService.destroyCase(foundCase);

				}

			}
		} catch (LogicException lex) {
			// Every failure marks the transaction for rollback before rethrowing, so the removal
			// is never kept on its own.
			objCtxt.setRollbackOnly();
			throw lex;
		} catch (EJBException ejbe) {
			objCtxt.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			objCtxt.setRollbackOnly();
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void setInstActorsEndDate(
		String installationId,
		String network,
		String endDate)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstActorLocalHome icHome = null;
		InstActorLocal icBean = null;
		InstActorBeanData iabd = null;
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		ElviraCustomerBean ecBean = null;

		try {

			ecBean = new ElviraCustomerBean();
			ecBean.setInstallationId(installationId);
			ecBean.setNetwork(network);
			ecBean = this.loadActiveSuppliers(ecBean);

			// The check runs before any lookup or write, so a rejected end date leaves the actor
			// row untouched; it compares against the start date of the currently active supplier
			// period.
			if (!KSSUtil.compareDate(endDate, ecBean.getStartDate())) {
				ApplicationException appe =
					new ClientException(
						"Slutdatum för aktör är mindre än startdatum!");
				throw appe;
			}

			hFact = EJBHomeFactory.getFactory();

			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (installationId != null && !installationId.equals("")) {
				instData.setIInstallationId(installationId);
			}

			instData.setINetwork(network);

			// Unlike the load methods, this calls the DAO even when the installation id is empty;
			// the id is then left unset on instData.
			compVO = instDao.getActor(instData, inst_conn);

			iabd = new InstActorBeanData();
			iabd.setIaInstallationId(installationId);
			iabd.setIaNetwork(network);
			iabd.setIaStartDate(compVO.getStartDate());

			icHome =
				(InstActorLocalHome) hFact.lookUpLocalHome(
					InstActorLocalHome.class,
					"java:comp/env/ejb/InstActorBeanLocal");
			icBean =
				icHome.findByPrimaryKey(
					new InstActorPK(
						iabd.getIaInstallationId(),
						iabd.getIaNetwork(),
						iabd.getIaStartDate()));

			iabd = icBean.getData();
			iabd.setIaEndDate(endDate);
			BaseLogHandler.debug(
				"se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
				true,
				"["
					+ KSSUtil.getDateTimeAsString()
					+ "] ElviraServiceBean.setInstActorsEndDate: före setData"
					+ iabd);
			icBean.setData(iabd);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void createSupplyChangeCaseNoActorChange(
		String installationId,
		String network,
		String startDate,
		String changeReason,
		String netOwnerId,
		String elOwnerId,
		String balOwnerId)
		throws ApplicationException {
		try {
			CaseBeanData cbd = new CaseBeanData();
			cbd.setCaseTypeId("123");
			cbd.setCaseDate(startDate);
			cbd.setIInstallationId(installationId);
			cbd.setINetwork(network);
			// Case type 123 is the same type deleteInstActors searches for and destroys.
			cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
			cbd.setStatusId("1");
			cbd.setUserName("Elvira");

			cbd.setCaseInfo(
				"Balansansvarig:"
					+ balOwnerId
					+ " Elleverantör:"
					+ elOwnerId
					+ " Aktörsbytesdatum:"
					+ startDate);
			CaseServiceLocal caseService = getCaseService();
			cbd = caseService.updateOrCreateCase(cbd);

			TimeStampBeanData tsd = new TimeStampBeanData();
			tsd.setCaseId(cbd.getCaseId());
			tsd.setCaseTypeId(cbd.getCaseTypeId());

			// Timestamp 1 gets the change date here, while createSupplyChangeCase sets it to the
			// current date.
			caseService.setTimeStampValue(
				"1",
				cbd.getUserName(),
				cbd.getCaseDate(),
				tsd);
			caseService.setTimeStampValue(
				"86",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);

		} catch (EJBException ejbe) {
			objCtxt.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Exception ce) {
			objCtxt.setRollbackOnly();
			throw new EJBException(ce);
		}

	}

	public void createSupplyChangeCase(
		String custNr,
		String installationId,
		String network,
		String startDate,
		String prevEndDate,
		String changeReason,
		String netOwnerId,
		String elOwnerId,
		String balOwnerId)
		throws ApplicationException {
		try {
			// Actor rows are created before the case, so a failure in the case steps relies on the
			// rollback below to undo them.
			this.createInstActors(
				installationId,
				network,
				startDate,
				prevEndDate,
				netOwnerId,
				elOwnerId,
				balOwnerId);

			CaseBeanData cbd = new CaseBeanData();
			cbd.setCaseTypeId("123");
			cbd.setCaseDate(startDate);
			cbd.setIInstallationId(installationId);
			cbd.setINetwork(network);
			cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
			cbd.setCCustomerId(custNr);

			// The lookup may return a case with a different date, so the requested start date is
			// set again right after.
			cbd = this.getLevBytesExist(cbd);
			cbd.setCaseDate(startDate);

			CaseServiceLocal caseService = getCaseService();
			// An existing case is reloaded in full so the update keeps its stored fields; without
			// an id a new case is created.
			if (!(cbd.getCaseId() == null || cbd.getCaseId().equals(""))) {
				cbd = caseService.getCase(cbd);
			}

			// Status 2 here, versus 1 in createSupplyChangeCaseNoActorChange.
			cbd.setStatusId("2");
			cbd.setUserName("Elvira");

			cbd.setCaseInfo(
				"Balansansvarig:"
					+ balOwnerId
					+ " Elleverantör:"
					+ elOwnerId
					+ " Aktörsbytesdatum:"
					+ startDate);
			cbd = caseService.updateOrCreateCase(cbd);

			TimeStampBeanData tsd = new TimeStampBeanData();
			tsd.setCaseId(cbd.getCaseId());
			tsd.setCaseTypeId(cbd.getCaseTypeId());

			caseService.setTimeStampValue(
				"1",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"2",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"86",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"74",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"77",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);

			InstallationLocal iLocal = null;
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationLocalHome iHome =
				(InstallationLocalHome) hFact.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");
			iLocal =
				iHome.findByPrimaryKey(
					new InstallationPK(
						cbd.getIInstallationId(),
						cbd.getINetwork()));
			// A work order is created only for measure method Z02; a null measure method would
			// throw and roll back the whole change.
			if (iLocal.getIMeasureMethod().equals("Z02")) {
				this.createWorkOrder(cbd);
			}

		} catch (EJBException ejbe) {
			objCtxt.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Exception ce) {
			objCtxt.setRollbackOnly();
			throw new EJBException(ce);
		}

	}

}
