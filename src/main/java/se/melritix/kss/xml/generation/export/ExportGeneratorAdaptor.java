/*
 * Returns, as a File, the export file named by the request's export_file parameter. Before that it
 * may set a Content-disposition attachment header from the filename parameter, so the response is
 * offered as a download under that name.
 */
package se.melritix.kss.xml.generation.export;

import java.io.File;
import java.util.Map;

import org.apache.cocoon.environment.ObjectModelHelper;
import org.apache.cocoon.environment.Request;
import org.apache.cocoon.environment.Response;

import se.melritix.kss.xml.generation.GeneratorAdapter;

public class ExportGeneratorAdaptor implements GeneratorAdapter {

    /**
	 * Constructor for ExportGeneratorAdaptor
	 */
	public ExportGeneratorAdaptor() {
		super();
	}
	

	/**
	 * @see GeneratorAdapter#action(Map)
	 */
	public Object action(Map objectModel) throws Exception {
		Request request = ObjectModelHelper.getRequest(objectModel);
		Response response = ObjectModelHelper.getResponse(objectModel);
		
		// The header is set only when filename is present and non-empty; otherwise this method
		// adds no Content-disposition.
		if (request.getParameter("filename") != null && !request.getParameter("filename").equals("")) {
		// line breaks are stripped so the file name cannot inject extra headers
		response.setHeader("Content-disposition", "attachment; filename=" + request.getParameter("filename").replaceAll("[\r\n]", ""));
		}
		
		String exportFile = request.getParameter("export_file");
		
		// If export_file is null, the File constructor throws NullPointerException.
		File f = new File(exportFile); 

		return f;

	}
	
	public static void main(String[] args) throws Exception {
		String key = new String("caseId");
        String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
	}
}
