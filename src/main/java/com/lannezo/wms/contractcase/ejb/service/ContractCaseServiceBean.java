/*
 * Session bean that loads a contract case or starts a new one for an installation.
 * loadContractCase gets a fresh local CaseHandlingService on each call and picks one path. A given
 * case id loads that case. Otherwise it needs an installation id, and it loads the first open case
 * of the requested type for that installation. If there is no such case, it creates an empty case
 * of that type and checks the installation's status. EJBExceptions are parsed back into
 * ApplicationExceptions, ConstraintExceptions are rethrown, and any other exception is logged and
 * wrapped in an EJBException.
 */
package com.lannezo.wms.contractcase.ejb.service;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

public class ContractCaseServiceBean implements SessionBean {

    /**
     * Looks up the local home through EJBHomeFactory and creates a new service. Lookup and create
     * failures become EJBExceptions, which loadContractCase's first catch turns back into
     * ApplicationExceptions.
     */
    private CaseHandlingServiceLocal getCaseHandlingService() {
        CaseHandlingServiceLocal caseService = null;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal csHome = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(
                    CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            caseService = csHome.create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
        return caseService;
    }

    public ContractCase loadContractCase(ContractCase contractCase) throws ApplicationException {
        try {
            CaseHandlingServiceLocal caseService = getCaseHandlingService();
            // A null or empty case id means the caller wants the current case for an installation,
            // not one specific case.
            if (contractCase.getCaseId() == null || contractCase.getCaseId().equals("")) {
                if (contractCase.getInstallationId() != null && !contractCase.getInstallationId().equals("")) {
                    BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                    searchCaseData.setInstallationId(contractCase.getInstallationId());
                    searchCaseData.setCaseTypeId(contractCase.getCaseTypeId());
                    // Vi s\u00f6ker alla \u00e4renden som inte \u00e4r st\u00e4ngda
                    searchCaseData.setCaseStatusNotIn("3,4");
                    // The result is cast to List. When several open cases match, only the first in
                    // the returned order is used.
                    List caselist = (List)caseService.searchCase(searchCaseData);
                    if (caselist != null && caselist.size() > 0) {
                        BaseSearchCaseData searchData = (BaseSearchCaseData)caselist.get(0);
                        // The search row is used only for its id; the full case data is loaded by
                        // a separate call.
                        contractCase = (ContractCase)caseService.getCaseDataAll(searchData.getCaseId());
                    } else {
                        if (contractCase.getCaseTypeId() != null && !contractCase.getCaseTypeId().trim().equals("")) {
                            // With no open case, a new empty case of the requested type is built
                            // from the passed-in case. The status checks below run only on this
                            // new-case path, never when an existing case is loaded.
                            contractCase = (ContractCase)caseService.getEmptyCaseData(contractCase);
                            // Case types are compared as decimal strings such as "186". Types 186,
                            // 187 and 188 need one of four disconnected statuses, types 183, 185
                            // and 237 need Active, and every other type passes with no status
                            // check.
                            if (contractCase.getCaseTypeId().equals(Integer.toString(186))
                                    || contractCase.getCaseTypeId().equals(Integer.toString(187))
                                    || contractCase.getCaseTypeId().equals(Integer.toString(188))) {
                                // Anl\u00e4ggningen m\u00e5ste ha status Fr\u00e5nkopplad
                                if (!InstallationStatusLangComparator.compare(contractCase.getInstallationInfo().getIStatus(),
                                        "Discon. Contractual breach")
                                        && !InstallationStatusLangComparator.compare(contractCase.getInstallationInfo().getIStatus(),
                                                "Dis.cred.control")
                                        && !InstallationStatusLangComparator.compare(contractCase.getInstallationInfo().getIStatus(),
                                                "Discon. Contract less")
                                        && !InstallationStatusLangComparator.compare(contractCase.getInstallationInfo().getIStatus(),
                                                "Discon. Optional")) {
                                    // Thrown when none of the four statuses matches, for example
                                    // an Active installation asked for with type 186.
                                    throw new LogicException("Anl\u00e4ggning "
                                            + contractCase.getInstallationInfo().getIInstallationId()
                                            + " har ej status Fr\u00e5nkopplad.");
                                }
                            } else if (contractCase.getCaseTypeId().equals(Integer.toString(183))
                                    || contractCase.getCaseTypeId().equals(Integer.toString(185))
                                    || contractCase.getCaseTypeId().equals(Integer.toString(237))) {
                                // Anl\u00e4ggningen m\u00e5ste ha status Aktiv
                                if (!InstallationStatusLangComparator.compare(contractCase.getInstallationInfo().getIStatus(),
                                        "Active")) {
                                    throw new LogicException("Anl\u00e4ggning "
                                            + contractCase.getInstallationInfo().getIInstallationId() + " har ej status Aktiv.");
                                }

                            }
                        } else {
                            // Reached only after the search found no open case, since a type is
                            // needed to create a new one.
                            throw new ParameterException("Du m\u00e5ste ange vilken \u00e4rendentyp du vill arbeta med.");
                        }
                    }
                } else {
                    // Neither a case id nor an installation id was given, so there is nothing to
                    // load.
                    throw new ParameterException("Du m\u00e5ste ange vilken anl\u00e4ggning du vill arbeta med.");
                }
            } else {
                contractCase = (ContractCase)caseService.getCaseDataAll(contractCase.getCaseId());
            }
        } catch (EJBException ejbe) {
            // ExceptionParser turns the wrapped EJB failure back into an ApplicationException for
            // the caller.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ce) {
            // Only the message is logged, at debug level, before the exception is wrapped as an
            // EJB system exception.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass()
                    .getName()
                    + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
        return contractCase;

    }

    /**
     * Set by the container through setSessionContext.
     */
    public SessionContext objCtxt;

    /**
     * The lifecycle callbacks are empty because the bean holds no state besides the context, and
     * the case service is looked up again on every call.
     */
    public void ejbActivate() throws RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }

    public void ejbRemove() throws EJBException, RemoteException {
    }

    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;
    }

}
