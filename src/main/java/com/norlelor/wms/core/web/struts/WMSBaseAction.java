package com.norlelor.wms.core.web.struts;

import com.lannezo.exception.WMSLanguageRuntimeException;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.actions.DispatchAction;

/**
 * Base class for the Struts dispatch actions. The subclasses pick the handler method from a
 * request parameter.
 */
public abstract class WMSBaseAction extends DispatchAction {
	
	/**
	 * Sends the workbook as a download. The headers must be set before the output stream is
	 * written. The filename gets ".xls" appended, so pass it without an extension.
	 */
	protected void appendExcelToResponse(HttpServletResponse response,HSSFWorkbook wb, String filename) throws IOException {
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-disposition", "attachment;filename=" + filename + ".xls");
		OutputStream os = response.getOutputStream();
		wb.write(os);
		os.flush();
		os.close();
	}

	/**
	 * The cast is unchecked. The command is bound to the current request thread's context.
	 */
	protected <T> T getCommand(Class<T> clazz) throws Exception {
		return (T) WMSEJBCommandBase.getInstance(clazz, RequestThread.get());
	}

	/**
	 * Throws when the parameter is absent. Long.parseLong throws NumberFormatException on an empty
	 * or non-numeric value.
	 */
	protected Long modelId(String attributeName, HttpServletRequest request) {
		String id = request.getParameter(attributeName);

		if (id == null) {
			throw new WMSLanguageRuntimeException("Model Id can not be null for attribute {0}", attributeName);
		}

		return Long.parseLong(id);
	}
	
	/**
	 * Parse parameter for boolean value and return parse result.
	 * @param attributeName - name of attribute
	 * @param request - request
	 * @return if value of parameter is equal to the String
	 * literal '1' - method will return literal String
	 * '1', else return '0'
	 */
	protected String parseStringBoolean(String attributeName, HttpServletRequest request) {
		String booleanStr = request.getParameter(attributeName);

		if ("1".equals(booleanStr)) {
			return "1";
		}

		return "0";
	}

}
