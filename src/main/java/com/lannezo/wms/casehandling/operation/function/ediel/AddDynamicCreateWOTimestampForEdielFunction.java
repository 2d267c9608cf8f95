/*
 * Opens timestamp 101 in group 8 on a case when its installation qualifies: AMM status other than
 * 9, 7 or 10, measure method Z02, and a tariff whose product has debit system 0. The installation
 * service supplies first the tariff and then the product. The new timestamp is handed to the case
 * service handler as a child of the timestamp that triggered the function.
 */
package com.lannezo.wms.casehandling.operation.function.ediel;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;

public class AddDynamicCreateWOTimestampForEdielFunction extends WMSBaseCaseFunction implements CaseFunction {

    public AddDynamicCreateWOTimestampForEdielFunction() {
        super();
    }

    public AddDynamicCreateWOTimestampForEdielFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Öppnar dynamiskt upp tidpunkt 101 i grupp 8 om anläggningen mäts med
     * mätmetod Z02 och anläggningens tariff har debiteringssystem 0.
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        //  inget görs för anläggningar med AMM-status 9, 7 eller 10, eller med annan mätmetod än Z02
        if (caseData.getInstallationInfo() != null) {
            // Reached only when installation info exists; a case without it is left untouched and
            // no exception is raised.
            InstallationBeanData instBean = caseData.getInstallationInfo();
            if (!"9".equals(instBean.getIAmmStatus()) && !"7".equals(instBean.getIAmmStatus()) && !"10".equals(instBean.getIAmmStatus())
                    && instBean.getIMeasureMethod().equals("Z02")) {
                ProductBeanData tariffdata = null;
                try {
                    InstTariffBeanData insttariffdata = new InstTariffBeanData();
                    // The tariff is looked up by installation id plus network, and the returned
                    // bean replaces the request bean.
                    insttariffdata.setItInstallationId(instBean.getIInstallationId());
                    insttariffdata.setItNetwork(instBean.getINetwork());
                    insttariffdata = getInstallationService().getInstTariff(insttariffdata);
                    //  tariff-id måste vara numeriskt, annars hämtas ingen produkt
                    Integer.parseInt(insttariffdata.getItTariffId());
                    try {
                        // Any failure while fetching the product is swallowed here, which also
                        // leaves tariffdata null.
                        tariffdata = getInstallationService().getProduct(insttariffdata.getItTariffId());
                    } catch (Exception emalformed) {
                    }
                } catch (Exception e) {
                }

                //  fortsätt endast om tariffen hittades och har debiteringssystem 0
                if (tariffdata == null || !tariffdata.getPrDebitSystemId().equals("0")) {
                    return;
                }

                // The parameter is checked only after the tariff check passes, so a case type
                // configured with an empty parameter fails with LogicException only on qualifying
                // installations.
                String param = this.coInfo.getParameters();
                if (param == null || param.equals("")) throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i AddDynamicCreateWOTimestampForEdielFunction. Måste skicka med sortorder");

                BaseCaseData fCaseData = caseData;
                BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
                BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                newTimestamp.setCaseId(fCaseData.getCaseId());
                // All four enabled flags are false for this timestamp, whereas the EDMS functions
                // enable business logic.
                newTimestamp.setEnabledBusinessLogic(false);
                newTimestamp.setEnabledClearTimestamp(false);
                newTimestamp.setEnabledGUI(false);
                newTimestamp.setEnabledSignatureChange(false);
                newTimestamp.setGroupId("8");
                // Links the new timestamp to the triggering one; initiatedByTimestamp must be a
                // BaseTimestampData, or the cast above throws ClassCastException.
                newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
                newTimestamp.setTimestampId("101");
                caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
            }
        }
    }
}
