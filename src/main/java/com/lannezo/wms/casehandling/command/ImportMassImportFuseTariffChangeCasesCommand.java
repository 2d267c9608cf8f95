/*
 * Validates a batch of fuse-class and tariff change rows, then hands them in one call to an Oracle
 * DAO that imports them. Each row is checked in turn: its installation id must not repeat, and at
 * least one of new fuse class or new tariff must be present. Each present value is resolved from a
 * code to an id, and the installation's current value is looked up and stored as the old value. A
 * rejected row throws a ParameterException before any connection is opened, so this command
 * imports nothing when any row fails. Database errors are rethrown as EJBException, and the
 * connection is closed in finally.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.ejb.service.caseservice.CaseHandlingServiceBean;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.imports.OracleMassImportFuseTariffDAO;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.imports.FuseTariffChangeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

public class ImportMassImportFuseTariffChangeCasesCommand extends WMSEJBCommandBase {

    private static final BaseLogHandler log = BaseLogHandler.getInstance(UpdateMassImportFuseTariffChangeCaseCommand.class);

    protected List<FuseTariffChangeCaseVO> importList;
    /**
     * Installation ids already seen. It is an instance field, so ids from an earlier execution of
     * the same command also count as duplicates.
     */
    private List addedDelSites = new ArrayList();

    private CaseHandlingServiceBean caseHandlingServiceDelegate;


    public ImportMassImportFuseTariffChangeCasesCommand setImportList(List<FuseTariffChangeCaseVO> importList) {
        this.importList = importList;
        return this;
    }

    @Override
    protected void myExecute() throws ApplicationException {
        String productId, fuseClassId;
        Connection conn = null;

        List<FuseTariffChangeCaseVO> parsedImportList = new ArrayList<FuseTariffChangeCaseVO>();

        // Rows are changed in place: new tariff and fuse class codes are replaced by ids, and old
        // values are filled in.
        for (FuseTariffChangeCaseVO caseToImport : importList) {
            checkForDuplicates(caseToImport);

            // A row must carry at least one change; a row with both values blank aborts the whole
            // batch.
            if (StringUtil.isBlank(caseToImport.getNewFuseClass()) && StringUtil.isBlank(caseToImport.getNewTariff())) {
                throw new ParameterException("New fuse class or new tariff must be set.");
            }
            if (!StringUtil.isBlank(caseToImport.getNewTariff())) {
                // The old tariff is read first. An installation id unknown to WMS aborts the batch
                // with a ParameterException from getOldTariff.
                caseToImport.setOldTariff(getOldTariff(caseToImport.getInstallationId()));
                productId = getProductId(caseToImport.getNewTariff());
                if (StringUtil.isBlank(productId)) {
                    throw new ParameterException("Unrecognized tariff.");
                }
                // From here on, newTariff holds the resolved product id, not the code that was
                // imported.
                caseToImport.setNewTariff(productId);
            }
            if (!StringUtil.isBlank(caseToImport.getNewFuseClass())) {
                // The old fuse class is looked up the same way, and an unknown installation aborts
                // the batch.
                caseToImport.setOldFuseClass(getOldFuseClass(caseToImport.getInstallationId()));
                fuseClassId = getFuseClassId(caseToImport.getNewFuseClass());
                if (StringUtil.isBlank(fuseClassId)) {
                    throw new ParameterException("Unrecognized fuse class.");
                }
                caseToImport.setNewFuseClass(fuseClassId);
            }
            parsedImportList.add(caseToImport);
        }

        // Possible only when importList is empty, because every row either throws or is added.
        if (parsedImportList.isEmpty()) {
            return;
        }
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // Opened only after every row has passed validation, so a rejected batch never touches
            // the database.
            conn = connFty.getConnection("ArendeDB");
            OracleMassImportFuseTariffDAO dao = new OracleMassImportFuseTariffDAO();
            dao.setUser(ctx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // All parsed rows are passed in one call, so the DAO receives the batch as a whole.
            dao.importFuseTariffChangeCases(parsedImportList, conn);
        } catch (DAOException daoe) {
            throw new EJBException(daoe);
        } catch (ConnectionFactoryException cfe) {
            // Connection failures are turned into a ClientException whose text becomes the
            // EJBException message.
            ClientException ce = new ClientException("System cannot access Errand database.", "Database access",
                    getClass().getName() + ".importMassImportFuseTariffChangeCaseStatus()", "Arendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                // Errors while closing are ignored, so they cannot replace an exception already
                // thrown above.
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Uses List.contains, so each check scans every id added so far.
     */
    private void checkForDuplicates(FuseTariffChangeCaseVO caseToImport) throws ParameterException {
        if (addedDelSites.contains(caseToImport.getInstallationId())) {
            throw new ParameterException("Found duplicate installationId: " + caseToImport.getInstallationId());
        } else {
            addedDelSites.add(caseToImport.getInstallationId());
        }
    }

    private String getProductId(String productCode) throws ApplicationException {
        ProductBeanData pbData = new ProductBeanData();
        pbData.setPrProductCode(productCode);
        List<ProductBeanData> tariffList = null;
        tariffList = (List<ProductBeanData>) getManagementService().getTariffList(pbData);

        // A single match is accepted without checking its code. With several matches, the first
        // one whose code equals productCode exactly is taken, or null if none does. For example, a
        // search for "A" that returns "AB" and "A" picks "A".
        if (tariffList != null && tariffList.size() == 1) {
            return tariffList.get(0).getPrProductId();
        } else if (tariffList != null && tariffList.size() > 1) {
            //flera tariffer kan matcha, ta den forsta med exakt samma kod
            String productId = null;
            for (ProductBeanData prodData : tariffList) {
                if (prodData.getPrProductCode().equals(productCode)) {
                    productId = prodData.getPrProductId();
                    break;
                }
            }
            return productId;
        }
        return null;
    }

    private String getFuseClassId(String fuseClassCode) throws ApplicationException {
        try {
            // All fuse classes are loaded for each row. Any exception gives null, which myExecute
            // reports as "Unrecognized fuse class."
            List<FuseClassBeanData> fuseList = (List<FuseClassBeanData>) getFuseClassService().getAllFuseClasses();
            String fuseClassId = null;
            FuseClassBeanData fuseData;
            for (Iterator iterator = fuseList.iterator(); iterator.hasNext(); ) {
                fuseData = (FuseClassBeanData) iterator.next();
                if (fuseData.getFclFuseClassCode().equals(fuseClassCode)) {
                    fuseClassId = fuseData.getFclFuseClassId();
                    break;
                }
            }
            return fuseClassId;
        } catch (Exception e) {
            return null;
        }
    }

    private String getOldTariff(String installationId) throws ApplicationException {
        InstallationBeanData instBeanData = new InstallationBeanData();
        instBeanData.setIInstallationId(installationId);
        try {
            // Only the first installation returned is used. An empty result raises
            // IndexOutOfBoundsException, which is turned into a ParameterException naming the id.
            instBeanData = (InstallationBeanData) getInstallationService().getInstallationByInstallationId(instBeanData).get(0);
        } catch (IndexOutOfBoundsException ae) {
            throw new ParameterException("Imported installations does not exist in WMS (Installation ID: " + installationId + ").");
        }

        InstTariffBeanData instTariffData = new InstTariffBeanData();
        // The current tariff is looked up by the found installation's id and network.
        instTariffData.setItInstallationId(instBeanData.getIInstallationId());
        instTariffData.setItNetwork(instBeanData.getINetwork());
        instTariffData = getInstallationService().getInstTariff(instTariffData);

        return instTariffData.getItTariffId();
    }

    private String getOldFuseClass(String installationId) throws ApplicationException {
        InstallationBeanData instBeanData = new InstallationBeanData();
        instBeanData.setIInstallationId(installationId);
        try {
            // Same lookup as in getOldTariff, with its own message when the installation is
            // missing.
            instBeanData = (InstallationBeanData) getInstallationService().getInstallationByInstallationId(instBeanData).get(0);
        } catch (IndexOutOfBoundsException ae) {
            throw new ParameterException("Installation ID defined in excel file: " + installationId + " does not exist in WMS.");
        }
        // The old fuse class comes from the installation's composite value object.
        return getInstallationService().getCompositeInstallationVO(instBeanData).getFuseClassId();
    }

}
