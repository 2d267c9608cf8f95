package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.UnreasonableCaseAlreadyExistsException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import com.lannezo.wms.integration.services.EdifactService;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService {
	@Resource
	SessionContext sessionContext;

	@EJB(beanName="CaseMeterReadingBean", name="ejb/CaseMeterReadingBeanLocal", beanInterface=CaseMeterReadingLocalHome.class)
	CaseMeterReadingLocalHome caseMeterReadingServiceHome;
	
	@EJB(beanName="InstallationServiceBean", name="ejb/InstallationServiceBeanLocal", beanInterface=InstallationServiceHomeLocal.class)
	InstallationServiceHomeLocal installationServiceHome;
	
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO, boolean saveAfterSentToEMDS) throws ClientException, ConstraintException {
		try {
			return doSaveMeterReading(mrVO, false, true, saveAfterSentToEMDS);
		} catch (ConstraintException ce) {
			// Constraint errors pass through unchanged so callers can show them; any other failure
			// is wrapped in a ClientException.
			throw ce;
		} catch (Exception hfe) {
			throw new ClientException("Ett oväntat fel uppstod när mätarställning skulle sparas i egen transaktion.",
				"Applikationsfel", this.getClass().getName() + ".saveMeterReadingWithoutRollback()", "FOCUS", hfe);
		} 
	} 
	
	
	
	
	
	private MeterReadingVO getInstMeasurandInfo(MeterReadingVO mrvo)throws Exception{
         Connection conn = null;
         try{
				ConnectionFactory connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
                OracleSearchInstallationDAO cdao = new OracleSearchInstallationDAO();
                cdao.setApplication("FOCUS");
                cdao.setUser(sessionContext.getCallerPrincipal().getName());
                return (cdao.searchInstMeasurandInfo(mrvo, conn));
          } catch(ApplicationException ex){
           	// Existing error texts on the value object are kept; the exception message fills only
           	// empty HH and LL error fields before the error is rethrown.
           	if(mrvo.getErrorMsg() == null || mrvo.getErrorMsg().equals(""))mrvo.setErrorMsg(ex.getMessage());
           	if(mrvo.getErrorMsgLL()== null|| mrvo.getErrorMsgLL().equals(""))mrvo.setErrorMsgLL(ex.getMessage());
            throw new ApplicationException(ex.toString());
          } catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, 
			this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		 } finally {
  			try { if(conn != null) conn.close(); } catch(Exception ignore) {}
    } 
     

	
	}
	
	private MeterReadingVO getMeasurandInfo(MeterReadingVO mrvo)throws Exception{
         try{
               MeasurandDAO dao = getMeasurandDAO();
			   return (dao.getMeasurand(mrvo));
          } catch(ApplicationException ex){
            throw new ApplicationException(ex.toString());
          } catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, 
			this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}

    private boolean validationNeededDependingOnT7InstallationType(MeterReadingVO mrvo) throws ApplicationException {
    	InstallationBeanData installationBeanData = null;
    	// Installation data already on the creating case is preferred, avoiding a lookup through
    	// the installation service.
    	if (mrvo.getCreatedByCase() != null) {
    		installationBeanData = mrvo.getCreatedByCase().getInstallationInfo();
    	}
    	
    	if (installationBeanData == null) {
    		try {
    			InstallationServiceLocal installationService = installationServiceHome.create();
    			InstallationBeanData installationSearchFilter = new InstallationBeanData();
    			installationSearchFilter.setIInstallationId(mrvo.getInstallationId());
    			Collection foundInstallations = null;
				foundInstallations = installationService.getInstallationByInstallationId(installationSearchFilter);
				// Only an unambiguous match is used; zero or several installations, or any lookup
				// failure, leave the data null and the reading is then validated.
				if (foundInstallations != null && foundInstallations.size() == 1) {
					installationBeanData = (InstallationBeanData) foundInstallations.iterator().next();
				}
    		} catch(Exception e) {}
    	}

		if (installationBeanData != null) {
    		// Validation is needed for every installation that is not T7.
    		return !InstallationDesignationTypeUtil.isT7(installationBeanData);
		} else {
			// Okänd installation valideras alltid.
			return true;
		}
    }
    
	public void validateMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		
		// Validera inte om det är en t7-installation.
		if (!validationNeededDependingOnT7InstallationType(mrvo)) {
			return;
		}

		// Kontrollera att mätarställningen inte vill bli godkänd som orimlig eller har passera orimlighetsframprövning
		Connection inst_conn = null; 
		try {
			inst_conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			MeasurandDAO mdao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);
			
			mdao.setUser(sessionContext.getCallerPrincipal().getName());
			mdao.setApplication("Focus");
			// Kasta UnreasonableMeterReadingException om ej godkänd eller orimlighetsframprövad
			mdao.validateMeterReading(mrvo, inst_conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.",
				"Applikationsfel", this.getClass().getName() + ".validateMeterReading()", "Mätvärdesdatabasen",
				cfe); 
		} catch (UnreasonableMeterReadingException umre) {
			// Unreasonable reading and constraint errors are rethrown as they are, before the
			// general handlers below can wrap them.
			throw umre;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (javax.ejb.EJBException ejbe) {
			// EJB exceptions from the DAO are turned back into application exceptions by the
			// parser.
			throw ExceptionParser.parse(ejbe);
		} catch (Exception ce) {
			throw new javax.ejb.EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) inst_conn.close();
			} catch (Exception ignore) {}
		}
	}



	
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void calculateBeforeLast(MeterReadingVO mrvo, String readDt)throws Exception{
		try{
               MeasurandDAO dao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);
			   dao.setUser(sessionContext.getCallerPrincipal().getName());
			   // A caller without a name is recorded as "unKnown" so the DAO always gets a user.
			   if (dao.getUser() == null || dao.getUser().equals("")) dao.setUser("unKnown");
			   dao.setApplication("Focus");
			   // The before-last reading is calculated only when no reading exists yet on that
			   // date; the Edifact message is sent in both cases.
			   if(!dao.meterReadingExcist(mrvo.getMeasurandId(), readDt)){
					 dao.calculateBeforeLast(mrvo, readDt);
				}
				//Add and send to Edifact
				EdifactService edifact = (EdifactService) SimpleContainer.getObject(EdifactService.class);
				edifact.handleMeterReading(mrvo, true);
         } catch (ConstraintException ce) {
				throw ce;
		 } catch(Exception ex){
            throw new Exception(ex.toString());
         }
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void createUnreasonableMeterReadingCase(CompositeCaseVO data, CaseMeterReadingBeanData cmrLL, MeterReadingVO mrvo)
		throws ApplicationException {

		EJBHomeFactory hfty = null;
		CaseServiceLocal caseService = null;
		CaseBeanData cData = null;
		Connection conn = null;
		try {
			cData = data.getCaseBeanData();
			CaseMeterReadingBeanData mr = data.getCaseMeterReadingBeanData();

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			hfty = EJBHomeFactory.getFactory();
			caseService = ((CaseServiceHomeLocal) hfty.lookUpLocalHome(
				CaseServiceHomeLocal.class,
				"java:comp/env/ejb/CaseServiceBeanLocal")).create();
			
			CaseBeanData criteria = new CaseBeanData();
			criteria.setIInstallationId(mrvo.getInstallationId());
			criteria.setINetwork(mrvo.getNetwork());
			// Case type 131 is the one searched for duplicates; an active case of that type on the
			// same installation, network and case date stops creation with
			// UnreasonableCaseAlreadyExistsException.
			criteria.setCaseTypeId(String.valueOf(131));
			criteria.setCaseDateTime(data.getCaseBeanData().getCaseDateTime());
			CaseBeanData alreadyExistingOnSameDate = caseService.getActiveCaseByInstallationAndCasetypeAndCaseDate(criteria);
			
			if (alreadyExistingOnSameDate != null && alreadyExistingOnSameDate.getCaseId() != null && !alreadyExistingOnSameDate.getCaseId().equals("")) {
				// Thrown inside the try and passed on unchanged by the ApplicationException
				// handler below.
				throw new UnreasonableCaseAlreadyExistsException("Det finns redan ett ärende för orimlig mätarställning för angiven anläggning och datum");
			}
				
			// Reading types E and B get no case reason; any other type copies the reason from the
			// installation's latest reading case. getReadingType must not be null here.
			if (mr != null && !mr.getReadingType().equals("E") && !mr.getReadingType().equals("B")) {
				//Hämta CaseReasonId - sätts bara om avl.typ på impport != E eller B
				ImportsDAO dao = new OracleImportsDAO();
				CaseBeanData  cbd = dao.getLatestReadingCaseForInstallationId(
					conn, mrvo.getInstallationId());
				cData.setCaseReasonId(cbd.getCaseReasonId());
			}
		
			cData.setCreatedByCaseId(mrvo.getCreatedByCaseId());
			
			cData = caseService.updateOrCreateCase(cData);
			//Koppla
			data.setCaseBeanData(cData); 
			// The new case id must be set on the meter reading data before the reading rows are
			// created, so both the HH row and the optional LL row point at the case just saved.
			data.getCaseMeterReadingBeanData().setCaseId(cData.getCaseId());

			caseMeterReadingServiceHome.create(data.getCaseMeterReadingBeanData());
			if (cmrLL != null) {
				cmrLL.setCaseId(cData.getCaseId());
				caseMeterReadingServiceHome.create(cmrLL);
			}
			if (mrvo.getExternalSystemId() != null && 
			    mrvo.getExternalSystemId().equals("CAB") && 
			    mrvo.getCommentId() != null) {
				// For readings from external system CAB that already carry a comment, the comment
				// is replaced by id 47 before it is written to the time stamp.
				mrvo.setCommentId("47");
			}
			//Fyll även i tidstämpeln automatiskt
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cData.getCaseId());
			tsbd = caseService.getTimeStamp(tsbd);
			// Reads the existing time stamp under key "1" of the case's time stamp map and stores
			// the reading's comment on it; a missing entry fails here with an exception that is
			// not caught below.
			TimeStampVO ts = (TimeStampVO) tsbd.getTimeStampMap().get("1"); // Hämtar upp befintlig tidstämpel
			ts.setCaseId(cData.getCaseId());
			ts.setTimeStampCommentId(mrvo.getCommentId());
			caseService.setTimeStampValue(ts);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas", this.getClass().getName() + ".getLatestMeterReading()", "Anläggningsdatabasen",
				cfe); 
		} catch (HomeFactoryException hfe) {
			throw new ApplicationException(hfe.toString());
		} catch (CreateException ce) {
			throw new ApplicationException(ce.toString());
		} catch (ApplicationException ae) {
			throw ae;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (Exception ignore) {}
		}
	}


	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void newMeterReading(MeterReadingVO mrvo)
		throws ApplicationException {
		Connection inst_conn = null; 
		try {
			inst_conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			MeasurandDAO mdao = getMeasurandDAO();
			
			// Ta reda om det är en t7-installation
			if (!validationNeededDependingOnT7InstallationType(mrvo)) {
				// Clearing the ignore-validation flag for T7 installations lets the DAO decide
				// validation handling itself; for all other installations the caller's setting is
				// kept.
				mrvo.setIgnoreValidation(null);
			}

			Integer capacityDecimal = null;
			InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
			CompositeMeter meter = installationMeterService.getInstMeterByMeterNo(mrvo.getMeterNo());
			if (meter != null && meter.getMeterBeanData() != null) {
				try {
					// An unparsable or missing decimal count leaves capacityDecimal null, which
					// selects the DAO overload without a decimal count below.
					capacityDecimal = Integer.parseInt(meter.getMeterBeanData().getMCapacityDecimal());
				} catch(Exception e) {
					//do nothing
				}
			}
			
			if (capacityDecimal == null) {
				mdao.newMeterReading(mrvo,inst_conn);
			} else {
				// Anrop med mätarens antal decimaler
				mdao.newMeterReading(mrvo,capacityDecimal,inst_conn);
			}
			
			//Add and send to Edifact
			EdifactService edifact = (EdifactService) SimpleContainer.getObject(EdifactService.class);
			edifact.handleMeterReading(mrvo, true);
		} catch (UnreasonableMeterReadingException umre) {
			// The confirm map carries the message and code 1027 so the caller can ask for
			// confirmation; the same code is written to the LL error field so both HH and LL
			// report it.
			HashMap h = new HashMap();
			h.put("confirmMsg", umre.getMessage());
			h.put("confirmCode", "1027");
			Vector errorVect = new Vector(1);
			errorVect.addElement(h);
			mrvo.setErrorMsg(umre.getMessage());
			mrvo.setErrorMsgLL("1027");
			umre.setConstraints(errorVect);
			throw umre;
		} catch (ConstraintException ce) {
			//Fixa för ev anrop på LL, sätt felet även där
			Vector errors = ce.getConstraints();
			// Builds one text of the main message followed by each non-null constraint on its own
			// line, e.g. "Fel" plus two constraints gives "Fel\nA\nB"; with an empty message the
			// first constraint starts without a leading newline.
			String tmp = (ce.getMessage() == null ? "" : ce.getMessage());
			if (errors != null) {
				for (int i = 0; i < errors.size(); i++) {
					if (tmp != null && !tmp.equals("")) tmp = tmp.concat("\n");
					if (errors.elementAt(i) != null)
						tmp = tmp.concat(errors.elementAt(i).toString());
				}
			}
			mrvo.setErrorMsg(tmp);
			mrvo.setErrorMsgLL(tmp);
			throw ce;							
		} catch (Exception ce) {
			throw new javax.ejb.EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) inst_conn.close();
			} catch (Exception ignore) {}
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void newMeterReading(MeterReadingVO mrvo, boolean rollBack)
		throws ApplicationException {

		try {			
			// This is a plain Java call on the same instance, so the REQUIRED attribute on the
			// one-argument method is not applied again; everything runs in the new transaction
			// started for this method.
			newMeterReading(mrvo);
		} catch (ConstraintException ce) {
			// The rollback is marked on this method's own REQUIRES_NEW transaction, so the
			// caller's transaction is unaffected; with rollBack false the constraint error is
			// still thrown but the work done so far may commit.
			if (rollBack) sessionContext.setRollbackOnly();
			throw ce;
		}				
	}


	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public boolean meterReadingExists(MeterReadingVO mrvo , String readDt) 
		throws Exception{
		try{
			MeasurandDAO dao = getMeasurandDAO();
			// Hantera också LL - kolla om mätarställning redan finns på alla 
			// mätdata som har mätarställning (HH+LL)
			
			boolean readingExists = false;
			boolean firstMeterReading = true;
			
			if (!StringUtil.isBlank(mrvo.getMeasurandId())) {
				readingExists = dao.meterReadingExcist(mrvo.getMeasurandId(), readDt);
				firstMeterReading = false;
			} 
			
			if (!StringUtil.isBlank(mrvo.getMeasurandIdLL())) {
				// firstMeterReading stays true only when no HH measurand id was given, so the LL
				// check is then the sole input to the result.
				if (firstMeterReading) {
					readingExists = true;
				}
				// Skips nothing when only the LL id is set: readingExists starts at true here so
				// the AND leaves just the LL result. With both ids set, true is returned only if
				// the reading exists on both measurands; with neither set, false.
				readingExists &= dao.meterReadingExcist(mrvo.getMeasurandIdLL(), readDt);
			} 
			
			return readingExists;

		} catch (ConstraintException ce) {
			throw ce;
		} catch (Exception ex) {
			throw new Exception(ex);
		} 

	}
	
	public Collection<MeterReadingVO> getMeterReadings(MeterReadingVO filter, Integer maxNumberOfResults) throws ApplicationException{
        try{
			MeasurandDAO dao = (MeasurandDAO)SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// maxNumberOfResults must not be null; it is unboxed here.
			return (Collection<MeterReadingVO>) (dao.getMeterReadings(filter.getMeasurandId(), maxNumberOfResults.intValue()));
        } catch (com.lannezo.exception.ApplicationException ae) {
			throw ae ;
		} catch(Exception ce) {
			throw new javax.ejb.EJBException(ce);
        } 
    }	
	
	 
}
