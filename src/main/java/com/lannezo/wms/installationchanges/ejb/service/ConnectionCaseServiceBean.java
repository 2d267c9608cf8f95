package com.lannezo.wms.installationchanges.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ConnectionCaseServiceBean implements SessionBean 
{
	public SessionContext sessionContext;
	
	/**
	 * Each lookup helper gets a fresh local home through EJBHomeFactory; lookup and create
	 * failures are wrapped in EJBException, which the public methods turn into an
	 * ApplicationException.
	 */
	private CaseServiceLocal getCaseService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal");
			CaseServiceLocal serviceBean = csHome.create();
			return serviceBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}

	private CasePerformerServiceLocal getCasePerformerService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CasePerformerServiceHomeLocal csHome = (CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(CasePerformerServiceHomeLocal.class,"java:comp/env/ejb/CasePerformerServiceBeanLocal");
			CasePerformerServiceLocal serviceBean = csHome.create();
			return serviceBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}

	private CaseHandlingServiceLocal getCaseHandlingService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal csHome = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			CaseHandlingServiceLocal serviceBean = csHome.create();
			return serviceBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}


	private ContractServiceLocal getContractService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal csHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,"java:comp/env/ejb/ContractServiceBeanLocal");
			ContractServiceLocal contractBean= csHome.create();
			return contractBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}

	private ServisLocalHome getServisHome(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ServisLocalHome csHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,"java:comp/env/ejb/ServisBeanLocal");
			
			return csHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
	}

	private ConServisLocalHome getConServisHome(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ConServisLocalHome csHome = (ConServisLocalHome) hFact.lookUpLocalHome(ConServisLocalHome.class,"java:comp/env/ejb/ConServisBeanLocal");
			
			return csHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
	}





	 //update or create the main case, its servis and inspection data, and update its child cases.
	 public CompositeConCaseVO updateOrCreateConCase(CompositeConCaseVO compVO) throws ApplicationException
	{
		CaseBeanData tmp = null;
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		CaseBeanData caseData = null;
		ConServisBeanData csdata = null;
		ConInspectionBeanData cidata = null;
		CompositeServisVO csvo = null;
		CompositeConCaseVO concaseComposite = null;
		
		try
		{
		
			CaseServiceLocal serviceBean = getCaseService();
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			caseData = compVO.getCaseData();
			if (caseData == null)
			{
				caseData = new CaseBeanData();
			}
			cidata = compVO.getInspectionData();
			if (cidata == null)
			{
				cidata = new ConInspectionBeanData();
			}
			csvo = compVO.getServisData();
			if (csvo == null)
			{
				csvo = new CompositeServisVO();
			}
			csdata = csvo.getConServisBean();
			if (csdata == null)
			{
				csdata = new ConServisBeanData();
			}
		
		
//			Region,Distrikt och Ärendetyp måste matas in för att kunna skapa ett ärende.

			tmp = new CaseBeanData();

				// A case without an id is treated as new and always starts in status "1"; an
				// existing case keeps the status it was sent with.
				if ( (caseData.getCaseId() == null)||(caseData.getCaseId().equals("")) )
				{
					caseData.setStatusId("1");
				}

				if ( (caseData.getCaseTypeId()!= null) && ( (caseData.getCaseTypeId().equals("19")) || (caseData.getCaseTypeId().equals(String.valueOf(164))) || (caseData.getCaseTypeId().equals("38")) || (caseData.getCaseTypeId().equals(String.valueOf(163)))) )
				{
					// Region and district are required only for case types 19, 164, 38 and 163;
					// other types reach updateOrCreateCase without this check.
					if ( caseData.getRegionId() == null || caseData.getRegionId().equals("") || caseData.getDistrictId() == null || caseData.getDistrictId().equals("") )
					{
						throw new ParameterException("Du måste ange 'Region' och 'Distrikt' för att kunna skapa ett nytt ärende.");
					}
					
					// Can never throw here, because the enclosing condition already requires a
					// non-null case type equal to one of four values.
					if ( caseData.getCaseTypeId() == null || caseData.getCaseTypeId().equals("") )
					{
						throw new ParameterException("Du måste ange 'Ärendetyp' för att kunna skapa ett nytt ärende.");
					}
				}
				
				caseData = serviceBean.updateOrCreateCase(caseData);
				
				
				// Evaluates getParentCaseId().equals before the null check, so a saved case whose
				// parent id is null throws NullPointerException, which ends in the generic
				// Exception handler and is rethrown as EJBException.
				if ( !(caseData.getParentCaseId().equals(caseData.getCaseId())) && ( caseData.getParentCaseId() != null && !(caseData.getParentCaseId().equals("") )))
				{
					//hämta parent casedata
					CaseBeanData parentCase = new CaseBeanData();
					parentCase.setCaseId(caseData.getParentCaseId());
					parentCase = serviceBean.getCase(parentCase);
					
					// om ärendet status = registrerat ändra till aktiv
					if (parentCase.getCaseId() != null && !(parentCase.getCaseId().equals("")) && parentCase.getStatusId()!= null && parentCase.getStatusId().equals("1"))
					{
						DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
						parentCase.setStatusId("2");
						serviceBean.updateOrCreateCase(parentCase);
						TimeStampBeanData timeData = new TimeStampBeanData();
						timeData.setCaseId(parentCase.getCaseId());
						timeData = serviceBean.getTimeStamp(timeData);
						timeData.setCaseTypeId(parentCase.getCaseTypeId());
						serviceBean.setTimeStampValue("2",(String) this.sessionContext.getCallerPrincipal().getName(),f.format(new Date()),timeData);
					}
					
				}

				// For the same four case types the servis data from the caller replaces what is
				// stored; for every other type only servis number and responsible are copied onto
				// the stored servis record, so its other fields stay as stored.
				if (caseData.getCaseTypeId()!= null && (caseData.getCaseTypeId().equals("38") || ( caseData.getCaseTypeId().equals(String.valueOf(163))
								|| (caseData.getCaseTypeId().equals("19") || (caseData.getCaseTypeId().equals(String.valueOf(164)))) ) ) )
				{
					
					csdata.setCaseId(caseData.getCaseId());
					csvo = new CompositeServisVO();
					csvo.setConServisBean(csdata);
						
				}
				else
				{
					ConServisBeanData cstemp = new ConServisBeanData();
					cstemp.setCaseId(caseData.getCaseId());
					csvo = getConServis(cstemp);
					cstemp = csvo.getConServisBean();
					if (cstemp == null)
					{
						cstemp = new ConServisBeanData();
					}
					cstemp.setServisNo(csdata.getServisNo());
					cstemp.setServisResp(csdata.getServisResp());
					cstemp.setCaseId(caseData.getCaseId());
					csvo.setConServisBean(cstemp);

				}
			
				// The case id set here is discarded when citemp is replaced by the result of
				// getConInspection(cidata), so the lookup is keyed by the caller's inspection
				// data; the case id is set again before the save.
				ConInspectionBeanData citemp =  new ConInspectionBeanData();
				citemp.setCaseId(caseData.getCaseId());
				citemp = getConInspection(cidata);

				citemp.setInspectionResp(cidata.getInspectionResp());
				citemp.setInspectionDate(cidata.getInspectionDate());

				citemp.setCaseId(caseData.getCaseId());
				
				cidata = updateOrCreateConInspection(citemp);
				
			/*hämta de ärenden som har huvudärendet som parent
			  och uppdatera dessa*/
			  
			  	CaseBeanData tmpCase = new CaseBeanData();
			  	// Searches by the parent id of the saved case, so every case sharing that parent,
			  	// possibly including this one, gets the reason and performer unit of this case.
			  	tmpCase.setParentCaseId(caseData.getParentCaseId());
			  	Vector cases = (Vector) serviceBean.searchCase(tmpCase);

			  	for (int i =0; i < cases.size(); i++)
			  	{
			  		tmp = (CaseBeanData) cases.elementAt(i);
			  		// The entity home is looked up again on every pass; changes go straight to the
			  		// entity beans and no update call follows.
			  		cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class,"java:comp/env/ejb/CaseBeanLocal");
					CasePK pk = new CasePK(tmp.getCaseId());
					cBean = cHome.findByPrimaryKey(pk);
					cBean.setCaseReasonId(caseData.getCaseReasonId());
					cBean.setPerformerUnitId(caseData.getPerformerUnitId());
			  	}

				// Sets the parent id to the case's own id before the reload, so the result is
				// built with this case treated as the main case.
				caseData.setParentCaseId(caseData.getCaseId());
				concaseComposite = getConCaseWithCustomerInstallationCases(caseData);
				
				return concaseComposite;

		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName() + ".updateOrCreateConCase()","FOCUS",hfe);
		}
		catch (ConstraintException ce)
		{
			// A ConstraintException marks the container transaction for rollback before it is
			// rethrown; the other handlers translate the error without doing so.
			sessionContext.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"EJBException "+ejbe.getMessage());

			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ejbe);
			// EJBExceptions, including those raised by the service lookups, are logged and turned
			// into an ApplicationException by ExceptionParser; any other exception is wrapped in a
			// new EJBException.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"Exception "+ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	 /**
	  * Creates a new main case of type 38 for the orderer of caseData, carries the "1" timestamp
	  * of the old case over as "58" on the new one, and sets the old case to status "3" with a
	  * note naming the new case number.
	  */
	 public CompositeConCaseVO createConnectionRequest(CaseBeanData caseData) throws ApplicationException
	{
			CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
			CaseBeanData tmpCase = new CaseBeanData();
			TimeStampBeanData timeData = new TimeStampBeanData();
			TimeStampBeanData tmpTimeData = new TimeStampBeanData();
			TimeStampVO tsvo = null;
			
			

		try
		{
		
			CaseServiceLocal serviceBean = getCaseService();

			// Skapa nytt huvudärende

			tmpCase.setRegionId(caseData.getRegionId());
			tmpCase.setDistrictId(caseData.getDistrictId());
			// Group "1" and type "38" are fixed here, so updateOrCreateConCase enforces region and
			// district for it and throws ParameterException if caseData lacks them.
			tmpCase.setCaseTypeGroupId("1");
			tmpCase.setCaseTypeId("38");
			tmpCase.setOrdererId(caseData.getCCustomerId());

			concaseComposite.setCaseData(tmpCase);

			concaseComposite = updateOrCreateConCase(concaseComposite);

			//hämta det nyskapade ärendet
			timeData.setCaseId(((CaseBeanData)concaseComposite.getCaseData()).getCaseId());
			timeData = getTimeStamp(timeData);
			timeData.setCaseTypeId("38");

			//Hämta tidstämplarna ifrån det hittillsvarande ärendet
			tmpTimeData.setCaseId(caseData.getCaseId());
			tmpTimeData = getTimeStamp(tmpTimeData);
			tmpTimeData.setCaseTypeId(caseData.getCaseTypeId());
			
			// Assumes the old case already has a "1" timestamp entry; if the map has no entry for
			// "1", tsvo is null and the next line throws.
			tsvo = (TimeStampVO) tmpTimeData.getTimeStampMap().get("1"); //hämta inkommit
			serviceBean.setTimeStampValue("58",tsvo.getTimeStampSign(),tsvo.getTimeStampDate(),timeData);

			//Sätt nuvarande signatur med nuvarande datum
			DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
			String user = (String)this.sessionContext.getCallerPrincipal().getName();
			serviceBean.setTimeStampValue("25",user,f.format(new Date()),tmpTimeData);
			
			
			// A "2" timestamp is written to the old case only when its date or signature is
			// missing, so an existing one is never overwritten.
			tsvo = (TimeStampVO) tmpTimeData.getTimeStampMap().get("2");
			if( tsvo.getTimeStampDate() == null || tsvo.getTimeStampDate().equals("") || tsvo.getTimeStampSign() == null || tsvo.getTimeStampSign().equals(""))
			{
				serviceBean.setTimeStampValue("2",user,f.format(new Date()),tmpTimeData);
			}

			
			
			String caseInfo = "Ärendet har skickats vidare som ett anslutningsärende av typen Förfrågan med ärendenr: " + timeData.getCaseId() + " . Datum: " + f.format(new Date())+ " av: "+user+ ". ";
			
			// The old case is reloaded before its status and info are set, so only those two
			// fields come from here and the rest is what is stored.
			caseData = (CaseBeanData) getConCase(caseData);
			caseData.setStatusId("3");
			caseData.setCaseInfo(caseInfo);
			caseData = (CaseBeanData) serviceBean.updateOrCreateCase(caseData);

			// Returns the new case, not the old one passed in.
			return getConCaseWithCustomerInstallationCases((CaseBeanData) concaseComposite.getCaseData());


		}
		catch (ConstraintException ce)
		{
			sessionContext.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"EJBException "+ejbe.getMessage());

			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"Exception "+ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	
	/**
	 * Builds a new case of type 159 that copies only orderer, district and region from the stored
	 * old case; the old case itself is not changed here.
	 */
	public MainConnectionCase createNewConCaseFromConnectionRequest(MainConnectionCase caseData) throws ApplicationException
	{
		MainConnectionCase newCaseData = null;
		
		try
		{
			CaseHandlingServiceLocal serviceBean = getCaseHandlingService();

			//get the old case data		
			caseData = ((MainConnectionCase)serviceBean.getCaseDataAll(caseData.getCaseId()));
			
			newCaseData = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(159);
			newCaseData.setOrdererId(caseData.getOrdererId());
			newCaseData.setDistrictId(caseData.getDistrictId());
			newCaseData.setRegionId(caseData.getRegionId());
			
			newCaseData = (MainConnectionCase) serviceBean.updateOrCreateCase(newCaseData);
			
			return newCaseData;
		}
		catch (ConstraintException ce)
		{
			sessionContext.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"EJBException "+ejbe.getMessage());

			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"Exception "+ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		
	}

	}
