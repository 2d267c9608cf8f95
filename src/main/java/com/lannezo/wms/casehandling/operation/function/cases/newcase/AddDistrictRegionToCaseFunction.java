/*
 * Fills in a missing district and region on a case whose case type group is not "1". process first
 * calls addDistrictAndRegionFromInstallation, which finds the installation's data, looks up its
 * parish entry for a district, and asks CaseDAO for the region of that district. If the district
 * is still blank, the current user's district and region from the AcsUser service are used
 * instead. When the case belongs to a main case of type group "1" and is the first case of its
 * type under it, blank district or region on the main case are then copied from this case and
 * saved.
 */
package com.lannezo.wms.casehandling.operation.function.cases.newcase;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;

public class AddDistrictRegionToCaseFunction extends WMSBaseCaseFunction
    implements CaseFunction {

    public AddDistrictRegionToCaseFunction() {
        super();
    }

    public AddDistrictRegionToCaseFunction( CaseServiceHandler caseServiceHandler,
                                            CaseOperationInfo coInfo ) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Exceptions are mapped before leaving: ApplicationException passes through unchanged,
     * HomeFactoryException from the bean lookup becomes a ClientException, EJBException is
     * converted by ExceptionParser, and anything else is wrapped in an EJBException.
     */
    @Override
    public void process( BaseCaseData caseData,
                         TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            BaseCaseData fCaseData = caseData;
            // A case that already has a district is left untouched, and so is its main case; case
            // type group "1" is skipped as well.
            if ( (fCaseData.getDistrictId() == null ||
                  fCaseData.getDistrictId().equals("")) &&
                 !"1".equals(fCaseData.getCaseTypeGroupId())
            ) {
                // The filter carries only installation id and network;
                // addDistrictAndRegionFromInstallation uses them only when the case has no
                // installation info attached.
                InstallationBeanData ibdFilter = new InstallationBeanData();
                ibdFilter.setIInstallationId(fCaseData.getInstallationId());
                ibdFilter.setINetwork(fCaseData.getNetwork());
                // Get District from Installation
                addDistrictAndRegionFromInstallation(fCaseData, ibdFilter);


                // The district is still blank when the installation or its parish entry was not
                // found, when county, municipality or parish is blank, or when the parish has no
                // district.
                if ( fCaseData.getDistrictId() == null ||
                    fCaseData.getDistrictId().equals("") ) { // set the user's district/region as default
                  // The region is taken from the user as well, so district and region come from
                  // the same source; the installation lookup sets a region only together with a
                  // district.
                  AcsUserServicesHomeLocal acsHome = (AcsUserServicesHomeLocal)
                        EJBHomeFactory.getFactory().
                        lookUpLocalHome(AcsUserServicesHomeLocal.class,
                                        "java:comp/env/ejb/AcsUserServicesBeanLocal");
                  AcsUserServicesLocal acsBean = acsHome.create();
                  AcsUserBeanData acsData = new AcsUserBeanData();
                  acsData.setUserName(caseServiceHandler.getUser());
                  acsData = acsBean.getAcsUserByUserName(acsData);
                  fCaseData.setDistrictId(acsData.getDistrictId());
                  fCaseData.setRegionId(acsData.getRegionId());
                }
                // The main case id must be set and differ from this case's own id, so a case that
                // is its own main case is not updated here.
                if (fCaseData.getMainCaseId() != null &&
                    !fCaseData.getMainCaseId().equals("") &&
                    !fCaseData.getMainCaseId().equals(fCaseData.getCaseId()) ) {
                    String parentCaseTypeGroupId = CaseUtil.getCaseTypeGroupId(fCaseData.getMainCaseTypeId());
                    if ( parentCaseTypeGroupId.equals("1") ) { // Case is created from batch, update the main case if it is first case in batch
                        BaseSearchCaseData filter = CaseDataFactory.getInstance().
                            getCaseSearchCaseData(null);
                        filter.setCaseTypeId(fCaseData.getCaseTypeId());
                        filter.setMainCaseId(fCaseData.getMainCaseId());
                        // The search counts cases of this case type under the same main case; a
                        // count of 0 or 1 is taken as this being the first case of the batch, so
                        // the main case is filled only once and later cases do not overwrite it.
                        if (getCaseService().countCasesBySearch(filter) < 2) {
                            BaseCaseData parentCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
                            // Only blank fields on the main case are filled; values already there
                            // are kept.
                            if (parentCase.getDistrictId() == null || 
                                parentCase.getDistrictId().equals("") ) {
                                parentCase.setDistrictId(fCaseData.getDistrictId());
                            }
                            if (parentCase.getRegionId() == null || 
                                parentCase.getRegionId().equals("") ) {
                                parentCase.setRegionId(fCaseData.getRegionId());
                            }
                            // The main case is saved here because it is a separate case from the
                            // one being processed.
                            getCaseService().updateOrCreateCase(parentCase);
                        }
                    }
                }
            }
        } catch (ApplicationException ae) {
            // Rethrown first so the generic Exception catch below does not wrap application errors
            // in an EJBException.
            throw ae;
        } catch (HomeFactoryException hfe) {
            String user_msg =
                "Systemet kunde inte komma åt en viktig resurs.";
            throw new ClientException(user_msg, "Applikationsfel",
                                      this.getClass().getName() + ".process()",
                                      "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /** District/region adding method
     *
     */
    public void addDistrictAndRegionFromInstallation(BaseCaseData caseData, InstallationBeanData instData) throws ApplicationException {
        // conn is opened only when a parish district is found; the finally block closes it inside
        // a catch that ignores every exception, including the case where no connection was opened.
        Connection conn = null;
        try {
            // A HomeFactoryException from these lookups has no catch of its own in this method, so
            // it reaches the generic catch and is wrapped in an EJBException.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome cHome =
                (InstallationLocalHome)hFact.
                lookUpLocalHome(InstallationLocalHome.class,
                                "java:comp/env/ejb/InstallationBeanLocal");

            InstallationParishLocalHome scbHome =
              (InstallationParishLocalHome)hFact.
              lookUpLocalHome(InstallationParishLocalHome.class,
                              "java:comp/env/ejb/InstallationParishBeanLocal");

            // Get installationBeanData from installationBean
            if(caseData.getInstallationInfo() == null) {
                // Without installation info on the case, the entity is found by primary key from
                // the filter's installation id and network; if it does not exist the method
                // returns without setting anything, and process falls back to the user's district.
                try {
                    InstallationLocal cBean =
                        cHome.findByPrimaryKey(new InstallationPK(instData.getIInstallationId(),
                                                                  instData.getINetwork()));
                    instData = cBean.getData();
                }
                catch (ObjectNotFoundException oe) {
                    return;
                }
            } else if ( StringUtil.isBlank(caseData.getInstallationInfo().getIEanInstallationId()) ||
                        StringUtil.isBlank(caseData.getInstallationInfo().getINetwork()) ||
                        StringUtil.isBlank(caseData.getInstallationInfo().getIDistrict()) ) {
                // We need full installation info to check for correct District/Region
                // Updating caseData with this installationInfo
                CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
                // The attached installation info lacks the EAN id, network or district, so the
                // stored case is read again with a filter that asks for installation info only,
                // and the case's installation info, installation id and network are replaced with
                // what was stored.
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                filter.setGetInstallationInfo( true );
                filter.setGetInstallationInfo( true );
                BaseCaseData caseDataTmp = (BaseCaseData)caseHandlingService.getCaseData( caseData.getCaseId(), filter );
                caseData.setInstallationInfo( caseDataTmp.getInstallationInfo() );
                caseData.setInstallationId(caseDataTmp.getInstallationId());
                caseData.setNetwork(caseDataTmp.getNetwork());
                instData = caseData.getInstallationInfo();
            } else {
                // The attached installation info is complete and is used as it is.
                instData = caseData.getInstallationInfo();
            }
            // The parish key needs county, municipality and parish all non-blank; otherwise no
            // district or region is set. County and municipality are trimmed, the parish is passed
            // as read.
            if ( StringUtil.isNotBlank(instData.getICounty()) &&
                        StringUtil.isNotBlank(instData.getIMunicipality()) &&
                        StringUtil.isNotBlank(instData.getIParish())) {
                        InstallationParishLocal scbBean;
                        InstallationParishBeanData instParishData;
                        try {
                            scbBean
                                    = scbHome.findByPrimaryKey(new InstallationParishPK(instData.getICounty().trim(),
                                            instData.getIMunicipality().trim(),
                                            instData.getIParish()));
                            instParishData = scbBean.getData();
                        } catch (ObjectNotFoundException oe) {
                            // A missing parish entry gives an empty data object, so the district
                            // check below fails and nothing is set.
                            instParishData = new InstallationParishBeanData();
                        }
                
                // The district is set only when the parish entry has one, and the region is then
                // read for that district through CaseDAO on an ArendeDB connection.
                if ( StringUtil.isNotBlank(instParishData.getIpDistrict()) ) {
                    caseData.setDistrictId(instParishData.getIpDistrict());
                    // Lookup region
                    // Get connection to be able to get region
                    ConnectionFactory connFty = ConnectionFactory.getFactory();
                    conn = connFty.getConnection("ArendeDB");
                    CaseDAO dao =
                        (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                    // Get region
                    caseData.setRegionId(dao.getRegionByDistrict(caseData.getDistrictId(),
                                                                 conn));
                    
                }
            }
            
        } catch (ConnectionFactoryException cfe) {
            String user_msg =
                "Systemet kunde inte komma åt ärendedatabasen.";
            throw new ClientException(user_msg, "Databas",
                                      this.getClass().getName() + ".createCaseController()",
                                      "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            // EJB failures, such as those from the entity finders or the CaseDAO, are converted
            // into an ApplicationException by ExceptionParser.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                conn.close();
            } catch (Exception ex) {
            }
        }
    }
}
