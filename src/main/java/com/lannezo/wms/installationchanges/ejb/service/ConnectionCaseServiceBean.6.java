package com.lannezo.wms.installationchanges.ejb.service;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.installationchanges.web.action.CompositeConnectionServisVO;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OracleServisDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationPK;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf.PreInstallationNotificationLocal;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf.PreInstallationNotificationLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ConnectionCaseServiceBean implements SessionBean {
	/*
     * Instance variables
     */
    public SessionContext sessionContext;

    /*
     * Interface methods
     */

	/**
	 * Gets existing or creates new servis (customer). 
	 * Updates customer information that may have changed during case handling.
	 * Updates all installations that is attached to the servis.
	 * @param conservisVO Case and customer information that this method would like to set or check.
	 *
	 */
	public CompositeConnectionServisVO updateOrCreateConServis(CompositeConnectionServisVO conservisVO) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		// new servis stuff		
		ServisLocalHome newsHome = null;
		CaseServisInfoData mainCaseServisInfo = null;
		OracleServisDAO dao = new OracleServisDAO();
		SearchInstallationDAO inst_dao = new OracleSearchInstallationDAO();
		Connection conn = null;

		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		
		ServisBeanData sdata = null;
		MainConnectionCase mainCase = null;
		
		//will be sent on to the validate sp
		ServisBeanData validatedata = null;
		try {
			sdata = conservisVO.getServisBean();
			mainCase = conservisVO.getMainConnectionCase();

			validatedata=new ServisBeanData();
			
    		ConnectionFactory connFty = ConnectionFactory.getFactory();
    		conn = connFty.getConnection("InstallationDB");
			
			hFact = EJBHomeFactory.getFactory();
			CaseServiceLocal serviceBean = getCaseService();
			CaseHandlingServiceLocal caseHandlingBean = getCaseHandlingService();
			mainCaseServisInfo = mainCase.getCaseServisInfo();
			
			//001 Get any existing servis info
			if (sdata == null) {
				sdata = new ServisBeanData();
			}
			
			sHome = (ServisLocalHome) hFact.lookUpLocalHome(
					ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");
					
				newsHome = (ServisLocalHome) hFact.lookUpLocalHome(
						ServisLocalHome.class,
						"java:comp/env/ejb/ServisBeanLocal");		
			
			//002 update/create servis
						
			if (mainCase.getCaseTypeId()!=null && !mainCase.getCaseTypeId().equals ("12")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(173))
					&& !mainCase.getCaseTypeId().equals ("20")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(171))
					&& !mainCase.getCaseTypeId().equals ("22")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(165))
					&& !mainCase.getCaseTypeId().equals ("24")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(167))) {
												
				if (sdata.getSServisNo() != null && !sdata.getSServisNo().equals("")) {
					try {
						sBean = sHome.findByPrimaryKey(new ServisPK(sdata.getSServisNo(), sdata.getSGisServerId()));
						
						// An empty created-by-Focus flag on the incoming data would overwrite the
						// stored one on setData, so the stored value is copied in first.
						if (sdata.getSCreatedByFocus() == null || sdata.getSCreatedByFocus().equals("")) {
							//Keep the stored created-by-Focus flag
							ServisBeanData tmpServisData = sBean.getData();
							sdata.setSCreatedByFocus(tmpServisData.getSCreatedByFocus());
						}
						sBean.setData(sdata);
					} catch (ObjectNotFoundException oe) {
						// Reaching this catch means a servis number was given but no row exists
						// for that number and GIS server id, so the row is created and marked as
						// created by Focus.
						sdata.setSCreatedByFocus("Y");
						sBean = sHome.create(sdata);
					}
					//Use the new Servisdata
					sdata = sBean.getData();
				} else if (!KSSUtil.isEmpty(sdata.getSCableType()) || !KSSUtil.isEmpty(sdata.getSServisType())){
					//Only consider creating servis on a caseType where it's allowed
					if (mainCase.isCaseType(179)) {
						throw new LogicException("Ny servis får ej skapas på ärendetyp: " + CaseUtil.getCaseTypeName(mainCase));
					}
					sdata.setSCreatedByFocus("Y");
					sBean = sHome.create(sdata);
					//Use the new Servisdata
					sdata = sBean.getData();
				}
			}


			//003 clear the new district when there is no new servis number
			if ( mainCaseServisInfo.getNewServisNo() == null || mainCaseServisInfo.getNewServisNo().equals("")){
	            mainCaseServisInfo.setNewDistrict("");
	        }

			// 004 Set servisNr		
			if(mainCaseServisInfo.getServisNo() == null ||
				mainCaseServisInfo.getServisNo().equals("") ){
				mainCaseServisInfo.setServisNo(sdata.getSServisNo());
			}
			
			if(mainCaseServisInfo.getGisServerId() == null ||
					mainCaseServisInfo.getGisServerId().equals("") ){
				mainCaseServisInfo.setGisServerId(sdata.getSGisServerId());
			}			
			
			//add validate
			if (mainCaseServisInfo.getNewServisNo() != null && !mainCaseServisInfo.getNewServisNo().equals("")){
				// The district is looked up from the GIS server id only when the district is
				// empty; the GIS server id is then overwritten from the district, so the district
				// decides the final value.
				if (mainCaseServisInfo.getNewGisServerId() != null && !mainCaseServisInfo.getNewGisServerId().equals("") && (mainCaseServisInfo.getNewDistrict() == null || mainCaseServisInfo.getNewDistrict().equals(""))){
					mainCaseServisInfo.setNewDistrict(inst_dao.getDistrictIdByGisServerId(mainCaseServisInfo.getNewGisServerId(),conn));
				}
				String gisServerId = dao.getGisServerId(mainCaseServisInfo.getNewDistrict(), conn);
				// An unknown district aborts the whole update with a ParameterException before the
				// existence check and validation run.
				if (gisServerId == null || gisServerId.equals("")) {
					throw new ParameterException("Det finns inget distrikt med detta distriktid. ");
			    } else {					    	
			    	mainCaseServisInfo.setNewGisServerId(gisServerId);
			    }
				
				// new, to later use in gui
				try{
					
					// Only records in the value object whether the new servis already exists; no
					// servis row is created or changed here.
					newsHome.findByPrimaryKey(new ServisPK(mainCaseServisInfo.getNewServisNo(),mainCaseServisInfo.getNewGisServerId()));
					conservisVO.setAlreadyExisting("true");
				}catch(ObjectNotFoundException oe){
					//it was not found
					conservisVO.setAlreadyExisting("false");
				}		

				// validatedata starts as an empty ServisBeanData and is filled only from the main
				// case, not from sdata.
				validatedata = setNewServisInfo(mainCase,validatedata);
				validatedata.setSCreatedByFocus("Y");
				
				// The caller's principal name is recorded as the user for the validation call.
				dao.setUser(sessionContext.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				dao.validateServis(validatedata,conn);
				
			}
			
			// Only case types 159 and 169 refresh sub-case installations here, and only when there
			// are two or more sub-cases; a single sub-case is left to updateServiceNoOnSubCases
			// below. Calls getCaseTypeId() without a null check, so a null type id that passed
			// step 002 throws NullPointerException here.
			if (mainCase.getCaseTypeId().equals(Integer.toString(159)) || 
				mainCase.getCaseTypeId().equals(Integer.toString(169))) {
				//skaffa underärendena.
				CaseHandlingServiceLocal caseservice = getCaseHandlingService();
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				Collection subCaseColl = caseservice.getSubCases(mainCase.getCaseId(),filter);
				// Each element is cast to ConnectionCase without a type check, unlike
				// updateServiceNoOnSubCases, so any other case type in the collection throws
				// ClassCastException.
				if (subCaseColl != null && subCaseColl.size() > 1) {
					Iterator it = subCaseColl.iterator();
					ConnectionCase subCase = null;
					while (it.hasNext()) {
						subCase = (ConnectionCase)it.next();
						//skaffa subcasens installation, sätta servisnummer och spara.
						if (subCase.getInstallationId()!=null && !subCase.getInstallationId().equals("") && subCase.getNetwork() != null && !subCase.getNetwork().equals("")) {
								InstallationBeanData idata = new InstallationBeanData();
								idata.setIInstallationId(subCase.getInstallationId());
								idata.setINetwork(subCase.getNetwork());
								idata = serviceBean.getInstallation(idata);
								//sätt servisnr, distrikt och GIS-server på installationen.
								idata.setIServisNo(mainCaseServisInfo.getServisNo());
								// An empty district on the case keeps the installation's own
								// district; servis number and GIS server id are always
								// overwritten, even with empty values.
								if (mainCaseServisInfo.getDistrict() != null && !mainCaseServisInfo.getDistrict().equals("")) {
									idata.setIDistrict(mainCaseServisInfo.getDistrict());
								}
								idata.setIGisServerId(mainCaseServisInfo.getGisServerId());
								idata = updateOrCreateInstallation(idata);
								if (idata.getIServisNo() != null && !idata.getIServisNo().equals("")) {
									//markera anläggningarna som lägenheter om servisen har fler än två.
									iBean = getInstallationServiceHome();
									InstallationBeanData tmpInstData = new InstallationBeanData();
									tmpInstData.setIServisNo(idata.getIServisNo());
									Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);
									// More than two installations on one servis marks every one
									// still flagged "N" as an apartment; two or fewer leaves the
									// flags unchanged. getIApartment() must not be null.
									if(servisList.size() > 2) {
										Iterator service_it = servisList.iterator();
										while(service_it.hasNext()) {
											tmpInstData = (InstallationBeanData) service_it.next();
											tmpInstData = iBean.getInstallation(tmpInstData);
											if(tmpInstData.getIApartment().equals("N")) {
												tmpInstData.setIApartment("Y");
												updateOrCreateInstallation(tmpInstData);
											}
											
										}
									}
								}
						}
					}
				}
			}
			
			//005 update mainCase servisInfo in db

			caseHandlingBean.updateOrCreateCase(mainCase);
 
			
			//006 locate subcases and update their installations.
			updateServiceNoOnSubCases(getCaseHandlingService(),mainCase.getCaseId(),serviceBean, mainCaseServisInfo );

            // Runs the apartment check for the main servis number in every case, not only for case
            // types 159 and 169.
            updateApartment(mainCaseServisInfo);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasfel",
						this.getClass().getName() + ".searchServis()", "Ärendedatabasen", cfe);
		} catch (HomeFactoryException hfe){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, hfe.getMessage());
			throw new EJBException(hfe);
 		}catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());	
			ApplicationException appe = (ApplicationException) ExceptionParser.parse(ejbe);
			throw appe;
 		} catch (ConstraintException ce) {
			throw ce;
 		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
  			throw new EJBException(ce);
 		} finally {
			// The connection is closed on every path; an exception from close is dropped so it
			// cannot replace the exception being thrown.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}			
		return conservisVO;
	}

	
	private void updateServiceNoOnSubCases(CaseHandlingServiceLocal caseservice,String mainCaseId,CaseServiceLocal serviceBean, CaseServisInfoData mainCaseServisInfo ) throws ApplicationException {
		
		Collection subCaseColl = null;
		FocusGetCaseFilter filter =  new FocusGetCaseFilter();
		subCaseColl = caseservice.getSubCases(mainCaseId,filter);
		// Sub-cases that are not ConnectionCase, or that have no installation id or network, are
		// skipped.
		if (subCaseColl != null && subCaseColl.size()>0) {
			Iterator it = subCaseColl.iterator();
			while (it.hasNext()) {
				SimpleCaseData subCaseData = (SimpleCaseData) it.next();
				if(subCaseData instanceof ConnectionCase){
					ConnectionCase subCase = (ConnectionCase)subCaseData;
					if (subCase.getInstallationId()!=null && !subCase.getInstallationId().equals("") && subCase.getNetwork() != null && !subCase.getNetwork().equals("")) {
						InstallationBeanData idata = new InstallationBeanData();
						idata.setIInstallationId(subCase.getInstallationId());
						idata.setINetwork(subCase.getNetwork());
						idata = serviceBean.getInstallation(idata);
						//sätt servisnr, distrikt och GIS-server på installationen.
						idata.setIServisNo(mainCaseServisInfo.getServisNo());
						if (mainCaseServisInfo.getDistrict() != null && !mainCaseServisInfo.getDistrict().equals("")) {
							idata.setIDistrict(mainCaseServisInfo.getDistrict());
						}
						idata.setIGisServerId(mainCaseServisInfo.getGisServerId());
						updateOrCreateInstallation(idata);
					}
				}
			}
		}	
	}

    /**
     * No-op when the case has no servis number.
     */
    private void updateApartment(CaseServisInfoData mainCaseServisInfo) throws ApplicationException {
        if(mainCaseServisInfo.getServisNo() != null &&
                !mainCaseServisInfo.getServisNo().equals("")) {
            InstallationServiceLocal iBean = getInstallationServiceHome();
            InstallationBeanData tmpInstData = new InstallationBeanData();
            tmpInstData.setIServisNo(mainCaseServisInfo.getServisNo());
            Collection serviceList = iBean.checkNoOfInstallationOnServis(tmpInstData);
            if(serviceList.size() > 2) {
                Iterator service_it = serviceList.iterator();
                while(service_it.hasNext()) {
                    tmpInstData = (InstallationBeanData) service_it.next();
                    tmpInstData = iBean.getInstallation(tmpInstData);
                    if(tmpInstData.getIApartment().equals("N")) {
                        tmpInstData.setIApartment("Y");
                        updateOrCreateInstallation(tmpInstData);
                    }
                }
            }
        }
    }

    
	/**
	 * Marks an existing servis as destroyed by Focus with today's date in Swedish short format. If
	 * either the servis number or the GIS server id is empty, nothing is looked up and the input
	 * is returned as it was.
	 */
	public ServisBeanData clearServisData(ServisBeanData sdata) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			sHome = (ServisLocalHome) hFact.lookUpLocalHome(
					ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");					
			if (sdata.getSServisNo()!=null && !sdata.getSServisNo().equals("") && sdata.getSGisServerId()!=null && !sdata.getSGisServerId().equals("")){
				try {
						DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
						sBean = sHome.findByPrimaryKey(new ServisPK(sdata.getSServisNo(), sdata.getSGisServerId()));
						// The returned data is the stored servis row, not the caller's input; only
						// the destroyed date changes.
						sdata = sBean.getData();
						sdata.setSDestroyedByFocus(f.format(new Date()));
						sBean.setData(sdata);
						} catch (ObjectNotFoundException oe) {
							//this should imply an error, the servis is incorrect.
							throw new ParameterException("Det finns ingen servis i databasen med följande servisnr: " + sdata.getSServisNo());
				}				
			}
		return sdata;	
		}catch (HomeFactoryException hfe){
			throw new EJBException(hfe);
 		} catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());	
			ApplicationException appe = (ApplicationException) ExceptionParser.parse(ejbe);
			throw appe;
 		} catch (ConstraintException ce) {
			// Unlike updateOrCreateConServis, this method marks the transaction for rollback
			// before rethrowing.
			sessionContext.setRollbackOnly();
			throw ce;
 		} catch (Exception ce) {
			sessionContext.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
 			throw new EJBException(ce);
 		} 
	}	
	
    public CaseBeanData getConCase(CaseBeanData caseData) throws ApplicationException {
    	try {
    		CaseServiceLocal serviceBean = getCaseService();
	    	caseData = serviceBean.getCase(caseData);
	    	return caseData;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = (ApplicationException) ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
    }

	/**
	 * retrieves a PreInstallationNotificationBeanData object
	 * @param preInstData
	 * @return PreInstallationNotificationBeanData
	 */
	public PreInstallationNotificationBeanData getPreInstallationNotification(PreInstallationNotificationBeanData preInstData) throws ApplicationException {
    	PreInstallationNotificationLocalHome preInstHome = null;
    	PreInstallationNotificationLocal preInstBean = null; 
        
		try {
		    preInstHome = getPreInstallationNotificationHome();
	         
	        try {
	            // The notification is keyed by case id alone.
	            preInstBean = preInstHome.findByPrimaryKey(new PreInstallationNotificationPK(preInstData.getCaseId()));
	            preInstData = preInstBean.getData();
	        } catch (ObjectNotFoundException oex) {
	            // not found: return an empty notification
	            preInstData = new PreInstallationNotificationBeanData();
	        }
	        
	        return preInstData;
		} catch (EJBException ejbe) {
			ApplicationException appe = (ApplicationException) ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * updates a PreInstallationNotificationBeanData
	 * @param preInstDataIn
	 * @return PreInstallationNotificationBeanData
	 */
	public PreInstallationNotificationBeanData savePreInstallationNotification(PreInstallationNotificationBeanData preInstDataIn) throws ApplicationException {
    	PreInstallationNotificationLocalHome preInstHome = null;
    	PreInstallationNotificationLocal preInstBean = null; 
        PreInstallationNotificationBeanData preInstData = new PreInstallationNotificationBeanData();
         
		try {
		    preInstHome = getPreInstallationNotificationHome();
	         
	        try {
	            preInstBean = preInstHome.findByPrimaryKey(new PreInstallationNotificationPK(preInstDataIn.getCaseId()));
	            preInstData = preInstBean.getData();
    	        // Only the complementary information is copied from the input; every other field
    	        // keeps its stored value.
    	        preInstData.setComplementaryInformation(preInstDataIn.getComplementaryInformation());
                preInstBean.setData(preInstData);
                
	            // Read back after setData so the caller gets the stored state.
	            preInstData = preInstBean.getData();	                	            
	        } catch (ObjectNotFoundException oex) {
	            // not found: nothing is created, an empty notification is returned
	            preInstData = new PreInstallationNotificationBeanData();
	        }
	        return preInstData;
		} catch (EJBException ejbe) {
			ApplicationException appe = (ApplicationException) ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
}
