package com.lannezo.wms.installationchanges.ejb.service;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseInstallationVO;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;

/**
 * Session bean that loads connection case data with its related customer,
 * installer, service, inspection and notification records, and that updates
 * or creates connection cases and their installations.
 */
public class ConnectionCaseServiceBean implements SessionBean
{
    public SessionContext sessionContext;
    
    
    /** 
     * Returns the connection case for the given caseid (or its parent case) together with its 
     * customer installation cases and related records.
     */
    public CompositeConCaseVO getConCaseWithCustomerInstallationCases(CaseBeanData data) throws ApplicationException  {  
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
        CaseBeanData                    tmp  = new CaseBeanData();
        ConServisBeanData csdata              = new ConServisBeanData();
        CompositeServisVO                      csvo  = null;
        ConInspectionBeanData cidata          = new ConInspectionBeanData();
        CompositeAllInstCustomerVO compAllVO = null;
        PreInstallationNotificationBeanData     preInstNotData        = new PreInstallationNotificationBeanData();        
        CasePerformerServiceLocal casePerformerLocal            = null;       
        
        try  {
            CaseServiceLocal serviceBean = getCaseService();
            tmp.setCaseId(data.getCaseId());
            CaseBeanData parent=null;
            try {                
                parent =  serviceBean.getCase(tmp);               
                // A case whose id differs from its parent id is a sub-case, so the case is fetched
                // again by its parent id; after this, parent always holds the top-level case when
                // the hierarchy is one level deep.
                if(!parent.getCaseId().equals(parent.getParentCaseId())){                    
                    tmp.setCaseId(parent.getParentCaseId());                    
                    parent =  serviceBean.getCase(tmp);
                }  
                concaseComposite.setCaseData(parent);
            } 
            catch(ConstraintException ce){
                throw ce;
            }
            
            /* Om parent är samma id som insänt id så finns inget huvudärende 
            betraktas denna som parent*/
            if(parent.getCaseId().equals(parent.getParentCaseId())){
                // A self-parented case passes this check only when its type group is null, empty
                // or "1"; any other group is rejected before any sub-case lookup, so only
                // connection cases reach the search below.
                if(parent.getCaseTypeGroupId()!=null && !parent.getCaseTypeGroupId().equals("") && !parent.getCaseTypeGroupId().equals("1"))
                    throw new ParameterException("Ärende "+parent.getCaseId()+" är inget anslutningsärende och kan därför inte behandlas i denna bild. Sök ärendet i bilden 'Sök ärende' för att identifiera äredentypen.");
                // The search template is reused: clearing caseid and casetype and setting
                // parentcaseid turns it into a query for every case whose parent is the top-level
                // case.
                tmp.setCaseId("");
                tmp.setParentCaseId(parent.getCaseId());
                tmp.setCaseTypeId("");
                
                Vector res = (Vector)serviceBean.searchCase(tmp);
                try {
                    if ( (res!= null) && (res.size()>0)) {                    
                        casePerformerLocal  = getCasePerformerService();                        
                        CompositeInstCustomerVO compTmp = null;
                        Vector instCustomerVec = new Vector();
                        CaseBeanData casePerformerData = new CaseBeanData();
                        for (int i=0; i<res.size(); i++) {                       
                            //hämtar igenom cases
                            compTmp = serviceBean.getCompositeInstCustomerVO((CaseBeanData)res.get(i));
                            // The same casePerformerData object is reused for every sub-case; only
                            // its parentcaseid changes, so each lookup sees the current sub-case's
                            // id.
                            casePerformerData.setParentCaseId(compTmp.getCaseBeanData().getCaseId());
                            //kolla och Slå upp i Performer 
                            compTmp.setCasePerformerData(casePerformerLocal.getMasterCaseByParentCaseId(casePerformerData));                                                            
                            instCustomerVec.add(compTmp);
                            // The shared vector is set again on every pass; the composite ends up
                            // holding all sub-cases, and stays without inst customers when the
                            // search returns null or nothing.
                            concaseComposite.setInstCustomers(instCustomerVec);
                        }
                    }
                }
                catch (ConstraintException e){
                    // do nothing
                }
            } else {
                compAllVO=getInstallationCustomerCase(parent);                        
                concaseComposite.setInstallationCustomerCase(compAllVO);                
            }
            
            // Orderer and installer lookups run only for non-empty values; a null ordererid or
            // installernr here throws NullPointerException, which is wrapped in an EJBException.
            if(!parent.getOrdererId().equals("")){
                CustomerBeanData customer = new CustomerBeanData();                
                customer.setCCustomerId(parent.getOrdererId());                
                concaseComposite.setOrderer(getCompositeCustomerVO(customer));
            }
            if(!parent.getInstallerNr().equals("")){      
                CompositeInstallerVO installer = getCompositeInstallerVO(parent);                
                concaseComposite.setInstallerData(installer.getInstallerBeanData());
                concaseComposite.setContactFirmData(installer.getContactFirmBeanData());
                concaseComposite.setContactInstallerData(installer.getContactInstallerBeanData());
            }
            // Service data is keyed by the top-level case id. For a sub-case with caseid "B" and
            // parentcaseid "A", the lookup uses "A".
            if(parent.getCaseId()!=null && !parent.getCaseId().equals("")){
                if (!(parent.getCaseId().equals(parent.getParentCaseId())))
                    csdata.setCaseId(parent.getParentCaseId());
                else
                    csdata.setCaseId(parent.getCaseId());                
                csvo = getConServis(csdata);
                concaseComposite.setServisData(csvo);
            }
            
                   
            // Inspection data follows the same rule as the service data and is read by the
            // top-level case id.
            if (!parent.getCaseId().equals("")) {  
                if (!(parent.getCaseId().equals(parent.getParentCaseId())))
                    cidata.setCaseId(parent.getParentCaseId());
                else
                    cidata.setCaseId(parent.getCaseId());
                cidata = getConInspection(cidata);    
                concaseComposite.setInspectionData(cidata);
            }
            
            if (!parent.getCaseId().equals("")) {  
                // Unlike service and inspection data, the pre-installation notification is read by
                // parent's own caseid, not by its parent id.
                preInstNotData.setCaseId(parent.getCaseId());
                preInstNotData = getPreInstallationNotification(preInstNotData);    
                concaseComposite.setPreInstNotData(preInstNotData);
            }
            return concaseComposite;
        }
        catch(ConstraintException ce){
            throw ce;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce){
            throw new EJBException(ce);
        }
    }
    
