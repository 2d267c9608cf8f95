/*
 * Session bean that edits meter-reading cases and keeps related records in step: it writes the
 * entered reading into the case's counter rows, reacts to timestamps that have just been given a
 * date, voids and closes cases, loads a composite view, searches cases with plain SQL, and runs
 * trial recalculations. A save works in three stages. It updates the case, then compares the
 * stored timestamps with the submitted ones to decide which side effects to run, and finally
 * returns a fresh view built by loadUnreasonableCase. Every case and timestamp write goes through
 * the local case service, obtained anew on each call. The container-supplied session context gives
 * the caller's name for signatures and is used to mark the transaction for rollback.
 */
package se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.edms.integration.command.SaveForceMeterReadingCommand;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingUtils;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Bean implementation class for Enterprise Bean: UnreasonableReadingCasesService
 */
public class UnreasonableReadingCasesServiceBean implements javax.ejb.SessionBean  {

    /**
     * Set by the container through setSessionContext before any business method runs. It supplies
     * the caller principal name used as signature, and setRollbackOnly, which the save paths call
     * on failure and recalculateMeterReading calls every time.
     */
    public javax.ejb.SessionContext sessionContext;
    
    /**
     * Looks up and creates a new local case service on each call, with no caching. Lookup and
     * create failures are turned into unchecked EJBExceptions, so callers' catch(EJBException)
     * blocks handle them through ExceptionParser.
     */
    private CaseServiceLocal getCaseService(){
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal csHome =
				(CaseServiceHomeLocal)hFact.lookUpLocalHome(
					CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal");
			CaseServiceLocal serviceBean = csHome.create();
			
			return serviceBean;
		}catch(HomeFactoryException hfe){
			throw new javax.ejb.EJBException(hfe);
		}catch(javax.ejb.CreateException ejbe){
			throw new javax.ejb.EJBException(ejbe);
		}
        
    }
    
