package se.melritix.kss.ejb.service.cases.customercase;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class CustomerCaseServiceBean implements SessionBean {

	/****************************************************************************************
	 * Member variables                                                                      *
	 ****************************************************************************************/
	public SessionContext objCtxt;

	/****************************************************************************************
	 * Business methods                                                                      *
	 ****************************************************************************************/

	/**
	 * Closes an active installation without a new contract.
	 *
	 * @param cdata
	 *            Case data incl. installation id and network
	 */
	public void suspendInstallation(CaseBeanData cdata)
		throws ApplicationException {
		EJBHomeFactory hFact            = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal     installationBean = null;
		MeterLocalHome meterHome = null;
		MeterLocal meterBean     = null;
		InstMeterHomeLocal instMeterHome = null;
		InstMeterLocal     instMeterBean = null;
		InstallationBeanData idata = null;
		String datum_txt = null;
		try {
			// The date is checked before any lookup, so an empty case date stops the call with no
			// changes made. A null date fails here too, and the general handler below wraps that
			// failure in an EJBException.
			if (cdata.getCaseDate().equals("")) {
				throw new ParameterException("Frånkopplingsdatum är obligatoriskt");
			}

			hFact            = EJBHomeFactory.getFactory();
			CaseServiceLocal caseService = getCaseService();

            // Deactivate installation using reason code 5,
            // "Discon. Contractual breach".
			installationHome =
				(InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");
			installationBean = installationHome.create();
			idata         = new  InstallationBeanData();
			idata.setIInstallationId(cdata.getIInstallationId());
			idata.setINetwork(cdata.getINetwork());
			// The full installation row is reloaded so the status update keeps all other stored
			// fields. Only the id and network are taken from the case.
			idata = caseService.getInstallation(idata);
			idata.setIStatus(
					InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contractual breach"));
			idata.setIReasonCode("5");
			idata.setIStatusDate(cdata.getCaseDate());
			// The installation is updated before the meters and the case. An exception here
			// therefore leaves the meters and the case untouched in this call.
			installationBean.updateInstallationStatus(idata);
			instMeterHome =
				(InstMeterHomeLocal)
					hFact.lookUpLocalHome(
					InstMeterHomeLocal.class,
					"java:comp/env/ejb/InstMeterBeanLocal");
			// All meters linked to the installation and network are sealed. When the installation
			// has no meters, the loop does nothing and the case is still closed.
			Collection meters = instMeterHome.findByInstallationAndNetwork(
						idata.getIInstallationId(),
						idata.getINetwork());
				Enumeration	meterEnum = Collections.enumeration(meters);
				while (meterEnum.hasMoreElements()) {
					instMeterBean = (InstMeterLocal)meterEnum.nextElement();
					meterHome =
						(MeterLocalHome) hFact.lookUpLocalHome(
						MeterLocalHome.class,
						"java:comp/env/ejb/MeterBeanLocal");
					// The installation-meter link holds only the meter number. The meter entity is
					// looked up by that number to change its status.
					meterBean = meterHome.findByPrimaryKey(new MeterPK(instMeterBean.getImMeterNo()));
					meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
				}

			// The case is set to status "3" (closed) only after the installation and all meters
			// have been updated. Any exception above stops this step.
			cdata.setStatusId("3");
			cdata.setStatusName("Avslutat");
			caseService.updateOrCreateCase(cdata);
			datum_txt = getCurrentDateAsString();
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cdata.getCaseId());
			tsbd.setCaseTypeId(cdata.getCaseTypeId());
			// Timestamp type "25" is written with the caller's login name and the current date
			// text.
			caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

            // Elegans is notified last, after every local change has been made. If this call
            // throws, the error reaches the general handler and leaves as an EJBException.
            ElegansController elegans =
                ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
            elegans.saveActionsOnInstallations(cdata.getIInstallationId(), null);
		}
		catch (EJBException ejbe) {
			// An EJBException from a nested bean is turned back into the application exception it
			// carries, so the caller gets the specific error.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
				"ConstraintException " + ce.getClass().getName());
			// A ConstraintException is an application exception, so the container would not roll
			// back on it by itself. The transaction is marked for rollback before the exception is
			// rethrown, so partial updates are not committed.
			objCtxt.setRollbackOnly();
			throw (ce);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, ce);
			// Any other exception is wrapped in an EJBException, which the container treats as a
			// system error.
			throw (new EJBException(ce));
		}
	}

	/**
	 * Opens an established installation.
	 *
	 * @param cdata
	 *            Case data incl. installation id and network
	 */
	public void reactivateInstallation(CaseBeanData cdata)
		throws ApplicationException {
		EJBHomeFactory hFact            = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal     installationBean = null;
		MeterLocalHome meterHome = null;
		MeterLocal meterBean     = null;
		InstMeterHomeLocal instMeterHome = null;
		InstMeterLocal     instMeterBean = null;
		InstCustomerBeanData icdata = null;
		InstallationBeanData idata = null;
		String datum_txt = null;
		try {
			if (cdata.getCaseDate().equals("")) {
				// As when disconnecting, an empty reconnection date stops the call before anything
				// is changed.
				throw new ParameterException("Återinkopplingsdatum är obligatoriskt");
			}

			hFact            = EJBHomeFactory.getFactory();
			CaseServiceLocal caseService = getCaseService();

            // Activate installation using reason code 2,
            // "Active".
			installationHome =
				(InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");
			installationBean = installationHome.create();
			idata         = new  InstallationBeanData();
			idata.setIInstallationId(cdata.getIInstallationId());
			idata.setINetwork(cdata.getINetwork());
			idata = caseService.getInstallation(idata);
			idata.setIStatus(
					InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
			idata.setIReasonCode("2");
			idata.setIStatusDate(cdata.getCaseDate());
			// The installation is set to "Active" with reason code "2" before the contract is
			// checked. A contract error below is raised after this update has been requested.
			caseService.updateOrCreateInstallation(idata);

			ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
			// Get the latest contract of the installation
			ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(), cdata.getINetwork());

			// If the latest contract is terminated ("Uppsagd"), a new contract is built from it
			// for the case customer, starting on the case date. If it is active ("Aktiv"), it must
			// already belong to the case customer. Any other status, including null, is refused.
			if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd")) {
				// Create new (the old one terminated)
				contract = contract.getNewContractBasedOnOld();
				contract.setCustomerId(cdata.getCCustomerId());
				contract.setStartDate(cdata.getCaseDate());
				// The new contract uses the address type and sequence given on the case.
				cService.createContractMoveIn(contract, cdata.getAAddressType(), cdata.getAAddressSeq());
			}
			else if (contract.getStatus() != null && contract.getStatus().equals("Aktiv")) {
				//there already exists an active contract, check to see if it belongs to correct customer
				if (!contract.getCustomerId().equals(cdata.getCCustomerId())) {
					// This case is refused rather than moving an active contract to another
					// customer.
					throw new LogicException("Kunden på det senaste aktiva kontraktet stämmer ej med den på ärendet");
				}
			}
			else {
				throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
			}
			instMeterHome =
				(InstMeterHomeLocal)
					hFact.lookUpLocalHome(
					InstMeterHomeLocal.class,
					"java:comp/env/ejb/InstMeterBeanLocal");
			Collection meters = instMeterHome.findByInstallationAndNetwork(
						idata.getIInstallationId(),
						idata.getINetwork());
				Enumeration	meterEnum = Collections.enumeration(meters);
				while (meterEnum.hasMoreElements()) {
					instMeterBean = (InstMeterLocal)meterEnum.nextElement();
					meterHome =
						(MeterLocalHome) hFact.lookUpLocalHome(
						MeterLocalHome.class,
						"java:comp/env/ejb/MeterBeanLocal");
					meterBean = meterHome.findByPrimaryKey(new MeterPK(instMeterBean.getImMeterNo()));
					// Each meter on the installation is set back to active. This mirrors the
					// sealing done on disconnection.
					meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
				}

			// The case is closed only after the installation, the contract and the meters have
			// been handled.
			cdata.setStatusId("3");
			cdata.setStatusName("Avslutat");
			caseService.updateOrCreateCase(cdata);
			datum_txt = getCurrentDateAsString();
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cdata.getCaseId());
			tsbd.setCaseTypeId(cdata.getCaseTypeId());
			caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
				"ConstraintException " + ce.getClass().getName());
			// The rollback is marked before rethrowing, for the same reason as on disconnection.
			objCtxt.setRollbackOnly();
			throw (ce);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}
	}

	/**
	 * Retrieves installation and customer info from a case.
	 *
	 * @param ccvo
	 *            Extended case beans
	 * @return The case beans with installation, subscriber, address and
	 *         customer data filled in
	 */
	public CompositeCustomerCaseVO getInstallationWithCustomer(CompositeCustomerCaseVO ccvo)
		throws ApplicationException {
		try {
			CaseServiceLocal caseService = getCaseService();
			EJBHomeFactory hFact = null;
            InstallationServiceHomeLocal installationHome = null;
            InstallationServiceLocal installationBean = null;

			// Get installation details
			ccvo.setInstallationBeanData(
				caseService.getInstallation(ccvo.getInstallationBeanData()));

			// Get subscriber for installation
			ccvo.getInstCustomerBeanData().setIcInstallationId(
				ccvo.getInstallationBeanData().getIInstallationId());
			ccvo.getInstCustomerBeanData().setIcNetwork(
				ccvo.getInstallationBeanData().getINetwork());

			// For cases with status "2", "3" or "4", the subscriber is found through the contract
			// service using the case customer. For all other statuses, the link stored for the
			// installation is read directly.
			if (ccvo.getCaseBeanData().getStatusId().equals("2") ||
			    ccvo.getCaseBeanData().getStatusId().equals("3") ||
			    ccvo.getCaseBeanData().getStatusId().equals("4"))
            {
                hFact = EJBHomeFactory.getFactory();
                installationHome =
                    (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                    InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
                installationBean = installationHome.create();
                ccvo.getInstCustomerBeanData()
                    .setIcCustomerId(ccvo.getCaseBeanData().getCCustomerId());

                ContractServiceLocal cService =
                    ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
                        ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal")
                    ).create();

                // The end date is cleared first, so the search is not limited to an ended link
                // unless the branch below sets a date.
                ccvo.getInstCustomerBeanData().setIcEndDate("");
                // Case types "4" and "181" in status "3" look up the customer link that ended on
                // the case date.
                if ((ccvo.getCaseBeanData().getCaseTypeId().equals("4") ||
                     ccvo.getCaseBeanData()
                         .getCaseTypeId().equals(String.valueOf(181)))
                    && ccvo.getCaseBeanData().getStatusId().equals("3"))
                {
                    // When CAB is the active invoice system, the link is first searched with an
                    // end date one day before the case date. If that search throws, the search is
                    // repeated with the case date itself.
                    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                        try {
                            ccvo.getInstCustomerBeanData().setIcEndDate(
                                KSSUtil.rollDateString(ccvo.getCaseBeanData().getCaseDate(), -1));
                            ccvo.setInstCustomerBeanData(
                                cService.findInstCustomerByCustomerInfo(
                                    ccvo.getInstCustomerBeanData()));
                        }
                        catch (Exception e) {
                            ccvo.getInstCustomerBeanData()
                                .setIcEndDate(ccvo.getCaseBeanData().getCaseDate());
                            ccvo.setInstCustomerBeanData(
                                cService.findInstCustomerByCustomerInfo(
                                    ccvo.getInstCustomerBeanData()));
                        }
                    }
                    else {
                        ccvo.getInstCustomerBeanData()
                            .setIcEndDate(ccvo.getCaseBeanData().getCaseDate());
                        ccvo.setInstCustomerBeanData(
                            cService.findInstCustomerByCustomerInfo(
                                ccvo.getInstCustomerBeanData()));
                    }
                }
                else {
                    ccvo.setInstCustomerBeanData(
                        cService.findInstCustomerByCustomerInfo(
                            ccvo.getInstCustomerBeanData()));
                }
			}
			else {
    			ccvo.setInstCustomerBeanData(
		    		caseService.getInstCustomer(ccvo.getInstCustomerBeanData()));
            }

			// Get customer address and customer when a customer is connected
			if (ccvo.getInstCustomerBeanData().getIcCustomerId() != null &&
				!ccvo.getInstCustomerBeanData().getIcCustomerId().equals("")) {
				ccvo.getAddressBeanData().setACustomerId(
					ccvo.getInstCustomerBeanData().getIcCustomerId());
				ccvo.getAddressBeanData().setAAddressType(
					ccvo.getInstCustomerBeanData().getIcAddressType());
				ccvo.getAddressBeanData().setAAddressSeq(
					ccvo.getInstCustomerBeanData().getIcAddressSeq());

				// A customer may be referenced without a connected address;
				// a missing address is ignored.
				try {
					ccvo.setAddressBeanData(
						caseService.getAddress(ccvo.getAddressBeanData()));
				}
				catch (ConstraintException dnfe) {
				}

				ccvo.getCustomerBeanData().setCCustomerId(
					ccvo.getInstCustomerBeanData().getIcCustomerId());
				ccvo.setCustomerBeanData(
					caseService.getCustomer(ccvo.getCustomerBeanData()));
			}
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
				"ConstraintException " + ce.getClass().getName());
			// Unlike the update methods, this read-only method does not mark a rollback before
			// rethrowing.
			throw (ce);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}

		return (ccvo);
	}

	/**
	 * Finds the latest meter reading for an installation.
	 *
	 * @param mvo
	 *            a MeterReadingVO containing the installation id
	 * @return The MeterReadingVO
	 */
	public MeterReadingVO getLatestMeterReading(MeterReadingVO mvo)
		throws ApplicationException, ObjectNotFoundException {
		try {
			// The DAO fills the given value object in place, and the same object is returned.
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.getLatestMeterReading(mvo);
		}
		catch (DataNotFoundException dnfe) {
			// A missing reading is reported as ObjectNotFoundException, so the caller can tell "no
			// data" apart from other failures.
			throw (new ObjectNotFoundException(dnfe.toString()));
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}

		return (mvo);
	}

	/**
	 * Finds Meter information for an installation.
	 *
	 * @param mvo
	 *            a MeterReadingVO containing the installation id and network
	 * @return The MeterReadingVO with measurand id
	 */
	public MeterReadingVO getMeterInfo(MeterReadingVO mvo)
		throws ApplicationException {

        ConnectionFactory connFty    = null;

        InstMeterHomeLocal instMeterHome = null;
        InstMeterLocal     instMeterBean = null;
		InstMeterBeanData instMeterData = new InstMeterBeanData();
        Vector instMeterVec = new Vector();

        EJBHomeFactory hFact = null;

        // for meter info/installation search
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        Connection inst_conn = null;
		InstMeasurandBeanData instMeasData = null;

		try {
			connFty = ConnectionFactory.getFactory();

			// If the installation id or network is null or empty, the input object is returned
			// unchanged.
			if (mvo.getInstallationId() != null &&
				!mvo.getInstallationId().equals("") &&
				mvo.getNetwork() != null &&
				!mvo.getNetwork().equals("")) {

                hFact            = EJBHomeFactory.getFactory();

				// get all meters for installation
                instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(
						InstMeterHomeLocal.class,
						"java:comp/env/ejb/InstMeterBeanLocal");

				instMeterData.setImInstallationId(mvo.getInstallationId());
				instMeterData.setImNetwork(mvo.getNetwork());

				Collection instmeter =
					instMeterHome.findByInstallationAndNetwork(
                        instMeterData.getImInstallationId(),
                        instMeterData.getImNetwork());
				// Each linked meter's data is copied into the vector so the entity beans are not
				// held after the loop.
				if (instmeter != null && instmeter.size() > 0) {
					Iterator iterator = instmeter.iterator();
					while (iterator.hasNext()) {
						instMeterData = new InstMeterBeanData();
						instMeterBean = (InstMeterLocal) iterator.next();
						instMeterData = instMeterBean.getData();
						instMeterVec.add(instMeterData);
					}
				}

				if (instMeterVec != null && instMeterVec.size() > 0){
                    // The database connection is opened only when at least one meter exists. The
                    // finally block closes it.
                    inst_conn = connFty.getConnection("InstallationDB");

                    // get only the first one
                    instMeterData = (InstMeterBeanData) instMeterVec.elementAt(0);
                    instMeasData = new InstMeasurandBeanData();
                    instMeasData.setImdNetwork(mvo.getNetwork());
                    instMeasData.setImdInstallationId(mvo.getInstallationId());
                    instMeasData.setImdMeterNo(instMeterData.getImMeterNo());

                    // The search result replaces the input object, so fields set only on the input
                    // are not kept.
                    mvo =
                        instDao.searchInstMeasurandInfo(
                            instMeasData,
                            inst_conn);
                }
                else {
                    // With no meters, a new empty MeterReadingVO is returned instead of the input.
                    mvo = new MeterReadingVO();
                }
			}
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}
		finally {
		    try {
	        	// Errors on close are ignored so they do not hide an exception already thrown from
	        	// the try block.
	        	if ( inst_conn != null ) { inst_conn.close(); }
	        } catch ( Exception e ) { // ignore
            }
		}

		return (mvo);
	}

	/**
	 * Sets annual consumption to 0 for an installation.
	 *
	 * @param installation_id
	 *            Installation id
	 * @param date
	 *            Date of the annual consumption
	 */
	private void setAnnualConsumption(String installation_id, String date)
		throws ApplicationException, ParameterException, LogicException {

		// Print enterance of the method
		BaseLogHandler.debug(
			"se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
			true,
			"[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.setAnnualConsumption");

		Connection meterConn = null;
		Vector annualConsVec = new Vector();

		MeterReadingVO mrvo = new MeterReadingVO();
		AnnualConsumptionVO annualConsumptionVO = null;
		AnnualConsumptionVO checkAnnualConsumption = null;

		String network = null;
		String annualConsDate = null;
		String newAnnualConsumption = null;

		try {

			mrvo.setInstallationId(installation_id);

			annualConsumptionVO = new AnnualConsumptionVO();
    		// The single entry sent to an insert has consumption "0".
    		annualConsumptionVO.setConsumption("0");
    		annualConsumptionVO.setMeasurandId(mrvo.getMeasurandId());

			annualConsDate = date;
			newAnnualConsumption = annualConsumptionVO.getConsumption();
			// The network is read from a value object that was given only an installation id.
			network = mrvo.getNetwork();

			// Add to vector
			annualConsVec.add(annualConsumptionVO);

			AnnualConsumptionService annualConsumptionService =
				ServiceContainer
				.get(AnnualConsumptionService.class);

			checkAnnualConsumption =
				annualConsumptionService.getAnnualConsumptionByDate(
								mrvo, annualConsDate);

			try {

				checkAnnualConsumption = new AnnualConsumptionVO();

				// When a stored value exists for exactly the given date, it is overwritten with
				// "0". Otherwise a new row is inserted from the vector.
				if((checkAnnualConsumption.getConsumption() != null) &&
					(checkAnnualConsumption.getFromDate().equals(annualConsDate))) {

					annualConsumptionService.updateAnnualConsumption(
						mrvo, annualConsDate, "0");
				}
				else{

					annualConsumptionService.insertAnnualConsumption(
						installation_id, network, annualConsDate,
						annualConsVec);
				}
			}
			catch (Exception e) {
			}
		}
		catch (ApplicationException ae) {
			// An application exception marks the transaction for rollback before it is rethrown.
			objCtxt.setRollbackOnly();
			throw ae;
		}
		catch (Exception e) {
			// Any other failure is reported to the client as a ClientException with a Swedish user
			// message and the method name.
			throw new ClientException(
				"Ett oväntat fel uppstod när årsförbrukning skulle sparas.",
				"Applikationsfel",
				this.getClass().getName() + ".setAnnualConsumption()",
				"FOCUS",
				e);
		}
		finally {
			if (meterConn != null) {
				try {
					meterConn.close();
				}
				catch (SQLException sqle) {
				}
			}
		}
	}
}
