/*
 * Builds Excel .xls workbooks with Apache POI's HSSF API from lists of report rows, one static
 * method per report. Most methods follow the same path: create a workbook, a bold header style and
 * one sheet, write a header row at row 0, then write one row per input item with the column order
 * fixed in code. Every method catches any exception and logs it through BaseLogHandler. The
 * methods that return a workbook then return null, so callers must check for it; the two
 * stream-writing methods just return. Two methods pick columns at runtime by calling getters
 * through reflection, and a few turn ids into codes using lists read from the shared Cache.
 */
package com.lannezo.servlet.actions.reports;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.dsm.data.customer.CustomerContactComposite;
import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaCodeData;
import com.lannezo.wms.administration.productpricelist.data.FuseClassCodeData;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import com.lannezo.wms.administration.productpricelist.data.ProductVariableCodeData;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import com.lannezo.wms.casehandling.cache.FuseClassCodeClassLoader;
import com.lannezo.wms.casehandling.cache.GridPriceAreaCodeCacheLoader;
import com.lannezo.wms.casehandling.cache.PriceVariableCodeCacheLoader;
import com.lannezo.wms.planrollout.data.FollowUpRollOutResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.util.collections.PartialList;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.service.imports.DecedentEstatesOverviewData;
import se.melritix.kss.ejb.service.imports.ImportErrandVO;
import se.melritix.kss.ejb.service.imports.ImportSupplierChangeError;
import se.melritix.kss.ejb.service.imports.ImportWorkOrderInputVO;
import se.melritix.kss.ejb.service.imports.ImportWorkOrderOutputVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ReportUtil {

	/**
	 * Private, so the class is never instantiated; every member is static.
	 */
	private ReportUtil(){
	}
	
	/**
	 * Writes the work-order import result as one sheet named title. output.getResultList() maps an
	 * installation to a result string: a numeric string counts as a created case id, and anything
	 * else counts as the failure message. reportList must not be null, and each header name must
	 * be a String, or the cast fails and the method returns null.
	 */
	public static HSSFWorkbook createWorkOrdersExcelReport(List<ImportWorkOrderInputVO> reportList,ImportWorkOrderOutputVO output,
			Collection headerNames, String title){
		// Set to false after the first failed case, so the "Failed installations" heading is
		// written at most once.
		boolean printFailedHeaderInstallations = true;
		List<ImportWorkOrderInputVO> lstNotOkCases = new ArrayList<ImportWorkOrderInputVO>();
		List<ImportWorkOrderInputVO> lstSortedCases = new ArrayList<ImportWorkOrderInputVO>();
		short rowIdx = 0;
        short colIdx = 0;
        try{
        	//successful cases first, failed ones last
        	for(ImportWorkOrderInputVO input: reportList){
        		String caseId = output.getResultList().get(input.getInstallation());
        		if(KSSUtil.isNumeric(caseId)){
        			lstSortedCases.add(input);
        		}else{
        			lstNotOkCases.add(input);
        		}
        	}
        	// Appending keeps each group's input order. For example, inputs A(ok), B(fail), C(ok)
        	// are written as A, C, B, so all failed rows sit below one heading.
        	lstSortedCases.addAll(lstNotOkCases);
        	
        	HSSFWorkbook workbook = new HSSFWorkbook();
            //header style
            HSSFCellStyle styleHeader = workbook.createCellStyle();
            // Fill and font colours are HSSF palette indexes; SOLID_FOREGROUND makes the fill
            // colour show.
            styleHeader.setFillForegroundColor((short)29);
            styleHeader.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            HSSFFont fontHeader = workbook.createFont();
            fontHeader.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // Font height is in twentieths of a point, so 150 gives a 7.5 pt bold header font.
            fontHeader.setFontHeight((short)150);
            fontHeader.setColor((short)9);
            styleHeader.setFont(fontHeader);
            //header style failed
            HSSFCellStyle styleHeaderFailed = workbook.createCellStyle();
            // Same as the header style except for the fill index; used only for the
            // failed-installations heading.
            styleHeaderFailed.setFillForegroundColor((short)22);
            styleHeaderFailed.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            HSSFFont fontHeaderFailed = workbook.createFont();
            fontHeaderFailed.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            fontHeaderFailed.setFontHeight((short)150);
            fontHeaderFailed.setColor((short)9);
            styleHeaderFailed.setFont(fontHeaderFailed);
            //Create sheet
            HSSFSheet sheet = workbook.createSheet(title);
            //Create row for header
            HSSFRow row = sheet.createRow(rowIdx++);
            //Create header cells
            HSSFCell cell = row.createCell(colIdx++);
            // The next cell is created before each check, so the header row always ends with one
            // extra empty, unstyled cell. With no header names, the row holds only that one empty
            // cell.
            for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
            	String headerName = (String) iterator.next();
            	cell.setCellValue(headerName);
            	cell.setCellStyle(styleHeader);
            	cell = row.createCell(colIdx++);
            }
            //Write data
            for(ImportWorkOrderInputVO input: lstSortedCases){
            	// Looked up again per row to choose between the case-id column and the result
            	// column; it must give the same answer as the sorting pass for the heading to land
            	// before the first failed row.
            	String caseId = output.getResultList().get(input.getInstallation());
        		boolean isErrandOk = KSSUtil.isNumeric(caseId);
            	row = sheet.createRow(rowIdx++);
            	colIdx = 0;
            	//skapa fail header
            	if(printFailedHeaderInstallations && !isErrandOk){
            		sheet.addMergedRegion(new Region(rowIdx,(short)0,rowIdx,(short)10));
            		row = sheet.createRow(rowIdx++);
            		cell = row.createCell(colIdx++);
                	cell.setCellValue(Lang.getText("Failed installations"));
                	cell.setCellStyle(styleHeaderFailed);
                	
                	row = sheet.createRow(rowIdx++);
                	printFailedHeaderInstallations = false;
                	colIdx = 0;
            	}
            	
            	// The first column holds the case id only for ok rows. The last column holds "OK"
            	// for those rows and the raw result string for failed rows, so the failure text
            	// shows even though no case exists.
            	row.createCell(colIdx++).setCellValue((isErrandOk ? caseId : ""));
            	row.createCell(colIdx++).setCellValue(input.getInstallation());
            	row.createCell(colIdx++).setCellValue(input.getCaseTypeId());
            	row.createCell(colIdx++).setCellValue(input.getCaseReasonId());
            	// The case date is written as yyyy-MM-dd text rather than as an Excel date value.
            	row.createCell(colIdx++).setCellValue(DateUtil.formatDate(input.getCaseDate(), "yyyy-MM-dd"));
            	row.createCell(colIdx++).setCellValue(input.getWorkOrderTypeId());
            	row.createCell(colIdx++).setCellValue(input.getPerformerId());
            	row.createCell(colIdx++).setCellValue(input.getComment());
            	row.createCell(colIdx++).setCellValue(input.getDescription());
            	row.createCell(colIdx++).setCellValue((isErrandOk ? "OK" : caseId));
	        }
            return workbook;
		} catch (Exception e) {
			// Any failure, such as a bad cast or a null result map, discards the partly built
			// workbook and gives null.
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil.createWorkOrdersExcelReport", false, e);
			return null;
		}
	}

    
	/**
	 * Writes the rollout plan straight to outputstream and returns nothing. The stream is not
	 * closed here. Because the write is the last step, nothing reaches the stream if building any
	 * row throws.
	 */
	public static void createPlanRollOutExcelReport(List reportList, OutputStream outputstream){
		HSSFWorkbook wb;
		try {
			int rowIdx = 0;
			int colIdx = 0;
			
			//Create workbook
			wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);

			//Create sheet
			HSSFSheet sheet = wb.createSheet("Rollout plan");
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
			HSSFCell cell = row.createCell((short) colIdx++);
			// Fixed header labels. Their order must match the seven data cells written per row
			// below.
			cell.setCellValue("Anl.nr.");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Kundnamn");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Status");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Anl.adress");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Postnr.");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Postort");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Meddelande");
			cell.setCellStyle(style);
	
			//Write the data
			PlanRollOutSearchResultData data;
			// Each item must be a PlanRollOutSearchResultData. Any other type throws
			// ClassCastException, which is logged and leaves the stream untouched.
			for (Iterator reportIT = reportList.iterator(); reportIT.hasNext();) {
				row = sheet.createRow((short) rowIdx++);
				colIdx = 0;
	
				data = (PlanRollOutSearchResultData) reportIT.next();
	
				
				row.createCell((short) colIdx++).setCellValue(data.getInstallationId());
				// String concatenation turns a null name part into the text "null"; for example, a
				// null first name gives "null " followed by the last name.
				row.createCell((short) colIdx++).setCellValue(data.getFirstName() + " " + data.getLastName());
				row.createCell((short) colIdx++).setCellValue(data.getCustomerStatus());
				// Street, number and letter are joined with single spaces, so an empty letter
				// leaves a trailing space.
				row.createCell((short) colIdx++).setCellValue(data.getStreet() + " " + data.getStreetNo() + " " + data.getLetter());
				row.createCell((short) colIdx++).setCellValue(data.getPostCode());
				row.createCell((short) colIdx++).setCellValue(data.getPostAddress());
				row.createCell((short) colIdx++).setCellValue(data.getCaseInfo());
			}
	
			//Save the created excel-document
			wb.write(outputstream);
		} catch (Exception e) {
			// Failure is only logged, so the caller cannot tell from this method whether anything
			// was written to the stream.
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
		}
		
	}


    /**
     * Same structure as createPlanRollOutExcelReport but with ten case and event columns. It also
     * writes to outputstream, never returns the workbook, and does not close the stream.
     */
    public static void createPlanRollOutStatisticsExcelReport(List reportList, OutputStream outputstream){
		HSSFWorkbook wb;
		try {
			int rowIdx = 0;
			int colIdx = 0;
	
			//Create workbook
			wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);

			//Create sheet
			HSSFSheet sheet = wb.createSheet("Mätarbytesstatistik");
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
			HSSFCell cell = row.createCell((short) colIdx++);
			cell.setCellValue("Ärende.nr.");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Ärendestatus");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Ärende datum");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Arbetsorder");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Arb.orderstatus");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Anläggning");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Kundnamn");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Händelse");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Händelsedatum");
			cell.setCellStyle(style);
			cell = row.createCell((short) colIdx++);
			cell.setCellValue("Händelsekommentar");
			cell.setCellStyle(style);
			// Creates an eleventh header cell that is left empty and unstyled.
			cell = row.createCell((short) colIdx++);
	
			//Write the data
			PlanRollOutSearchResultData data;
			for (Iterator reportIT = reportList.iterator(); reportIT.hasNext();) {
				row = sheet.createRow((short) rowIdx++);
				colIdx = 0;
	
				data = (PlanRollOutSearchResultData) reportIT.next();
	
				
				// Values go to setCellValue as the getters return them, so each getter's declared
				// type picks the setCellValue overload and thus whether the cell holds text, a
				// number or a date.
				row.createCell((short) colIdx++).setCellValue(data.getCaseId());
				row.createCell((short) colIdx++).setCellValue(data.getCaseStatus());
				row.createCell((short) colIdx++).setCellValue(data.getCaseDate());
				row.createCell((short) colIdx++).setCellValue(data.getWorkOrderId());
				row.createCell((short) colIdx++).setCellValue(data.getWorkOrderStatusId());
				row.createCell((short) colIdx++).setCellValue(data.getInstallationId());
				row.createCell((short) colIdx++).setCellValue(data.getFirstName() + " " + data.getLastName());
				row.createCell((short) colIdx++).setCellValue(data.getTimestampId());
				row.createCell((short) colIdx++).setCellValue(data.getTimestampDate());
				row.createCell((short) colIdx++).setCellValue(data.getTimestampComment());
			}
	
			//Save the created excel-document
			wb.write(outputstream);
		} catch (Exception e) {
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
		}
	} 
	
	/**
	 * Builds a titled follow-up sheet: a large title row, a blank spacer row, a header row with
	 * set column widths, then one text row per FollowUpRollOutResultData. A null collection is
	 * logged as a ConstraintException and gives null; an empty one gives a workbook with only the
	 * three top rows.
	 */
	public static HSSFWorkbook createFollowUpRollOutStatusExcelReport(Collection followUpRollOutResultDataList){
		try{
			short rowIdx = 0;
			short colIdx = 0;
			
			//Column width
			short columnWidth1 = 2000;
			short columnWidth2 = 5500;
			short columnWidth3 = 3000;
			short columnWidth4 = 6200;
			short columnWidth5 = 5835;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set title style
			HSSFCellStyle styleTitle = wb.createCellStyle();
			HSSFFont fontTitle = wb.createFont();
			fontTitle.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			// A title font of 250 twentieths of a point is 12.5 pt; the header and text fonts at
			// 180 are 9 pt.
			fontTitle.setFontHeight((short)250);
			styleTitle.setFont(fontTitle);

			//Set header style
            HSSFCellStyle styleHeader = wb.createCellStyle();
            styleHeader.setAlignment(HSSFCellStyle.ALIGN_JUSTIFY);
            HSSFFont fontHeader = wb.createFont();
			fontHeader.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			fontHeader.setFontHeight((short)180);
			// The header font colour is an HSSF palette index.
			fontHeader.setColor((short)30);
			styleHeader.setFont(fontHeader);
			
			//Set style for other text
            HSSFCellStyle styleText = wb.createCellStyle();
            styleText.setAlignment(HSSFCellStyle.ALIGN_JUSTIFY);
            HSSFFont fontText = wb.createFont();
			fontText.setFontHeight((short)180);
			styleText.setFont(fontText);
			
			//Create sheet
			String title = "Uppföljning ("+KSSUtil.getCurrentDateAsString()+")";
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create the title
			HSSFRow row = sheet.createRow(rowIdx++);
			HSSFCell cell = row.createCell(colIdx++);
			cell.setCellValue("Uppföljning ("+KSSUtil.getCurrentDateAsString()+")");
			cell.setCellStyle(styleTitle);
			//Blank line
			colIdx = 0;
			row = sheet.createRow(rowIdx++);
			// Row heights are in twentieths of a point: 250 is 12.5 pt, and the header row below
			// at 500 is 25 pt.
			row.setHeight((short)250);
			cell = row.createCell(colIdx++);
			cell.setCellValue(" ");
			
			
			//Create row for header
			row = sheet.createRow(rowIdx++);
			row.setHeight((short)500);
			colIdx = 0;
			//Create header cells for data 
			cell = row.createCell(colIdx++);
			cell.setCellValue("AMM Region");
			cell.setCellStyle(styleHeader);
			// Uses colIdx-1 because colIdx has already moved past the cell just created.
			sheet.setColumnWidth((short)(colIdx-1), columnWidth2);
			cell = row.createCell(colIdx++);
			cell.setCellValue("MSA Id");
			sheet.setColumnWidth((short)(colIdx-1), columnWidth2);
			cell.setCellStyle(styleHeader);
			cell = row.createCell(colIdx++);
			cell.setCellValue("Total planned sites to change (Status A1)");
			sheet.setColumnWidth((short)(colIdx-1), columnWidth4);
			cell.setCellStyle(styleHeader);
			cell = row.createCell(colIdx++);
			cell.setCellValue("Ordered sites to change (Status C)");
			sheet.setColumnWidth((short)(colIdx-1), columnWidth4);
			cell.setCellStyle(styleHeader);
			cell = row.createCell(colIdx++);
			cell.setCellValue("Actual changed sites (Status D1)");
			sheet.setColumnWidth((short)(colIdx-1), columnWidth5);
			cell.setCellStyle(styleHeader);
			cell = row.createCell(colIdx++);
			cell.setCellValue("Not Done (Status D2)");
			sheet.setColumnWidth((short)(colIdx-1), columnWidth3);
			cell.setCellStyle(styleHeader);
			cell = row.createCell(colIdx++);
			cell.setCellValue("(D1/Plannerad Lista)");
			sheet.setColumnWidth((short)(colIdx-1), columnWidth5);
			cell.setCellStyle(styleHeader);
			// Leaves an eighth header cell after the seven labels, empty and unstyled.
			cell = row.createCell(colIdx++);
					
			//Write the data
			FollowUpRollOutResultData data;
			// The null check comes after the title and header rows are built, so that work is
			// thrown away when there is no data.
			if(followUpRollOutResultDataList == null){
				BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil.createFollowUpRollOutStatusExcelReport()", false, 
            			new ConstraintException("No data was found when building excel document"));
				return null;
			}else{
				for (Iterator reportIT = followUpRollOutResultDataList.iterator(); reportIT.hasNext();) {
					row = sheet.createRow(rowIdx++);
					colIdx = 0;
		
					// Seven cells per row, in the same order as the header labels, each with the
					// plain text style.
					data = (FollowUpRollOutResultData) reportIT.next();
					cell = row.createCell(colIdx++);
					cell.setCellValue(data.getAmmRegion());
					cell.setCellStyle(styleText);
					cell = row.createCell(colIdx++);
					cell.setCellValue(data.getAmmArea());
					cell.setCellStyle(styleText);
					cell = row.createCell(colIdx++);
					cell.setCellValue(data.getStatusA1());
					cell.setCellStyle(styleText);
					cell = row.createCell(colIdx++);
					cell.setCellValue(data.getStatusC());
					cell.setCellStyle(styleText);
					cell = row.createCell(colIdx++);
					cell.setCellValue(data.getStatusD1());
					cell.setCellStyle(styleText);
					cell = row.createCell(colIdx++);
					cell.setCellValue(data.getStatusD2());
					cell.setCellStyle(styleText);
					cell = row.createCell(colIdx++);
					cell.setCellValue(data.getCompleted());
					cell.setCellStyle(styleText);
		        }
				return wb;
			}
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil.createFollowUpRollOutStatusExcelReport()", false, e);
			return null;
		}
	}

	/**
	 * Headers come from headerNames in iteration order, while the four data columns are written in
	 * a fixed order. headerNames must list its labels in that same order for headers and data to
	 * line up.
	 */
	public static HSSFWorkbook createProductTimeDivisionExcelReport(Collection reportList, Collection headerNames, String title){
		try{
			int rowIdx = 0;
			int colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell((short) colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell((short)colIdx++);
	        }
	        
			//Write the data
			ProductTimeDivisionData data;
			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
	    		row = sheet.createRow((short) rowIdx++);
	    		colIdx=0;
	    		
	    		data = (ProductTimeDivisionData)reportIT.next();
	    		row.createCell((short) colIdx++).setCellValue(data.getPtdTimeDivisionId());
	    		row.createCell((short) colIdx++).setCellValue(data.getPtdTimeDivisionCode());
	    		row.createCell((short) colIdx++).setCellValue(data.getPtdFunctionID());
	    		row.createCell((short) colIdx++).setCellValue(data.getPtdFunctionDesc());
	    	}
			return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}
	
	/**
	 * Built like the other header-list reports, but two of the six columns show codes looked up in
	 * cached lists instead of raw ids. Both lists are read once before the loop. A null or empty
	 * list gives "" in its column on every row.
	 */
	public static HSSFWorkbook createProductPriceListExcelReport(Collection reportList, Collection headerNames, String title){
		try{
			int rowIdx = 0;
			int colIdx = 0;
			
			List gridPriceAreaCodeList = (List) Cache.getInstance().getCacheList(GridPriceAreaCodeCacheLoader.class);
			List priceVariableCodeList = (List) Cache.getInstance().getCacheList(PriceVariableCodeCacheLoader.class);
			String priceVariableCode = "";
			String gridPriceAreaCode = "";
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell((short) colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell((short)colIdx++);
	        }
	        
			//Write the data
			ProductPriceListData data;
			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
	    		row = sheet.createRow((short) rowIdx++);
	    		colIdx=0;
	    		
	    		data = (ProductPriceListData)reportIT.next();
	    		row.createCell((short) colIdx++).setCellValue(data.getPplPriceListID());
	    		row.createCell((short) colIdx++).setCellValue(data.getPplPriceListCode());
	    		priceVariableCode = "";
	    		// Scans the whole cache list for every row, so the cost grows with rows times
	    		// cache size. The loop does not stop at the first match, so the last matching
	    		// entry wins.
	    		if(priceVariableCodeList != null && priceVariableCodeList.size() > 0){
	    			for(Iterator iterator = priceVariableCodeList.iterator();iterator.hasNext();){
	    				ProductVariableCodeData priceVariableCodeItem = (ProductVariableCodeData)iterator.next();
	    				// equals is called on the cache item's id, so a cached entry with a null
	    				// id throws, and the whole report returns null.
	    				if(priceVariableCodeItem.getProductVariableID().equals(data.getPplPriceVariableID())){
	    					priceVariableCode = priceVariableCodeItem.getProductVariableCode();
	    				}
	    			}
	    		}
	    		// priceVariableCode is declared outside the row loop and reset for each row.
	    		// A row with no match therefore shows "".
	    		row.createCell((short) colIdx++).setCellValue(priceVariableCode);
	    		// Same lookup pattern for the grid price area. The value is also reset for each
	    		// row, so it is "" when there is no match.
	    		gridPriceAreaCode = "";
	    		if(gridPriceAreaCodeList != null && gridPriceAreaCodeList.size() > 0){
	    			for(Iterator iterator = gridPriceAreaCodeList.iterator();iterator.hasNext();){
	    				GridPriceAreaCodeData gridPriceAreaCodeItem = (GridPriceAreaCodeData)iterator.next();
	    				if(gridPriceAreaCodeItem.getGridPriceAreaID().equals(data.getPplGridPriceAreaID())){
	    					gridPriceAreaCode = gridPriceAreaCodeItem.getGridPriceAreaCode();
	    				}
	    			}
	    		}
	    		row.createCell((short) colIdx++).setCellValue(gridPriceAreaCode);
	    		row.createCell((short) colIdx++).setCellValue(data.getPplPriceListDesc());
	    	}
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}
	
	/**
	 * Price report with nine columns. Only the fuse class column is looked up in the cached
	 * FuseClassCodeData list; the rest come straight from each ProductPriceListData. Headers
	 * follow the same order rule as the other header-list reports.
	 */
	public static HSSFWorkbook createProductPriceExcelReport(Collection reportList, Collection headerNames, String title){
		try{
			int rowIdx = 0;
			int colIdx = 0;
			
			List fuseClassCodeList = (List) Cache.getInstance().getCacheList(FuseClassCodeClassLoader.class);
			String fuseClassCode = "";
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell((short) colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell((short)colIdx++);
	        }
	        
			//Write the data
			ProductPriceListData data;
			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
	    		row = sheet.createRow((short) rowIdx++);
	    		colIdx=0;
	    		
	    		data = (ProductPriceListData)reportIT.next();
	    		row.createCell((short) colIdx++).setCellValue(data.getPpPriceID());
	    		row.createCell((short) colIdx++).setCellValue(data.getPplPriceListID());
	    		row.createCell((short) colIdx++).setCellValue(data.getPplPriceListCode());
	    		fuseClassCode = "";
	    		// A null or empty cache list leaves the fuse class column "" on every row.
	    		if(fuseClassCodeList != null && fuseClassCodeList.size() > 0){
	    			for(Iterator iterator = fuseClassCodeList.iterator();iterator.hasNext();){
	    				FuseClassCodeData fuseClassCodeItem = (FuseClassCodeData)iterator.next();
	    				// The last matching cache entry wins. fuseClassCode stays "" when
	    				// nothing matches.
	    				if(fuseClassCodeItem.getFuseClassID().equals(data.getPpFuseClassID())){
	    					fuseClassCode = fuseClassCodeItem.getFuseClassCode();
	    				}
	    			}
	    		}
	    		row.createCell((short) colIdx++).setCellValue(fuseClassCode);
	    		row.createCell((short) colIdx++).setCellValue(data.getPpStartDate());
	    		row.createCell((short) colIdx++).setCellValue(data.getPpEndDate());
	    		row.createCell((short) colIdx++).setCellValue(data.getPpPriceFunction());
	    		row.createCell((short) colIdx++).setCellValue(data.getPpPrice());
	    		row.createCell((short) colIdx++).setCellValue(data.getPpPriceInclVAT());
	    	}
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}

	/**
	 * Writes nine FuseClassBeanData fields per row directly, in fixed order, with no cache
	 * lookups; headerNames must follow that order.
	 */
	public static HSSFWorkbook createFuseClassExcelReport(Collection reportList, Collection headerNames, String title){
		try{
			int rowIdx = 0;
			int colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell((short) colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell((short)colIdx++);
	        }
	        
			//Write the data
	        FuseClassBeanData data;
			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
	    		row = sheet.createRow((short) rowIdx++);
	    		colIdx=0;
	    		
	    		data = (FuseClassBeanData)reportIT.next();
	    		row.createCell((short) colIdx++).setCellValue(data.getFclFuseClassId());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclFuseClassCode());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclFuseClassName());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclPhaseNo());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclMinFuse());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclMaxFuse());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclStartDate());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclEndDate());
	    		row.createCell((short) colIdx++).setCellValue(data.getFclEndDateNewContract());
	    	}
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}

	/**
	 * Looks up two codes per row in cached lists. The fuse class code is matched on the
	 * alternative fuse class id, and the grid price area code on the row's grid price area id.
	 */
	public static HSSFWorkbook createFuseClassAltExcelReport(Collection reportList, Collection headerNames, String title){
		try{
			
			List gridPriceAreaCodeList = (List) Cache.getInstance().getCacheList(GridPriceAreaCodeCacheLoader.class);
			List fuseClasCodeList = (List) Cache.getInstance().getCacheList(FuseClassCodeClassLoader.class);
			String gridPriceAreaCode = "";
			String fuseClassAltCode = "";
			
			int rowIdx = 0;
			int colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell((short) colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell((short)colIdx++);
	        }
	        
			//Write the data
	        FuseClassAlternativeBeanData data;
			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
	    		row = sheet.createRow((short) rowIdx++);
	    		colIdx=0;
	    		
	    		data = (FuseClassAlternativeBeanData)reportIT.next();
	    		// Both codes are reset for each row, so a row without a match never shows the
	    		// previous row's code.
	    		fuseClassAltCode = "";
	    		gridPriceAreaCode = "";
	    		row.createCell((short) colIdx++).setCellValue(data.getFcaAlternativeFuseClassId());
	    		
	    		if(fuseClasCodeList != null && fuseClasCodeList.size() > 0){
	    			for(Iterator iterator = fuseClasCodeList.iterator();iterator.hasNext();){
	    				FuseClassCodeData fuseClassCodeItem = (FuseClassCodeData)iterator.next();
	    				if(fuseClassCodeItem.getFuseClassID().equals(data.getFcaAlternativeFuseClassId())){
	    					fuseClassAltCode = fuseClassCodeItem.getFuseClassCode();
	    				}
	    			}
	    		}
	    		
	    		row.createCell((short) colIdx++).setCellValue(fuseClassAltCode);
	    		row.createCell((short) colIdx++).setCellValue(data.getFcaAlternativeFuseClassId());
	    		if(gridPriceAreaCodeList != null && gridPriceAreaCodeList.size() > 0){
	    			for(Iterator iterator = gridPriceAreaCodeList.iterator();iterator.hasNext();){
	    				GridPriceAreaCodeData gridPriceAreaCodeItem = (GridPriceAreaCodeData)iterator.next();
	    				if(gridPriceAreaCodeItem.getGridPriceAreaID().equals(data.getFcaGridPriceAreaId())){
	    					gridPriceAreaCode = gridPriceAreaCodeItem.getGridPriceAreaCode();
	    				}
	    			}
	    		}	    		
	    		// The grid price area code is "" when this row has no
	    		// match.
	    		row.createCell((short) colIdx++).setCellValue(gridPriceAreaCode);
	    		row.createCell((short) colIdx++).setCellValue(data.getFcaStartDate());
	    		row.createCell((short) colIdx++).setCellValue(data.getFcaEndDate());
	    		row.createCell((short) colIdx++).setCellValue(data.getFcaConsumptionBreakpoint());
	    		row.createCell((short) colIdx++).setCellValue(data.getFcaConsumptionOperator());
	    	}
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}
	/**
	 * Picks columns at runtime. Each headerMapping key is a property name and its value is the
	 * header label. For every item, the key is turned into a getter name with an extra "I" after
	 * "get" and called by reflection; for example, key "serviceName" calls getIServiceName().
	 */
	public static HSSFWorkbook exportInstallationServicesIntoXls(Collection reportList, Map headerMapping, String title){
		try{
			int rowIdx = 0;
			int colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);

			// Headers and data both iterate this same key set, so columns stay aligned as long as
			// the map is not changed while the report is built. Column order is the map's
			// iteration order.
			Set headerNames = headerMapping.keySet();
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell((short) colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue((String)headerMapping.get(headerName));
	        	cell.setCellStyle(style);
	        	cell = row.createCell((short)colIdx++);
	        }
	        
			//Write the data
			Object data;
			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
	    		row = sheet.createRow((short) rowIdx++);
	    		colIdx=0;
	    		
	    		data = reportIT.next();
	    		for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
					String fieldName = (String) iterator.next();
					fieldName = "getI" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
					// getDeclaredMethod only finds methods declared on the item's own class, not
					// inherited ones. A missing getter throws NoSuchMethodException, and the whole
					// report returns null.
					Method m = data.getClass().getDeclaredMethod(fieldName, new Class[]{}); // fetch the getter
					// The getter's result must be a String or null; any other type throws
					// ClassCastException.
					String value = (String)m.invoke(data);
					row.createCell((short) colIdx++).setCellValue(value);					
				} 
	    	}
			
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}


    
    
    /**
     * Reflective export like exportInstallationServicesIntoXls, but it uses a plain get prefix
     * (key "caseId" calls getCaseId()). It writes empty cells for null, dates in the user's
     * format, other values through Lang.getText, and one sheet per chunk of rows. Sheets are named
     * title plus a running number from 1, e.g. "Cases 1", "Cases 2".
     */
    public static HSSFWorkbook exportDataIntoXls(Collection reportList, Map headerMapping, String title){
		try{
			int rowIdx = 0;
			int colIdx = 0;
			int sheetNumber = 1;
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);

			Set headerNames = headerMapping.keySet();
			
			//Since a sheet can contain 65536 rows only
			List<List<Object>> dividedReportList = PartialList.createPartitions((List)reportList, 65535);
			
			for(List subList: dividedReportList){
				// Row and column counters restart for each new sheet, so every sheet gets its own
				// header at row 0.
				rowIdx = 0;
				colIdx = 0;
				HSSFSheet sheet = wb.createSheet(title+" "+sheetNumber);
				
				//Create row for header
				HSSFRow row = sheet.createRow((short) rowIdx++);
				//Create header cells for data 
		        HSSFCell cell = row.createCell((short) colIdx++);
		        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
		        	String headerName = (String) iterator.next();
		        	cell.setCellValue((String)headerMapping.get(headerName));
		        	cell.setCellStyle(style);
		        	cell = row.createCell((short)colIdx++);
		        }
		        
				//Write the data
				Object data;
				for(Iterator reportIT = subList.iterator(); reportIT.hasNext();){
		    		// rowIdx can reach 65535 here, so it is passed on as an int without a short
		    		// cast.
		    		row = sheet.createRow(rowIdx++);
		    		colIdx=0;
		    		
		    		data = reportIT.next();
		    		for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
						String fieldName = (String) iterator.next();
						fieldName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
						Method m = data.getClass().getDeclaredMethod(fieldName, new Class[]{}); // fetch the getter
						Object object = m.invoke(data);
						// Null values become empty text cells, so every row keeps one cell per
						// header.
						if(object == null){
							row.createCell((short) colIdx++).setCellValue("");
						}else{
							if(object instanceof Date){
								// Dates are written as text in the current user's locale pattern,
								// not as Excel dates, so Excel treats them as text.
								String value = DateUtil.formatDate((Date)object, DateUtil.getDatePattern(UserProfileUtil.getProfile().getLocale()));
								row.createCell((short) colIdx++).setCellValue(value);
							}else{
								String value = object.toString();
								// Every other value, numbers included, is turned into its toString
								// text and passed through Lang.getText before being written.
								row.createCell((short) colIdx++).setCellValue(Lang.getText(value));
							}
						}
					}
		    	}
				// Advances the number used in the next sheet's name.
				sheetNumber++;
			}
	
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}


    /**
	 * Export Decedent Estates Overview in the form of .xls file
	 */
	public static HSSFWorkbook exportDecedentEstatesOverviewIntoXls(Collection reportList, Collection headerNames, String title){
		// Writes nine DecedentEstatesOverviewData fields per row in a fixed order; headerNames
		// must list its labels in that same order.
		try{
			int rowIdx = 0;
			int colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			//Create row for header
			HSSFRow row = sheet.createRow((short) rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell((short) colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell((short)colIdx++);
	        }
	        
			//Write the data
			DecedentEstatesOverviewData data;
			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
	    		row = sheet.createRow((short) rowIdx++);
	    		colIdx=0;
	    		
	    		data = (DecedentEstatesOverviewData)reportIT.next();
	    		row.createCell((short) colIdx++).setCellValue(data.getCaseId());
	    		row.createCell((short) colIdx++).setCellValue(data.getDeliverySiteId());
	    		row.createCell((short) colIdx++).setCellValue(data.getDeliverySiteAddress());
	    		row.createCell((short) colIdx++).setCellValue(data.getCustomerId());
	    		row.createCell((short) colIdx++).setCellValue(data.getCustomerFirstName());
	    		row.createCell((short) colIdx++).setCellValue(data.getCustomerLastName());
	    		row.createCell((short) colIdx++).setCellValue(data.getDateOfDeath());
	    		row.createCell((short) colIdx++).setCellValue(data.getLetterDate());
	    		row.createCell((short) colIdx++).setCellValue(data.getLetterSent());
	    	}
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}

	/**
	 * Export Stopped Customer Letters in the form of .xls file
	 */
	public static HSSFWorkbook createStoppedCustomerLettersExcelReport(Collection reportList, Collection headerNames, String title){
		// Writes one row per CustomerContactComposite showing which of its contact information
		// types are stopped. The six columns are customer id, org number, full name, and then the
		// move-in, move-out and letter status.
		try{

			short rowIdx = 0;

			short colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow(rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell(colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell(colIdx++);
	        }
	        
			//Write the data
			CustomerContactComposite data;

			for(Iterator reportIT = reportList.iterator(); reportIT.hasNext();){
							data = (CustomerContactComposite) reportIT.next();
							List customerContactList= data.getCustomerContactDataList();
							Iterator customerContactListIt=customerContactList.iterator();
							// Flags start false and communication starts null for each customer,
							// so nothing carries over from the previous customer.
							boolean stopMoveInInformation=false;
							boolean stopMoveOutInformation=false;
							boolean stopAssigningLetterInformation=false;
							String communication=null;	
							// Types are compared as text: "2" sets the move-in flag, "1" the
							// move-out flag, and "3" the letter flag plus communication. An entry
							// counts as stopped when its active value is "N". If a type occurs
							// more than once, the last entry in the list decides.
							while(customerContactListIt.hasNext()){

								CustomerContactData contactData=(CustomerContactData)customerContactListIt.next();	


								if(String.valueOf(contactData.getInformationType()).equals("2")){

									stopMoveInInformation=(contactData.getInformationTypeActive().equals("N"));

								}
								else if(String.valueOf(contactData.getInformationType()).equals("1")){

									stopMoveOutInformation=contactData.getInformationTypeActive().equals("N");


								}
								else if(String.valueOf(contactData.getInformationType()).equals("3")){

									stopAssigningLetterInformation=contactData.getInformationTypeActive().equals("N");
									// communication comes from the last type "3" entry whether or
									// not that entry is stopped; it is shown only when the letter
									// flag is not set.
									communication=contactData.getCommunication();
						
								}
							}
							
							row = sheet.createRow(rowIdx++);
							colIdx=0;
							row.createCell(colIdx).setCellValue(data.getCustomerBeanData().getCCustomerId());
							colIdx++;
							row.createCell(colIdx).setCellValue(data.getCustomerBeanData().getCOrgNo());
							colIdx++;
							row.createCell(colIdx).setCellValue(data.getCustomerBeanData().getCFirstName()+" "+data.getCustomerBeanData().getCLastName());
							colIdx++;

							// For the two move flags, a cell is created only when the flag is set,
							// so an active or absent type leaves that cell missing rather than
							// holding empty text.
							if(stopMoveInInformation)
								row.createCell(colIdx).setCellValue(Lang.getText("Stopped"));
							colIdx++;

							if(stopMoveOutInformation){
								row.createCell(colIdx).setCellValue(Lang.getText("Stopped"));
							}
							colIdx++;

							// When the letter type is not stopped or is absent, the communication
							// text is written; it is null if the customer has no type "3" entry.
							if(stopAssigningLetterInformation)
								row.createCell(colIdx).setCellValue(Lang.getText("Stopped"));
 							else{
 								row.createCell(colIdx).setCellValue(communication);
 							}
	    	}
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}
	
	/**
	 * Writes eight columns per CompositeMeterVO, drawn from the beans returned by
	 * getMeterBeanData, getMeterManufBeanData and getInstMeterBeanData. If any of those beans is
	 * null, the call throws and the method returns null.
	 */
	public static HSSFWorkbook createMetersByManufBatchRegCode(Collection meterList, Collection headerNames, String title){
		try{

			short rowIdx = 0;

			short colIdx = 0;
			
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow(rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell(colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell(colIdx++);
	        }
	        
			//Write the data
	        CompositeMeterVO meterData;

			for(Iterator reportIT = meterList.iterator(); reportIT.hasNext();){
				meterData = (CompositeMeterVO) reportIT.next();
				row = sheet.createRow(rowIdx++);
				colIdx=0;
				row.createCell(colIdx).setCellValue(meterData.getMeterBeanData().getMManufacturingBatchId());
				colIdx++;
				row.createCell(colIdx).setCellValue(meterData.getMeterBeanData().getMManufId());
				colIdx++;
				row.createCell(colIdx).setCellValue(meterData.getMeterBeanData().getMStatus());
				colIdx++;
				row.createCell(colIdx).setCellValue(meterData.getMeterManufBeanData().getMmManufCode());
	    		colIdx++;
	    		row.createCell(colIdx).setCellValue(meterData.getMeterBeanData().getMMeterNo());
	    		colIdx++;
	    		row.createCell(colIdx).setCellValue(meterData.getInstMeterBeanData().getImInstallationId());
	    		colIdx++;
	    		row.createCell(colIdx).setCellValue(meterData.getInstMeterBeanData().getImInstAddress());
	    		colIdx++;
	    		row.createCell(colIdx).setCellValue(meterData.getInstMeterBeanData().getImConcessionArea());
	    		colIdx++;
	    	}
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}

	
	/**
	 * Unlike most reports here, a null failureList is accepted and gives a sheet with only the
	 * header row.
	 */
	public static HSSFWorkbook createAmmMeterReadingFailureExcelReport(Collection failureList, Collection headerNames, String title){
		try{

			short rowIdx = 0;

			short colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow(rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell(colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell(colIdx++);
	        }
	        
			//Write the data
	        AmmMeterReadingFailureData meterData;
	        if(failureList != null){
				for(Iterator reportIT = failureList.iterator(); reportIT.hasNext();){
					meterData = (AmmMeterReadingFailureData) reportIT.next();
					row = sheet.createRow(rowIdx++);
					colIdx=0;
					// Nine failure fields in a fixed order, which headerNames must match.
					row.createCell(colIdx).setCellValue(meterData.getFailureId());
					colIdx++;
					row.createCell(colIdx).setCellValue(meterData.getImportDate());
		    		colIdx++;
		    		row.createCell(colIdx).setCellValue(meterData.getMessage());
		    		colIdx++;
		    		row.createCell(colIdx).setCellValue(meterData.getInstallationId());
		    		colIdx++;
		    		row.createCell(colIdx).setCellValue(meterData.getReadingDate());
		    		colIdx++;
		    		row.createCell(colIdx).setCellValue(meterData.getCounterCode());
		    		colIdx++;
		    		row.createCell(colIdx).setCellValue(meterData.getReading());
		    		colIdx++;
		    		row.createCell(colIdx).setCellValue(meterData.getReaingType());
		    		colIdx++;
		    		row.createCell(colIdx).setCellValue(meterData.getReadingReason());
		    		colIdx++;
		    	}
	        }
	        
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}

	
	//export supplier change errors into XLS file
	public static HSSFWorkbook createSupplierChangeExcelReport(Collection failureList, Collection headerNames, String title){
		// Writes two columns per error: the delivery site id from the nested supplier change and
		// the error message. A null failureList gives a header-only sheet.
		try{

			short rowIdx = 0;

			short colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow(rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell(colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell(colIdx++);
	        }
	        
			//Write the data
	        ImportSupplierChangeError data;
	        if(failureList != null){
				for(Iterator reportIT = failureList.iterator(); reportIT.hasNext();){
					data = (ImportSupplierChangeError) reportIT.next();
					row = sheet.createRow(rowIdx++);
					colIdx=0;
					row.createCell(colIdx).setCellValue(data.getSupplierChange().getDeliverySiteId());
					colIdx++;
					row.createCell(colIdx).setCellValue(data.getErrorMsg());
		    		colIdx++;
		    	}
	        }
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}

	//export errand import output into XLS file
	public static HSSFWorkbook createErrandImportExcelReport(Collection errandList, Collection headerNames, String title, int errorStatus){
		// errorStatus both filters and shapes the output: only items whose own status equals it
		// get a row. With 0 the second column is the error message, with 1 it is the case id, and
		// any other value gives rows with only the installation id. Example: items with statuses
		// 0, 1, 0 and errorStatus 0 give two data rows.
		try{
			short rowIdx = 0;
			short colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set header style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Create row for header
			HSSFRow row = sheet.createRow(rowIdx++);
			//Create header cells for data 
	        HSSFCell cell = row.createCell(colIdx++);
	        for (Iterator iterator = headerNames.iterator(); iterator.hasNext();) {
	        	String headerName = (String) iterator.next();
	        	cell.setCellValue(headerName);
	        	cell.setCellStyle(style);
	        	cell = row.createCell(colIdx++);
	        }
	        
			//Write the data
	        ImportErrandVO data;
	        if(errandList != null){
				for(Iterator reportIT = errandList.iterator(); reportIT.hasNext();){
					data = (ImportErrandVO) reportIT.next();
					if(data.getErrorStatus() == errorStatus){ // 0 -> errors; 1 -> Success
						row = sheet.createRow(rowIdx++);
						colIdx=0;
						row.createCell(colIdx).setCellValue(data.getInstallationId());
						colIdx++;
						if(errorStatus == 0){ //errors
							row.createCell(colIdx).setCellValue(data.getErrorMsg());
							colIdx++;
						}
						if(errorStatus == 1){ //success
							row.createCell(colIdx).setCellValue(data.getCaseId());
							colIdx++;
						}
					}
		    	}
	        }
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}
	
	/**
	 * Writes each string as one cell in column 0, one row per message, starting at row 0 with no
	 * header row. A null list gives an empty sheet.
	 */
	public static HSSFWorkbook createSimpleStringExcelReport(Collection<String> messagesList, String title){
		try{
			
			short rowIdx = 0;

			short colIdx = 0;
			
			//Create workbook
			HSSFWorkbook wb = new HSSFWorkbook();
			//Set text style
			HSSFCellStyle style = wb.createCellStyle();
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
			style.setFont(font);
			
			//Create sheet
			HSSFSheet sheet = wb.createSheet(title);
			
			//Write the data
	        if(messagesList != null){
				for(String string: messagesList){
					HSSFRow row = sheet.createRow(rowIdx++);					
					row.createCell(colIdx).setCellValue(string);
		    	}
	        }
	        return wb;
		}catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil", false, e);
			return null;
		}
	}
}
