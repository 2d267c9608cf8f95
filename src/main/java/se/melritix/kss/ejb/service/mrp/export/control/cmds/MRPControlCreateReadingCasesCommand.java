/*
 * Specializes reading-case creation with a fixed case reason id and case type name. When the flag
 * is switched on, it also writes a timestamp on each sub-case and then the same timestamp on that
 * reading's parent case.
 */
package se.melritix.kss.ejb.service.mrp.export.control.cmds;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;

public class MRPControlCreateReadingCasesCommand extends MRPCreateReadingCasesCommand {
    public static final String CASE_REASON_ID = "33";
    public static final String CASE_TYPE_NAME = "Avläsning - Kontroll";
    public static final String AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID = "26";

    /**
     * Defaults to false, so setTimestampsForProcess writes nothing unless
     * setAvlUnderlagSkickatTimestamp(true) was called.
     */
    private boolean isAvlUnderlagUttagetTimestamp = false;
    /**
     * Set through setUpdateTimestampsOnCase but not read anywhere in this class.
     */
    private boolean isUpdateTimestampsOnCase = false;

    public MRPControlCreateReadingCasesCommand(String user) throws Exception {
        super(user);
    }

    public void setUpdateTimestampsOnCase(boolean updateTimestampsOnCase) {
        this.isUpdateTimestampsOnCase = updateTimestampsOnCase;
    }

    public void setAvlUnderlagSkickatTimestamp(boolean avlUnderlagUttagetTimestamp) {
        this.isAvlUnderlagUttagetTimestamp = avlUnderlagUttagetTimestamp;
    }

    @Override
    protected String getCaseReasonIdForReadingCases() {
        return CASE_REASON_ID;
    }

    @Override
    protected String getCaseTypeNameForReadingCases() {
        return CASE_TYPE_NAME;
    }

    /**
     * Sätter tidsläget 'Avläsningsunderlag skicka' på delcaset och därefter på caset som läsningen hör till.
     */
    @Override
    protected void setTimestampsForProcess(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws Exception {
        if (isAvlUnderlagUttagetTimestamp) {
            logInformation("setTimestampsForProcess", "Sätter tidsläget 'Avläsningsunderlag skicka' för case_id=" + subCaseTS.getCaseId());
            // Sets timestamp id 26 and comment "MRP:" on subCaseTS itself and writes it for the
            // sub-case before the copy below is made.
            setAvlUnderlagUttagetTimestamp(subCaseTS, item);
            // The clone already carries id 26 and the "MRP:" comment; only its case id is swapped,
            // so the write for the parent case leaves subCaseTS still pointing at the sub-case.
            TimeStampVO tmp = (TimeStampVO) subCaseTS.clone();
            tmp.setCaseId(item.getCaseId());
            logInformation("setTimestampsForProcess", "Sätter tidsläget 'Avläsningsunderlag skicka' för case_id=" + item.getCaseId());
            tsdao.setTimeStampValueMRP(tmp, conn);
        }
    }

    /**
     * Changes the passed object in place and writes it through tsdao on the shared connection; the
     * returned reference is the same object and the caller ignores it.
     */
    private TimeStampVO setAvlUnderlagUttagetTimestamp(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws Exception {
        subCaseTS.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);
        subCaseTS.setTimeStampComment("MRP:");
        tsdao.setTimeStampValueMRP(subCaseTS, conn);
        return subCaseTS;
    }
}
