/*
 * Builds a tab-separated report that compares each installation's highest hourly power with its
 * connected power, for installations whose tariff product has the POMAX debit system. execute
 * fetches the installations that have hourly measurands and loads each one. It then resolves the
 * installation's tariff and product and scans its measurands through the equipment service for the
 * peak value and its date. The header and the rows collect in one StringBuffer that becomes the
 * single result file. Warnings and errors go to the batch log under one transaction id with a
 * running line counter. A failure for one installation is logged and counted while the loop goes
 * on; a failure outside the loop marks the whole batch as ERROR.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.measurand;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentService;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandService;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceHome;
import se.melritix.kss.ejb.service.product.itf.ProductService;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHome;
import se.melritix.kss.util.KSSUtil;

public class HourlyMeasurandsConsumptionCompareBatchJob extends BatchJob {

    /**
     * Debit system id a product must have for its installation to be compared; installations with
     * any other debit system, or none, are skipped and counted nowhere.
     */
    private static final String POMAX = "0";

    /**
     * Executes the batch and updates the BatchResultCompositeVO object.
     *
     * @param batchResultComposite the batch to run.
     * @throws Exception in case of error.
     * @return the updated batch result composite.
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO batchResultComposite) throws Exception {

        // The transaction id ties every log line of this run to the batch result, and lineNumber
        // orders those lines, starting at 1 and post-incremented on each call.
        String transid = getNextTransactionId();
        batchResultComposite.getBatchResult().setBrTransactionId(transid);
        batchResultComposite.getBatchResult().setBrDatabase("MATVDB");
        int lineNumber = 1;
        
        try {
            logMessage(transid, String.valueOf(lineNumber++), "OK", null, null, "Startar batchjobb för jämförelseberäkning av årsförbrukning för effektkunder.");

            HourlyMeasurandService hmService = this.getHourlyMeasurandService();
            InstallationService instService = this.getInstallationService();
            EquipmentService eqService = this.getEquipmentService();
            ProductService productService = this.getProductService();

            // 1. Get all installations with active hourly measurands.
            Collection hourlyMeasuredInst = hmService.getInstallationIdsWithHourlyMeasurands();
            // With nothing to compare, the job ends as OK but attaches no result file, unlike a
            // normal run.
            if (hourlyMeasuredInst == null || hourlyMeasuredInst.size() < 1) {
                logMessage(transid, String.valueOf(lineNumber++), "OK", null, null, "Inga anläggningar med aktiva timmätta mätpunkter hittades.");
                batchResultComposite.getBatchResult().setBrStatus(BatchJob.OK);
                return batchResultComposite;
            }
            // The whole report is held in memory and only turned into bytes after the loop;
            // columns are tab-separated and each row ends with a newline.
            StringBuffer stringBuf = new StringBuffer(100);
            HourlyMeasurandVO hmVO = null;
            CompositeInstallationVO civo = null;
            // installationTotal counts installations with a POMAX product, and installationOK
            // counts those among them that finished without an exception, whether or not a row was
            // written. installationFailed counts every installation whose processing threw, at any
            // step.
            int installationOK = 0;
            int installationFailed = 0;
            int installationTotal = 0;
            // Prepare header for file
            stringBuf.append("Anläggningsid\tSäkring\tProdukt\tAnsluten effekt\tÅrseffekt\tÖverutag\n");

            // 2. Iterate through all installations.
            Iterator instIter = hourlyMeasuredInst.iterator();
            while (instIter.hasNext()) {
                // Reset for each installation so one installation's peak never carries into the
                // next. Because maxPower starts at 0, only readings above zero count; if there are
                // none, maxPowerDate stays empty and no row is written.
                double maxPower = 0;
                double tmpPower = 0;
                double connPower = 0;
                String maxPowerDate = "";
                InstallationBeanData installation = null;
                InstTariffBeanData instTariffData = null;
                ProductBeanData productData = null;

                try {
                    // The collection holds only keys; the installation service returns the full
                    // record with status, network, fuse and connected power.
                    installation = (InstallationBeanData) instIter.next();
                    installation = instService.getInstallation(installation);
                    // When the comparator returns true for the status and Completed, the
                    // installation is skipped and counted nowhere.
                    if (!InstallationStatusLangComparator.compare(installation.getIStatus(), "Completed")) {
                        // 3. Find debit system of installation
                        instTariffData = new InstTariffBeanData();
                        // The tariff lookup is keyed by installation id together with network, and
                        // the tariff id it returns selects the product.
                        instTariffData.setItInstallationId(installation.getIInstallationId());
                        instTariffData.setItNetwork(installation.getINetwork());
                        instTariffData = instService.getInstTariff(instTariffData);

                        productData = productService.getProduct(instTariffData.getItTariffId());

                        // A missing product skips the installation without any log line or count.
                        if (productData != null) {
                            if (productData.getPrDebitSystemId() != null && productData.getPrDebitSystemId().equals(POMAX)) {
                                installationTotal += 1;
                                // Installation have a product with POMAX as debit system.
                                // 4. Get hourly measurands.
                                Collection hmCol = hmService.getHourlyMeasurandsForInstallation(installation.getIInstallationId(),
                                        installation.getINetwork());
                                Iterator hmIter = hmCol.iterator();
                                while (hmIter.hasNext()) {
                                    hmVO = (HourlyMeasurandVO) hmIter.next();
                                    // 5. Only active measurands with a conversion id and unit kWh/h are used.
                                    if ((hmVO.getStopDate() == null || hmVO.getStopDate().equals("")) && hmVO.getConvIdOut() != null
                                            && !hmVO.getConvIdOut().equals("") && hmVO.getIdUnitInternal() != null
                                            && hmVO.getIdUnitInternal().equals("kWh/h")) {
                                        // 6. Find the highest power and the date it occurred.
                                        civo = new CompositeInstallationVO();
                                        // Each kept measurand's peak is queried with the current
                                        // date and comes back in the composite VO as a string. For
                                        // example, peaks of 3.5, 7.2 and 5.0 leave maxPower at 7.2
                                        // with the date of that reading. A non-numeric peak throws
                                        // NumberFormatException and fails the whole installation.
                                        civo = eqService.getMaxPower(hmVO.getMeasurandId(), KSSUtil.getCurrentDateAsString(), civo);
                                        tmpPower = Double.parseDouble(civo.getMaxPower());
                                        // The strict comparison means that when two measurands
                                        // reach the same peak, the date of the first one is kept.
                                        if (maxPower < tmpPower) {
                                            maxPower = tmpPower;
                                            maxPowerDate = civo.getMaxPowerDate();
                                        }
                                        // end if
                                    }
                                    // end if
                                }
                                // end while 4.

                                if (maxPowerDate != null && !maxPowerDate.equals("")) {
                                    // A blank connected power leaves connPower at 0, but the row
                                    // is still written with the blank value, and the overshoot
                                    // column stays empty. The row holds id, fuse, product code,
                                    // connected power and peak, and a sixth column follows below.
                                    if (installation.getIConnectedPower() != null && !installation.getIConnectedPower().equals("")) {
                                        connPower = Double.parseDouble(installation.getIConnectedPower());
                                    }
                                    // Append strings to file
                                    stringBuf.append(installation.getIInstallationId() + "\t" + installation.getIFuse() + "\t"
                                            + productData.getPrProductCode() + "\t" + installation.getIConnectedPower() + "\t" + maxPower);

                                    // 8. Log in case of capacity overshoot
                                    if (installation.getIConnectedPower() != null && !installation.getIConnectedPower().equals("")) {
                                        // Connected power is a string; a non-numeric value is
                                        // reported as a read error for this installation, and it
                                        // is already parsed before the row is appended, so no
                                        // partial row is written.
                                        connPower = Double.parseDouble(installation.getIConnectedPower());
                                        // For example, a peak of 7.2 over a connected power of 5.0
                                        // logs a WARN and appends about 2.2 (double subtraction);
                                        // a peak of 4.0 leaves the sixth column empty.
                                        if (maxPower > connPower) {
                                            logMessage(transid, String.valueOf(lineNumber++), "WARN", null, null, "Anläggning "
                                                    + installation.getIInstallationId() + " " + installation.getINetwork()
                                                    + " har större årseffekt (" + maxPower + " kWh/h) än vad den har i ansluten effekt ("
                                                    + installation.getIConnectedPower() + " kWh/h). Detta inträffade " + maxPowerDate
                                                    + ".");
                                            stringBuf.append("\t" + String.valueOf(maxPower - connPower));
                                        } else {
                                            stringBuf.append("\t");
                                        }
                                    } else {
                                        // A peak exists but connected power is blank, so no
                                        // overshoot can be judged: a WARN is logged and the sixth
                                        // column stays empty.
                                        logMessage(transid, String.valueOf(lineNumber++), "WARN", null, null, "Anläggning "
                                                + installation.getIInstallationId() + " " + installation.getINetwork()
                                                + " har värde för årseffekt men saknas värde för ansluten effekt.");
                                        stringBuf.append("\t");
                                    }

                                    // A row is ended only when a peak date was found, so every
                                    // written row has the same six columns as the header.
                                    stringBuf.append("\n");
                                }
                                // end if

                                installationOK += 1;
                            }
                            // end if
                        }
                        // end if

                    }
                    // end if

                } catch (NumberFormatException e) {
                    // Both handlers log the failure with the installation id and network, count it
                    // as failed, and let the loop move on to the next installation.
                    logMessage(transid, String.valueOf(lineNumber++), "ERROR", null, null, "Fel vid läsning av effektvärden för anläggning "
                            + installation.getIInstallationId() + " " + installation.getINetwork() + ". Felmeddelande: "
                            + e.getMessage() + "(" + e.getClass().getName() + ").");
                    installationFailed += 1;

                } catch (Exception e) {
                    // Any other exception, such as a failing remote call, is handled the same way
                    // but logged as unhandled.
                    logMessage(transid, String.valueOf(lineNumber++), "ERROR", null, null, "Ett ohanterat fel uppstod vid beräkning av anläggning "
                            + installation.getIInstallationId() + " " + installation.getINetwork() + ". Felmeddelande: "
                            + e.getMessage() + "(" + e.getClass().getName() + ").");
                    installationFailed += 1;
                }

            }
            // end while 2.

            // 9. Log ending message
            logMessage(transid, String.valueOf(lineNumber++), "OK", null, null, "Batchjobbet klart. " + installationOK
                    + " anläggningar gick bra av totalt " + installationTotal + " (" + installationFailed + " gick fel).");

            // Create the resultfile
            BatchResultFile file = new BatchResultFile();
            ArrayList batchResultFiles = new ArrayList(1);
            // The file name carries today's date as yyMMdd. The content is the tab-separated text,
            // and getBytes() encodes it with the platform default charset, which decides how the
            // non-ASCII header comes out.
            file.setBrFileName("hm_comp_" + KSSUtil.getCurrentDateAsPattern("yyMMdd") + ".xls");
            file.setBrFileMime("application/excel");
            file.setBrFileType("BATCH_RESULT_FILE");
            file.setFile(stringBuf.toString().getBytes());
            batchResultFiles.add(file);
            batchResultComposite.setBatchFiles(batchResultFiles);
            // OK is set only after the file is attached; reaching this line means no exception
            // escaped the setup or the loop.
            batchResultComposite.getBatchResult().setBrStatus(BatchJob.OK);

        } catch (Exception e) {
            logMessage(transid, String.valueOf(lineNumber++), "FAILED", null, null, "Ett ohanterat fel uppstod när förbrukningsjämföreler för timmätta mätpunkter skulle räknas ut och sparas. Felmeddelande: "
                    + e.getMessage() + "(" + e.getClass().getName()+ ").");
            // Failures not caught per installation, such as a service lookup or the initial fetch
            // of installations, end the job as ERROR.
            batchResultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
        }
        return batchResultComposite;
    }

    /**
     * Get reference to the EJB.
     */
    private HourlyMeasurandService getHourlyMeasurandService() throws HomeFactoryException, RemoteException, CreateException {
        // Looks up the home interface by JNDI name through the factory and creates a new session
        // reference; execute calls each of the four getters once, before the loop.
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "batchadmin");
        HourlyMeasurandService hMeasService = null;
        HourlyMeasurandServiceHome home = (HourlyMeasurandServiceHome) hFact.lookUpHome(HourlyMeasurandServiceHome.class,
                "ejb/service/measurand/HourlyMeasurandService");
        hMeasService = home.create();
        return hMeasService;
    }

    /**
     * Same lookup-and-create steps for the equipment service, which supplies the peak power and
     * its date for each measurand.
     */
    private EquipmentService getEquipmentService() throws HomeFactoryException, RemoteException, CreateException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "batchadmin");
        EquipmentService hMeasService = null;
        EquipmentServiceHome home = (EquipmentServiceHome) hFact.lookUpHome(EquipmentServiceHome.class,
                "ejb/service/installation/equipment/EquipmentService");
        hMeasService = home.create();
        return hMeasService;
    }

    /**
     * Same lookup-and-create steps for the installation service, which supplies both the full
     * installation record and its tariff.
     */
    private InstallationService getInstallationService() throws HomeFactoryException, RemoteException, CreateException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "batchadmin");
        InstallationService instService = null;
        InstallationServiceHome home = (InstallationServiceHome) hFact.lookUpHome(InstallationServiceHome.class,
                "ejb/service/installation/InstallationService");
        instService = home.create();
        return instService;
    }

    /**
     * Same lookup-and-create steps for the product service, which maps a tariff id to a product
     * and its debit system.
     */
    private ProductService getProductService() throws HomeFactoryException, RemoteException, CreateException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "batchadmin");
        ProductService pService = null;
        ProductServiceHome home = (ProductServiceHome) hFact.lookUpHome(ProductServiceHome.class, "ejb/service/product/ProductService");
        pService = home.create();
        return pService;
    }

}
