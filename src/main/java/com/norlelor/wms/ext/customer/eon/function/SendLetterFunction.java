/*
 * Builds a letter for an installation change case and stores it on the initiating timestamp.
 * process gathers customer, address and installation fields into a Hashtable. generateWordDoc
 * streams the UTF-8 template line by line, swapping each ##KEY## marker for its value after
 * XmlEncode escapes it. getTemplate opens the template from the classpath. The result is written
 * to a .doc file under out/LETTER in the batch import directory. That file is closed before
 * FunctionUtil.saveDocToTimestamp reads it back.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.address.AddressBeanData;

/**
 * Generates a letter document from a template and saves it to the initiating timestamp.
 */
public class SendLetterFunction extends WMSBaseCaseFunction implements CaseFunction {

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		try {
			String template_pathfilename = "/com/norlelor/wms/ext/customer/eon/batch/job/template1.xml";
			// The name joins the import directory, the fixed prefix Tieto, the current time as
			// yyyyMMdd_HHmmss and the case id, so each letter's file name carries its creation
			// second.
			String output_pathfilename =
					WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/out/LETTER/Tieto"
							+ DateUtil.formatDate(DateUtil.getNow(),"yyyyMMdd_HHmmss") + "-"
							+ caseData.getCaseId() + ".doc";

			// Any case that is not an InstallationChangeCase fails this cast, and the catch below
			// turns the ClassCastException into an ApplicationException.
			InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
			AddressBeanData abd = installationChangeCase.getCustomerAddressInfo();

			Hashtable ht = new Hashtable() {
				// Missing fields are stored as empty strings, since Hashtable refuses null values.
				public synchronized Object put(Object key, Object value) {
					return super.put(key, value == null ? "" : value);
				}
			};
			ht.put("E1ISU_NOT_CUST_NAME_LAST", caseData.getCustomerInfo().getCLastName());
			ht.put("E1ISU_NOT_CUST_NAME_FIRST", caseData.getCustomerInfo().getCFirstName());
			ht.put("E1ISU_NOT_CUST_STREET", abd.getAStreet());
			ht.put("E1ISU_NOT_CUST_HOUSE_NUM1", abd.getAStreetNo());
			ht.put("E1ISU_NOT_CUST_POST_CODE", abd.getAPostCode());
			ht.put("E1ISU_NOT_CUST_CITY1", abd.getAPostAddress());
			ht.put("COUNTRY_CODE", abd.getACountry());
			ht.put("E1ISU_NOT_CO_ADR_STREET", caseData.getInstallationInfo().getIStreet());
			ht.put("E1ISU_NOT_CO_ADR_HOUSE_NUM1", caseData.getInstallationInfo().getIStreetNo());
			ht.put("E1ISU_NOT_CO_ADR_POST_CODE", caseData.getInstallationInfo().getIPostCode());
			ht.put("E1ISU_NOT_CO_ADR_CITY1", caseData.getInstallationInfo().getIPostAddress());
			ht.put("Z1ISU_NOT_INSTALLATION_LEVERANSPUNKT", caseData.getInstallationInfo().getIInstallationId());
			// Each key matches a ##KEY## marker in the template; DATE_TODAY carries the run date
			// formatted as yyyy-MM-dd.
			ht.put("DATE_TODAY", DateUtil.formatDate(DateUtil.getNow(),"yyyy-MM-dd"));

			generateWordDoc(ht, template_pathfilename,output_pathfilename);

			FunctionUtil.saveDocToTimestamp(caseData, output_pathfilename, initiatedByTimestamp);

		} catch (Exception e) {
			throw new ApplicationException(e);
		}
	}

	/**
	 * Each key is upper-cased before its ##KEY## marker is built, so template markers must be
	 * upper case while table keys need not be; every template line is rewritten fully before it is
	 * written out with the platform line separator.
	 */
	public static void generateWordDoc(Hashtable ht, String template_pathfilename, String output_pathfilename) throws Exception {

		BufferedReader reader = getTemplate(template_pathfilename);

		BufferedWriter writer = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(output_pathfilename),"UTF-8"));
		// Replaces every ##KEY## placeholder in each template line with its value
		String thisLine;
		while ((thisLine = reader.readLine()) != null) {

			for (Enumeration e = ht.keys(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				// A null value in the table makes toString throw; Hashtable itself also refuses
				// null values, so process stores a missing customer or address field as "".
				String value = ht.get(name).toString();
				thisLine = thisLine.replaceAll("##" + name.toUpperCase() + "##", XmlEncode(value));
			}
			writer.write(thisLine);

			// Necessary to write actual new line in file
			writer.newLine();
		}
		writer.close();
		reader.close();
	}

	/**
	 * Blank input returns an empty string; otherwise &, < and > become entity references, e.g.
	 * "A<B & C" becomes "A&lt;B &amp; C".
	 */
	private static String XmlEncode(String text) {
		if (StringUtil.isBlank(text)) {
			return "";
		} else if (text.contains("&")) {
			// Ampersands must be escaped before "<" and ">", or the "&" in "&lt;" would be escaped
			// again.
			text = text.replaceAll("&", "&amp;");
		}
		text = text.replace("<", "&lt;").replace(">", "&gt;");

		return text;
	}

	/**
	 * getResourceAsStream resolves the absolute path on the classpath and returns null for an
	 * absent resource, so a missing template fails here when the InputStreamReader is built.
	 */
	private static BufferedReader getTemplate(String filePath) throws Exception {
		InputStream is = SendLetterFunction.class.getResourceAsStream(filePath);
		InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		BufferedReader reader = new BufferedReader(isr);
		return reader;
	}
}
