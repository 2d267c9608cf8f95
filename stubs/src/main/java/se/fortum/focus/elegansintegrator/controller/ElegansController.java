/*
 * Stand-in for the Elegans billing client's
 * se.fortum.focus.elegansintegrator.controller.ElegansController, not the vendor's code.
 * THIS STAND-IN DOES NO BILLING: no Elegans system is connected, so nothing is sent to or read
 * from billing. Each call is only logged, naming the user and what would have been sent, and
 * getInvoiceAdress hands back the customer unchanged (no separate invoice address is known).
 * Only the members the application calls.
 */
package se.fortum.focus.elegansintegrator.controller;

import com.lannezo.exception.ApplicationException;

import org.apache.log4j.Logger;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class ElegansController {

    private static final Logger LOG = Logger.getLogger(ElegansController.class);

    private final String user;
    private final boolean moveIn;
    private boolean delayedTransfer = true;

    ElegansController(String user, boolean moveIn) {
        this.user = user;
        this.moveIn = moveIn;
    }

    /** Whether transfers would be queued for later (true) or made at once (false). */
    public void setDelayedTransfer(boolean delayedTransfer) {
        this.delayedTransfer = delayedTransfer;
    }

    public void saveMeterReading(MeterReadingVO reading) throws ApplicationException {
        notSent("saveMeterReading", reading(reading));
    }

    public void deleteMeterReading(MeterReadingVO reading) throws ApplicationException {
        notSent("deleteMeterReading", reading(reading));
    }

    public void saveAnnualConsumption(MeterReadingVO reading) throws ApplicationException {
        notSent("saveAnnualConsumption", reading(reading));
    }

    public void deleteConsumption(MeterReadingVO reading) throws ApplicationException {
        notSent("deleteConsumption", reading(reading));
    }

    public void saveActionsOnInstallations(String installationId, String signature) throws ApplicationException {
        notSent("saveActionsOnInstallations", "installation " + installationId + ", signature " + signature);
    }

    public void saveConMeasInstr(String caseId) throws ApplicationException {
        notSent("saveConMeasInstr", "case " + caseId);
    }

    public void creDelSurveillance(CaseBeanData caseData) throws ApplicationException {
        notSent("creDelSurveillance", caseText(caseData));
    }

    public void commitDelSurveillance(CaseBeanData caseData) throws ApplicationException {
        notSent("commitDelSurveillance", caseText(caseData));
    }

    public void creAndCommitDelSurveillance(CaseBeanData caseData) throws ApplicationException {
        notSent("creAndCommitDelSurveillance", caseText(caseData));
    }

    public void undosurveillance(CaseBeanData caseData) throws ApplicationException {
        notSent("undosurveillance", caseText(caseData));
    }

    public void deleteMarketCustomer(CaseBeanData caseData) throws ApplicationException {
        notSent("deleteMarketCustomer", caseText(caseData));
    }

    public void endInstallation(CaseBeanData caseData) throws ApplicationException {
        notSent("endInstallation", caseText(caseData));
    }

    public void changeProduct(InstTariffBeanData tariff) throws ApplicationException {
        notSent("changeProduct", tariff == null ? "no tariff" : "installation " + tariff.getItInstallationId()
                + ", network " + tariff.getItNetwork() + ", tariff " + tariff.getItTariffId());
    }

    public void updateMeasurentPlace(InstMeterBeanData instMeter) throws ApplicationException {
        notSent("updateMeasurentPlace", instMeter == null ? "no measurement place" : "installation "
                + instMeter.getImInstallationId() + ", network " + instMeter.getImNetwork() + ", from "
                + instMeter.getImStartDate());
    }

    /** Returns the customer as given: without Elegans there is no other invoice address. */
    public CompositeExportCustomerVO getInvoiceAdress(CompositeExportCustomerVO customer, String installationId)
            throws ApplicationException {
        notSent("getInvoiceAdress", "installation " + installationId + ", the customer's own address is kept");
        return customer;
    }

    private void notSent(String operation, String what) {
        LOG.info("No billing system connected, Elegans " + operation + " not sent (" + what + "; user " + user
                + (moveIn ? ", move-in" : "") + (delayedTransfer ? ", delayed" : ", immediate") + ")");
    }

    private static String reading(MeterReadingVO reading) {
        return reading == null ? "no reading" : "installation " + reading.getInstallationId() + ", network "
                + reading.getNetwork() + ", read " + reading.getReadDateTime();
    }

    private static String caseText(CaseBeanData caseData) {
        return caseData == null ? "no case" : "case " + caseData.getCaseId() + ", installation "
                + caseData.getIInstallationId();
    }
}
