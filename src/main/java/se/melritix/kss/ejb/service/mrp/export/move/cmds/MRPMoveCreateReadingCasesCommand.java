/*
 * Creates reading cases for the move process. It gives the parent's shared creation logic the move
 * case reason id and case type name, and adds up to two timestamps per reading. Which timestamps
 * are written depends on flags that callers set through the setters before the command runs. Both
 * flags start false, so by default none are written. Each enabled timestamp is written to the sub
 * case and then, through a copy, to the reading's own case, using the timestamp DAO and connection
 * inherited from the parent.
 */
package se.melritix.kss.ejb.service.mrp.export.move.cmds;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;

public class MRPMoveCreateReadingCasesCommand extends MRPCreateReadingCasesCommand {

	public static final String MOVE_CASE_REASON_ID = "36";
	public static final String MOVE_CASE_TYPE_NAME = "Avl\u00e4sning - Flytt";
	public static final String AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID = "26";
	public static final String SKORT_TILL_KUND_TIME_STAMP_ID = "215";

	private boolean isAvlUnderlagUttagetTimestamp = false;
	private boolean isSKortTillKundTimestamp = false;
	private boolean isUpdateTimestampsOnCase = false;

	public MRPMoveCreateReadingCasesCommand(String user) throws Exception {
		super(user);
	}

        public void setUpdateTimestampsOnCase(boolean updateTimestampsOnCase) {
                this.isUpdateTimestampsOnCase = updateTimestampsOnCase;
        }

        public void setSKortTillKundTimestamp(boolean SKortTillKundTimestamp) {
                this.isSKortTillKundTimestamp = SKortTillKundTimestamp;
        }

        public void setAvlUnderlagSkickatTimestamp(boolean avlUnderlagUttagetTimestamp) {
                this.isAvlUnderlagUttagetTimestamp = avlUnderlagUttagetTimestamp;
        }

        @Override
        protected String getCaseReasonIdForReadingCases() {
                return MOVE_CASE_REASON_ID;
        }

        @Override
        protected String getCaseTypeNameForReadingCases() {
                return MOVE_CASE_TYPE_NAME;
        }



        @Override
        protected void setTimestampsForProcess(TimeStampVO subCaseTS , CompositeExportReadingVO item) throws Exception {
            if (isAvlUnderlagUttagetTimestamp) {
                logInformation("setTimestampsForProcess","S\u00e4tter tidsl\u00e4get 'Avl\u00e4sningsunderlag skicka' f\u00f6r case_id=" + subCaseTS.getCaseId());
                setAvlUnderlagUttagetTimestamp(subCaseTS , item);
				// The copy is taken after the helper has set the id and comment, so it carries
				// both and only its case id is switched to the reading's case.
				TimeStampVO tmp = (TimeStampVO)subCaseTS.clone();
				tmp.setCaseId(item.getCaseId());
				logInformation("setTimestampsForProcess","S\u00e4tter tidsl\u00e4get 'Avl\u00e4sningsunderlag skicka' f\u00f6r case_id=" + item.getCaseId());
				tsdao.setTimeStampValueMRP(tmp, conn);
            }
            if (isSKortTillKundTimestamp) {
                logInformation("setTimestampsForProcess","S\u00e4tter tidsl\u00e4get 'S-Kort till kund' f\u00f6r case_id=" + subCaseTS.getCaseId());
                setSKortTillKundTimestamp(subCaseTS , item);
				TimeStampVO tmp = (TimeStampVO)subCaseTS.clone();
				tmp.setCaseId(item.getCaseId());
				logInformation("setTimestampsForProcess","S\u00e4tter tidsl\u00e4get 'S-Kort till kund' f\u00f6r case_id=" + item.getCaseId());
				tsdao.setTimeStampValueMRP(tmp, conn);
            }
        }


        private TimeStampVO setSKortTillKundTimestamp(TimeStampVO subCaseTS , CompositeExportReadingVO item) throws Exception {
            // Sets the id and fixed comment on the caller's object and writes it at once; the
            // same, now changed, object is returned.
            subCaseTS.setTimeStampId(SKORT_TILL_KUND_TIME_STAMP_ID);
            subCaseTS.setTimeStampComment("MRP:");
            tsdao.setTimeStampValueMRP(subCaseTS , conn);
            return subCaseTS;
        }

        private TimeStampVO setAvlUnderlagUttagetTimestamp(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws Exception {
            subCaseTS.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);
            subCaseTS.setTimeStampComment("MRP:");
            tsdao.setTimeStampValueMRP(subCaseTS , conn);
            return subCaseTS;
        }


}
