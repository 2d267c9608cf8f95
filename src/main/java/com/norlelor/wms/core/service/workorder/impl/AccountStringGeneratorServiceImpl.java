/*
 * Builds a dot-separated account string for a work order case by walking the part names from
 * AccountStringConstants in order. A part that matches a declared AccountString field takes that
 * field's getter value. Response, Local_1, Contract, Project and Credit are instead derived from
 * misc services, servis data, the concession area and the summed component price of the latest
 * work order report. A blank or failed lookup writes the part name itself. generateAccountString
 * loads the main case into an instance field before the loop, and getConcessionArea and the
 * Project and Local_1 branches read that field and the lazily fetched first non-work-order
 * subcase, so those helpers only work after that step.
 */
package com.norlelor.wms.core.service.workorder.impl;

import static com.norlelor.wms.core.util.StringUtil.isBlank;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.billing.AccountString;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.norlelor.wms.core.service.internal.additional.billing.AccountStringMiscService;
import com.norlelor.wms.core.service.internal.additional.billing.AccountStringService;
import com.norlelor.wms.core.service.internal.additional.installation.Local1ParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.AccountStringGeneratorService;
import com.norlelor.wms.core.service.workorder.AccountStringGeneratorServiceRemote;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeServiceRemote;
import com.norlelor.wms.core.service.workorder.util.AccountStringConstants;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.servis.itf.ServisService;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * AccountStringGeneratorService used for generating AccountString for WorkOrder
 */
