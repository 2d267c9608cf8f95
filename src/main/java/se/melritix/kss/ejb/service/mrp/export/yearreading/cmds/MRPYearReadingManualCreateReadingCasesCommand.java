/*
 * Manual year-reading commit command that turns on only the "Avläsningsunderlag uttaget" flag. For
 * each reading, the installation's self-reading value chooses the path. A non-self-read item gets
 * a sub reading case under parentCase, and that case is timestamped and copied back into the item.
 * A self-read item instead has its existing case timestamped directly and its parent case id
 * updated.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading.cmds;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;

public class MRPYearReadingManualCreateReadingCasesCommand extends MRPYearReadingCreateReadingCasesCommand {
    /**
     * Update the parent cases with time stamp "Avläsningsunderlag uttaget".
     * For non self read then also create a sub case
     */

    public MRPYearReadingManualCreateReadingCasesCommand(String user) throws Exception {
        // The flag must be set after super(user), because the parent constructor leaves it false.
        super(user);
        setAvlUnderlagUttagetTimestamp(true);
    }

    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item)
            throws Exception, MRPFilterUnfulfilledException {
        // searchCriteria and performerDesc are inherited fields, refreshed on every item before a
        // sub case can be created.
        CompositeExportVO composite = input.getExportResult();
        searchCriteria = composite.getSearchCriteria();
        performerDesc = getPerformerDesc(searchCriteria);
        CompositeExportInstallationVO instvo = item.getCompositeExportInstallationVO();
        // A null selfReading value throws here. Only the exact string "Y" takes the self-read
        // branch, so "N", "y" or an empty value all create a sub case.
        if (!instvo.getSelfReading().equals("Y")) {
            CaseBeanData readingCase = createSubReadingCase(parentCase, item);
            setTimestampsForReadingCase(readingCase, item);
            populateReadingWithSubCaseInfo(item, readingCase);
        } else {
            setTimestampsForProcess(item);
            updateParentCaseId(item, parentCase);
        }
        return item;
    }

    /**
     * This override checks only the first flag. S-card and reminder timestamps are never written
     * on sub cases here, even if those flags are switched on.
     */
    @Override
    protected void setTimestampsForProcess(TimeStampVO subCaseTS, CompositeExportReadingVO item)
            throws DAOException, ConstraintException {
        if (isAvlUnderlagUttagetTimestamp) {
            setAvlUnderlagUttagetTimestamp(subCaseTS, item);
        }
    }

    /**
     * This overload takes only the item and is used by the self-read branch, which has no sub-case
     * VO to reuse.
     */
    protected void setTimestampsForProcess(CompositeExportReadingVO item)
            throws DAOException, ConstraintException {
        if (isAvlUnderlagUttagetTimestamp) {
            setAvlUnderlagUttagetTimestamp(item);
        }
    }

    /**
     * The write goes to the item's own case, with its own signature and date, and uses the comment
     * "MRP Områdesuttag.".
     */
    protected void setAvlUnderlagUttagetTimestamp(CompositeExportReadingVO item) throws DAOException, ConstraintException {
        TimeStampVO existingCase = new TimeStampVO();
        existingCase.setCaseId(item.getCaseId());
        existingCase.setTimeStampSign(user_signature);
        existingCase.setTimeStampDate(DateUtil.formatDateTime(dateOfCreation));
        existingCase.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);
        existingCase.setTimeStampComment("MRP Områdesuttag.");
        tsdao.setTimeStampValueMRP(existingCase, conn);
    }


}
