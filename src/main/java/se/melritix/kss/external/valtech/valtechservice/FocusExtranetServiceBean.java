package se.melritix.kss.external.valtech.valtechservice;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean {
    public SessionContext sessionCtx;
    private String SERVIS_OPERATION_UNCHANGED="UNCHANGED";
    private String SERVIS_OPERATION_CHANGED="CHANGED";
    private String SERVIS_OPERATION_OTHER="OTHER";
    private String SERVIS_OPERATION_NEW="NEW";
    private static final String APARTMENT_PRODUCT_ID = "2001";

    /**
     * Delegates the search to the case service and returns only its result list; application
     * exceptions pass through unchanged, while container failures are converted via
     * ExceptionParser.
     */
    public List searchCustomerInstallations(CustomerInstallationSearchVO searchCriteria) throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.searchCustomerInstallations");
        CustomerInstallationSearchVO searchVO = null;
        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            searchVO = caseService.searchCustomerInstallation(searchCriteria);
            return searchVO.getSearchResult();
        } catch (ApplicationException e) {
            throw e;
        } catch (CreateException e){
            // Creating the case service failed, so the client gets a resource-access error tagged
            // with this method and the FOCUS source.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
               "Applikationsfel", this.getClass().getName()+".searchCustomerInstallation()", "FOCUS", e);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
         }catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }

    /**
     * Lists the cases for one installer, enriching each with customer and orderer names, sub-case
     * count, latest timestamp and property contacts. An empty search result gives an empty list.
     */
    public List getCases(String contactId,boolean closed)throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getCases");
        CaseBeanData caseData = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;
        CaseBeanData       tmpCaseData  = null;
        ExtranetCaseVO     caseVO       = null;
        List               caseList     = new ArrayList();
        Vector             caseVec      = null;
        Vector             caseVecTmp   = new Vector();
        HashMap            subCaseTimeStampMap     = new HashMap();

        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            custHome = getCustomerHome();


            caseData.setInstallerNr(contactId);
            // The installer number is the only search key set on the criteria object; closed is
            // passed through to the case service unchanged, and the returned collection is cast to
            // Vector, so the service must return a Vector here.
            caseVec = (Vector)caseService.searchCaseByInstaller(caseData,closed);
            for (int i=0;i<caseVec.size();i++){
                caseVO = new ExtranetCaseVO();
                // caseData is reassigned to each found case, so the criteria object built above is
                // no longer referenced after the search.
                caseData = (CaseBeanData)caseVec.elementAt(i);
                caseVO.setCaseId(caseData.getCaseId());
                caseVO.setParentCaseId(caseData.getParentCaseId());
                caseVO.setCaseTypeName(caseData.getCaseTypeName());
                caseVO.setCaseTypeId(caseData.getCaseTypeId());
                caseVO.setRegDate(caseData.getCaseDate());
                caseVO.setStatusId(caseData.getStatusId());
                caseVO.setInstallationId(caseData.getIInstallationId());
                caseVO.setNetwork(caseData.getINetwork());
                caseVO.setCustomerId(caseData.getCCustomerId());
                caseVO.setParentCaseId(caseData.getParentCaseId());
                caseVO.setStatusName(caseData.getStatusName());

                caseVO.setInstallerNr(contactId);

                // Customer and orderer names are optional: a case whose customer row is gone keeps
                // its other fields and is still listed, because ObjectNotFoundException is
                // swallowed for each lookup separately.
                if ((caseData.getCCustomerId() != null) && !caseData.getCCustomerId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getCCustomerId()));
                        custData = (CustomerBeanData)custBean.getData();
                        caseVO.setCustomerFirstName(custData.getCFirstName());
                        caseVO.setCustomerLastName(custData.getCLastName());
                    } catch (ObjectNotFoundException oex1) {
                    }
                }
                if ((caseData.getOrdererId() != null) && !caseData.getOrdererId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getOrdererId()));
                        custData = (CustomerBeanData)custBean.getData();
                        caseVO.setOrdererFirstName(custData.getCFirstName());
                        caseVO.setOrdererLastName(custData.getCLastName());
                    } catch (ObjectNotFoundException oex2) {
                    }
                }
                // A case without an id gets an empty Vector, so the sub-case count below is 0
                // rather than a NullPointerException.
                if ((caseVO.getCaseId() != null) && !caseVO.getCaseId().equals("")){
                    tmpCaseData = new CaseBeanData();
                    tmpCaseData.setParentCaseId(caseVO.getCaseId());
                    caseVecTmp = (Vector)caseService.getSubCases(tmpCaseData);
                } else {
                    caseVecTmp = new Vector();
                }
                caseVO.setNoOfSubCase(caseVecTmp.size());

                TimeStampVO timeVO = getLatestTimeStampVO(caseVO.getCaseId());
                caseVO.setTimeStampVO(timeVO);

                // Timestamps for every sub-case are collected into subCaseTimeStampMap, keyed by
                // sub-case id, one extra lookup per sub-case; the map is shared across all cases
                // in the loop, so a duplicate sub-case id keeps the last value.
                if ((caseVecTmp != null) && (caseVecTmp.size() > 0)){
                    for (int ii=0;ii<caseVecTmp.size();ii++){
                        CaseBeanData tmpCase = (CaseBeanData)caseVecTmp.elementAt(ii);
                        timeVO = new TimeStampVO();
                        timeVO =getLatestTimeStampVO(tmpCase.getCaseId());
                        subCaseTimeStampMap.put(tmpCase.getCaseId(),timeVO);
                    }
                 }
                 // Contacts are fetched only when both installation id and network are non-empty,
                 // matching the guard in getInstallation, which otherwise returns an empty
                 // InstallationBeanData.
                 if ((caseVO.getInstallationId()!=null)&&(!caseVO.getInstallationId().equals("")) && (caseVO.getNetwork()!=null)&&(!caseVO.getNetwork().equals(""))){
                    InstallationBeanData installation = getInstallation(caseVO.getInstallationId(),caseVO.getNetwork());
                    if ((installation.getIPropertyNo()!=null)&& (!installation.getIPropertyNo().equals(""))){
                        // Role "6" selects which property contacts are attached to the case;
                        // getCase uses the same role.
                        caseVO.setContactList(getPropertyContactByPropertyNoAndRoleId(installation.getIPropertyNo(),"6"));
                    }
                }
                caseList.add(caseVO);
            }
        return caseList;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
                throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }


    /**
     * Loads one case with names, registration date, latest timestamp, sub-case count and property
     * contacts. A null or empty caseId returns an empty ExtranetCaseVO instead of throwing.
     */
    public ExtranetCaseVO getCase(String caseId) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getCase");
        ExtranetCaseVO caseVO = new ExtranetCaseVO();
        CaseBeanData caseData = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;

        try {
            custHome = getCustomerHome();
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();

            if ((caseId!=null)&&!caseId.equals("")){
                caseData.setCaseId(caseId);
                caseData = (CaseBeanData)caseService.getCase(caseData);
                caseVO.setCaseId(caseData.getCaseId());
                caseVO.setParentCaseId(caseData.getParentCaseId());
                caseVO.setCaseTypeName(caseData.getCaseTypeName());
                caseVO.setCaseTypeId(caseData.getCaseTypeId());
                caseVO.setInstallationId(caseData.getIInstallationId());
                caseVO.setNetwork(caseData.getINetwork());
                caseVO.setCustomerId(caseData.getCCustomerId());
                caseVO.setStatusName(caseData.getStatusName());
                caseVO.setStatusId(caseData.getStatusId());
                caseVO.setInstallerNr(caseData.getInstallerNr());

                // Supervision case types can come back without a name, so the name is looked up
                // separately by type id.
                if ((caseVO.getCaseTypeName() == null) || caseVO.getCaseTypeName().equals("")){
                    caseVO.setCaseTypeName(getSuperviseCaseTypeName(caseData.getCaseTypeId()));
                }
                TimeStampBeanData  timeData = new TimeStampBeanData();
                timeData.setCaseId(caseData.getCaseId());
                timeData.setCaseTypeId(caseData.getCaseTypeId());
                timeData = (TimeStampBeanData)caseService.getTimeStamp(timeData);
                // The registration date is the timestamp stored under key "1"; if the map has no
                // such entry, timeVO is null and the next line throws, which ends up as a
                // ClientException.
                TimeStampVO timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1");
                caseVO.setRegDate(timeVO.getTimeStampDate());

                timeVO = getLatestTimeStampVO(caseVO.getCaseId());
                caseVO.setTimeStampVO(timeVO);

                // Unlike getCases, a missing customer here is not caught: ObjectNotFoundException
                // falls through to the generic handler and the whole call fails. A missing orderer
                // is still tolerated below.
                if ((caseData.getCCustomerId() != null) && !caseData.getCCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getCCustomerId()));
                    custData = (CustomerBeanData)custBean.getData();
                    caseVO.setCustomerFirstName(custData.getCFirstName());
                    caseVO.setCustomerLastName(custData.getCLastName());
                }
                if ((caseData.getOrdererId() != null) && !caseData.getOrdererId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getOrdererId()));
                        custData = (CustomerBeanData)custBean.getData();
                        caseVO.setOrdererId(custData.getCCustomerId());
                        caseVO.setOrdererFirstName(custData.getCFirstName());
                        caseVO.setOrdererLastName(custData.getCLastName());
                    } catch (ObjectNotFoundException oex) {
                    }

                }
                if ((caseVO.getCaseId() != null) && !caseVO.getCaseId().equals("")){
                    CaseBeanData tmpCaseData = new CaseBeanData();
                    tmpCaseData.setParentCaseId(caseVO.getCaseId());
                    Vector caseVecTmp = (Vector)caseService.getSubCases(tmpCaseData);
                    caseVO.setNoOfSubCase(caseVecTmp.size());
                }
                if ((caseVO.getInstallationId()!=null)&&(!caseVO.getInstallationId().equals("")) && (caseVO.getNetwork()!=null)&&(!caseVO.getNetwork().equals(""))){
                    InstallationBeanData installation = getInstallation(caseVO.getInstallationId(),caseVO.getNetwork());
                    if ((installation.getIPropertyNo()!=null)&& (!installation.getIPropertyNo().equals(""))){
                        caseVO.setContactList(getPropertyContactByPropertyNoAndRoleId(installation.getIPropertyNo(),"6"));
                    }
                }
            }
        return caseVO;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }

    /**
     * Splits a move case into the customer moving out, taken from the main case, and the customer
     * moving in, taken from a sub-case. Either side stays an empty ExtranetCustomerVO when no
     * customer id is found.
     */
    public ExtranetCompositeMoveCaseVO getMoveCaseDetails(String caseId) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getCase");
        CaseBeanData caseData = new CaseBeanData();
        CaseBeanData caseDataOut = new CaseBeanData();
        CaseBeanData caseDataIn = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;
        CompositeCaseVO compCaseVO      = null;
        ExtranetCompositeMoveCaseVO compMoveCaseVO = new ExtranetCompositeMoveCaseVO();
        ExtranetCustomerVO custVOOut = new ExtranetCustomerVO();
        ExtranetCustomerVO custVOIn = new ExtranetCustomerVO();
        try {
            custHome = getCustomerHome();
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            if ((caseId!=null)&&!caseId.equals("")){

                caseDataOut.setCaseId(caseId);
                compCaseVO = (CompositeCaseVO)caseService.getCompositeCaseVO(caseDataOut);
                if ((compCaseVO.getCaseBeanVector() != null)&&(compCaseVO.getCaseBeanVector().size()>0)){

                    // If several sub-cases match the moving-in types, the last one in the vector
                    // wins.
                    for (int i=0;i<compCaseVO.getCaseBeanVector().size();i++){
                        caseData = (CaseBeanData)compCaseVO.getCaseBeanVector().elementAt(i);
                        // case types 5 and 182 mark the moving-in part of the move
                        if ((caseData.getCaseTypeId() != null) && ((caseData.getCaseTypeId().equals(String.valueOf(5))) || (caseData.getCaseTypeId().equalsIgnoreCase(String.valueOf(182))))){
                            caseDataIn = (CaseBeanData)compCaseVO.getCaseBeanVector().elementAt(i);
                        }
                    }
                }
                // The main case data is read only after the loop because caseDataOut was first
                // used as the lookup criteria.
                caseDataOut = (CaseBeanData)compCaseVO.getCaseBeanData();
                if ((caseDataOut.getCCustomerId() != null) && !caseDataOut.getCCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseDataOut.getCCustomerId()));
                    custData = (CustomerBeanData)custBean.getData();
                    // The customer is looked up by primary key first, so a missing customer fails
                    // the call before getCustomer is reached.
                    custVOOut = (ExtranetCustomerVO)getCustomer(custData.getCCustomerId());
                }
                if ((caseDataIn.getCCustomerId() != null) && !caseDataIn.getCCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseDataIn.getCCustomerId()));
                    custData = (CustomerBeanData)custBean.getData();
                    custVOIn = (ExtranetCustomerVO)getCustomer(custData.getCCustomerId());
                }
            }
            // caseId is set even when it was null or empty, so callers always get a composite with
            // both customer objects non-null.
            compMoveCaseVO.setCaseId(caseId);
            compMoveCaseVO.setCustomerMovingOut(custVOOut);
            compMoveCaseVO.setCustomerMovingIn(custVOIn);
            return compMoveCaseVO;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }

    /**
     * Returns the sub-cases of a parent case as already-built ExtranetCaseVO objects, adding the
     * latest timestamp and names. The service result is cast to ArrayList, so it must return that
     * type.
     */
    public List getSubCases(String caseId) throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getSubCases");
        CaseBeanData caseData = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;
        ExtranetCaseVO     caseVO       = null;
        List               caseList     = new ArrayList();
        ArrayList          caseVec      = null;
        TimeStampVO        timeVO       = null;
        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            custHome = getCustomerHome();

            caseData.setParentCaseId(caseId);
            caseVec = (ArrayList)caseService.getSubCasesForExtranet(caseData);
            for (int i=0;i<caseVec.size();i++){
                caseVO = new ExtranetCaseVO();
                caseVO = (ExtranetCaseVO)caseVec.get(i);
                timeVO = getLatestTimeStampVO(caseVO.getCaseId());
                caseVO.setTimeStampVO(timeVO);

                // As in getCase, a missing customer aborts the call while a missing orderer is
                // ignored.
                if ((caseVO.getCustomerId() != null) && !caseVO.getCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseVO.getCustomerId()));
                    custData = (CustomerBeanData)custBean.getData();
                    caseVO.setCustomerFirstName(custData.getCFirstName());
                    caseVO.setCustomerLastName(custData.getCLastName());
                }
                if ((caseVO.getOrdererId() != null) && !caseVO.getOrdererId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseVO.getOrdererId()));
                        custData = (CustomerBeanData)custBean.getData();
                        caseVO.setOrdererFirstName(custData.getCFirstName());
                        caseVO.setOrdererLastName(custData.getCLastName());
                    } catch(ObjectNotFoundException oex2) {
                    }

                }
                caseList.add(caseVO);
            }
        return caseList;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }
    }

    /**
     * Returns the installation together with its district data; the second service call is fed the
     * result of the first. With a null or empty id or network, no lookup happens and an empty
     * InstallationBeanData is returned, so callers must null-check its fields.
     */
    public InstallationBeanData getInstallation(String installationId,String network)throws ApplicationException{
        InstallationServiceHomeLocal  iHome     = null;
        InstallationServiceLocal      iBean     = null;
        InstallationBeanData instData = new InstallationBeanData();

        try {
            if ((installationId != null)&& (!installationId.equals("")) && (network != null) && (!network.equals(""))){
                instData.setINetwork(network);
                instData.setIInstallationId(installationId);
                //hämta installationen.
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                iHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
                iBean = (InstallationServiceLocal)iHome.create();
                instData = (InstallationBeanData)iBean.getInstallation(instData);
                instData = (InstallationBeanData)iBean.getDistrictByInstallation(instData);
            }
            return instData;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);

        }
    }

    /**
     * Returns the data of the first active meter found for the installation, or an empty
     * InstMeterBeanData when there is none or the keys are empty. Which meter counts as first
     * depends on the collection order from findActive.
     */
    private InstMeterBeanData getActiveInstMeter(String installationId,String network)throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getActiveInstMeter");
        InstMeterHomeLocal  iHome        = null;
        InstMeterLocal      iBean        = null;
        InstMeterBeanData   instMeterData = new InstMeterBeanData();
        Collection          activeMeters = null;
        Iterator            instIt       = null;
        try {
            if ((installationId != null)&& (!installationId.equals("")) && (network != null) && (!network.equals(""))){

                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                iHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class,"java:comp/env/ejb/InstMeterBeanLocal");
                activeMeters = iHome.findActive(installationId,network);
                if ((activeMeters != null)&&(activeMeters.size()>0)){
                    instIt = activeMeters.iterator();
                    iBean = (InstMeterLocal)instIt.next();
                    instMeterData = (InstMeterBeanData)iBean.getData();
                }
            }
            return instMeterData;
        } catch (EJBException ejbe) {
                ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }
    }

}
