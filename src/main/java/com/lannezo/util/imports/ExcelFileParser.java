/*
 * Reads the first sheet of a spreadsheet into value objects. ExcelHeadMapping translates the
 * header row's cell texts into property names, and each later row becomes a fresh instance of the
 * given class whose String setters receive that row's non-blank cell values. getValue turns cell
 * contents into strings, and a setter name that is not found is retried after removeSpaces. Rows
 * that set nothing are left out of the result.
 */
package com.lannezo.util.imports;

import com.lannezo.exception.ConstraintException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ExcelFileParser implements FileParser{
	
	public List parseFile(File file, Class clazz) throws Exception{
		
		// The stream is closed as soon as the workbook is built, so all later reads use the loaded
		// workbook.
		FileInputStream in = new FileInputStream(file);
		Workbook workbook;
		try {
			workbook = WorkbookFactory.create(in);
		} finally {
			in.close();
		}
		Sheet sheet = workbook.getSheetAt(0);
		
		// getLastRowNum is zero-based, so +1 gives the loop bound.
		int numRows = sheet.getLastRowNum()+1;
		
		List resultList = new ArrayList();
		
		Row headerRow = sheet.getRow(0);
		
		if (headerRow == null){
			throw new ConstraintException("The file is empty.");
		}
		// getLastCellNum is one past the last cell index; a missing header cell leaves a null
		// entry, and that column is skipped below.
		String [] fields = new String[headerRow.getLastCellNum()];
		
		for (short i = 0;i< fields.length;i++){
			if (headerRow.getCell(i) != null) {
				fields[i] = headerRow.getCell(i).getStringCellValue();
				fields[i] = ExcelHeadMapping.getAttributeName(fields[i]);
			}
		}
		
		for (int row = 1;row<numRows;row++){
			Object vo = clazz.newInstance();
			Row valueRow = sheet.getRow(row);
			if (valueRow == null)
				continue;
			boolean isModified = false;
			for (short cell=0;cell<fields.length;cell++){
				String fieldName = fields[cell];
				if (fieldName == null || fieldName.trim().equals(""))
			 		continue;
			 	String value = getValue(valueRow.getCell(cell),fieldName);
			 	if (!StringUtil.isBlank(value) && !"ignore".equalsIgnoreCase(fieldName)){
			 		// For example the mapped header "caseDate" becomes "setCaseDate"; only methods
			 		// declared on the class itself that take one String parameter are found.
			 		fieldName = "set" + fieldName.substring(0,1).toUpperCase()	+ fieldName.substring(1);
					Method m;
					try {
						m = vo.getClass().getDeclaredMethod(fieldName,	new Class[] { String.class });
					}catch (NoSuchMethodException ne){
						// An unmapped header such as "Customer name" gives "setCustomer name",
						// which is retried as "setCustomerName"; if that also fails, the
						// NoSuchMethodException ends the parse.
						fieldName = removeSpaces(fieldName);
						m = vo.getClass().getDeclaredMethod(fieldName, new Class[] { String.class });
					}					
					m.invoke(vo, new Object[] { value });
					isModified = true;
			 	}
			 }
			if (isModified)
				resultList.add(vo);
		 } 
		return resultList;
	}
	
	private String getValue(Cell cell,String fieldName) throws Exception {
		if (cell == null)
			return null;
		if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
			return cell.getStringCellValue();
		}
		// Only the caseDate column is read as a spreadsheet date; other numbers are floored, so
		// 12.9 gives "12" and -1.5 gives "-2".
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			if (fieldName.equals("caseDate")){
				Date date = DateUtil.getJavaDate(cell.getNumericCellValue());
				return XDINUtil.formatDate(date);

			}
			else{
				return String.valueOf(Math.round(Math.floor(cell.getNumericCellValue())));
			}
		}
		if (cell.getCellType() == Cell.CELL_TYPE_BLANK) {
			return null;
		} 
		// Any other cell type, such as a formula or a boolean, stops the whole parse.
		throw new Exception("Excelcelltyp: " + cell.getCellType() + " stöds ej");
	}
	
	// Drops spaces and upper-cases the character following each one.
	private String removeSpaces(String string) {
		boolean capitalize = false;
		StringBuffer sb = new StringBuffer();
		for (int i = 0;i<string.length();i++){
			if (string.charAt(i) != ' '){
				if (capitalize){
					sb.append(String.valueOf(string.charAt(i)).toUpperCase());
					capitalize = false;
				}
				else
					sb.append(string.charAt(i));
			}
			else
				capitalize = true;
		}
		return sb.toString();
	}
	public static void main(String [] args){
		try {
			Class clazz = String.class;
			Object o = clazz.newInstance();
			o = "fs";
			XDINCommonLogHandler.debug("com.lannezo.util.imports.ExcelFileParser", true, o);
		} catch (Exception e) {
			XDINCommonLogHandler.error("com.lannezo.util.imports.ExcelFileParser", false, e);
		}
	}
}
