/*
 * Supplies the s-card variant of reading-case creation: the case reason ID, the case type name,
 * and the timestamps written for each exported item. The timestamp step makes three writes through
 * tsdao on the shared conn: one on the new sub case and two on the item's existing case.
 */
package se.melritix.kss.ejb.service.mrp.export.supplierchange.cmds;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;

public class MRPSupplierChangeScardCreateReadingCasesCommand extends
		MRPCreateReadingCasesCommand {

	/**
	 * The same reason ID and type name as the visit variant; the two supplier-change commands
	 * differ only in the timestamps they write.
	 */
	public static final String SUPPLIER_CHANGE_CASE_REASON_ID = "35";
	public static final String SUPPLIER_CHANGE_CASE_TYPE_NAME = "Avläsning - Lev.byte";
	public static final String AVL_ORDER_1_TIME_STAMP_ID = "87";
	public static final String SKORT_TILL_KUNDEN_TIME_STAMP_ID = "215";
	
	public MRPSupplierChangeScardCreateReadingCasesCommand(String exportSignature)
			throws Exception {
		super(exportSignature);
	}

	@Override
	protected String getCaseReasonIdForReadingCases() {
		return SUPPLIER_CHANGE_CASE_REASON_ID;
	}

	@Override
	protected String getCaseTypeNameForReadingCases() {
		return SUPPLIER_CHANGE_CASE_TYPE_NAME;
	}	
	/**
	 * 
	 * @param subCaseTS tidstämpel på ärende att lägga in på delärendet.
	 * @param item {@link se.melritix.kss.ejb.service.exports.CompositeExportReadingVO}
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	@Override
	protected void setTimestampsForProcess(TimeStampVO subCaseTS, CompositeExportReadingVO item)	throws DAOException, ConstraintException {
		
		subCaseTS.setTimeStampId(SKORT_TILL_KUNDEN_TIME_STAMP_ID);	// SKORTEN TILL KUNDEN 
		subCaseTS.setTimeStampComment("MRP: S-KORT Leverantörsbyten.");
		tsdao.setTimeStampValueMRP(subCaseTS, conn);
		
		// A new value object for the existing case, filled with the item's case ID, the command's
		// user signature and its creation date formatted by DateUtil.
		TimeStampVO existingCase = new TimeStampVO();
		existingCase.setCaseId(item.getCaseId());
		existingCase.setTimeStampSign(user_signature);
		existingCase.setTimeStampDate(DateUtil.formatDateTime(dateOfCreation));
		existingCase.setTimeStampId(SKORT_TILL_KUNDEN_TIME_STAMP_ID);	// SKORTEN TILL KUNDEN 
		existingCase.setTimeStampComment("MRP: S-KORT Leverantörsbyten.");
		tsdao.setTimeStampValueMRP(existingCase, conn);
		
		// The object is reused, so this write keeps the case ID, signature and date set above and
		// changes only the timestamp ID and the comment.
		existingCase.setTimeStampId(AVL_ORDER_1_TIME_STAMP_ID);	// AVL. ORDER
		existingCase.setTimeStampComment("MRP: S-KORT Leverantörsbyten.");
		tsdao.setTimeStampValueMRP(existingCase, conn);

	}	

}