    /** 
     * Returns the case for the given caseid together with its 
     * customer installation cases.
     */    
    public CompositeConCaseVO getCustomerInstallationCases(CaseBeanData data) throws ApplicationException  {  
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
        CaseBeanData                    tmp  = new CaseBeanData();
        CompositeAllInstCustomerVO compAllVO = null;
        CasePerformerServiceLocal casePerformerLocal            = null;       
        
        try  {
            CaseServiceLocal serviceBean = getCaseService();
            tmp.setCaseId(data.getCaseId());
            CaseBeanData parent=null;
            try {                
                parent =  serviceBean.getCase(tmp);               
                concaseComposite.setCaseData(parent);                
            } 
            catch(ConstraintException ce){
                throw ce;
            }
            
            /* Om parent är samma id som insänt id så finns inget huvudärende 
            betraktas denna som parent*/
            if(parent.getCaseId().equals(parent.getParentCaseId())){
                tmp.setCaseId("");
                tmp.setParentCaseId(parent.getCaseId());
                tmp.setCaseTypeId("");
                
                Vector res = (Vector)serviceBean.searchCase(tmp);
                try {
                    if ( (res!= null) && (res.size()>0)) {                    
                        casePerformerLocal  = getCasePerformerService();                        
                        CompositeInstCustomerVO compTmp = null;
                        Vector instCustomerVec = new Vector();
                        CaseBeanData casePerformerData = new CaseBeanData();
                        for (int i=0; i<res.size(); i++) {                       
                            //hämtar igenom cases
                            compTmp = serviceBean.getCompositeInstCustomerVO((CaseBeanData)res.get(i));
                            casePerformerData.setParentCaseId(compTmp.getCaseBeanData().getCaseId());
                            //kolla och Slå upp i Performer 
                            compTmp.setCasePerformerData(casePerformerLocal.getMasterCaseByParentCaseId(casePerformerData));                                                            
                            instCustomerVec.add(compTmp);
                            concaseComposite.setInstCustomers(instCustomerVec);
                        }
                    }
                }
                catch (ConstraintException e){
                    // do nothing
                }
            } else {
                compAllVO=getInstallationCustomerCase(parent);                        
                concaseComposite.setInstallationCustomerCase(compAllVO);                
            }                     
            return concaseComposite;
        }
        catch(ConstraintException ce){
            throw ce;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce){
            throw new EJBException(ce);
        }
    }
    
