/*
 * S-card manual commit command that creates no sub cases. It prepares the DAO from the export
 * composite and then runs the inherited loop. Each reading only gets the "Avläsningsunderlag
 * uttaget" timestamp on its existing case, with the comment "MRP Koncessionsuttag.".
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading.cmds;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;

public class MRPYearReadingScardManualCreateReadingCasesCommand extends MRPYearReadingCreateReadingCasesCommand {
    /**
     * Update the parent cases with time stamp "Avläsningsunderlag uttaget".
     */

    public MRPYearReadingScardManualCreateReadingCasesCommand(String user) throws Exception {
        super(user);
        // This is the only flag set, so setTimestampsForProcess(item) always takes its single
        // branch unless a caller clears the flag.
        setAvlUnderlagUttagetTimestamp(true);
    }

    @Override
    protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
        CompositeExportVO composite = input.getExportResult();
        initDAO(composite);
        return super.processExecute(input);
    }

    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item)
            throws Exception, MRPFilterUnfulfilledException {
        // Only searchCriteria is refreshed here. No performer description or sub case is produced,
        // and the item is returned unchanged apart from the database write.
        CompositeExportVO composite = input.getExportResult();
        searchCriteria = composite.getSearchCriteria();
        setTimestampsForProcess(item);
        return item;
    }

    protected void setTimestampsForProcess(CompositeExportReadingVO item)
            throws DAOException, ConstraintException {
        if (isAvlUnderlagUttagetTimestamp) {
            setAvlUnderlagUttagetTimestamp(item);
        }
    }

    /**
     * The VO is built fresh for each item, so no timestamp state carries over from one reading to
     * the next.
     */
    protected void setAvlUnderlagUttagetTimestamp(CompositeExportReadingVO item) throws DAOException, ConstraintException {
        TimeStampVO existingCase = new TimeStampVO();
        existingCase.setCaseId(item.getCaseId());
        existingCase.setTimeStampSign(user_signature);
        existingCase.setTimeStampDate(DateUtil.formatDateTime(dateOfCreation));
        existingCase.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);
        existingCase.setTimeStampComment("MRP Koncessionsuttag.");
        tsdao.setTimeStampValueMRP(existingCase, conn);
    }


}