@Stateless(name = "ejb3/AccountStringGeneratorService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class AccountStringGeneratorServiceImpl implements AccountStringGeneratorService, AccountStringGeneratorServiceRemote {

    /**
     * Turns a fuse size, servis zone and case type id into the Local_1 value.
     */
    @EJB
    Local1ParameterService local1Service;

    /**
     * Gives the Response code and Project value for a case type id and concession area.
     */
    @EJB
    AccountStringMiscService accountStringMiscService;

    /**
     * Holds the configured AccountString for each case type; a null result makes
     * generateAccountString return its fixed default.
     */
    @EJB
    AccountStringService accountStringService;

    /**
     * mainCase and firstNonWOSubcase are instance state on a stateless bean. firstNonWOSubcase is
     * cleared at the start of each generation and is only looked up when it is null, so it is
     * reused only within one call.
     */
    private BaseCaseData mainCase = null;
    private BaseCaseData firstNonWOSubcase = null;

    private static final BaseLogHandler log = BaseLogHandler.getInstance(AccountStringGeneratorServiceImpl.class);


    /**
     * For example, with parts Company, Response and Credit, a Company getter returning "100", a
     * blank Response code and a price of 250.0, the result is "100.Response.250,0". Credit appends
     * no trailing dot. A part that is neither a declared field nor one of the five named branches
     * appends nothing at all.
     */
    public String generateAccountString(BaseCaseData woData) throws ApplicationException {
        String[] parts = AccountStringConstants.getAccountStringParts();
        StringBuilder result = new StringBuilder();
        AccountString accountString = accountStringService.getAccountString(woData.getCaseTypeId());

        // When no AccountString exists for the case type, the "default" AccountString is returned.
        if (accountString != null) {
            InstallationBeanData installationInfo = null;
            firstNonWOSubcase = null;
            try {
                // The main case must be loaded before the parts loop because the concession area,
                // Project and Local_1 lookups read mainCase. Its installation info is copied onto
                // woData so that getConcessionArea and Local_1 take their first branch; when
                // mainCase is null, woData keeps whatever installation info it already had.
                mainCase = getCaseService().getCaseDataAll(woData.getMainCaseId());
                if (mainCase != null) {
                    installationInfo = mainCase.getInstallationInfo();
                    woData.setInstallationInfo(installationInfo);
                }
            } catch (RemoteException re) {
                // A remote failure here aborts the whole generation instead of falling back to
                // part names.
                throw new ApplicationException(re);
            }

            for (String part : parts) {
                try {
                    // This check chooses the route for the part: the lowercased name, e.g.
                    // "Company" to "company", must be a declared field, and NoSuchFieldException
                    // sends the part to the named branches below.
                    AccountString.class.getDeclaredField(part.toLowerCase());
                    // try to invoke field getter method
                    try {
                        // The getter name uses the part exactly as given, so its case must match
                        // the Java getter. Any failure, including a missing method or a non-String
                        // value, is logged and the part name is written.
                        Method method = AccountString.class.getMethod("get" + part, null);
                        String value = (String) method.invoke(accountString, null);
                        result = (isBlank(value)) ? result.append(part) : result.append(value);
                        result.append(".");
                    } catch (Exception e) {
                        log.error(e.getMessage());
                        result.append(part);
                        result.append(".");
                    }
                } catch (NoSuchFieldException e) {
                    if ("Response".equalsIgnoreCase(part)) {
                        // The concession area passed here may be null when none of its sources
                        // yield one.
                        String responseCode = accountStringMiscService.getResponseCode(woData.getCaseTypeId(), getConcessionArea(woData));
                        result = (isBlank(responseCode)) ? result.append(part) : result.append(responseCode);
                        result.append(".");
                    } else if ("Local_1".equalsIgnoreCase(part)) {
                        try {
                            ServisService servisService = ServiceProvider.getServisService();
                            InstallationBeanData installInfo = woData.getInstallationInfo();
                            ServisBeanData servisData = new ServisBeanData();
                            // Stays "0" when there is no installation info and the main case is
                            // not a MainConnectionCase.
                            String fuse = "0";
                            // Servis sources are tried in order: woData installation info, then
                            // the main connection case's servis info (only when both the servis
                            // number and the GIS server id are non-blank), then the first
                            // non-work-order subcase's installation.
                            if (installInfo != null) {
                                servisData.setSServisNo(installInfo.getIServisNo());
                                servisData.setSGisServerId(installInfo.getIGisServerId());
                                servisData = servisService.getServis(servisData);
                                fuse = installInfo.getIFuse();
                            } else if (mainCase != null && mainCase instanceof MainConnectionCase) {
                                CaseServisInfoData servisInfoData = ((MainConnectionCase) mainCase).getCaseServisInfo();
                                if (servisInfoData != null && !isBlank(servisInfoData.getServisNo()) && !isBlank(servisInfoData.getGisServerId())) {
                                    servisData.setSServisNo(servisInfoData.getServisNo());
                                    servisData.setSGisServerId(servisInfoData.getGisServerId());
                                    servisData = servisService.getServis(servisData);
                                    // The servis lookup may return null, which leaves the fuse
                                    // null and passes zone 0 below.
                                    fuse = servisData != null ? servisData.getSFuse() : null;
                                    fuse = fuse != null ? fuse.replaceAll("[^0-9]", "") : null;
                                } else {
                                    if (firstNonWOSubcase == null) {
                                        firstNonWOSubcase = getFirstNonWOSubcase(mainCase);
                                    }
                                    if (firstNonWOSubcase != null && firstNonWOSubcase.getInstallationInfo() != null) {
                                        servisData.setSServisNo(firstNonWOSubcase.getInstallationInfo().getIServisNo());
                                        servisData.setSGisServerId(firstNonWOSubcase.getInstallationInfo().getIGisServerId());
                                        servisData = servisService.getServis(servisData);
                                        fuse = firstNonWOSubcase.getInstallationInfo().getIFuse();
                                    }
                                }
                            }

                            // Non-digits are stripped from the fuse, and a blank fuse is
                            // passed as 0.
                            if (fuse != null) {
                                // For example, a fuse of "3x25A" becomes "325".
                                fuse = fuse.replaceAll("[^0-9]", "");
                            }
                            // The case type id string is parsed as an Integer for the lookup.
                            String local1 = local1Service.getLocal1Parameter(isBlank(fuse) ? 0 : Integer.valueOf(fuse),
                                    servisData != null ? servisData.getSZone() : 0, Integer.valueOf(woData.getCaseTypeId()));

                            result = (isBlank(local1)) ? result.append(part) : result.append(local1);
                            result.append(".");
                        } catch (RemoteException re) {
                            log.error(re.getMessage());
                            result.append(part);
                            result.append(".");
                        }
                    } else if ("Contract".equalsIgnoreCase(part)) {
                        // Contract is the concession area itself.
                        String concessionArea = getConcessionArea(woData);
                        result = (isBlank(concessionArea)) ? result.append(part) : result.append(concessionArea);
                        result.append(".");
                    } else if ("Project".equalsIgnoreCase(part)) {
                        // A value of "-1" means the project number is taken from the case. For
                        // example, if getProject returns "-1", the main case project number is
                        // blank and the subcase has "P77", the result is "P77.".
                        String project = accountStringMiscService.getProject(woData.getCaseTypeId(), getConcessionArea(woData));
                        if (isBlank(project)) {
                            project = part;
                        } else if (!isBlank(project) && project.equals("-1")) {
                            if (mainCase != null) {
                                if (StringUtil.isNotBlank(mainCase.getProjectNo())) {
                                    project = mainCase.getProjectNo();
                                } else {
                                    if (firstNonWOSubcase == null) {
                                        firstNonWOSubcase = getFirstNonWOSubcase(mainCase);
                                    }

                                    if (firstNonWOSubcase != null && StringUtil.isNotBlank(firstNonWOSubcase.getProjectNo())) {
                                        project = firstNonWOSubcase.getProjectNo();
                                    } else {
                                        project = part;
                                    }
                                }
                            } else {
                                project = part;
                            }
                        }

                        // By this point the project is never blank, because every blank path was
                        // already replaced with the part name.
                        result = result.append(project);
                        result.append(".");
                    }  else if ("Credit".equalsIgnoreCase(part)) {
                        Double workorderGroupPrice = calculateComponentsPrice(woData.getCaseId());
                        // The decimal point becomes a comma; for example, 1250.5 gives "1250,5"
                        // and an empty sum gives "0,0".
                        String stringCredit = String.valueOf(workorderGroupPrice).replace(".", ",");
                        result = result.append(stringCredit);
                    }
                }
            }
            return result.toString();
        }
        // Returned when the case type has no AccountString. It holds only part names, not resolved
        // values.
        return "Company.Response.Account.Project.Invcost.Partner.Product.Customer.Country.Contract.Purpose.As.Taxper.Abc.Local_1.Local_2.Debit.Credit";
    }

    /**
     * Sums price times quantity over the components of the report that follows the latest work
     * order. It returns 0.0 when there are no work orders, when no report follows the last work
     * order, or when that report has no components.
     */
    public Double calculateComponentsPrice(String caseID) throws ApplicationException {
        Collection<WorkOrder> workorders;
        try {
            WorkOrderChangeServiceRemote service = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
            workorders = service.findWorkOrders(caseID);
        } catch (RemoteException re) {
            throw new ApplicationException(re);
        } catch (CreateException ce) {
            throw new ApplicationException(ce);
        }

        WorkOrder wo = null;
        WorkOrderReport wor = null;
        // keep the last report that follows the latest work order
        if (workorders != null) {
            // Relies on the order the service returns. For [WO1, R1, WO2, R2, R3] it ends with
            // wo=WO2 and wor=R3. For [WO1, R1, WO2] wor ends null and the price is 0. A report
            // that comes before any work order counts as the work order.
            for (WorkOrder workOrder : workorders) {
                if (workOrder instanceof  WorkOrderReport && wo != null ) {
                    wor = (WorkOrderReport)workOrder;
                } else {
                    wo = workOrder;
                    wor = null;
                }
            }
        }

        Double price = 0d;
        if (wor != null && !wor.getWorkorderComponents().isEmpty()) {
            Collection<CaseComponent> caseComponents = wor.getWorkorderComponents();

            if (caseComponents != null && caseComponents.size() > 0) {
                for (CaseComponent component : caseComponents) {
                    // Components with a null price or quantity, or with status REMOVED, are
                    // skipped. For example, (100, 2, no status) and (50, 1, REMOVED) give 200.0.
                    if (component.getPrice() != null && component.getQuantity() != null &&
                            (component.getStatus() == null || !component.getStatus().equals(WorkOrderChange.Status.REMOVED))) {
                        price = price + component.getPrice() * component.getQuantity();
                    }
                }
            }
        }

        return price;
    }


    /**
     * Tries woData's installation info, then the main case's concession area, then the first
     * non-work-order subcase's installation, and returns null if none gives a value. It reads
     * mainCase as set by generateAccountString and may run the subcase search, caching the result
     * in firstNonWOSubcase.
     */
    private String getConcessionArea(BaseCaseData caseData) throws ApplicationException {
        if (caseData.getInstallationInfo() != null) {
            return caseData.getInstallationInfo().getIConcessionArea();
        } else if (mainCase != null) {
            if (!isBlank(mainCase.getConcessionArea())) {
                return mainCase.getConcessionArea();
            } else {
                if (firstNonWOSubcase == null) {
                    firstNonWOSubcase = getFirstNonWOSubcase(mainCase);
                }
                if (firstNonWOSubcase != null && firstNonWOSubcase.getInstallationInfo() != null) {
                    return firstNonWOSubcase.getInstallationInfo().getIConcessionArea();
                }
            }
        }

        return null;
    }

    public CaseHandlingService getCaseService() throws ApplicationException {
        return ServiceProvider.getCaseHandlingService();
    }

    /**
     * Searches the cases under the same main case, excluding the main case id itself, takes the
     * first hit in search order and loads its full data, or returns null when there is none. Each
     * call costs a search plus a load, which is why callers cache the result in firstNonWOSubcase.
     */
    private BaseCaseData getFirstNonWOSubcase(BaseCaseData mainCase) throws ApplicationException {
        try {
            BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            filter.setMainCaseId(mainCase.getMainCaseId());
            filter.setCaseIdNotIn(mainCase.getMainCaseId());
            // exclude the work order case type group and case status 4
            filter.setCaseTypeGroupIdNotIn(String.valueOf(6));
            filter.setCaseStatusNotIn("4");

            Collection subcases = ServiceProvider.getCaseHandlingService().searchCase(filter);
            if (subcases != null && subcases.size() > 0) {
                BaseSearchCaseData subcase = (BaseSearchCaseData) subcases.iterator().next();
                return ServiceProvider.getCaseHandlingService().getCaseDataAll(subcase.getCaseId());
            }
            return null;
        } catch (RemoteException re) {
            throw new ApplicationException(re);
        }
    }

}