    /**
     * Saves the edited case and its counter readings, then acts on each of timestamps "2", "243"
     * and "242" whose date was empty in the database but is now filled in. It saves any other
     * changed timestamps and returns the case reloaded from storage, so the caller sees what was
     * actually persisted.
     */
    public se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO saveUnreasonableMeterReading(se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO compVO) throws com.lannezo.exception.ApplicationException {
		CaseBeanData caseData = null;
		se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal importsManagerHome = null;
		se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal imBean = null;
		se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome cmrHome = null; 
		EJBHomeFactory hFact = null;
		
    	try{
			String currentDate = KSSUtil.getCurrentDateAsString();
			String signature = sessionContext.getCallerPrincipal().getName();
			hFact = EJBHomeFactory.getFactory();
			
			CaseServiceLocal serviceBean = getCaseService();

			caseData = compVO.getCaseData();
			
			// A case without an id is new, so it is given status "2" before its first save. An
			// existing case keeps its stored status at this point.
			if(caseData.getCaseId() == null || caseData.getCaseId().equals("")){
				caseData.setStatusId("2");
			}
			
			// The case date/time is taken from the read date of the submitted reading, so the case
			// is dated by the reading rather than by when it was entered.
			caseData.setCaseDateTime(compVO.getMvo().getReadDateTime());

			// The returned case replaces the local copy, so a newly created case now carries its
			// generated id. The criteria and timestamp calls below depend on that id.
			caseData = serviceBean.updateOrCreateCase(caseData);
			
			//Hämta beskrivningar för räkneverken
			MeasurandServiceHomeLocal mshl =
				(MeasurandServiceHomeLocal)hFact.lookUpLocalHome(
					MeasurandServiceHomeLocal.class,
					"java:comp/env/ejb/MeasurandServiceBeanLocal");
			// Called only for its effect on the passed MeterReadingVO. The return value is
			// dropped.
			mshl.create().getCounterNoDescriptions(compVO.getMvo());
			
			
			cmrHome =
				(se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome)hFact.lookUpLocalHome(
					se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome.class,
					"java:comp/env/ejb/CaseMeterReadingBeanLocal");
			CaseMeterReadingBeanData criteriaCMR = new CaseMeterReadingBeanData();
			criteriaCMR.setCaseId(caseData.getCaseId());
			criteriaCMR.setMeasurandId(compVO.getMvo().getMeasurandId());
			
			// Finds the stored counter rows for this case and the reading's measurand. Counter "1"
			// receives the main reading and counter "2" receives the LL reading, and both get the
			// submitted reading type. A row with any other counter number is written back
			// unchanged by setData.
			Collection cmrColl = cmrHome.findByData(criteriaCMR);
			Iterator it = cmrColl.iterator();
			while(it.hasNext()){
				se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal cmrBean = (se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal)it.next();
				CaseMeterReadingBeanData cmrData = cmrBean.getData();
				if(cmrData.getCounterNo().equals("1")){
					cmrData.setMeterReading(compVO.getMvo().getMeterReading());
					cmrData.setReadingType(compVO.getMvo().getIdReadingType());
				}else if(cmrData.getCounterNo().equals("2")){
					cmrData.setMeterReading(compVO.getMvo().getMeterReadingLL());
					cmrData.setReadingType(compVO.getMvo().getIdReadingType());
                 }
				cmrBean.setData(cmrData);
			}
//		Hantera ev. nya timestamps	
			//Hämta befintliga timestamps
			TimeStampBeanData criteria = new TimeStampBeanData();
			criteria.setCaseId(caseData.getCaseId());
			// This is the database state before the save. Each block below compares it with the
			// submitted bean to detect a timestamp date going from null or "" to a value. Editing
			// an already-dated timestamp does not trigger these blocks.
			TimeStampBeanData savedTSBD = this.getTimeStamp(criteria);
			
			//Hämta uppdaterade timestamps
			TimeStampBeanData updatedTSBD = compVO.getTimeStampBean();
			
			TimeStampVO savedTS;
			TimeStampVO updatedTS;
//		Mätarställning mottagen
			savedTS = (TimeStampVO)savedTSBD.getTimeStampMap().get("2");
			updatedTS = (TimeStampVO)updatedTSBD.getTimeStampMap().get("2");
			// The case id is copied even when the condition below is false, so the case reference
			// on the submitted "2" entry is always current.
			updatedTS.setCaseId(caseData.getCaseId());
			// Example: stored date "" and submitted date set, so the case is forced to status "2",
			// saved again, and the "2" timestamp is stored. With a stored date already present,
			// nothing happens here.
			if( (savedTS.getTimeStampDate() == null || savedTS.getTimeStampDate().equals("")) &&
				(updatedTS.getTimeStampDate() != null && !updatedTS.getTimeStampDate().equals("")) ){
				caseData.setStatusId("2");
				caseData.setStatusName("Pågående");
				caseData = serviceBean.updateOrCreateCase(caseData);
				
				serviceBean.setTimeStampValue(updatedTS);
			}			
			
//		Levbyte inlagt				
			savedTS = (TimeStampVO)savedTSBD.getTimeStampMap().get("243");
			updatedTS = (TimeStampVO)updatedTSBD.getTimeStampMap().get("243");
			// A newly dated "243" saves the submitted reading through the imports manager. This
			// only happens when a main meter reading was entered. With an empty reading, the whole
			// block, including the supplier-change undo, is skipped.
			if( (savedTS.getTimeStampDate() == null || savedTS.getTimeStampDate().equals("")) &&
				(updatedTS.getTimeStampDate() != null && !updatedTS.getTimeStampDate().equals("")) ){
				importsManagerHome =
					(ImportsManagerHomeLocal)hFact.lookUpLocalHome(
						ImportsManagerHomeLocal.class,
						"java:comp/env/ejb/ImportsManagerBeanLocal");
				imBean = importsManagerHome.create();
				if(compVO.getMvo().getMeterReading() != null && !compVO.getMvo().getMeterReading().equals("")){
					// Undoes a calculated reading that an earlier case of type "123" produced, so
					// that the new reading can replace it. Every check below must pass, or an
					// exception aborts the save before the reading is stored.
					if(compVO.recalculateSupplierChangeMeterReading()){
						//the supplier change case must be the case right before this one
						CaseBeanData cCriteria = new CaseBeanData();
						cCriteria.setIInstallationId(caseData.getIInstallationId());
						// Cases for the installation come back newest first. The previous case
						// counts only if this case is the newest one. Otherwise the undo is
						// skipped silently and the reading is still saved below.
						Collection caseColl = serviceBean.searchCase(cCriteria,"ci.case_date desc");
						
						Iterator caseIt = caseColl.iterator();
						CaseBeanData thisCase = (CaseBeanData)caseIt.next();
						if(thisCase.getCaseId().equals(caseData.getCaseId())){
							CaseBeanData supplierCase = (CaseBeanData)caseIt.next();
							if(supplierCase == null || !supplierCase.getCaseTypeId().equals("123")){
								throw new ParameterException("Ogiltig åtgärd");
							}
							// Status "4" is the value destroyCase writes, so a voided earlier case
							// blocks recalculation.
							if(supplierCase.getStatusId().equals("4")){
								throw new LogicException("Levbytesärendet är makulerat, kan inte beräkna om.");
							}
							//check that latest meter reading is from supplier change
							MeterReadingServicesLocal mrService = 
								((MeterReadingServicesHomeLocal)hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
								
							CompositeMeterReadingVO cmrVO = mrService.getCompositeMeterReadingVO(caseData.getIInstallationId(), caseData.getINetwork());
							MeterReadingVO searchMrvo = mrService.getMeterReadingForSearch(cmrVO);
							
							MeterReadingVO latestMrvo = imBean.getLatestMeterReading(searchMrvo);
							// Only the first 10 characters of the case date, its date part, are
							// formatted and then compared with the latest reading's read date
							// string.
							String supplierCaseDate = KSSUtil.formatDate(supplierCase.getCaseDate().substring(0, 10));
							// These are the same two conditions
							// checkIfEnableSupplierChangeRecalculation uses to enable
							// recalculation, so an enabled action should normally pass them.
							if(!latestMrvo.getReadDt().equals(supplierCaseDate)){
								throw new LogicException("Kan inte räkna om levbyte. Den senaste mätarställningen är inte på samma datum som ärendet.");	
							}
							if(!latestMrvo.getIdReadingType().equals("B")){
								throw new LogicException("Kan inte räkna om levbyte. Den senaste mätarställningen är inte beräknad.");
							}
							//Delete latest meter reading
							mrService.deleteLatestReading(cmrVO);
							//if latest meter reading is a B-reading and a day before the current then delete this one too.
							latestMrvo = imBean.getLatestMeterReading(searchMrvo);
							if(latestMrvo != null && latestMrvo.getIdReadingType().equals("B")){
								String dayBefore = KSSUtil.rollDateString(latestMrvo.getReadDt(), 1);
								if(dayBefore.equals(supplierCaseDate)){
									mrService.deleteLatestReading(cmrVO);
									
								}
							}
							//clear time stamps
							serviceBean.clearTimestampsOnCase(supplierCase.getCaseId(), new String[]{"25","89","90","91","92"});
							if(supplierCase.getStatusId().equals("3")){
								supplierCase.setStatusId("2");
							}
							//save case
							serviceBean.updateOrCreateCase(supplierCase);
						}
					}
					// The reading carries no installation id from the client, so it is set from
					// the case before saving. The saveMeterReading call runs whether or not the
					// undo above happened.
					compVO.getMvo().setInstallationId(caseData.getIInstallationId());
					imBean.saveMeterReading(compVO.getMvo(),true);
					
//				Mätarställning mottagen
					TimeStampVO mottagetStatus = (TimeStampVO)updatedTSBD.getTimeStampMap().get("2");
					// Reads "2" from the submitted bean. If the earlier block already stored a
					// date there, it is not stamped again. Otherwise today's date and the caller
					// are recorded.
					if(mottagetStatus.getTimeStampDate() == null || mottagetStatus.getTimeStampDate().equals("")){
						mottagetStatus.setTimeStampDate(currentDate);
						mottagetStatus.setTimeStampSign(signature);
						mottagetStatus.setCaseId(caseData.getCaseId());
						serviceBean.setTimeStampValue(mottagetStatus);
					}
				}
			}				

//		Orimlig registrerad
			savedTS = (TimeStampVO)savedTSBD.getTimeStampMap().get("242");
			updatedTS = (TimeStampVO)updatedTSBD.getTimeStampMap().get("242");
			// A newly dated "242" opens a follow-up case of type "36", reason "33", status "1" for
			// the same installation, network and customer, dated with that timestamp's date and
			// signed by its signer.
			if( (savedTS.getTimeStampDate() == null || savedTS.getTimeStampDate().equals("")) &&
				(updatedTS.getTimeStampDate() != null && !updatedTS.getTimeStampDate().equals("")) ){
				//Skapa nytt ärende
				CaseBeanData cData = new CaseBeanData();
				cData.setCaseTypeId("36");
				cData.setCaseReasonId("33");
				cData.setIInstallationId(caseData.getIInstallationId());
				cData.setINetwork(caseData.getINetwork());
				cData.setStatusId("1");
				cData.setUserName(updatedTS.getTimeStampSign());
				String info = updatedTS.getTimeStampComment();
				// A newline is added only when the timestamp comment is non-empty. Example:
				// comment "" makes the text start directly with the case-number line. The trim on
				// the final text removes the trailing CRLF.
				info += (info.equals("") ? "" : "\r\n");
				info += "Ärendenr = " + caseData.getCaseId() + " Orimlig (Intäktsärenden) ";
				
				info += "\r\n";
				info += (MeterReadingUtils.getMeterReadingMessage(compVO.getMvo(),true)) + compVO.getMvo().getMeterReading();
				info += "\r\n";
				// The LL line is added only when an LL reading was entered, so a single-counter
				// reading yields one reading line.
				if(compVO.getMvo().getMeterReadingLL() != null && !compVO.getMvo().getMeterReadingLL().equals("")){
					info += MeterReadingUtils.getMeterReadingMessage(compVO.getMvo(),false) + compVO.getMvo().getMeterReadingLL();
					info += "\r\n";
				}
				
				info += caseData.getCaseInfo();
				info += "\r\n";
				info = info.trim();
				cData.setCaseInfo(info);
				cData.setCaseDate(updatedTS.getTimeStampDate());
				cData.setCCustomerId(caseData.getCCustomerId());
				cData = serviceBean.updateOrCreateCase(cData);
				//Timestamp "1" med referens till detta ärende
				TimeStampBeanData tbd = serviceBean.getTimeStamp(cData.getCaseId());
				serviceBean.setTimeStampCaseIdRef("1", signature, currentDate,caseData.getCaseId(), tbd);
				TimeStampVO ts1 = (TimeStampVO)tbd.getTimeStampMap().get("1");
				ts1.setTimeStampCommentId(updatedTS.getTimeStampCommentId());
				serviceBean.setTimeStampValue(ts1);
				//Telefoni-timestamp om installationen har självavläsning
				se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal instHome =
					(se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal)hFact.lookUpLocalHome(se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
				se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal installationBean = instHome.create();
				InstallationBeanData ibd = new InstallationBeanData();
				ibd.setIInstallationId(caseData.getIInstallationId());
				ibd.setINetwork(caseData.getINetwork());
				ibd = installationBean.getInstallation(ibd);
				// Only an installation whose self-reading flag is exactly "Y" gets timestamp "440"
				// on the new case. Timestamps are re-read after that save so the reference call
				// sees the stored entry.
				if(ibd.getISelfReading().equals("Y")){
					//				Telefoni
					TimeStampVO telefoni = new TimeStampVO();
					telefoni.setCaseId(cData.getCaseId());
					telefoni.setTimeStampId("440");
					telefoni.setTimeStampDate(currentDate);
					telefoni.setTimeStampSign(signature);
					telefoni.setCaseIdRef(caseData.getCaseId());
					serviceBean.setTimeStampValue(telefoni);
					tbd = serviceBean.getTimeStamp(cData.getCaseId());
					serviceBean.setTimeStampCaseIdRef(telefoni.getTimeStampId(), signature, currentDate,caseData.getCaseId(), tbd);
				}
				
//				Mätarställning mottagen
				TimeStampVO mottagetStatus = (TimeStampVO)updatedTSBD.getTimeStampMap().get("2");
				// Same stamping of "2" as in the "243" path. If both paths run, the first one has
				// already set the date on the shared submitted object, so the second one skips.
				if(mottagetStatus.getTimeStampDate() == null || mottagetStatus.getTimeStampDate().equals("")){
					mottagetStatus.setTimeStampDate(currentDate);
					mottagetStatus.setTimeStampSign(signature);
					mottagetStatus.setCaseId(caseData.getCaseId());
					serviceBean.setTimeStampValue(mottagetStatus);
				}
			}	
						
//		spara övriga ev. nya timestamps
			it = updatedTSBD.getTimeStampVec().iterator();
			while(it.hasNext()){
				
				TimeStampVO tsVO = (TimeStampVO)it.next();
				TimeStampVO savedTSVO = (TimeStampVO)savedTSBD.getTimeStampMap().get(tsVO.getTimeStampId());
				if( !(savedTSVO.getTimeStampDate().equals(tsVO.getTimeStampDate()) &&
					  savedTSVO.getTimeStampSign().equals(tsVO.getTimeStampSign()) &&
					  savedTSVO.getTimeStampComment().equals(tsVO.getTimeStampComment())) &&
					 !tsVO.getTimeStampId().equals("25") && !tsVO.getTimeStampId().equals("2")){
	
						tsVO.setCaseId(caseData.getCaseId());
						serviceBean.setTimeStampValue(tsVO);
				}
			}
			// Setting the parent id to the case id means loadUnreasonableCase never sees both ids
			// empty. The method then returns a freshly loaded view instead of the edited input.
			caseData.setParentCaseId(caseData.getCaseId());
			
			compVO = loadUnreasonableCase(caseData);
			return compVO;
    	}catch(HomeFactoryException hfe){
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".saveUnreasonableMeterReading()",
				"KSS",
				hfe);
    	}catch(ConstraintException ce){
			// ConstraintException is rethrown unchanged, before the broader handlers, so the
			// caller gets the original error without rollback marking or logging.
			throw ce;
		}catch(EJBException ejbe){
			// The transaction is marked for rollback before the exception is converted, so the
			// case and timestamp writes made earlier in this call are undone.
			this.sessionContext.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", true, "EJBException " + ejbe.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", false, ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
    	}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", true, "Exception " + ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", false, ce);
    		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", true, getClass().getName() + ": " + ce.getMessage());
    		throw new javax.ejb.EJBException(ce);
    	}
    }

    /**
     * Updates only the case info text, keeping every other field as stored, then saves each
     * supplied timestamp whether or not it changed, and returns the reloaded case view.
     */
    public se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO saveCaseCommentsOnly(CaseBeanData caseData, TimeStampBeanData timestamps) throws ApplicationException {
    	EJBHomeFactory hFact = null;
		CompositeReadingCaseVO compVO = null;

		try{
			hFact = EJBHomeFactory.getFactory();
		
			CaseServiceLocal serviceBean = this.getCaseService();

			// The stored case is read first so that only caseInfo from the caller is applied.
			// Other caller fields are ignored.
			CaseBeanData cd = serviceBean.getCase(caseData.getCaseId());
			cd.setCaseInfo(caseData.getCaseInfo());
			caseData = serviceBean.updateOrCreateCase(cd);
			
			//Hantera ev. nya timestamps	
			//Hämta befintliga timestamps
			TimeStampBeanData criteria = new TimeStampBeanData();
			criteria.setCaseId(caseData.getCaseId());
			TimeStampBeanData savedTSBD = this.getTimeStamp(criteria);
			
			//spara övriga ev. nya timestamps
			Iterator it = timestamps.getTimeStampVec().iterator();
			while(it.hasNext()){
				
				TimeStampVO tsVO = (TimeStampVO)it.next();
				TimeStampVO savedTSVO = (TimeStampVO)savedTSBD.getTimeStampMap().get(tsVO.getTimeStampId());

				savedTSVO.setTimeStampComment(tsVO.getTimeStampComment());
				serviceBean.setTimeStampValue(tsVO);
				
			}
			caseData.setParentCaseId(caseData.getCaseId());
			compVO = loadUnreasonableCase(caseData);
			
			return compVO;

        }catch(HomeFactoryException hfe){
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".saveCaseCommentsOnly()",
				"KSS",
				hfe);
		}catch(ConstraintException ce){
			throw ce;
		}catch(EJBException ejbe){
			this.sessionContext.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", true, "EJBException " + ejbe.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", false, ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", true, "Exception " + ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", false, ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", true, getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}

    /**
     * Voids a case. It rereads the stored case, appends a line with today's date in the sv-SE
     * short format and the caller's name, sets status "4" along with the destroy date and user,
     * saves it and returns the reloaded view. Unlike the save methods, it does not mark the
     * transaction for rollback on failure.
     */
    public se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO destroyCase(se.melritix.kss.ejb.entity.cases.CaseBeanData data) throws ApplicationException {

        String user = null ;
        String caseInfo = "";
    	try{
    		CaseServiceLocal serviceBean = this.getCaseService();
			java.text.DateFormat f= java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT,new java.util.Locale("sv","SE"));
			user = sessionContext.getCallerPrincipal().getName();
    		data = serviceBean.getCase(data);
    		caseInfo = data.getCaseInfo() + "\n\nÄrendet makulerat datum: " +f.format(new java.util.Date())+" av: "+user +". ";
    		data.setCaseInfo(caseInfo);
    		data.setStatusId("4");// makulerad
    		data.setDestroyUserDate(f.format(new java.util.Date()));
    		data.setDestroyUserName(user);
    		serviceBean.updateOrCreateCase(data);
			return this.loadUnreasonableCase(data);
    	}catch(ConstraintException ce){
			throw ce;
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new javax.ejb.EJBException(ce);
    	}

    }


    /**
     * Fills in the installation's latest reading and annual consumption on the given composite.
     * When the installation's network is null or "", nothing is looked up and the composite is
     * returned untouched.
     */
    public se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO getMeterReading(se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO readComposite) throws ApplicationException {
		InstCustomerBeanData  instCusData = new InstCustomerBeanData();
		EJBHomeFactory hFact = null;
		se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal iHome = null;
		se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal iBean = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			
			if(readComposite.getInstallationData().getINetwork() != null && !readComposite.getInstallationData().getINetwork().equals("")){
				iHome =
					(se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal)hFact.lookUpLocalHome(
						se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationServiceBeanLocal");
				iBean = iHome.create();
				
				try{
					// An installation without a reading gets an empty MeterReadingVO, so later
					// code that calls getMvoOld never sees null.
					readComposite.setMvoOld(iBean.getMeterReading(readComposite.getInstallationData()));
					//Hämta beskrivningar för räkneverken
					MeasurandServiceHomeLocal mshl =
						(MeasurandServiceHomeLocal)hFact.lookUpLocalHome(
							MeasurandServiceHomeLocal.class,
							"java:comp/env/ejb/MeasurandServiceBeanLocal");
					mshl.create().getCounterNoDescriptions(readComposite.getMvoOld());		
				}catch(DataNotFoundException dnfe){
					//Om ingen mätarställning hittades, skapa tom MeterReadingVO-objekt.
					readComposite.setMvoOld(new MeterReadingVO());					
				}
				
				try{
					// Annual consumption is fetched per measurand id that is present. Both lookups
					// share one try, so a DataNotFoundException on the main one also skips the LL
					// lookup, and the method still returns normally.
					if(readComposite.getMvoOld().getMeasurandId() != null && !readComposite.getMvoOld().getMeasurandId().equals("")){
						readComposite.getMvoOld().
							setAnnualConsumption(iBean.getLatestAnnualConsumption(readComposite.getMvoOld().getMeasurandId()));			
					}
					if(readComposite.getMvoOld().getMeasurandIdLL() != null && !readComposite.getMvoOld().getMeasurandIdLL().equals("")){
						readComposite.getMvoOld().
							setAnnualConsumptionLL(iBean.getLatestAnnualConsumption(readComposite.getMvoOld().getMeasurandIdLL()));			
					}						
				}catch(DataNotFoundException dnfe){}
			}	
			return readComposite;
		}catch(ApplicationException ae){
			throw ae;
		}catch(javax.ejb.EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", false, getClass().getName()+": "+ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}

    /**
     * Builds the full view of one case. It loads the stored case, rebuilds the reading from the
     * counter rows, resolves the installation and customer with fallbacks, and then adds the
     * latest reading, the installation-customer link, the timestamps and the recalculation flag.
     * Requires a non-empty case id or parent id.
     */
    public se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO loadUnreasonableCase(se.melritix.kss.ejb.entity.cases.CaseBeanData caseData) throws ApplicationException {
		EJBHomeFactory hFact = null;
		CustomerBeanData cusData = new CustomerBeanData();
		CompositeReadingCaseVO readComposite = null;
		InstCustomerBeanData  instCusData = new InstCustomerBeanData();
		TimeStampBeanData timeData = new TimeStampBeanData();
		InstallationBeanData instData = new InstallationBeanData();
		se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome iHome = null;
		InstallationBeanData iData = null;
		Iterator instIter = null;
		MeterReadingVO mrvo = null;
		se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome cmrHome = null;
		se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal cmrLocal = null;
		Iterator cmrIter = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			cmrHome =
				(se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome)hFact.lookUpLocalHome(
					se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome.class,
					"java:comp/env/ejb/CaseMeterReadingBeanLocal");				
			
			CaseServiceLocal serviceBean = this.getCaseService();

			//Uppgifter om ett ärende skall visas
			//Om inga uppgifter anges skall ärendenummer anges
			if(caseData.getCaseId().equals("") && caseData.getParentCaseId().equals("")){
				throw new LogicException("Ärendenummer måste anges.");
			}
			readComposite = new CompositeReadingCaseVO();
			// The stored case replaces the argument, so every later step works on database values,
			// not on what the caller passed.
			caseData = serviceBean.getCase(caseData);
			try{
				cmrIter = cmrHome.findByCaseId(caseData.getCaseId()).iterator();
				mrvo = new MeterReadingVO();
				// All counter rows merge into one MeterReadingVO. Counter "1" fills the main
				// fields and "2" fills the LL fields. The reading type is overwritten by each row,
				// so the last row iterated decides it.
				while(cmrIter.hasNext()){
					cmrLocal = (se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal)cmrIter.next();
					mrvo.setIdReadingType(cmrLocal.getReadingType());
					if(cmrLocal.getCounterNo().equals("1")){
						mrvo.setMeasurandId(cmrLocal.getMeasurandId());
						mrvo.setMeterReading(cmrLocal.getMeterReading());								
					}else if(cmrLocal.getCounterNo().equals("2")){
						mrvo.setMeasurandIdLL(cmrLocal.getMeasurandId());
						mrvo.setMeterReadingLL(cmrLocal.getMeterReading());								
					}
				}
				MeasurandServiceHomeLocal mshl =
				(MeasurandServiceHomeLocal)hFact.lookUpLocalHome(
					MeasurandServiceHomeLocal.class,
					"java:comp/env/ejb/MeasurandServiceBeanLocal");
				mshl.create().getCounterNoDescriptions(mrvo);	
				mrvo.setReadDt(caseData.getCaseDate());
				readComposite.setMvo(mrvo);	
			}catch(ObjectNotFoundException onfe){}
			readComposite.setCaseData(caseData);
			

			//Hämta installation som CaseData knyts till.
			if(caseData.getIInstallationId().equals("") || caseData.getINetwork().equals("")){
				if(!caseData.getIInstallationId().equals("")){
					iHome =
						(se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome)hFact.lookUpLocalHome(
							se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome.class,
							"java:comp/env/ejb/InstallationBeanLocal");	
					instIter = iHome.findByIInstallationId(caseData.getIInstallationId()).iterator();
					iData = ((se.melritix.kss.ejb.entity.installation.itf.InstallationLocal)instIter.next()).getData();
					readComposite.setInstallationData(iData);
					caseData.setINetwork(iData.getINetwork());
				}else{
					readComposite.setInstallationData(instData);		
				}
			}else{
				instData.setIInstallationId(caseData.getIInstallationId());
				instData.setINetwork(caseData.getINetwork());
				readComposite.setInstallationData(serviceBean.getInstallation(instData));			
			}

			//Saknas kund, hämta aktuell kund för installationen
			if(caseData.getCCustomerId().equals("") && !caseData.getIInstallationId().equals("") && !caseData.getINetwork().equals("")){
				ContractServiceLocal cService =
				( (ContractServiceHomeLocal)hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal")).create();
				InstCustomerBeanData instCustomer = 
					cService.findInstCustomerByInstallationCurrentCust(caseData.getIInstallationId(),caseData.getINetwork());
				caseData.setCCustomerId(instCustomer.getIcCustomerId());				
			}
			
			if(!caseData.getCCustomerId().equals("")){	
				
				//hämta kund som CaseData knyts till
				cusData.setCCustomerId(caseData.getCCustomerId());
				CompositeCustomerVO customerComposite = serviceBean.getCustomerAddresses(cusData);
				
				Vector addresses = customerComposite.getAddresses();
				AddressBeanData tmp = null;
				if(addresses != null){
					// The first address of type "HA" becomes the view's address. If there is none,
					// no address is set.
					for (int i=0;i<addresses.size();i++){
						tmp = (AddressBeanData)addresses.elementAt(i);
						if (tmp.getAAddressType().equals("HA")){
							readComposite.setAddressBean(tmp);
							break;
						}
					}
				}
				readComposite.setCustomerData(customerComposite.getCustomerBeanData());
				
			}else{
				readComposite.setCustomerData(cusData);	
			}

				
			// Reading data is added only when the resolved installation has both an id and a
			// network. getMeterReading checks only the network.
			if(readComposite.getInstallationData().getIInstallationId()!= null && !readComposite.getInstallationData().getIInstallationId().equals("") &&
			   readComposite.getInstallationData().getINetwork()!= null && !readComposite.getInstallationData().getINetwork().equals("")){
				readComposite = this.getMeterReading(readComposite);
			}

			//Hämta CustomerInstallation för samma installation som CaseData
			instCusData.setIcInstallationId(readComposite.getInstallationData().getIInstallationId());
			instCusData.setIcNetwork(readComposite.getInstallationData().getINetwork());
			// The installation-customer link is looked up only when both keys are present.
			// Otherwise the view gets the bean holding just those keys.
			if(instCusData.getIcInstallationId() != null && !instCusData.getIcInstallationId().equals("") &&
			   instCusData.getIcNetwork() != null && !instCusData.getIcNetwork().equals("")){
				instCusData = serviceBean.getInstCustomer(instCusData);
			}
			readComposite.setInstCustomerData(instCusData);
			
			//Hämta timestamps för caseId
			timeData.setCaseId(caseData.getCaseId());
			timeData.setCaseTypeId(caseData.getCaseTypeId());
			readComposite.setTimeStampBean(getTimeStamp(timeData));
			
			readComposite.setEnableSupplierChangeRecalculation(checkIfEnableSupplierChangeRecalculation(caseData, serviceBean, hFact));

			return readComposite;
		}catch(ConstraintException ce){
			throw ce;
		}catch(ApplicationException ae){
			throw ae;
		}catch(javax.ejb.EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", false, getClass().getName()+": "+ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}

    /**
     * Runs a direct SQL search for cases of type 131 whose timestamp 1 is signed 'CBUS/AMR', with
     * optional filters. It returns one CompositeCaseVO per counter row, so a case with two
     * counters appears twice. Rows are ordered by installation, timestamp date and counter number.
     */
    public java.util.Collection searchUnreasonableCases(se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO caseData) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn_arende = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer(200);
		String tmpstr = null;
		CompositeCaseVO data = null;
		Collection caselist = new Vector();
		String installationId = "";
		Vector params = new Vector();

		try {
			connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			buff.append("select c.case_id, c.installation_id, c.network, to_char(c.case_date,'YYYY-MM-DD HH24:MI:SS'), c.case_info, cmr.meter_reading, to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD') ");
			buff.append(", cmr.number_of_laps, cmr.reading_type, cmr.counterno, cmr.counter_code ");
			// The timestamp table name comes from configuration and is concatenated into the SQL,
			// so it can differ between deployments.
			buff.append("from arendeadm.CASE_INFO c, arendeadm.CASE_METER_READING_INFO cmr, "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct ");
			buff.append("where c.case_id = cmr.case_id ");
			buff.append("and c.case_id = ct.case_id ");
			buff.append("and ct.timestamp_id = 1 ");
			buff.append("and c.CASE_TYPE_ID = 131 ");
			buff.append("and ct.TIMESTAMP_SIGN = 'CBUS/AMR' ");
			// Each optional filter appends its placeholder and its value in the same order, so
			// position i in params binds to parameter i + 1. Example: only installation and status
			// given, so params holds those two values, bound at 1 and 2.
			if(caseData.getCaseDateFrom() != null && !caseData.getCaseDateFrom().equals("")){
				// Dates are compared as 'YYYY-MM-DD' strings, which sort in date order. The
				// from/to values must be in that exact format for the comparison to hold.
				buff.append("and to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD') >= ? ");
				params.add(caseData.getCaseDateFrom());
			}
			if(caseData.getCaseDateTo() != null && !caseData.getCaseDateTo().equals("")){
				buff.append("and to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD') <= ? ");
				params.add(caseData.getCaseDateTo());
			}
			if(caseData.getIInstallationId() != null && !caseData.getIInstallationId().equals("")){
				buff.append("and c.installation_id = ? ");	
				params.add(caseData.getIInstallationId());
			}
			if(caseData.getStatusId() != null && !caseData.getStatusId().equals("")){
				buff.append("and c.status_id = ?");					
				params.add(caseData.getStatusId());
			}
    		buff.append(" order by c.installation_id, ct.TIMESTAMP_DATE, cmr.counterno ");
			stmt = conn_arende.prepareStatement(buff.toString());
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, (String)params.elementAt(i));
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				data = new CompositeCaseVO();
				data.setCaseBeanData(new CaseBeanData());
				data.setCaseMeterReadingBeanData(new CaseMeterReadingBeanData());
				tmpstr = rs.getString(1);
				// SQL NULL becomes "" for text columns. The case date/time column becomes null
				// instead, because it is parsed into a date.
				data.getCaseBeanData().setCaseId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.getCaseBeanData().setIInstallationId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				data.getCaseBeanData().setINetwork(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(4);
				data.getCaseBeanData().setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
				tmpstr = rs.getString(5);
				data.getCaseBeanData().setCaseInfo(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(6);
				data.getCaseMeterReadingBeanData().setMeterReading(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(7);
				// Column 7 holds the date of timestamp 1, and it is stored as the case's start
				// date.
				data.getCaseBeanData().setStartDate(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(8);
				data.getCaseMeterReadingBeanData().setNumberOfLaps(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(9);
				data.getCaseMeterReadingBeanData().setReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(10);
				data.getCaseMeterReadingBeanData().setCounterNo(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(11);
				data.getCaseMeterReadingBeanData().setCounterCode(rs.wasNull() ? "" : tmpstr);
				caselist.add(data);
			}
			return caselist;
		}catch(ConnectionFactoryException cfe){
			throw new ClientException(
				"Systemet kunde inte komma åt ärendeabasen.",
				"Databas",
				this.getClass().getName() + ".searchCase()",
				"Ärendedatabasen",
				cfe);
        }catch(EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
    	}catch(Exception ce){
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, getClass().getName()+": "+ce.getMessage());
    		throw new javax.ejb.EJBException(ce);
    	}finally{
			// Each resource is closed in its own try, so a failure closing the result set or
			// statement still lets the connection be closed.
			try{
				if(rs != null){
					rs.close();
				}
			}catch(Exception e){}
			try{
				if(stmt != null){
					stmt.close();
				}
			}catch(Exception e){}
			try{
				if(conn_arende != null){
					conn_arende.close();
				}
			}catch(Exception e){}
		}
	}

    /**
     * Closes a reading case. It sets status "3" on the passed data, saves it, and then records
     * timestamp "25" with today's sv-SE short date and a fixed signature. The passed data must
     * already hold the case id and case type, because the timestamp bean is built from them.
     */
    public void closeReadingCase(se.melritix.kss.ejb.entity.cases.CaseBeanData data) throws ApplicationException {
		try {
			CaseServiceLocal serviceBean = this.getCaseService();
			data.setStatusId("3");
			serviceBean.updateOrCreateCase(data);		

			// Skapa timestamp "25" och sätt datum till dagens datum.
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(data.getCaseId());
			tsbd.setCaseTypeId(data.getCaseTypeId());
			java.text.DateFormat f= java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT,new java.util.Locale("sv","SE"));
			serviceBean.setTimeStampValue("25","Focus", f.format(new java.util.Date()), tsbd);		
					
			return;
		}catch(ConstraintException ce){
			throw ce;
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new javax.ejb.EJBException(ce);
		}
	}

    /**
     * Delegates to the case service. Constraint errors pass through unchanged, EJB errors are
     * parsed into ApplicationExceptions, and any other exception is logged and wrapped.
     */
    public TimeStampBeanData getTimeStamp(TimeStampBeanData data) throws ApplicationException {
		TimeStampBeanData time = new TimeStampBeanData();
		try{
			CaseServiceLocal serviceBean = this.getCaseService();
			time = serviceBean.getTimeStamp(data);
			return time;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.UnreasonableReadingCasesServiceBean", false, getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}
	
    /**
	 * @param meterReadingCase The current meter reading case. 
	 * @param calculatedMeterReading The meter reading to recalculate.
	 * @return the recalculated meter reading.
	 */
	public MeterReadingEstimationVO recalculateMeterReading(MeterReadingCase meterReadingCase, MeterReadingVO calculatedMeterReading) throws ApplicationException {
		// Passing false selects the in-between calculation rather than the last-reading one.
		return recalculateMeterReading(meterReadingCase, calculatedMeterReading, false);
	}
	
	/**
	 * Recalculates a meter reading for the installation of the case. The other meter readings
	 * of the case are first saved temporarily as A-readings; the transaction is always rolled back.
	 * 
	 * @param meterReadingCase the current meter reading case
	 * @param meterReadingTocalculate the meter reading to recalculate
	 * @param lastReading true if the reading is the last one, otherwise it is calculated in between
	 * @return MeterReadingEstimationVO the calculated result.
	 * @throws ApplicationException if no meter reading is supplied or the calculation fails.
	 */
	public MeterReadingEstimationVO recalculateMeterReading(MeterReadingCase meterReadingCase, MeterReadingVO meterReadingTocalculate, boolean lastReading) throws ApplicationException {
		Connection connAnl = null;

		// Null for either argument skips all work and falls through to the ParameterException at
		// the end of the method.
		if(meterReadingCase != null && meterReadingTocalculate != null){
			// Installation and caller are put into the logging context so every log line from this
			// calculation can be traced to them.
			BaseLogHandler.setMDC("installationId", meterReadingCase.getInstallationId());
			BaseLogHandler.setMDC("sign", sessionContext.getCallerPrincipal().getName());
			try{
				connAnl = ConnectionFactory.getFactory().getConnection("InstallationDB");
				MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
				dao.setUser(sessionContext.getCallerPrincipal().getName());
				dao.setApplication("Focus");

				//Temporarily save the other meter readings of the case, needed for the calculation
				Iterator it = meterReadingCase.getMeterReadingsCurrent().iterator();
				while(it.hasNext()) {
					CompactCaseMeterReadingData data = (CompactCaseMeterReadingData) it.next();
					//Meter readings registered only on the case
					if(data.isCaseOnlyReading() && !meterReadingTocalculate.getReadDt().equals(data.getReadingDate())) {
						saveCompactCaseMeterUsedForCalculation(data);
					}else {
						if(!meterReadingTocalculate.getReadDt().equals(data.getReadingDate())) {
							if(!data.isBeforeChange()) {
								//Only save those after actual change time
								saveCompactCaseMeterUsedForCalculation(data);
							}
						}
					}
				}
								
				MeterReadingEstimationVO newCalculatedMeterReading = null;
				// Flag "N" and reason "0" are set on the target before calculating, presumably so
				// the DAO computes a value without storing it; this is not shown here.
				meterReadingTocalculate.setSaveFlag("N");
				meterReadingTocalculate.setIdMeterReason("0");
				
				if(lastReading) {
					newCalculatedMeterReading = dao.calculateMeterReading(meterReadingTocalculate);				
				}else {
					newCalculatedMeterReading = dao.calculateInBetween(meterReadingTocalculate);
				}
				
				BaseLogHandler.debug(getClass().getName(), "newCalculatedMeterReading","Calculated meter reading: " + newCalculatedMeterReading.getReadDate() + " : " + newCalculatedMeterReading.getMeterReadingHL() + " : " + newCalculatedMeterReading.getMeterReadingLL() );

				return newCalculatedMeterReading;

			} catch (ConnectionFactoryException cfe) {
				throw new ClientException(cfe);
			} catch(EJBException ejbe){
				ApplicationException appe = ExceptionParser.parse(ejbe);
				throw appe;
			} catch (Exception ce) {
				throw new ClientException(ce);
			} finally {
				// Rollback is marked on success too, so the temporary readings saved above never
				// commit and only the returned estimate survives. The connection is closed in
				// every outcome.
				this.sessionContext.setRollbackOnly();
				ConnectionFactory.closeConnection(connAnl);
			}
		}
		throw new ParameterException("Can not recalculate meter reading, no meter reading supplied.");
	}
	
	/**
	 * Changes the case reading in place to reason "1", type "A" (in both type fields) and
	 * ignore-validation "S", then force-saves it through the command with a newly obtained
	 * meter-reading service. This works together with the rollback in recalculateMeterReading.
	 */
	private void saveCompactCaseMeterUsedForCalculation(CompactCaseMeterReadingData data) throws ApplicationException{
		MeterReadingVO newMeterReading = data.getMeterReadingVO();
		newMeterReading.setIdMeterReason("1");
		newMeterReading.setIdReadingType("A");		
		newMeterReading.setReadingType("A");
		newMeterReading.setIgnoreValidation("S");
		BaseLogHandler.debug(getClass().getName(), "recalculateMeterReading","Temorary saving meter reading: " + newMeterReading.getReadDt() + " : " + newMeterReading.getMeterReading() + " : " + newMeterReading.getMeterReadingLL() );
		SaveForceMeterReadingCommand command =(SaveForceMeterReadingCommand)CommandUtil.getCommand(SaveForceMeterReadingCommand.class);
		command.setMeterReading(newMeterReading).setMeterReadingService(getMeterReadingServices()).execute();
	}
	
	/**
	 * Any lookup or create failure becomes a ClientException with empty text fields, keeping the
	 * original cause.
	 */
	protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

				CaseHandlingServiceHomeLocal home =
					(CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(
						CaseHandlingServiceHomeLocal.class,
						"java:comp/env/ejb/CaseHandlingServiceBeanLocal");

			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas","", "", "", e);

		}	
	}
	
	/**
	 * Returns a new local meter-reading service on each call.
	 * saveCompactCaseMeterUsedForCalculation calls it once per saved reading.
	 */
	protected MeterReadingServicesLocal getMeterReadingServices() throws ApplicationException {	
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			MeterReadingServicesHomeLocal home =
				(MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(
					MeterReadingServicesHomeLocal.class,
					"java:comp/env/ejb/MeterReadingServiceBeanLocal");

			return home.create();

		} catch (Exception e) {
			throw new ClientException(e);
		}
	}
	
	/**
	 * Checks whether the supplier change case right before this case can be recalculated.
	 */
	private boolean checkIfEnableSupplierChangeRecalculation(
			CaseBeanData caseData, CaseServiceLocal serviceBean,
			EJBHomeFactory hFact) throws Exception {
		// Repeats the undo checks from saveUnreasonableMeterReading without throwing. It returns
		// true only when this case is the installation's newest case, the next one is of type
		// "123" and not status "4", and the latest reading has that case's date and type "B".
		CaseBeanData cCriteria = new CaseBeanData();
		cCriteria.setIInstallationId(caseData.getIInstallationId());
		Collection caseColl = serviceBean.searchCase(cCriteria,"ci.case_date desc");
				
		Iterator caseIt = caseColl.iterator();
		CaseBeanData thisCase = (CaseBeanData)caseIt.next();
		if(thisCase.getCaseId().equals(caseData.getCaseId())){
			// Unlike the save path, a missing previous case simply gives false here.
			if(caseIt.hasNext()){
				CaseBeanData supplierCase = (CaseBeanData)caseIt.next();
				if(supplierCase != null && supplierCase.getCaseTypeId().equals("123")){
					if(!supplierCase.getStatusId().equals("4")){
						MeterReadingServicesLocal mrService = 
							((MeterReadingServicesHomeLocal)hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
						ImportsManagerLocal imService = 
							((ImportsManagerHomeLocal)hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal")).create();
						CompositeMeterReadingVO cmrVO = mrService.getCompositeMeterReadingVO(caseData.getIInstallationId(), caseData.getINetwork());
						MeterReadingVO searchMrvo = mrService.getMeterReadingForSearch(cmrVO);
						
						MeterReadingVO latestMrvo = imService.getLatestMeterReading(searchMrvo);
						String supplierCaseDate = KSSUtil.formatDate(supplierCase.getCaseDate().substring(0, 10));
						if(latestMrvo.getReadDt().equals(supplierCaseDate) && latestMrvo.getIdReadingType().equals("B") ){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
    
    /**
     * The bean keeps no resources of its own, so passivation, activation and removal need no work.
     */
    public void ejbActivate() throws RemoteException
    {
    }

    public void ejbPassivate() throws EJBException, RemoteException
    {
    }

    public void ejbRemove() throws EJBException, RemoteException
    {
    }

    /**
     * Called by the container before business methods. The stored context is used for caller names
     * and for rollback marking.
     */
    public void setSessionContext(javax.ejb.SessionContext sessionContext) throws EJBException, RemoteException
    {
		this.sessionContext = sessionContext;
    }
}
