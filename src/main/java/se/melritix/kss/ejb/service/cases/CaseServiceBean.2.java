package se.melritix.kss.ejb.service.cases;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.command.CommandUtil;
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
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.util.ListBoxCacheManager;

public class CaseServiceBean
    implements SessionBean {
	
	public SessionContext objCtxt;
		
    /**
     * Create a new case.
     *
     * @param      objAddMe The CaseBeanData.
     *
     * @return     A CaseBeanData.
     *
     * @exception  ApplicationException If a client error occurs.
     */
    public CaseBeanData newCase(CaseBeanData objAddMe)  throws ApplicationException {

        EJBHomeFactory      hFact   = null;
        CaseLocalHome           cHome   = null;
        CaseLocal               cBean   = null;
        CaseBeanData             data    = null;
        TimeStampLocalHome      tsHome  = null;
        TimeStampLocal          tsBean  = null;
        
        AcsUserServicesHomeLocal      acsHome  = null;
        AcsUserServicesLocal          acsBean  = null;  
        
        TimeStampBeanData        tsdata   = new TimeStampBeanData();
        Vector                   oldcases = null;
        InstallationBeanData     instData = new InstallationBeanData();
        PerformerServiceHomeLocal       psHome        = null;
        PerformerServiceLocal           psBean        = null;
        String                   caseTypes = null;
        CasePerformerServiceLocal casePerformerLocal = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            
            
            if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals("60")) {
                if (createWorkOrderController(objAddMe)) {
                    throw new ParameterException("Det finns redan en ny/pågående arbetsorder på detta ärende.");
                } 
            } else if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals("106")) {
                throw new ParameterException("Inga ärenden av typen Övriga frågor får skapas.");               
            } else if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals("36")|| objAddMe.getCaseTypeId().equals("37")|| objAddMe.getCaseTypeId().equals("131")) {
            	// Case Create new meterReading 
            	BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            	searchData.setInstallationId(objAddMe.getIInstallationId());
        		searchData.setCaseTypeId(String.valueOf(162));
        		searchData.setCaseStatusNotIn(String.valueOf("4") + ", " + String.valueOf("3"));
        		
        		Collection relatedCases = getCaseHandlingService().searchCase(searchData);
        		Iterator iter = relatedCases.iterator();
        		while (iter.hasNext()) {
        			BaseSearchCaseData theCase = (BaseSearchCaseData) iter.next();
        			if (String.valueOf(161).equals(theCase.getCaseTypeId()) || String.valueOf(162).equals(theCase.getCaseTypeId())) {
						throw new LogicException("Cannot create new meter reading case when there exists an ongoing termination case " + theCase.getCaseId());
					}
        		}	
            }
            // Look for active cases on the installation
            if (objAddMe.getIInstallationId() != null && !objAddMe.getIInstallationId().equals("") && objAddMe.getINetwork() != null && !objAddMe.getINetwork().equals("")) {
                if (objAddMe.getCaseTypeId().equals(String.valueOf(25))) {
                    instData.setIInstallationId(objAddMe.getIInstallationId());
                    instData.setINetwork(objAddMe.getINetwork());
                    instData = getInstallation(instData);

                    if (instData.getITemporary() == null || !instData.getITemporary().equals("Y") || !InstallationStatusLangComparator.compare(instData.getIStatus(), "Connecting")) {
                        oldcases = (Vector)createCaseController(objAddMe);
                    }
                }
                else {
                    oldcases = (Vector)createCaseController(objAddMe);
                }
            }
            // Check for active cases and create exception if found.
            if (oldcases != null && oldcases.size() > 0) {
                for (int i=0; i<oldcases.size(); i++){
                    caseTypes = (i == 0 ? "" : caseTypes) + (String)oldcases.elementAt(i);
                    if (i + 1 < oldcases.size()) {
                         caseTypes = caseTypes + ",";
                    }
                }
                throw new ParameterException("Ärende kan ej skapas på anläggning " +  objAddMe.getIInstallationId() + " pga att det finns aktiva ärenden på denna anläggning av typerna: " + caseTypes + ".");
            }

            PerformerGroupBeanData  performerData;
            Collection           performerUnitVec;
            CaseBeanData parentCase = null;
            String parentCaseTypeGroupId = "";
            Map caseGroupMap = (Map)ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_CASE_TYPE_GROUP");
            String caseTypeGroupId = (String)caseGroupMap.get(objAddMe.getCaseTypeId());
            if (objAddMe.getParentCaseId() != null && !objAddMe.getParentCaseId().equals("")) {
                parentCase = getCase(objAddMe.getParentCaseId());
                parentCaseTypeGroupId = (String)caseGroupMap.get(parentCase.getCaseTypeId());
            }
            // Look up missing district and region; a parent case of group 1 gets them as well.
            if ((objAddMe.getDistrictId() == null || objAddMe.getDistrictId().equals("")) && !"1".equals(caseTypeGroupId)){
                instData.setIInstallationId(objAddMe.getIInstallationId());
                instData.setINetwork(objAddMe.getINetwork());
                objAddMe = getDistrictByInstallation(objAddMe, instData);
                if (objAddMe.getDistrictId() == null || objAddMe.getDistrictId().equals("")) {
                	
                	acsHome = (AcsUserServicesHomeLocal)hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, 
                	"java:comp/env/ejb/AcsUserServicesBeanLocal");

                    acsBean = acsHome.create();            
                	AcsUserBeanData acsData = new AcsUserBeanData();
                	acsData.setUserName(objCtxt.getCallerPrincipal().getName());
                	acsData = acsBean.getAcsUserByUserName(acsData);
                    
                	objAddMe.setDistrictId(acsData.getDistrictId());
                	objAddMe.setRegionId(acsData.getRegionId());
                }
                if (parentCaseTypeGroupId.equals("1")) {
                	if (parentCase.getDistrictId() == null || parentCase.getDistrictId().equals(""))parentCase.setDistrictId(objAddMe.getDistrictId());  
                	if (parentCase.getRegionId() == null || parentCase.getRegionId().equals("")) parentCase.setRegionId(objAddMe.getRegionId());
                	updateOrCreateCase(parentCase);
                }
            }    
            // Set case info if fuse class is set to invalid (valid fuse class check)
            if ((
            		  ("1".equals(parentCaseTypeGroupId) 
            				  && "4".equals(caseTypeGroupId))
            		  || "1".equals(caseTypeGroupId)
            		  || "5".equals(parentCaseTypeGroupId)
            		  && "4".equals(caseTypeGroupId)
            		  || "5".equals(caseTypeGroupId)
            	) 
            	&& objAddMe.getIInstallationId() != null && !objAddMe.getIInstallationId().equals("") 
            	&& objAddMe.getINetwork() != null && !objAddMe.getINetwork().equals("")) {
            		 
                InstFuseClassBeanData ifcData = ((FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create()
                        .getLatestInstFuseClass(objAddMe.getIInstallationId(), objAddMe.getINetwork());
            	if ("N".equalsIgnoreCase(ifcData.getIfcValidFuseClass())) {
            		StringBuffer infoText = new StringBuffer();
            		if (objAddMe.getCaseInfo() != null && !objAddMe.getCaseInfo().trim().equals("")) {
            			infoText.append("\n\n");
            		}
            		infoText.append("Anläggningen har ogiltig säkringsklass\nOm möjlighet finns, se över fastal och säkringsklass på anläggningen");
            		objAddMe.setCaseInfo(objAddMe.getCaseInfo() + infoText);
            	}
            }  
            
            cHome = (CaseLocalHome)hFact.lookUpLocalHome(CaseLocalHome.class, 
                    "java:comp/env/ejb/CaseBeanLocal");
            
                    
            cBean = cHome.create(objAddMe);
            data = cBean.getData();          
            tsdata.setCaseId(data.getCaseId());
            tsdata.setCaseTypeId(data.getCaseTypeId());
            tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, 
                    "java:comp/env/ejb/TimeStampBeanLocal");
            tsBean = tsHome.create(tsdata);
            tsdata = tsBean.getData();
            HashMap timeMap = tsdata.getTimeStampMap();
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            String signature = objCtxt.getCallerPrincipal().getName();
            if (objAddMe.getExternalSignature() != null && !objAddMe.getExternalSignature().equals("")) {
            	signature = objAddMe.getExternalSignature(); 
            	data.setExternalSignature(signature);
            }
            setTimeStampValue("1", signature, df.format(new Date()), tsdata);
            data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));

            if (data.getCaseTypeId().equals("18") ||
                data.getCaseTypeId().equals("27") ||
                data.getCaseTypeId().equals("43") ||
                data.getCaseTypeId().equals("128") ) {

                if (data.getPerformerUnitId() == null || data.getPerformerUnitId().equals("")) {
                    throw new ParameterException("Du måste ange utförare");
                }

                if (!data.getCaseTypeId().equals("128")) {
                    data.setStatusId("2");
                    setTimeStampValue("2", signature, df.format(new Date()), tsdata);
                    cBean.setData(data);
                    data = cBean.getData();
                }

                if ((TimeStampVO)timeMap.get("101") != null) {
                    setTimeStampValue("101", signature, df.format(new Date()), tsdata);
                }                         
                
                data.setExternalSignature(objAddMe.getExternalSignature());

                casePerformerLocal = getCasePerformerService(); 
                casePerformerLocal.sendMailToPerformer(objAddMe);
                casePerformerLocal.createMasterSubCase(objAddMe);
            }
            else if (data.getCaseTypeGroupId() != null && data.getCaseTypeGroupId().equals("3")) {
                performerData = new PerformerGroupBeanData();
                performerData.setDistrictId(data.getDistrictId());
                performerData.setCaseTypeId(data.getCaseTypeId());

                psHome = (PerformerServiceHomeLocal)hFact.lookUpLocalHome(PerformerServiceHomeLocal.class, 
                        "java:comp/env/ejb/PerformerServiceBeanLocal");
                psBean = psHome.create();
                performerUnitVec = psBean.searchExistingPerformerGroups(performerData);
                
                if (performerUnitVec != null || performerUnitVec.size() > 0) {
                    for (Iterator i = performerUnitVec.iterator(); i.hasNext(); ){
                        performerData = (PerformerGroupBeanData)i.next();
                        if (performerData.getDirectlyToPerformer() != null && performerData.getDirectlyToPerformer().equals("Y")) {
                            // The case shall go directly to the performer.
                            data.setStatusId("2");
                            data.setPerformerUnitId(performerData.getPerformerUnitId());
                            setTimeStampValue("2", signature, df.format(new Date()), tsdata);
                            if ((TimeStampVO)timeMap.get("101") != null) {
                                setTimeStampValue("101", signature, df.format(new Date()), tsdata);
                            }                            
                            cBean.setData(data);
                            data = cBean.getData();
                  
                            data.setExternalSignature(objAddMe.getExternalSignature());
                            casePerformerLocal = getCasePerformerService(); 
                            casePerformerLocal.sendMailToPerformer(data);
                            casePerformerLocal.createMasterSubCase(data);
                            break;
                        }
                    }
                }                                    
            }   
            
            // ediel integration command
            EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)
	            CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0,
	                    1);        
	        command.setCaseEvent(objAddMe, "1");
	        command.execute();
	        
            return data;
        }
        catch (ConstraintException ce) {
            throw ce;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                                      this.getClass().getName() + ".newCase()", "KSS", hfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
  
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * The method createCaseController looks up the active cases that keep the given case
     * from being created.
     *
     * @param  objAddMe A CaseBeanData.
     *
     * @exception ApplicationException
     *
     * @return A Collection of the active cases as strings.
     */
    public Collection createCaseController(CaseBeanData objAddMe )  throws ApplicationException  {

        ConnectionFactory   connFty = null;
        Connection          conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB");
            CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance( "CASE_DAO_FACTORY" ).getDAO();
            return dao.createCaseController(objAddMe, conn);

        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException( "Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".createCaseController()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) { }
        }
    }
    
    public boolean createWorkOrderController(CaseBeanData objAddMe)  throws ApplicationException {

        ConnectionFactory   connFty = null;
        Connection          conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB");
            CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance( "CASE_DAO_FACTORY" ).getDAO();
            return dao.createWorkOrderController(objAddMe, conn);

        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException( "Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".createCaseController()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) { }
        }    	
    }


    /**
     * Creates the timestamp record for a case.
     *
     * @param      objAddMe The case.
     *
     * @return     The created TimeStampBeanData.
     *
     * @exception  ApplicationException If an error occurs.
     */
    public TimeStampBeanData newTimeStamp(CaseBeanData objAddMe)  throws ApplicationException {
        EJBHomeFactory      hFact   = null;
        TimeStampLocalHome      tsHome  = null;
        TimeStampLocal          tsBean  = null;
        
        TimeStampBeanData tsdata = new TimeStampBeanData();
        try {
            hFact = EJBHomeFactory.getFactory();   
            tsdata.setCaseId(objAddMe.getCaseId());
            tsdata.setCaseTypeId(objAddMe.getCaseTypeId());
            tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, 
                                                                        "java:comp/env/ejb/TimeStampBeanLocal");
            tsBean = tsHome.create(tsdata);
            tsdata = tsBean.getData();    
            return tsdata; 
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                                      this.getClass().getName() + ".newCase()", "KSS", hfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
  
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
    
    /**
     * Get the regiodistrict for this installation.
     * 
     *
     * @param      objAddMe, instData 
     *
     * @return     A CaseBeanData.
     *
     * @exception  ApplicationException.
     */
    public CaseBeanData getDistrictByInstallation(CaseBeanData objAddMe, InstallationBeanData instData)  throws ApplicationException {
        
        ConnectionFactory   connFty = null;
        Connection          conn = null;
        
        InstallationLocalHome   cHome  = null;
        InstallationLocal       cBean  = null;
        
        InstallationParishLocalHome   scbHome  = null;
        InstallationParishLocal       scbBean  = null;
        EJBHomeFactory               hFact   = null;
    	InstallationParishBeanData      instParishData = null;
        
        try {
            hFact = EJBHomeFactory.getFactory();        		
            cHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, 
            "java:comp/env/ejb/InstallationBeanLocal");
            scbHome = (InstallationParishLocalHome)hFact.lookUpLocalHome(InstallationParishLocalHome.class, 
            "java:comp/env/ejb/InstallationParishBeanLocal");
            try {
                cBean = cHome.findByPrimaryKey(new InstallationPK(instData.getIInstallationId(), instData.getINetwork())); 
                instData = cBean.getData();
            }
            catch(ObjectNotFoundException oe){
	            return objAddMe;
	        }
            
            if (instData.getICounty() == null || instData.getICounty().equals("") || instData.getIMunicipality() == null || instData.getIMunicipality().equals("") || instData.getIParish() == null || instData.getIParish().equals("")) {
	            return objAddMe;
            } 
            else {
            	try {
            		scbBean = scbHome.findByPrimaryKey(new InstallationParishPK(instData.getICounty().trim(), instData.getIMunicipality().trim(), instData.getIParish()));
            		instParishData = scbBean.getData();
            	}
            	catch(ObjectNotFoundException oe){
            		instParishData = new InstallationParishBeanData();
                }
                
            	if (instParishData.getIpDistrict() == null || instParishData.getIpDistrict().equals("")) {
            		return objAddMe;
            	}
            	else {
            		objAddMe.setDistrictId(instParishData.getIpDistrict());
            	
                    connFty = ConnectionFactory.getFactory();
                    conn = connFty.getConnection( "ArendeDB");
                    CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance( "CASE_DAO_FACTORY" ).getDAO();
                    objAddMe.setRegionId(dao.getRegionByDistrict(objAddMe.getDistrictId(), conn));
            	}
            }
            return objAddMe;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException( "Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".createCaseController()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) { }
        }
    }

    public CaseBeanData updateOrCreateCaseInNewTransaction(CaseBeanData objAddMe) throws ApplicationException {
		return updateOrCreateCase(objAddMe);
	}

    /**
     * Closes the cases related to the given case.
     * For a case of type group 6 the responsible of the parent case is updated first.
     * 
     */
    public void executeOnClose(CaseBeanData data) throws ApplicationException {
    	if (data.getCaseTypeGroupId().equals(String.valueOf(6))) {
    		updateCaseResponsible(data.getParentCaseId(), "2",null, null, null);
    	}
    	CaseRelationBeanData filter = new CaseRelationBeanData();
    	filter.setCaseId1(data.getCaseId());
    	Collection coll = getCaseRelations(filter);
    	closeRelatedCases(coll, data.getCaseId());
    }
}
