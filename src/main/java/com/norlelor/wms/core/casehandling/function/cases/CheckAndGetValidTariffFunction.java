/*
 * Makes sure an installation change case ends up with a tariff that is among the products offered
 * for its changed installation, and stores that tariff on the changed installation info. Without a
 * usable tariff it fails with a LogicException. process tries the changed tariff first, then the
 * original tariff, then any single available product. Each try goes through checkProducts over the
 * list that getProducts fetches from the installation change service. When isTariffChanged ends up
 * true, the latest timestamps of types 458 and 203 are set, created through CreateTimestampCommand
 * if absent, with 203 parented to 458.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

/**
 * This function will check the Tariff and if it is missing it will look for valid tariffs among all
 * tariffs belonging to the type of installation. If only the one is found that one will be used.
 */

public class CheckAndGetValidTariffFunction extends WMSBaseCaseFunction {

    //~--- methods ------------------------------------------------------------

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Holds null before any try, "" when a try found nothing, "-1" when several products
        // qualify, otherwise the chosen id.
        String                  validProductId = null;
        InstallationChangeCase  instChangeCase = (InstallationChangeCase) caseData;
        String                  tariffChanged =
            instChangeCase.getCaseInstallationInfo("CHANGED").getTariff();
        String tariffOriginal =
            instChangeCase.getCaseInstallationInfo("ORIGINAL").getTariff();
        // Decides only whether timestamps 458 and 203 are handled after the tariff is stored.
        boolean isTariffChanged = false;

