/*
 * Updates existing move reading cases during export rather than creating them. For each reading,
 * processReading labels the item with the move case reason id and case type name. It moves the
 * case to the criteria's performer unit when one is given, then writes the timestamps enabled
 * through the setters. Each timestamp carries the export signature and the date captured when the
 * command was built. init obtains the timestamp DAO, the case DAO and a connection, and end closes
 * the connection, so readings can only be processed between the two calls.
 */
package se.melritix.kss.ejb.service.mrp.export.move.cmds;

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

public class MRPMoveUpdateReadingCaseTimestampsCommand extends MRPExportSubCommand {

	public static final String MOVE_CASE_REASON_ID = "36";
	public static final String MOVE_CASE_TYPE_NAME = "Avl\u00e4sning - Flytt";
	public static final String AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID = "26";
	public static final String SKORT_TILL_KUND_TIME_STAMP_ID = "215";

	private boolean isAvlUnderlagUttagetTimestamp = false;
	private boolean isSKortTillKundTimestamp = false;

	private Connection conn = null;
	private OracleTimeStampDAO tsdao = null;
	private CaseDAO cdao = null;

	private String exportSignature = "";
	protected String dateOfCreation = "";


	public MRPMoveUpdateReadingCaseTimestampsCommand(String exportSignature) throws Exception {
		this.exportSignature = exportSignature;
		// The date is fixed at construction, so a command built before midnight and run after it
		// still stamps the earlier date.
		this.dateOfCreation = KSSUtil.getCurrentDateAsString();
	}


        public void setSKortTillKundTimestamp(boolean SKortTillKundTimestamp) {
                this.isSKortTillKundTimestamp = SKortTillKundTimestamp;
        }

        public void setAvlUnderlagSkickatTimestamp(boolean avlUnderlagUttagetTimestamp) {
                this.isAvlUnderlagUttagetTimestamp = avlUnderlagUttagetTimestamp;
        }

        protected String getCaseReasonIdForReadingCases() {
                return MOVE_CASE_REASON_ID;
        }

        protected String getCaseTypeNameForReadingCases() {
                return MOVE_CASE_TYPE_NAME;
        }

	@Override
	protected void init() throws Exception {
		tsdao = new OracleTimeStampDAO();
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		conn = MRPProcessUtil.getARENDEConnection();
	}

	@Override
	protected void end() throws Exception {
		MRPProcessUtil.closeSilent(conn);
    }


    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input,CompositeExportReadingVO item) throws Exception, MRPFilterUnfulfilledException {
    	// A new timestamp object for each reading keeps values set for the previous reading's case
    	// from carrying over.
    	TimeStampVO tmp = new TimeStampVO();
    	tmp.setCaseId(item.getCaseId());
		item.setCaseReasonId(this.getCaseReasonIdForReadingCases());
		item.setCaseTypeName(this.getCaseTypeNameForReadingCases());
		tmp.setTimeStampDate(dateOfCreation);
		tmp.setTimeStampSign(this.exportSignature);

        // A null or empty performer unit id leaves the case's unit unchanged; any other value is
        // written to the case before the timestamps are set.
        if (input.getCriteria().getPerformerUnitId() != null && !"".equals(input.getCriteria().getPerformerUnitId())) {
        	cdao.updatePerformerUnitId(input.getCriteria().getPerformerUnitId(),item.getCaseId(),conn);
        }

        // The same tmp serves both blocks. With both flags on, the second block overwrites the id
        // 26 set by the first with 215 before its own writes.
        if (isAvlUnderlagUttagetTimestamp) {
            logInformation("setTimestampsForProcess","S\u00e4tter tidsl\u00e4get 'Avl\u00e4sningsunderlag skicka.' f\u00f6r case_id=" + tmp.getCaseId() );
            setAvlUnderlagUttagetTimestamp(tmp , item);
			tsdao.setTimeStampValueMRP(tmp, conn);
        }
        if (isSKortTillKundTimestamp) {
            logInformation("setTimestampsForProcess","S\u00e4tter tidsl\u00e4get 'S-kort till kund.' f\u00f6r case_id=" + tmp.getCaseId() );
            setSKortTillKundTimestamp(tmp , item);
			tsdao.setTimeStampValueMRP(tmp, conn);
        }

		return item;
    }



    private TimeStampVO setSKortTillKundTimestamp(TimeStampVO subCaseTS , CompositeExportReadingVO item) throws Exception {
        subCaseTS.setTimeStampId(SKORT_TILL_KUND_TIME_STAMP_ID);
        subCaseTS.setTimeStampComment("MRP:");
        tsdao.setTimeStampValueMRP(subCaseTS , conn);
        return subCaseTS;
    }

    /**
     * Sets id 26 and the fixed comment on the given object, writes it through the DAO, and returns
     * the changed object.
     */
    private TimeStampVO setAvlUnderlagUttagetTimestamp(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws Exception {
        subCaseTS.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);
        subCaseTS.setTimeStampComment("MRP:");
        tsdao.setTimeStampValueMRP(subCaseTS , conn);
        return subCaseTS;
    }

}
