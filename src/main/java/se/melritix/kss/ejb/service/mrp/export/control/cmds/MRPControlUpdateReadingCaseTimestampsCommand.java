/*
 * Works as an export sub-command that, for each reading, tags the item with the control case
 * reason and type. It optionally moves the case to the criteria's performer unit and writes up to
 * two timestamps on the reading's case. init opens the ARENDE connection and the DAOs that
 * processReading uses, and end closes that connection. Every timestamp from one instance shares
 * the same date and signature, both fixed when it is constructed. Which timestamps are written
 * depends on two flags, both off by default.
 */
package se.melritix.kss.ejb.service.mrp.export.control.cmds;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPExportSubCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;
import se.melritix.kss.util.KSSUtil;

public class MRPControlUpdateReadingCaseTimestampsCommand extends MRPExportSubCommand {

    public static final String CASE_REASON_ID = "33";
    public static final String CASE_REASON_NAME = "Avläsning - Kontroll";
    public static final String CASE_TYPE_NAME = "Avläsning - Kontroll";
    public static final String AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID = "26";
    public static final String SKORT_TILL_KUND_TIME_STAMP_ID = "215";

    private boolean isAvlUnderlagUttagetTimestamp = false;
    private boolean isSKortTillKundTimestamp = false;

    /**
     * Null until init and closed by end, so processReading and both helper methods depend on init
     * having run first.
     */
    private Connection conn = null;
    private OracleTimeStampDAO tsdao = null;
    private CaseDAO cdao = null;
    private String exportSignature = "";
    /**
     * Captured once in the constructor, so a run that crosses midnight still stamps every case
     * with the creation date.
     */
    protected String dateOfCreation = "";


    /**
     * Declares Exception, so any process that constructs this command must handle or declare it as
     * well.
     */
    public MRPControlUpdateReadingCaseTimestampsCommand(String exportSignature) throws Exception {
        this.exportSignature = exportSignature;
        this.dateOfCreation = KSSUtil.getCurrentDateAsString();
    }

    public void setSKortTillKundTimestamp(boolean SKortTillKundTimestamp) {
        this.isSKortTillKundTimestamp = SKortTillKundTimestamp;
    }

    public void setAvlUnderlagSkickatTimestamp(boolean avlUnderlagUttagetTimestamp) {
        this.isAvlUnderlagUttagetTimestamp = avlUnderlagUttagetTimestamp;
    }


    protected String getCaseReasonIdForReadingCases() {
        return CASE_REASON_ID;
    }

    protected String getCaseReasonNameForReadingCases() {
        return CASE_REASON_NAME;
    }

    protected String getCaseTypeNameForReadingCases() {
        return CASE_TYPE_NAME;
    }


    //Init&end ÄR VIKTIG för att komma åt connectionen i metoderna
    @Override
    protected void init() throws Exception {
        tsdao = new OracleTimeStampDAO();

        // The case DAO is looked up by the factory key "CASE_DAO_FACTORY" and cast; it is used
        // only for the performer unit update.
        cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
        // processReading and both helpers write through this one connection.
        conn = MRPProcessUtil.getARENDEConnection();
    }

    @Override
    protected void end() throws Exception {
        // Closes the connection without throwing, so a failure here does not mask an earlier
        // error.
        MRPProcessUtil.closeSilent(conn);
    }

    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception, MRPFilterUnfulfilledException {
        // A new TimeStampVO is built for each reading, so settings from one reading never carry
        // over to the next.
        TimeStampVO tmp = new TimeStampVO();
        tmp.setCaseId(item.getCaseId());
        item.setCaseReasonId(CASE_REASON_ID);
        item.setCaseTypeName(CASE_TYPE_NAME);
        item.setCaseTypeName(CASE_TYPE_NAME);
        tmp.setTimeStampDate(this.dateOfCreation);
        tmp.setTimeStampSign(this.exportSignature);

        // The update is skipped when the performer unit id is null or empty (for example ""); any
        // other value is written onto the item's case.
        if ((input.getCriteria().getPerformerUnitId()) != null && (!"".equals(input.getCriteria().getPerformerUnitId()))) {
            cdao.updatePerformerUnitId(input.getCriteria().getPerformerUnitId(), item.getCaseId(), conn);
        }

        // When this branch runs, setAvlUnderlagUttagetTimestamp has already written tmp once
        // inside the helper before the write below.
        if (isAvlUnderlagUttagetTimestamp) {
            logInformation("setTimestampsForProcess", "Sätter tidsläget 'Avläsningsunderlag skicka.' för case_id=" + tmp.getCaseId());
            setAvlUnderlagUttagetTimestamp(tmp, item);
            tsdao.setTimeStampValueMRP(tmp, conn);

        }
        // tmp is reused here, so if both flags are set, its id is switched from 26 to 215 after
        // the first writes, keeping the same case id, date, signature and "MRP:" comment.
        if (isSKortTillKundTimestamp) {
            logInformation("setTimestampsForProcess", "Sätter tidsläget 'S-kort till kund.' för case_id=" + tmp.getCaseId());
            setSKortTillKundTimestamp(tmp, item);
            tsdao.setTimeStampValueMRP(tmp, conn);
        }
        return item;
    }

    /**
     * Changes subCaseTS in place and writes it; the caller ignores the returned reference.
     */
    private TimeStampVO setSKortTillKundTimestamp(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws Exception {
        subCaseTS.setTimeStampId(SKORT_TILL_KUND_TIME_STAMP_ID);
        subCaseTS.setTimeStampComment("MRP:");
        tsdao.setTimeStampValueMRP(subCaseTS, conn);
        return subCaseTS;
    }


    /**
     * Same pattern as setSKortTillKundTimestamp, with timestamp id 26.
     */
    private TimeStampVO setAvlUnderlagUttagetTimestamp(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws Exception {
        subCaseTS.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);
        subCaseTS.setTimeStampComment("MRP:");
        tsdao.setTimeStampValueMRP(subCaseTS, conn);
        return subCaseTS;
    }

}
