package se.melritix.kss.ejb.service.cases.customercase;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import java.util.HashMap;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class CustomerCaseServiceBean implements SessionBean {
	public SessionContext objCtxt;

	/* 
	Saves a reactivation case, creating it if it has no id yet, saves the meter reading
	without validation and reloads the activation data.
	*/
	public HashMap saveReactivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) throws ApplicationException {
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase=false;
		HashMap retHash = null;
		try{
			if(ccvoIn.getCaseBeanData().getCaseId().equals("")){
				newCase=true;
			}
			ccvoIn.setCaseBeanData(caseService.updateOrCreateCase(ccvoIn.getCaseBeanData()));
			if (newCase) {
				ccvoIn.getCaseBeanData().setCaseName("Återinkopplingsärende InstNr: " + ccvoIn.getInstallationBeanData()
						.getIInstallationId());
				caseService.addCustomerToCase(ccvoIn.getCaseBeanData(), ccvoIn.getAddressBeanData());
				datum_txt = getCurrentDateAsString();
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				caseService.setTimeStampValue("1",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd); 

			}else{
				ccvoIn.setTimestamp(caseService.updateTimeStamp(ccvoIn.getTimestamp()));

			}	

			if(mrvo.getReadDt()!=null&&!mrvo.getReadDt().equals("")){
				// The reading is saved without validation
				mrvo.setIgnoreValidation("Y");
				saveMeterReadingWoRollbackAndNoNewTx(mrvo);

			}
			retHash = loadActivation(ccvoAv,ccvoIn);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			objCtxt.setRollbackOnly();
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
		return retHash;
	}

	/*
	Looks for an active case for the installation and case type. If one is found that case
	and its time stamps are loaded, otherwise the given CCVO is used. The installation,
	customer and meter are then loaded. When there is no case, the customer and the
	installation must both be active.
	 */

	public CompositeCustomerCaseVO loadSuspention(CompositeCustomerCaseVO ccvo) throws ApplicationException {
		CaseBeanData cb = null;

		try {
			CaseServiceLocal caseService = getCaseService();
			if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvo.getCaseBeanData()))!=null) {
				ccvo.getCaseBeanData().setCaseId(cb.getCaseId());
			}
			if(!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo.setCaseBeanData(caseService.getCase(ccvo.getCaseBeanData()));
				TimeStampBeanData tsbd = new TimeStampBeanData();  
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				ccvo.setTimestamp(caseService.getTimeStamp(tsbd));
			}
			if(!ccvo.getCaseBeanData().getIInstallationId().equals("") ||
					!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo = loadInstCustMeter(ccvo);
			}


			if(!ccvo.getInstCustomerBeanData().getIcStatus().equals("Aktiv")&&ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Kunden " + ccvo.getInstCustomerBeanData().getIcCustomerId() + " är ej aktiv på anläggning " + ccvo.getInstCustomerBeanData().getIcInstallationId() + ".");
			}

			if(!InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(), "Active") && ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Anläggning " + ccvo.getInstallationBeanData().getIInstallationId() + " har ej status Aktiv.");
			}

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
		return ccvo;
	}
	
	public CompositeCustomerCaseVO loadFreeSuspention(CompositeCustomerCaseVO ccvo) throws ApplicationException {
		CaseBeanData cb = null;

		try {
			CaseServiceLocal caseService = getCaseService();
			if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvo.getCaseBeanData()))!=null) {
				ccvo.getCaseBeanData().setCaseId(cb.getCaseId());
			}
			if(!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo.setCaseBeanData(caseService.getCase(ccvo.getCaseBeanData()));
				TimeStampBeanData tsbd = new TimeStampBeanData();  
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				ccvo.setTimestamp(caseService.getTimeStamp(tsbd));
			}
			if(!ccvo.getCaseBeanData().getIInstallationId().equals("") ||
					!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo = loadInstCustMeter(ccvo);
			}


			if(!ccvo.getInstCustomerBeanData().getIcStatus().equals("Aktiv")&&ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Kunden " + ccvo.getInstCustomerBeanData().getIcCustomerId() + " är ej aktiv på anläggning " + ccvo.getInstCustomerBeanData().getIcInstallationId() + ".");
			}

			if(!InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(), "Active") && ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Anläggning " + ccvo.getInstallationBeanData().getIInstallationId() + " har ej status Aktiv.");
			}

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
		return ccvo;
	}

	public CompositeCustomerCaseVO saveFreeSuspention(CompositeCustomerCaseVO ccvo, MeterReadingVO mrvo) throws ApplicationException {
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase=false;
		try{
			if(ccvo.getCaseBeanData().getCaseId().equals("")){
				newCase=true;
			} 
		
			ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));
			if (newCase) {
				ccvo.getCaseBeanData().setCaseName("Frivillig Frånkoppling:" + ccvo.getInstallationBeanData().getIInstallationId());
				caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());
				datum_txt = getCurrentDateAsString();
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				caseService.setTimeStampValue("1",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd); 

	    	}else{
	    		// Update existing workorder
	    		createOrUpdateWorkOrder(ccvo);
	    		ccvo.setTimestamp(caseService.updateTimeStamp(ccvo.getTimestamp()));

	    	}

			if(mrvo.getReadDt()!=null&&!mrvo.getReadDt().equals("")){
				try {
					saveMeterReadingWoRollbackAndNoNewTx(mrvo);
				} catch(LogicException lex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
						throw new LogicException(lex.getMessage());
					
					mrvo.setForceMeterReading( lex.getMessage() );
					ccvo.setMeterReadingVO(mrvo);
				} catch(UnreasonableMeterReadingException ex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) 
						throw ex;
					
					mrvo.setForceMeterReading( ex.getMessage() );
					mrvo.setErrorCode( String.valueOf(ex.getReasonableLevel()) );
					ccvo.setMeterReadingVO(mrvo);
				}
			}		
	    	return loadFreeSuspention(ccvo);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			objCtxt.setRollbackOnly();
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/* 
	Saves a suspension case. An external signature on the case is used for the time stamps,
	otherwise the caller's name.
	 */
	public CompositeCustomerCaseVO saveSuspention(CompositeCustomerCaseVO ccvo, MeterReadingVO mrvo) throws ApplicationException {
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase=false;
		boolean savemeterreading = false;
		try{
			if(ccvo.getCaseBeanData().getCaseId().equals("")){
				newCase=true;
			}
			/* Meter reading is saved before the time stamps are set
			 */
			ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));
			
			String sign = ccvo.getCaseBeanData().getExternalSignature();
			if (sign==null || sign.equals("")) {
				sign = objCtxt.getCallerPrincipal().getName();
			} else {
				ccvo.getCaseBeanData().setExternalSignature(sign);
			}
			
			
			if(mrvo.getReadDt()!=null&&!mrvo.getReadDt().equals("")){
				try {
					saveMeterReadingWoRollbackAndNoNewTx(mrvo);
					savemeterreading = true;
				} catch(LogicException lex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
						throw new LogicException(lex.getMessage());
					
					mrvo.setForceMeterReading( lex.getMessage() );
					ccvo.setMeterReadingVO(mrvo);
				} catch(UnreasonableMeterReadingException ex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) 
						throw ex;
					
					mrvo.setForceMeterReading( ex.getMessage() );
					mrvo.setErrorCode( String.valueOf(ex.getReasonableLevel()) );
					ccvo.setMeterReadingVO(mrvo);
				}
			}


			if (newCase) {
				ccvo.getCaseBeanData().setCaseName("Frånkopplingsärende InstNr: " + ccvo.getInstallationBeanData().getIInstallationId());

				caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());
				datum_txt = getCurrentDateAsString();
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				caseService.setTimeStampValue("1",sign,datum_txt,ccvo.getCaseBeanData().getCaseInfo(),tsbd);
			}else{
				// Update existing workorder
				createOrUpdateWorkOrder(ccvo);
				ccvo.setTimestamp(caseService.updateTimeStamp(ccvo.getTimestamp()));
				if (savemeterreading) {
					datum_txt = getCurrentDateAsString();
					TimeStampBeanData tsbd = new TimeStampBeanData();
					tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
					tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
					caseService.setTimeStampValue("27",sign,datum_txt,tsbd);
				}
				closeSuspentionWithOutSuspention(ccvo);
			}
			checkMeterReading(ccvo.getCaseBeanData());
			return loadSuspention(ccvo);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			objCtxt.setRollbackOnly();
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	private void closeSuspentionWithOutSuspention(CompositeCustomerCaseVO ccvo) throws ApplicationException {
		TimeStampVO vo = null;

		String datum_txt = null;
		try {
			CaseServiceLocal caseService = getCaseService(); 
			TimeStampBeanData tsbd = ccvo.getTimestamp();
			CaseBeanData cdata = ccvo.getCaseBeanData();
			if (tsbd.getTimeStampMap()!=null && tsbd.getTimeStampMap().size()>0) {
				vo = (TimeStampVO)tsbd.getTimeStampMap().get("12");	//frånkopplat
				if (vo.getTimeStampDate()!=null && !vo.getTimeStampDate().equals("")) {
					cdata.setStatusId("3");
					cdata.setStatusName("Avslutat");
					caseService.updateOrCreateCase(cdata);
					datum_txt = getCurrentDateAsString();
					tsbd.setCaseId(cdata.getCaseId());
					tsbd.setCaseTypeId(cdata.getCaseTypeId());
					caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

					ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
					elegans.saveActionsOnInstallations(cdata.getIInstallationId(),null); 
				}
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true, "ConstraintException "+ce.getClass().getName());
			throw ce;
		}catch (BackendException be) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true, "BackendException "+be.getClass().getName());
			throw be;
		}catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	public HashMap loadSearchCustomer(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
		CaseBeanData cb = null;
		HashMap retHash = new HashMap(); 
		CompositeCaseVO cvo = null;
		try {
			CaseServiceLocal caseService = getCaseService();
			if(!ccvoAv.getCaseBeanData().getCaseId().equals("")) {
				ccvoAv.setCaseBeanData(caseService.getCase(ccvoAv.getCaseBeanData()));
				ccvoAv = loadInstCustMeter(ccvoAv);
				TimeStampBeanData tsbd = new TimeStampBeanData();  
				tsbd.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
				ccvoAv.setTimestamp(caseService.getTimeStamp(tsbd));
				cvo = caseService.getCompositeCaseVO(ccvoAv.getCaseBeanData());
				// use the composite's case or a related case of type 5 or 182
				if(cvo.getCaseBeanData()!=null){
  					if(cvo.getCaseBeanData().getCaseTypeId().equals("5")||cvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(182))){
						ccvoIn.setCaseBeanData(cvo.getCaseBeanData());
					}
				}

				if(cvo.getCaseBeanVector().size()>0){
					for(int i = 0; i<cvo.getCaseBeanVector().size();i++){
						cb = (CaseBeanData)cvo.getCaseBeanVector().elementAt(i);
						if(cb.getCaseTypeId().equals("5")||cb.getCaseTypeId().equals(String.valueOf(182))){
							ccvoIn.setCaseBeanData(cb);
						}
					}
				}
			}
			if(ccvoIn.getCaseBeanData().getCaseId().equals("")&&ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
				/*No customer in case nor CustomerBeanData has been filled search by orgno*/
				if(!ccvoIn.getCustomerBeanData().getCOrgNo().equals("")) {
					ccvoIn = getCustomerByOrgNo(ccvoIn);
					if(!ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
						ccvoIn = loadNewCustomer(ccvoIn);
					}
				}
			} else {
				ccvoIn = loadNewCustomer(ccvoIn);
			}
			retHash.put("ccvoAv",ccvoAv);
			retHash.put("ccvoIn",ccvoIn);
			return retHash;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

}
