/*
 * Supplies the visit variant of reading-case creation: the case reason ID, the case type name, and
 * a single timestamp written on the new sub case. Unlike the s-card variant, this one writes no
 * timestamp on the item's existing case.
 */
package se.melritix.kss.ejb.service.mrp.export.supplierchange.cmds;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;

public class MRPSupplierChangeVisitCreateReadingCasesCommand extends MRPCreateReadingCasesCommand {

	public static final String SUPPLIER_CHANGE_CASE_REASON_ID = "35";
	public static final String SUPPLIER_CHANGE_CASE_TYPE_NAME = "Avläsning - Lev.byte";
	public static final String AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID = "26";
	
	public MRPSupplierChangeVisitCreateReadingCasesCommand(String exportSignature)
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
	
	@Override
	protected void setTimestampsForProcess(TimeStampVO subCaseTS, CompositeExportReadingVO item) throws DAOException, ConstraintException{		
		// The sub-case timestamp is written with AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID and a visit
		// comment through tsdao on conn; the item argument is not read.
		subCaseTS.setTimeStampId(AVL_UNDERLAG_UTTAGET_TIME_STAMP_ID);//26 Uttaget
		subCaseTS.setTimeStampComment("MRP: Besök Leverantörsbyten.");
		tsdao.setTimeStampValueMRP(subCaseTS, conn);
	}
	
	

}