    /**
     * Get a case with its installation customer, customer and installation
     *
     */
    public CompositeAllInstCustomerVO getInstallationCustomerCase(CaseBeanData data) throws ApplicationException {
        CompositeAllInstCustomerVO  concaseComposite        = new CompositeAllInstCustomerVO();
        CaseBeanData                tmpdata                 = new CaseBeanData();
        InstCustomerBeanData		    instCustomer  = null;
        InstallationBeanData	    installation  = null;
        CustomerBeanData               	customer              = null;
        CompositeCustomerVO             cc                    = null;

        try {    
        CaseServiceLocal serviceBean = getCaseService();  
        
        // The case date is copied before data is replaced by the fetched case, so the
        // inst-customer lookup uses the date from the caller's data, not the stored one.
        tmpdata.setCaseDateTime(data.getCaseDateTime());

        data = serviceBean.getCase(data); 
        concaseComposite.setCaseData(data);
        
        instCustomer = new InstCustomerBeanData();
        instCustomer.setIcInstallationId(data.getIInstallationId());
        instCustomer.setIcNetwork(data.getINetwork());
        // The installation customer is matched on installation, network and the caller's case date
        // as start date.
        instCustomer.setIcStartDate(tmpdata.getCaseDate());
        instCustomer = serviceBean.getInstCustomer(instCustomer);
        concaseComposite.setInstCustomerData(instCustomer);
        customer = new CustomerBeanData();
        customer.setCCustomerId(instCustomer.getIcCustomerId());
        cc = serviceBean.getCustomerWithAddress(customer);
        concaseComposite.setCompositeCustomerVO(cc);
           installation = new InstallationBeanData(); 
           installation.setIInstallationId(instCustomer.getIcInstallationId());
           installation.setINetwork(instCustomer.getIcNetwork());
           installation = serviceBean.getInstallation(installation);                    
           concaseComposite.setInstallationData(installation);
        return concaseComposite;
        }
           catch (ConstraintException ce) {
            throw ce;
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
     * Update or create the customer installation case together with its installation.
	 * Returns the case.
     *
     */
    public ConnectionCase updateOrCreateCustomerInstallationCase(CompositeCaseInstallationVO data, CompositeInstallationVO compInstVO) throws ApplicationException {
		InstallationLocal       instBean            = null;           
		ConServisLocalHome      csHome              = null;
		ConServisLocal          csBean              = null;         
		EJBHomeFactory          hFact               = null;
		InstallationBeanData        instdata            = null;
		ConServisBeanData           csData              = new ConServisBeanData();
		CaseInstallationLocalHome   ciHome              = null;
		CaseInstallationLocal       ciBean              = null;
		CaseInstallationBeanData        ciData              = null;
		ConnectionCase           ccData              = null;
		CaseInstallationInfoData           caseInstData        = null;
	
	try {
		ccData          = data.getCaseData();
		
		// An empty or null AMM status defaults to "1" before the installation is saved.
		if((compInstVO.getInstallationBeanData().getIAmmStatus()==null)||compInstVO.getInstallationBeanData().getIAmmStatus().equals(""))
			compInstVO.getInstallationBeanData().setIAmmStatus("1");
		
		// The installation is saved before the case so its installation id and network can be
		// written onto the case below.
		compInstVO = updateOrCreateAllInstallation(compInstVO,ccData.getCaseTypeId());
		String updateAllSubCases = data.getUpdateAllSubCases();
		String selfReading = data.getSelfReading();
		hFact       = EJBHomeFactory.getFactory();
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		// An existing case is reloaded in full and only its installation, network, customer and
		// case time are overwritten; a new case instead takes performer unit and case info from
		// its main case.
		if(ccData.getCaseId()!=null && !ccData.getCaseId().equals("")){
			SimpleCaseData tmp = caseHandlingService.getCaseDataAll(ccData.getCaseId());
			tmp.setInstallationId(compInstVO.getInstallationBeanData().getIInstallationId());
			tmp.setNetwork(compInstVO.getInstallationBeanData().getINetwork());
			tmp.setCustomerId(compInstVO.getInstCustBeanData().getIcCustomerId());
			tmp.setCaseDateTime(ccData.getCaseDateTime());
			ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(tmp);
		}else{
			ccData.setInstallationId(compInstVO.getInstallationBeanData().getIInstallationId());
			ccData.setNetwork(compInstVO.getInstallationBeanData().getINetwork());
			ccData.setInstallationInfo(compInstVO.getInstallationBeanData());
			// Creating a new sub-case requires getMainCaseId() to point to a MainConnectionCase;
			// any other case type fails the cast.
			MainConnectionCase mainCase = (MainConnectionCase)caseHandlingService.getCaseDataAll(ccData.getMainCaseId());
			ccData.setPerformerUnitId(mainCase.getPerformerMeter());
			ccData.setCaseInfo(mainCase.getCaseInfo());
			ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(ccData);
		}        
		
		if(ccData.getInstallationId()!=null && !ccData.getInstallationId().equals("") && ccData.getNetwork()!=null && !ccData.getNetwork().equals(""))
			instdata = compInstVO.getInstallationBeanData();
		
		if (ccData.getNetContractMail() != null && (ccData.getNetContractMail().equals("Y")))
			sendMailOrSMS(ccData.getMainCaseId(), ccData.getInstallationId());
		
		// ciData is never assigned in this method, so reaching the second null check with
		// netcontractmail "Y" throws NullPointerException; the mail call above has already run by
		// then.
		if (ccData.getNetContractMail() != null && (ccData.getNetContractMail().equals("Y")) && 
				(ciData.getNetcontractMail()==null||ciData.getNetcontractMail().equals(""))) {
			ciData.setNetcontractMail(ccData.getNetContractMail());
			sendMailOrSMS(ccData.getMainCaseId(), ccData.getInstallationId());
		}
		
		
		// updateAllSubCases must be non-null; any non-empty value triggers the update of every
		// case under the main case, each with the same selfreading value.
		if(!updateAllSubCases.equals("")){
			BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchCaseData.setMainCaseId(ccData.getMainCaseId());
			Collection cases = caseHandlingService.searchCase(searchCaseData);                
			Iterator it = cases.iterator();
			while(it.hasNext()){
				BaseSearchCaseData tmpCase = (BaseSearchCaseData)it.next();
				updateAllSubCaseInstallation(tmpCase,selfReading);
			}
		}
		return ccData;
	} 
	catch (ConstraintException ce) {        
		// Marking the transaction rollback-only makes the container undo the case and installation
		// writes already made in this call before the ConstraintException reaches the caller.
		sessionContext.setRollbackOnly();
		throw ce;
	} catch (HomeFactoryException hfe) {
	// A failed home lookup becomes a ClientException; the reported method name is a fixed text and
	// does not name this method.
	throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
													"Applikationsfel",
                                                    this.getClass().getName()+".getConRecord()",
                                                    "KSS",
                                                    hfe);
    } catch (ApplicationException appexc) {
        throw appexc; 
    } catch (EJBException ejbe) {
        ApplicationException appe = ExceptionParser.parse(ejbe); 
            throw appe;
                } catch (Exception ce) {
                throw new EJBException(ce);     
        }    
    }    

    
     /**  
     * Update or create the customer installation case and its service connection data.
     *
     */
    private ConnectionCase updateOrCreateCustomerInstallationCase(CompositeCaseInstallationVO data) throws ApplicationException {
        InstallationLocalHome   instHome            = null;
        InstallationLocal       instBean            = null;           
        ConServisLocalHome      csHome              = null;
        ConServisLocal          csBean              = null;         
        EJBHomeFactory          hFact               = null;
        InstallationBeanData        instdata            = null;
        ConServisBeanData           csData              = new ConServisBeanData();
        CaseInstallationLocalHome   ciHome              = null;
        CaseInstallationLocal       ciBean              = null;
        CaseInstallationInfoData        ciData              = null;
	ConnectionCase 			ccData             = null;
	CaseInstallationInfoData    caseInstData        = null;
	
        try {
            ccData      = data.getCaseData();
            caseInstData    = data.getCaseInstallationData();
			String updateAllSubCases = data.getUpdateAllSubCases();
			String selfReading = data.getSelfReading();
            hFact       = EJBHomeFactory.getFactory();
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			if(ccData.getCaseId()!=null && !ccData.getCaseId().equals("")){
				SimpleCaseData tmp = caseHandlingService.getCaseDataAll(ccData.getCaseId());
				tmp.setInstallationId(ccData.getInstallationId());
				tmp.setNetwork(ccData.getNetwork());
				tmp.setCustomerId(ccData.getCustomerId());
				tmp.setCaseDateTime(ccData.getCaseDateTime());
				ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(tmp);
			}else{
				ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(ccData);
			}      
            
            // copy the installation's service connection data to the main case
            if(ccData.getInstallationId()!=null && !ccData.getInstallationId().equals("") && ccData.getNetwork()!=null && !ccData.getNetwork().equals("")){
                instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class,"java:comp/env/ejb/InstallationBeanLocal");
                instBean = instHome.findByPrimaryKey(new InstallationPK(ccData.getInstallationId(),ccData.getNetwork()));
                instdata = instBean.getData();
                if(instdata.getIServisNo()!=null && !instdata.getIServisNo().equals("")) {
                    csData.setServisNo(instdata.getIServisNo());
                    csData.setGisServerId(instdata.getIGisServerId());
                    csData.setDistrict(instdata.getIDistrict());
                    // Service data is keyed by the main case id, so every sub-case under one main
                    // case shares a single service record.
                    csData.setCaseId(ccData.getMainCaseId());
                    csHome = (ConServisLocalHome)hFact.lookUpLocalHome(ConServisLocalHome.class,"java:comp/env/ejb/ConServisBeanLocal");
                   try {
                       csBean = csHome.findByPrimaryKey(new ConServisPK(csData.getCaseId()));
                       ConServisBeanData tempdata = csBean.getData();
                      
                       // An existing service record is filled only when it has no service number
                       // yet; a service number already set is never overwritten.
                       if(tempdata.getServisNo() == null || tempdata.getServisNo().equals("")) {
                         tempdata.setServisNo(csData.getServisNo());
                         tempdata.setGisServerId(csData.getGisServerId());
                         tempdata.setDistrict(csData.getDistrict());
                         csBean.setData(tempdata);
                       }
                    } catch(ObjectNotFoundException oe) {
                       csBean = csHome.create(csData, new ConServisPK(csData.getCaseId()));
                    }
                }
           }
            
			// As in the public overload, updateAllSubCases must not be null, and every case found
			// under the main case is updated with selfreading.
			if(!updateAllSubCases.equals("")){
				BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				searchCaseData.setMainCaseId(ccData.getMainCaseId());
				Collection cases = caseHandlingService.searchCase(searchCaseData);                
                Iterator it = cases.iterator();
                while(it.hasNext()){
					BaseSearchCaseData tmpCase = (BaseSearchCaseData)it.next();
					updateAllSubCaseInstallation(tmpCase,selfReading);
				}
			}
            
           return ccData;
        } catch (ConstraintException ce) {        
            // session ctx för att rulla tillbaka
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (HomeFactoryException hfe) {
        throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                                        "Applikationsfel",
                                                        this.getClass().getName()+".getConRecord()",
                                                        "KSS",
                                                        hfe);
        } catch (ApplicationException appexc) {
            throw appexc; 
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe); 
                throw appe;
                    } catch (Exception ce) {
                    throw new EJBException(ce);     
            }    
    }
}