        // Every step needs a non-blank SNI code on the installation; otherwise the
        // ApplicationException in the final else is thrown.
        if (!StringUtil.isBlank(caseData.getInstallationInfo().getISniCode())) {
            // A tariff of "0" is treated like no tariff, so the later steps run instead.
            if (!StringUtil.isBlank(tariffChanged) &&!tariffChanged.equals("0")) {
                validProductId = checkProducts(getProducts(instChangeCase,
                        "CHANGED"), tariffChanged);
                // The flag needs a found id that differs, ignoring case, from the tariff it was
                // checked against and is not the "-1" marker.
                if (!StringUtil.isBlank(validProductId) &&!tariffChanged.equalsIgnoreCase(validProductId)
                                && (!"-1".equalsIgnoreCase(validProductId))) {
                    isTariffChanged = true;
                }
            }

            // The original tariff is tried only when the changed one gave a blank result, and it
            // is checked against the same "CHANGED" product list.
            if (StringUtil.isBlank(validProductId) &&!StringUtil.isBlank(tariffOriginal)
                    &&!tariffOriginal.equals("0")) {
                validProductId = checkProducts(getProducts(instChangeCase,
                        "CHANGED"), tariffOriginal);
                if (!StringUtil.isBlank(validProductId) &&!tariffOriginal.equalsIgnoreCase(validProductId)
                                && (!"-1".equalsIgnoreCase(validProductId))) {
                    isTariffChanged = true;
                }
            }

            // Last resort without preselection: a single product before any "0" entry gives its
            // id, several give "-1", none gives "".
            if (StringUtil.isBlank(validProductId)) {
                validProductId = checkProducts(getProducts(instChangeCase,
                        "CHANGED"), null);
                if ((!StringUtil.isBlank(validProductId)) &&!"-1".equalsIgnoreCase(validProductId)) {
                    isTariffChanged = true;
                }
            }

            // Both failures stop before anything is written to the case.
            if (StringUtil.isBlank(validProductId)) {
                throw new LogicException(Lang.getText("No valid tariff found."));
            } else if ("-1".equals(validProductId)) {

                // This means we have found more than one and we have to choose which one to use.
                // that's up to the user, so we raise an error
                throw new LogicException(Lang.getText("More than 1 valid tariff found."));
            }

            // Only reached with one concrete id, which overwrites the tariff on the changed
            // installation info.
            instChangeCase.getCaseInstallationInfo("CHANGED").setTariff(
                validProductId);

            // Either latest timestamp may be null when the case has none of that type yet.
            TimestampData tsDataMain = caseData.getTimestampList().getLatestTimestampOfType("458");
            TimestampData tsDataTariff = caseData.getTimestampList().getLatestTimestampOfType("203");

            if (isTariffChanged) {
                // An existing 458 that is already set is left as it is, but its case timestamp id
                // still becomes the parent of 203 below.
                if (tsDataMain != null) {
                    if (!CaseUtil.isTimestampSet(tsDataMain)) {
                        getCaseService().setTimestamp(caseData, tsDataMain);
                    }
                } else {
                    // The timestamp returned by the command, not the one built here, is kept so
                    // that its case timestamp id can parent 203.
                    tsDataMain = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());

                    tsDataMain.setTimestampId("458");
                    tsDataMain.setCaseId(caseData.getCaseId());

                    CreateTimestampCommand command =
                        (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);

                    command.setCaseData(caseData);
                    command.setTimestampToCreate(tsDataMain);
                    command     = (CreateTimestampCommand) command.execute();
                    tsDataMain  = command.getTimestampToCreate();
                    getCaseService().setTimestamp(caseData, tsDataMain);
                }

                // 203 is handled after 458 so that tsDataMain is non-null in every branch and can
                // supply the parent id.
                if (tsDataTariff != null) {
                    if (!CaseUtil.isTimestampSet(tsDataTariff)) {
                        tsDataTariff.setParentCaseTimestampId(tsDataMain.getCaseTimestampId());
                        getCaseService().setTimestamp(caseData, tsDataTariff);
                    }
                } else {
                    tsDataTariff = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());

                    tsDataTariff.setTimestampId("203");
                    tsDataTariff.setCaseId(caseData.getCaseId());
                    tsDataTariff.setParentCaseTimestampId(tsDataMain.getCaseTimestampId());

                    CreateTimestampCommand command =
                        (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);

                    command.setCaseData(caseData);
                    command.setTimestampToCreate(tsDataTariff);
                    command       = (CreateTimestampCommand) command.execute();
                    tsDataTariff  = command.getTimestampToCreate();
                    getCaseService().setTimestamp(caseData, tsDataTariff);
                }
            }
        } else {

            // No SNI code on the installation of this case.
            throw new ApplicationException(
                Lang.getText("Missing SNI code on installation {0}" + caseData.getInstallationId()));
        }
    }

    /**
     * The scan stops at the first id "0", and entries after it are ignored. With a preselected id,
     * it returns that id if it matches an entry ignoring case before the stop, otherwise "". For
     * example, with [A, B, 0, C], "b" gives "b" and "C" gives "". A null collection gives "".
     */
    private String checkProducts(Collection<ListBoxBeanData> availableProductsColl, String preselectedId) {
        int     validProducts;
        String  validProductId;

        validProducts    = 0;
        validProductId   = "";

        // If we have received a preselected tariff check that one only;
        // if it is not among the available products an empty id is returned.
        if (!StringUtil.isBlank(preselectedId) && (availableProductsColl != null)) {
            for (ListBoxBeanData lbbd : availableProductsColl) {
                if (lbbd.getId().equals("0")) {

                    // If we found an invalid tariff we quit and return.
                    break;
                } else if (preselectedId.equalsIgnoreCase(lbbd.getId())) {

                    // If this is a valid tariff we let it be stored.
                    validProductId = preselectedId;
                }
            }

            return validProductId;
        }

        // If no preselected tariff is available:
        if (availableProductsColl != null) {
            // Examples: [A, 0, B] gives "A", [A, B, 0] gives "-1", and [0, A] gives "".
            for (ListBoxBeanData lbbd : availableProductsColl) {
                if (lbbd.getId().equals("0")) {

                    // If we found an invalid tariff we quit.
                    break;
                } else {
                    validProducts++;

                    if (validProducts == 1) {
                        validProductId = lbbd.getId();
                    }
                }
            }

            if (validProducts > 1) {
                validProductId = "-1";
            }

            return validProductId;
        }

        return validProductId;
    }

    /**
     * Reads the phase number, fuse, apartment exemption and apartment fuse exemption from the
     * installation info of the given type, turning blanks into null. It passes them with the case
     * id to getAvailableProducts, with false as the last argument.
     */
    private Collection<ListBoxBeanData> getProducts(InstallationChangeCase caseData, String type)
            throws ApplicationException {
        Collection<ListBoxBeanData>    coll;
        String                         phase;
        String                         fuse;
        String                         apartmentExemption;
        String                         apartmentFuseExemption;

        phase                    = !StringUtil.isBlank(caseData.getCaseInstallationInfo(type).getPhaseno())
                                       ? caseData.getCaseInstallationInfo(type).getPhaseno()
                                       : null;
        fuse                     = !StringUtil.isBlank(caseData.getCaseInstallationInfo(type).getFuse())
                                       ? caseData.getCaseInstallationInfo(type).getFuse()
                                       : null;
        apartmentExemption       =
            !StringUtil.isBlank(caseData.getCaseInstallationInfo(type).getApartmentExemption())
            ? caseData.getCaseInstallationInfo(type).getApartmentExemption()
            : null;
        apartmentFuseExemption   =
            !StringUtil.isBlank(caseData.getCaseInstallationInfo(type).getApartmentFuseExemption())
            ? caseData.getCaseInstallationInfo(type).getApartmentFuseExemption()
            : null;

        InstallationChangeServiceLocal service             = getInstallationChangeService();

        coll =
            service.getAvailableProducts(caseData.getCaseId(), phase, fuse, apartmentExemption, apartmentFuseExemption,
                                         false);

        return coll;
    }
}
