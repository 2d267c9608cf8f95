package se.melritix.kss.external.valtech.valtechservice;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchPropertyDAO;
import se.melritix.kss.ejb.dao.search.SearchPropertyDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean {
	
	public SessionContext sessionCtx;

	public ExtranetCompositePreInstallationVO getPreInstallationNotification(
			String caseId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getPreInstallationNotification");
		
		CaseBeanData mainCase = new CaseBeanData();
		CaseBeanData subcase = new CaseBeanData();
		PreInstallationNotificationBeanData preInstData = null;
		CaseBeanData subCase = null;
		CaseInstallationInfoData cii = null;

		ExtranetCompositePreInstallationVO extraPreInstVO = new ExtranetCompositePreInstallationVO();
		try {
			// Throws ClassCastException, reported as a ClientException below, when the case is not
			// a main connection case.
			MainConnectionCase mainConCase = (MainConnectionCase) getCaseHandlingService().getCaseDataAll(caseId);
			if (mainConCase.getCaseInstNotificationData() != null) {
				extraPreInstVO.setMainPreInstNotBeanData(DataObjectConverter.getPreInstallationNotificationBeanData(mainConCase.getCaseInstNotificationData()));
			}
			extraPreInstVO.setOrderer(getCustomer(mainConCase.getOrdererId()));
			// The customer is read from the main case's notification data, so a main case without
			// that data fails here with a NullPointerException.
			extraPreInstVO.setCustomer(getCustomer(extraPreInstVO.getMainPreInstNotBeanData().getCustomerId()));
			if (mainConCase.getCaseServisInfo() != null) {
				extraPreInstVO.setConServisBeanData(DataObjectConverter.getConServisBeanData(mainConCase.getCaseServisInfo()));
			}
			
			mainCase.setCaseId(caseId);
			CaseServiceLocal caseService = getCaseServiceHome().create();
			mainCase = caseService.getCase(mainCase);		

			extraPreInstVO.setMainCase(mainCase);
			// Sub-cases are looked up under the parent of the case read through CaseServiceLocal.
			// The requested case itself is skipped in the loop below.
			subcase.setCaseId(mainCase.getParentCaseId());
			Collection caseCol = caseService.getSubCases(subcase);
			Iterator subIter = caseCol.iterator();
			while (subIter.hasNext()) {
				subCase = (CaseBeanData) subIter.next();
				if (! StringUtil.equals(subCase.getCaseId(), caseId)) {
					BaseCaseData subCaseData = DataObjectConverter.getBaseCaseData(subCase, subCase.getCaseTypeId());
					// Only connection sub-cases are collected. For each one, a notification entry
					// is added at the same position in its list.
					if (subCaseData instanceof ConnectionCase) {
						extraPreInstVO.getSubCaseList().add(subCase);
						ConnectionCase connectionSubCase = (ConnectionCase) subCaseData;
						// Installation data marked "CHANGED" takes priority over "PRESENT" data.
						if (connectionSubCase.getCaseInstallationInfo("CHANGED") != null) {
							cii = connectionSubCase.getCaseInstallationInfo("CHANGED");
						} else {
							cii = connectionSubCase.getCaseInstallationInfo("PRESENT");
						}
						preInstData = new PreInstallationNotificationBeanData();
						preInstData.setFuse(cii.getFuse());
						preInstData.setMeterboard(cii.getMeterBoard());
						preInstData.setMeterPlacement(cii.getMeterPlacement());
						preInstData.setPhaseNo(cii.getPhaseno());
						extraPreInstVO.getSubPreInstNotBeanDataList().add(preInstData);
					}
				}
			}

			return extraPreInstVO;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}	

	public ExtranetCompositeCompletedInstallationNotificationVO getCompletedInstallationNotification(
			String caseId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCompletedInstallationNotification");
		
		ConServisBeanData conServisData = new ConServisBeanData();
		CaseInstallationLocalHome caseInstallationHome = null;
		CaseInstallationLocal caseInstallationBean = null;
		CaseInstallationBeanData caseInstData = new CaseInstallationBeanData();
		ExtranetCustomerVO customer = new ExtranetCustomerVO();
		InstallationBeanData installation = new InstallationBeanData();
		InstTariffBeanData instTariff = new InstTariffBeanData();
		ExtranetCompositeCompletedInstallationNotificationVO extraVO = new ExtranetCompositeCompletedInstallationNotificationVO();
		
		try {
			ExtranetCaseVO caseVO = getCase(caseId);
			
			// Empty or null ids leave the default empty objects in the result instead of failing
			// the lookup.
			if (caseVO.getCustomerId() != null && ! caseVO.getCustomerId().equals("")) {
				customer = getCustomer(caseVO.getCustomerId());
			}
			if (caseVO.getInstallationId() != null && ! caseVO.getInstallationId().equals("")) {
				installation = getInstallation(caseVO.getInstallationId(), caseVO.getNetwork());
				instTariff = getInstTariff(caseVO.getInstallationId(), caseVO.getNetwork());
			}
			
			extraVO.setInstTariffBeanData(instTariff);
			extraVO.setCaseVO(caseVO);
			extraVO.setCustomer(customer);
			extraVO.setInstallationBeanData(installation);
			
			caseInstallationHome = getCaseInstallationHome();
			// A case without stored installation data keeps the empty CaseInstallationBeanData.
			try {
				caseInstallationBean = caseInstallationHome.findByPrimaryKey(new CaseInstallationPK(caseVO.getCaseId()));
				caseInstData = caseInstallationBean.getData();
			} catch (ObjectNotFoundException oex) {
				// No installation stored for caseid
			}
			extraVO.setCaseInstallationBeanData(caseInstData);
			
			WMSCaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
			// Servis data is read under the parent case id, not the requested case.
			CaseServisInfoData caseServisInfodata = dbHandler.getCaseServisInfo(caseVO.getParentCaseId());
			if (caseServisInfodata != null) {
				conServisData = DataObjectConverter.getConServisBeanData(caseServisInfodata);
			}
			
			extraVO.setConServisBeanData(conServisData);
			// Servis details are fetched only when both the servis number and the GIS server id
			// are non-empty, and a missing servis is tolerated.
			if (conServisData.getServisNo() != null && ! conServisData.getServisNo().equals("") && conServisData.getGisServerId() != null && ! conServisData.getGisServerId().equals("")) {
				try {
					ServisBeanData servisData = getServis(conServisData.getServisNo(), conServisData.getGisServerId());
					extraVO.setServisBeanData(servisData);					
				} catch (DataNotFoundException daoex) {
					// No data for servis
				}
			}
		
			return extraVO;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}	

	public List getRealEstates(String contactId, ExtranetRealEstateSearchVO searchVO) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getRealEstates");
		SearchPropertyDAO dao = null;
		Connection conn = null;
		try {
			dao = new OracleSearchPropertyDAO();
			conn = getConnection("InstallationDB");
			// With no contact id, the search runs only when property ids are given. With neither,
			// the result is null rather than an empty list.
			if (contactId != null && ! contactId.equals("")) {
				return (List) dao.searchProperty(contactId, searchVO, conn);
			} else if (searchVO != null && searchVO.getPropertyIds() != null) {
				// No contact given, search by property ids
				return (List) dao.searchProperty(contactId, searchVO, conn);
			}
			return null;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);			
		} finally {
		    try {
		        // The connection is always closed, and any failure while closing is ignored so the
		        // original result or exception is kept.
		        if (conn != null) conn.close(); 
		    } catch (Exception ignore) {}
		}		
	}

	/**
	 * Returns null for an empty or null case id. Every failure, including an ApplicationException,
	 * is wrapped as a ClientException.
	 */
	private TimeStampVO getLatestTimeStampVO(String caseId) throws ApplicationException {
		TimeStampDAO dao = null;
		Connection conn = null;
		try {
			dao = new OracleTimeStampDAO();
			conn = getConnection("ArendeDB");
			if (caseId != null && ! caseId.equals("")) {
				return dao.getLatestSetTimestamp(caseId, conn);
			}
			return null;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);			
		} finally {
		    try {
		        if (conn != null) conn.close(); 
		    } catch (Exception ignore) {}
		}		
	}

	public int getRealEstateCount(String contactId, ExtranetRealEstateSearchVO searchVO) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getRealEstateCount");
		SearchPropertyDAO dao = null;
		Connection conn = null;
		try {
			dao = new OracleSearchPropertyDAO();
			conn = getConnection("InstallationDB");
			// A count is made only for a non-empty contact id, otherwise 0, unlike getRealEstates,
			// which also accepts property ids.
			if (contactId != null && ! contactId.equals("")) {
				return dao.searchNoOfUsersProperty(contactId, searchVO, conn);
			}
			return 0;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);			
		} finally {
		    try {
		        if (conn != null) conn.close(); 
		    } catch (Exception ignore) {}
		}		
	}

	/**
	 * Shorthand for closing a contract with no meter reading, no forced reading and no annual
	 * consumption values.
	 */
	public ExtranetCaseVO closeContract(CompositeMoveManagementVO cmmVO) throws ApplicationException {
		return closeContract(cmmVO, null, false, null);
	}

	public ExtranetCaseVO closeContract(CompositeMoveManagementVO cmmVO,
			MeterReadingVO meterReading, boolean forceMeterReading, List annualConsumptionVOs) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.closeContract");

		CaseContractInfoData cMoveOut = null;
		MoveoutCase moveout = null;
		ExtranetCaseVO caseVO = null;
		try {
			CaseServiceLocal caseServiceOld = getCaseServiceHome().create();
			// Checks for an existing case of type 181 on this installation and network before
			// anything is created, the same type the move-out case is built from below.
			checkCaseExistence(caseServiceOld, String.valueOf(181), cmmVO.getInstallationId(), cmmVO.getNetwork());

			CaseHandlingServiceLocal caseService = getCaseHandlingService();
			ContractServiceLocal contractService = getContractService();

			// The case date is the day after the move start date, with the current time of day
			// added. For example a start date of 2020-03-31 would become 2020-04-01 at the time of
			// the call.
			String caseDateString = KSSUtil.rollDateString(cmmVO.getStartDate(), 1);
			Date caseDate = DateUtil.parseSimpleDate(caseDateString);
			caseDate = DateUtil.addCurrentTimeToDate( caseDate );

			// The customer on the move-out comes from the latest contract for the installation,
			// not from the caller's data.
			ContractVO contractMoveOut = contractService.getLatestContract(cmmVO.getInstallationId(), cmmVO.getNetwork());
	
			moveout = (MoveoutCase) CaseDataFactory.getInstance().getCaseData(181);
			cMoveOut = new CaseContractInfoData();
			cMoveOut.setCustomerId(contractMoveOut.getCustomerId());
			cMoveOut.setEndDate(cmmVO.getStartDate());
			moveout.setCaseContract(cMoveOut);
			moveout.setCustomerId(contractMoveOut.getCustomerId());
			moveout.setCaseDateTime(caseDate);
			moveout.setCaseInfo(cmmVO.getComment());
			moveout.setInstallationId(cmmVO.getInstallationId());
			moveout.setNetwork(cmmVO.getNetwork());
			moveout = (MoveoutCase) caseService.updateOrCreateCase(moveout);

			// The timestamps are read from the case returned by updateOrCreateCase, not the one
			// built above, so the lookups see whatever timestamps the stored case carries. Each is
			// written back separately through updateTimestamp.
			TimestampData ts1 = moveout.getTimestampList().getLatestTimestampOfType("1");
			ts1.setComment(cmmVO.getComment());
			caseService.updateTimestamp(moveout, ts1);
			TimestampData ts84 = moveout.getTimestampList().getLatestTimestampOfType("84");
			ts84.setTimestampDate(KSSUtil.getCurrentDate());
			ts84.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());
			caseService.updateTimestamp(moveout, ts84);

			TimestampData ts26 = moveout.getTimestampList().getLatestTimestampOfType("26");
			ts26.setTimestampDate(KSSUtil.getCurrentDate());
			ts26.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());
			caseService.updateTimestamp(moveout, ts26);
			
			// Only a disconnect gets timestamp type 76, and it takes the case date rather than the
			// current date.
			if (cmmVO.isDisconnect()) {
				TimestampData ts76 = moveout.getTimestampList().getLatestTimestampOfType("76");
				ts76.setTimestampDate(caseDate);
				ts76.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());
				caseService.updateTimestamp(moveout, ts76);
			}

			// A temporary address is stored only when at least one of the four after-move address
			// fields is non-empty.
			if ((cmmVO.getAfterMoveAddressCo() != null && ! cmmVO.getAfterMoveAddressCo().equals("")) ||
				(cmmVO.getAfterMoveAddressStreet() != null && ! cmmVO.getAfterMoveAddressStreet().equals("")) ||
				(cmmVO.getAfterMoveAddressPostCode() != null && ! cmmVO.getAfterMoveAddressPostCode().equals("")) ||
				(cmmVO.getAfterMoveAddressPostAddress() != null && ! cmmVO.getAfterMoveAddressPostAddress().equals(""))) {
				CustomerCaseServiceHomeLocal customerCaseHome = getCustomerCaseManagerHome();
				CustomerCaseServiceLocal customerCaseMgr = customerCaseHome.create();
				customerCaseMgr.storeOrCreateTemporaryCustomerAddress(new TemporaryCustomerAddressBeanData(moveout.getCaseId(),
					cmmVO.getCustIdAv(),
					cmmVO.getInstallationId(),
					cmmVO.getAfterMoveAddressCo(),
					cmmVO.getAfterMoveAddressStreet(),
					cmmVO.getAfterMoveAddressPostCode(),
					cmmVO.getAfterMoveAddressPostAddress()
					));
			}
			
			// Any failure in this block, including a missing contract or product, removes the
			// move-out case and is reported as a ClientException with its own message, not the
			// generic one below.
			try {
				ContractServiceInterface contractServiceExt = 
					ServiceLocator.getLocalService(ContractServiceInterface.class);
				
				ContractVO contract = getContractService().getLatestContract(moveout.getCaseContract().getCustomerId(), cmmVO.getInstallationId(), cmmVO.getNetwork());			
				ProductBeanData product = getProduct(contract.getProductId());
				
				contractServiceExt.changeProduct(moveout.getCaseId(), contract.getCustomerId(), contract.getInstallationId(), contract.getNetwork(), product.getPrProductCode(), contract.getStartDate(), cmmVO.getStartDate(), null, new HashMap());
				
			} catch (Exception e) {	
				// The move-out case is already stored by updateOrCreateCase, so it is removed here
				// when the product change fails. Without this a case would remain that was never
				// passed on through the contract service.
				caseService.removeCase(moveout);
				BaseLogHandler.error(getClass().getName(), "closeContract", "Error sending move out to CAB, rolled back");
				throw new ClientException("Error sending move out to CAB, rolled back", "", "", "", e);				
			}
			caseVO = new ExtranetCaseVO();
			caseVO.setCaseId(moveout.getCaseId());
			caseVO.setParentCaseId(moveout.getMainCaseId());
			caseVO.setCaseTypeName(CaseUtil.getCaseTypeName(moveout.getCaseTypeId()));
			caseVO.setInstallationId(moveout.getInstallationId());
			caseVO.setNetwork(moveout.getNetwork());
			caseVO.setStatusName(CaseUtil.getCaseStatusText(moveout.getStatusId()));
			caseVO.setRegDate(moveout.getCaseDate());
			caseVO.setStatusId(moveout.getStatusId());

			// Customer names are filled in only when the customer exists. A missing customer
			// leaves the case without customer id or names rather than failing.
			if (moveout.getCaseContract().getCustomerId() != null && ! moveout.getCaseContract().getCustomerId().equals("")) {
				CustomerLocalHome custHome = getCustomerHome();
				try {
					CustomerLocal custBean = custHome.findByPrimaryKey(new CustomerPK(moveout.getCaseContract().getCustomerId()));					
					caseVO.setCustomerId(moveout.getCaseContract().getCustomerId());
					caseVO.setCustomerFirstName(custBean.getCFirstName());
					caseVO.setCustomerLastName(custBean.getCLastName());
				} catch (ObjectNotFoundException oex) {
				}
			}
			
			// check if meter reading and annual consumption values are supplied and save
			if (meterReading != null) {
				addMeterReading(meterReading, forceMeterReading);
			}
			if (annualConsumptionVOs != null) {
				setAnnualConsumption(annualConsumptionVOs);
			}
			
			return caseVO;
		} catch (ApplicationException ae) {
			BaseLogHandler.error(getClass().getName(),"closeContract", "Error closing contract.");
			sessionCtx.setRollbackOnly();
			throw ae;
		} catch (EJBException ejbe) {
			BaseLogHandler.error(getClass().getName(),"closeContract", "Error closing contract.");
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			BaseLogHandler.error(getClass().getName(),"closeContract", "Error closing contract.");
			sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}		
	}	

	/**
	 * Shorthand for creating a contract with no meter reading, no forced reading and no annual
	 * consumption values.
	 */
	public ExtranetCaseVO createContract(CompositeMoveManagementVO cmmVO) throws ApplicationException {
		return createContract(cmmVO, null, false, null);
	}

}
