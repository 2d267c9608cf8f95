/*
 * Base commit command for year-reading exports, built on the generic reading-case command. It
 * fixes the case type name and case reason id used for reading cases. It also holds three flags,
 * all false by default, and each one turns on one timestamp write in setTimestampsForProcess.
 * Subclasses switch flags on in their constructors. Two of the writers change and save the
 * sub-case TimeStampVO they are given. The reminder writer builds a fresh VO for the item's own
 * case. Every write goes through tsdao.setTimeStampValueMRP on the inherited connection.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading.cmds;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;

public class MRPYearReadingCreateReadingCasesCommand extends MRPCreateReadingCasesCommand {
    public static final String YEAR_READING_CASE_REASON_ID = "34";
    public static final String YEAR_READING_CASE_TYPE_NAME = "Avläsning - Års";
    public static final String AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID = "26";
    public static final String SKORT_TILL_KUND_TIME_STAMP_ID = "215";
    public static final String PAMINNELSE_SKORT_TILL_KUND_TIME_STAMP_ID = "307"; //Påminnelse S-kort

    protected boolean isAvlUnderlagUttagetTimestamp = false;
    protected boolean isSKortTillKundTimestamp = false;
    protected boolean isPaminnelseSkickatTimestamp = false;

    public MRPYearReadingCreateReadingCasesCommand(String user) throws Exception {
        super(user);
    }

    @Override
    protected String getCaseTypeNameForReadingCases() {
        return YEAR_READING_CASE_TYPE_NAME;
    }

    @Override
    protected String getCaseReasonIdForReadingCases() {
        return YEAR_READING_CASE_REASON_ID;
    }

    /**
     * The flags are checked independently, in this order. When both of the first two are on, the
     * same subCaseTS is saved twice, and the second writer overwrites its id and comment. The
     * reminder write ignores subCaseTS.
     */
    @Override
    protected void setTimestampsForProcess(TimeStampVO subCaseTS, CompositeExportReadingVO item)
            throws DAOException, ConstraintException {
        if (isAvlUnderlagUttagetTimestamp) {
            setAvlUnderlagUttagetTimestamp(subCaseTS, item);
        }
        if (isSKortTillKundTimestamp) {
            setSKortTillKundTimestamp(subCaseTS, item);
        }
        if (isPaminnelseSkickatTimestamp) {
            setPaminnelseSkickatTimestamp(item);
        }

    }

    /**
     * This writer does not reuse a sub-case VO. It builds a new one aimed at the item's existing
     * case id, signs it with the inherited user_signature, and dates it from dateOfCreation, so
     * every item in one run gets the same timestamp date.
     */
    protected void setPaminnelseSkickatTimestamp(CompositeExportReadingVO item) throws ConstraintException, DAOException {
        TimeStampVO existingCase = new TimeStampVO();
        existingCase.setCaseId(item.getCaseId());
        existingCase.setTimeStampSign(user_signature);
        existingCase.setTimeStampDate(DateUtil.formatDateTime(dateOfCreation));
        existingCase.setTimeStampId(PAMINNELSE_SKORT_TILL_KUND_TIME_STAMP_ID);
        existingCase.setTimeStampComment("MRP: Påminnelse S-kort.");
        tsdao.setTimeStampValueMRP(existingCase, conn);
    }

    /**
     * Only the id and comment are set here. The case id, signature and date stay as the caller
     * left them on subCaseTS, and the change is visible to the caller after the call.
     */
    protected void setSKortTillKundTimestamp(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws DAOException, ConstraintException {
        subCaseTS.setTimeStampId(SKORT_TILL_KUND_TIME_STAMP_ID);
        subCaseTS.setTimeStampComment("MRP: Skort skickat.");
        tsdao.setTimeStampValueMRP(subCaseTS, conn);
    }

    /**
     * This works like the S-card writer but with its own id constant and a shorter comment. It
     * also mutates and saves the caller's VO.
     */
    protected void setAvlUnderlagUttagetTimestamp(TimeStampVO subCaseTS, CompositeExportReadingVO item)
            throws DAOException,
            ConstraintException {
        subCaseTS.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);
        subCaseTS.setTimeStampComment("MRP.");
        tsdao.setTimeStampValueMRP(subCaseTS, conn);
    }

    public boolean isAvlUnderlagUttagetTimestamp() {
        return isAvlUnderlagUttagetTimestamp;
    }

    /**
     * This overloads the protected writer of the same name. The boolean version only sets the
     * flag, and the VO-taking version performs the database write.
     */
    public void setAvlUnderlagUttagetTimestamp(boolean avlUnderlagUttagetTimestamp) {
        isAvlUnderlagUttagetTimestamp = avlUnderlagUttagetTimestamp;
    }

    public boolean isSKortTillKundTimestamp() {
        return isSKortTillKundTimestamp;
    }

    /**
     * Setting this flag has an effect only through the inherited setTimestampsForProcess.
     * Subclasses that override that method may never consult it.
     */
    public void setSKortTillKundTimestamp(boolean SKortTillKundTimestamp) {
        isSKortTillKundTimestamp = SKortTillKundTimestamp;
    }

    public boolean isPaminnelseSkickatTimestamp() {
        return isPaminnelseSkickatTimestamp;
    }

    public void setPaminnelseSkickatTimestamp(boolean paminnelseSkickatTimestamp) {
        isPaminnelseSkickatTimestamp = paminnelseSkickatTimestamp;
    }
}
