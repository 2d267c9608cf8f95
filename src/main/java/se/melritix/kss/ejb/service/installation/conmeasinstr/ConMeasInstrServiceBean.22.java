package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.caseinstallation.OracleCaseInstallationDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ConMeasInstrServiceBean implements SessionBean {

	SessionContext sessionContext;
	
	/**
	 * executionDate and measureMethod are instance state read by the helper methods, so they must
	 * be set before those helpers run.
	 */
	private String executionDate;
	private String measureMethod;
	private boolean meterReadingExcist;

	/**
	 * Creates or updates the export measurand for the given measurand, depending on
	 * the debit system of the tariff, the measure method, the measure unit and the function.
	 */
	private void saveMeasurandExport(String measurandId, String tariffId, String measureMethod, String measureUnit, String functionId) 
		throws ApplicationException {
		MeasurandServiceLocal msdLocal = null;
		ExportMeasurandVO exportVo = null;
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// Look up the measurand service
			MeasurandServiceHomeLocal msdHome = (MeasurandServiceHomeLocal) 
				hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal");
			msdLocal = msdHome.create();
			try {
				ProductBeanData product = getProduct(tariffId);
				
				exportVo = new ExportMeasurandVO();
				exportVo.setMeasurandId(measurandId);
				// Use the execution date as the start date
				exportVo.setStartDate(executionDate);
				// Set a help date used to check if the measurand is new or not
				exportVo.setTmpDate(executionDate);
				// Get the debit system for the measurand from the tariff
				exportVo.setIdExternalSystem(product.getPrDebitSystemId());

				// Determine what kind of export type depending on measureMethod and the type of product
				// Fjärravläsning WITH volume
				if ((((product.getPrDebitSystemId().equals("1")) 
						 || (product.getPrDebitSystemId().equals("2"))))
						&& (measureMethod.equals("Z02") 
								&& (measureUnit.equals("Volym")))) {
					exportVo.setIdExportValuetype("4");
				}
				// Fjärravläsning WITHOUT volume using Z02
				else if ((((product.getPrDebitSystemId().equals("1")) 
					 || (product.getPrDebitSystemId().equals("2"))))
					&& (measureMethod.equals("Z02") 
							&& (measureUnit.equals("St\u00e4llning")))) {
					exportVo.setIdExportValuetype("2");
					}
				// Fjärravläsning WITHOUT volume using Z01
				else if ((((product.getPrDebitSystemId().equals("1")) 
					 || (product.getPrDebitSystemId().equals("2"))))
					&& (measureMethod.equals("Z01") 
							&& (measureUnit.equals("St\u00e4llning")))) {
					exportVo.setIdExportValuetype("2");
					}
				// Manuell läsning
				else if (((product.getPrDebitSystemId().equals("1")) 
					 || (product.getPrDebitSystemId().equals("2")))) {
					if (functionId.equals("27")) {
						exportVo.setIdExportValuetype("3");
					}
				}

				// Skapa insticksmätvärdet om ExportValueType  är satt
				if (!(exportVo.getIdExportValuetype().equals(""))) {
					// If Idexternalsystem is blank or 2, set it to 1
					if (exportVo.getIdExternalSystem().equals("") || exportVo.getIdExternalSystem().equals("2"))
						exportVo.setIdExternalSystem("1");
					msdLocal.updateOrCreateExportMeasurand(exportVo);
				}
			} catch (ObjectNotFoundException oe) {
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
	}
	
	/**
	 * This method check, if meter readings is exist.
	 * @param cData
	 * @return true if meter readings exist
	 * @throws ApplicationException
	 */
	private boolean meterReadingExcist(CaseBeanData cData) 
		throws ApplicationException {
		boolean retVal = false;
		MeasurandDAO dao = null;
		CaseMeterReadingLocalHome  mrHome = null;
		CaseMeterReadingLocal mrLocal = null;
		MeterReadingVO mrvo = null;
		CaseCounterLocal ccLocal = null;
		CaseCounterLocalHome ccHome = null;
		Iterator meterReadings = null;

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			mrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class, "java:comp/env/ejb/CaseMeterReadingBeanLocal");
			dao = SimpleContainer.getObject(MeasurandDAO.class);
			
			// For measure method Z01 we have to check if any meter readings exist, else we have to ask for a start reading
			if (measureMethod.equals("Z01")) {  
				try {
					meterReadings = mrHome.findByCaseId(cData.getCaseId()).iterator();
					while (meterReadings.hasNext()) {
						mrLocal = (CaseMeterReadingLocal)meterReadings.next();
						if ((mrLocal.getMeterReading().equals("") && (!mrLocal.getReadingType().equals("B")))) { 
							// For a case reading with an empty value that is not of type "B", the
							// stored readings for that measurand at the execution date decide the
							// result. Each pass overwrites retVal, so the last case reading in
							// iteration order decides, not any one of them.
							retVal = dao.meterReadingExcist(mrLocal.getMeasurandId(), executionDate); 							
						} else {
							// A reading exists in the case readings
							retVal = true;
						}
					} 
				} catch (ObjectNotFoundException oe) {
				} 
				// No readings exist
				if (!retVal) {
					// Does the case have any counters with a start reading?
					try {
						ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
						meterReadings = ccHome.findByCaseId(cData.getCaseId()).iterator();
						while (meterReadings.hasNext()) {
							ccLocal = (CaseCounterLocal)meterReadings.next();
							if(!ccLocal.getStartReading().equals(""))
								retVal = true;
						}
					} catch (ObjectNotFoundException oe) {
					}
				}
				// Have we to check the installation for meter readings?
				if (!retVal) {
					mrvo = new MeterReadingVO();
					mrvo.setInstallationId(cData.getIInstallationId());
					mrvo.setNetwork(cData.getINetwork());
					mrvo.setReadDateTime(DateUtil.parseSimpleDate(executionDate));
					meterReadings = dao.getMeterReadingsByInstallation(mrvo).iterator();
					if (meterReadings.hasNext()) {
						retVal = true;
					} 
				}
				
			} else {
				retVal = true;
			}
		} catch (ApplicationException ae){
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
		return retVal;
	}
	
	/**
	 * This method return number of counters from caseId or caseInstallation
	 * @param caseId
	 * @return number
	 * @throws ApplicationException
	 */
	private int getNumOfCounters(String caseId) throws ApplicationException{
		return getNumOfCounters(caseId, null, null);
	}
	
	/**
	 * This method return number of counters for the installation
	 * @param installationId
	 * @param network
	 * @return number
	 * @throws ApplicationException
	 */
	private int getNumOfCounters(String installationId, String network) throws ApplicationException{
	return getNumOfCounters(null, installationId, network);
}

	/**
	 * This method return number of counters from caseId or caseInstallation
	 * @param caseId
	 * @param installationId
	 * @param network
	 * @return number
	 * @throws ApplicationException
	 */
	private int getNumOfCounters(String caseId, String installationId, String network) 
		throws ApplicationException {
		CaseInstallationLocalHome ciHome = null;
		CaseInstallationLocal ciLocal = null;
		InstMeasurandHomeLocal imdHome = null;
		OracleCaseInstallationDAO dao = null;
		Collection coll = null;
		int numOfCounters = 0;
		ConnectionFactory connFty = null;
		Connection conn  = null;
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			if (caseId != null) {
				// Get the connection factory
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");
				// Instantiate the dao
				dao = new OracleCaseInstallationDAO();
				numOfCounters = dao.getNumOfCounters(caseId, conn);
			}
			
			// A case with no counters in the case installation falls back to counting the
			// installation's measurands. Called with a null caseId and a null installation or
			// network, the case lookup below receives a null key.
			if (numOfCounters == 0) {
				// When called by caseId only, the installation and network are taken from the case
				// itself.
				if (installationId == null || network == null) {
					// Get the case home object
					CaseLocalHome cHome = (CaseLocalHome) hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
					// Get the local case object 
					CaseLocal cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
					installationId = cLocal.getIInstallationId();
					network = cLocal.getINetwork();
				}
				// Get the inst measurand home object
				imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
				coll = imdHome.findByInstallation(installationId, network);
				numOfCounters = coll.size();

			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			// The connection is closed here on every path, including errors. Close failures are
			// ignored so that they cannot hide the original exception.
			try {
				if (conn != null) {
					// Return the connection to the connection pool
					conn.close();
				}
			} catch (Exception e) {
			}
		}
		return numOfCounters;
	}

	/**
	 * Method to retrieve installation tariff
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 */
	private String getTariff(String caseId) 
		throws ApplicationException {
		CaseLocalHome cHome = null;
		CaseLocal cLocal = null;
		CaseInstallationLocalHome ciHome = null;
		CaseInstallationLocal ciLocal = null;
		String tariffId = "";
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// get the home object of ContractServiceLocal
			ContractServiceHomeLocal csHome = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			ContractServiceLocal cService = csHome.create();
			// Get the case installation home object
			ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
			// Get the case home object
			cHome = (CaseLocalHome) hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
			// Check if there is a tariff entered
			try {
				// Get the local case installation object 
				ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseId));
				// Get the tariff from the case installation
				tariffId = ciLocal.getTariff();
			} catch (ObjectNotFoundException oe) {
			}
			// A case installation that is missing or has an empty tariff falls back to the tariff
			// registered on the installation in the contract service.
			if (tariffId.equals("")) {
				// Get the local case object 
				cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
				InstTariffBeanData instTariff = new InstTariffBeanData(cLocal.getIInstallationId(), cLocal.getINetwork(), "", "", "");
				instTariff = cService.findInstTariffByData(instTariff);
				tariffId = instTariff.getItTariffId();
			}

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
		return tariffId;
	}
	/**
	 * This method return the debit constant. 
	 * @param installationId
	 * @param network
	 * @return debitConstant
	 * @throws ApplicationException
	 */
	private String getDebitConstant(String installationId, String network) 
		throws ApplicationException {
		InstMeasurandHomeLocal imdHome = null;
		Collection coll = null;
		String debitConstant = "";

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// Get the inst measurand home object
			imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			coll = imdHome.findByInstallation(installationId, network);
			// With no measurands the debit constant stays "". With several, only the first
			// returned by the finder is used.
			if (coll.size() > 0) {
				// Take the debit constant from the first measurand
				debitConstant = ((InstMeasurandLocal)coll.iterator().next()).getImdDebitConstant();
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
		return debitConstant;
	}

	/**
	 * Returns the active case for the installation and case type of the given case data.
	 * @param CaseBeanData casedata we enter.
	 * @return CaseBeanData casedata we got
	 * @throws ApplicationException
	 */
	private CaseBeanData caseExcist(CaseBeanData cdata) throws ApplicationException {
		CaseDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn  = null;
		/* Get a connection from the connection pool (ArendeDB) */
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// DAO factory is used to get the DAO
			dao =  (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			// Every failure, including a missing case DAO, is logged at debug level and rethrown
			// as an EJBException.
			return dao.getActiveCaseByInstallationAndCasetype(cdata, conn);
		} catch(Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.conmeasinstr.ConMeasInstrServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			try {
				if( conn != null ) {
					conn.close();
				}
			} catch( Exception e ) {
			}
		}
	}

	/**
	 * Method to retrieve product data.
	 * @param productId - Selected product
	 * @return Productdata
	 */
	private ProductBeanData getProduct(String productId) 
		throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException {
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
		ProductServiceHomeLocal psHome = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
		// A product that is not found surfaces as an ObjectNotFoundException to the caller, which
		// decides whether that matters.
		return psHome.create().getProduct(productId);
	}

	/**
	 * This method calls the save method for VolumeReading
	 * @param measurandId
	 * @param counterNo
	 * @param reading
	 * @throws ApplicationException
	 */
	private void saveVolumeReading(String measurandId, String counterNo, String reading) 
	throws ApplicationException {
		try {
			MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);
			// The caller principal and the application name "Focus" are recorded on the DAO before
			// the volume reading is saved.
			mdao.setUser(sessionContext.getCallerPrincipal().getName());
			mdao.setApplication("Focus");
			MeterReadingVO readingVO = new MeterReadingVO();
			readingVO.setMeasurandId(measurandId);
			readingVO.setCounterNo(counterNo);
			// The reading time is set to the current date, while the validity start is the
			// execution date. The reading type is "0" with reason "M".
			readingVO.setReadDateTime(DateUtil.parseSimpleDate(KSSUtil.getCurrentDateAsString()));
			readingVO.setIdReadingType("0");
			readingVO.setFromDt(executionDate);
			readingVO.setMeterReason("M");
	
			readingVO.setMeterReading(reading);
			mdao.newVolumeReading(readingVO);
		} catch (ConstraintException ce) {
			throw ce;
		} catch(Exception e) {
			throw new ClientException(e);
		}
	}
	
	/**
	 * Check if measurands exist for the installation and network. 
	 * If so, sum their latest annual consumption and let the fuse class service check and update the alternative fuse class.
	 */
	private void checkAndUpdateAlternativeFuseClass(String installationId, String network, Date caseDate)
			throws ApplicationException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			// Get the inst measurand home object
			InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			// Get the measurand service bean
			MeasurandServiceHomeLocal msHome = (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
			MeasurandServiceLocal mService = msHome.create();

			// Find the measurands belonging to this installation and network
			Collection measurands = imdHome.findByInstallation(installationId, network);
			Iterator it = measurands.iterator();
			
			int totalConsumption = 0;
			String date = null;
			AnnualConsumptionVO vo;

			while (it.hasNext()) {
				InstMeasurandLocal instMeasurandLocal = (InstMeasurandLocal) it.next();
				vo = mService.getLatestAnnualConsumption(instMeasurandLocal.getImdMeasurandId());
				date = vo.getFromDate();
				// The consumption string must parse as an integer, or the NumberFormatException is
				// reported as a resource error. Only the date of the last measurand iterated is
				// kept, and it serves only as a non-null check.
				totalConsumption += Integer.parseInt(vo.getConsumption());
			}
			
			// If there are no measurands, date stays null and the fuse class service is never
			// called. A zero or negative summed consumption is skipped too.
			if ((date != null) && (totalConsumption > 0)) {
				getFuseClassService().checkAndUpdateAlternativeFuseClass(installationId, network, caseDate, totalConsumption);
			}
		}
		catch (ApplicationException e) {
			// re-throw caught application exceptions
			throw e;
		}			
		catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "checkAndUpdateAlternativeFuseClass", "Exception", e);
			throw new ClientException("Resursfel i " + this.getClass().getName() + ".checkAndUpdateAlternativeFuseClass");
		}
	}
}
