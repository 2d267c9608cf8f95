/*
 * Fills a text template by replacing each $$name$$ marker with a value from a map, then writes the
 * result to a file, to an output stream, or to both. The values come either from a caller's
 * HashMap or, through getValues, from the no-argument get methods of a Vector of objects.
 * createReport reads the template with getPattern and substitutes with makeReport, then calls
 * storeReport and showReport as the two flags allow. Each stage wraps any failure in a new
 * Exception whose message names the stage and carries the cause's text, so nested failures read as
 * a chain.
 */
package com.lannezo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReportHandler {
	private String reportPattern = null;
	private String patternPathName = null;
	private boolean storeReport = true;
	private boolean showReport = true;
	private OutputStream out = null;
	/**
	 * Joined directly to the report name to build the output path, so a directory needs its
	 * trailing separator: "/tmp/" with "a.rtf" gives "/tmp/a.rtf".
	 */
	private String storage = null;

	/**
	 * Substitutes into a template that is passed in as a string, with no file reading and no
	 * output. No closing "$$" is added here as getPattern does, so an unpaired last "$$" is
	 * dropped.
	 */
	public static String documentForStreaming(HashMap values, String documentTemplate)
	throws Exception {
		ReportHandler rh = new ReportHandler();
		return rh.makeReport(values, documentTemplate);
	}
	private ReportHandler() {
		super();
	}

	public ReportHandler(String patternPathName, String storage, OutputStream out, boolean storeReport, boolean showReport) {
		super();
		this.patternPathName = patternPathName;
		this.storeReport = storeReport;
		this.showReport = showReport;
		this.out = out;

		if (storage != null) this.storage = storage;
	}

	/**
	 * Stores to a file without showing. Turning showing on later makes showReport throw, because
	 * out stays null.
	 */
	public ReportHandler(String patternPathName, String storage) {
		super();
		this.patternPathName = patternPathName;
		this.storeReport = true;
		this.showReport = false;

		if (storage != null) this.storage = storage;
	}

	public ReportHandler(String patternPathName, OutputStream out) {
		super();
		this.patternPathName = patternPathName;
		this.storeReport = false;
		this.showReport = true;
		this.out = out;
	}

	public void storeReport(boolean storeReport) {
		this.storeReport = storeReport;
	}

	public void showReport(boolean showReport) {
		this.showReport = showReport;
	}

	/**
	 * Checks values, then the report name, then the pattern path, so the first missing one decides
	 * the message. Storing comes before showing, and a failed store means the report is not shown.
	 */
	public void createReport(HashMap values, String reportName) throws Exception {
		try {
			if (values == null)
				throw new Exception("Values is null. ");
			if (reportName == null)
				throw new Exception("There is no name of the report defined");
			if (patternPathName == null)
				throw new Exception("There is no pattern defined. You have to define the pathname of the .rtf document you want to use as your report pattern. ");

			String report = makeReport(values, getPattern(patternPathName));

			if (storeReport)
				storeReport(report, reportName);
			if (showReport)
				showReport(report, reportName);
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.createReport: " + e.toString());
		}
	}

	/**
	 * An empty Vector is rejected before any reflection runs. Errors from the inner createReport
	 * arrive wrapped once by each level.
	 */
	public void createReport(Vector objects, String reportName) throws Exception {
		HashMap values = null;
		try {
			if (objects == null)
				throw new Exception("Objects is null. ");
			if (objects.size() == 0)
				throw new Exception("There are no objects. ");

			values = getValues(objects);
			createReport(values, reportName);
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.createReport2: " + e.toString());
		}
	}


	private void storeReport(String report, String reportName) throws Exception {
		FileOutputStream fout = null;

		try {
			if (storage == null)
				throw new Exception("Filepath is null. ");

			int filesize = report.length();
			String filepath = storage + reportName;

			fout = new FileOutputStream(filepath);
			for (int i = 0; i < filesize; i++) {
				// write(int) keeps only the low eight bits of each char, so every char becomes one
				// byte.
				fout.write(report.charAt(i));
			}

			fout.close();
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.storeReport: " + e.toString());
		} finally {
			if (fout != null)
				fout.close();
		}
	}

	private void showReport(String report, String reportName) throws Exception {
		OutputStreamWriter osw = null;

		try {
			if (out == null)
				throw new Exception("If showReport is TRUE out can not be null");
			else {
				osw = new OutputStreamWriter(out);
				osw.write(report, 0, report.length());
				osw.flush();
			}
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.showReport: " + e.toString());
		} finally {
			// Closing the writer also closes out, so the caller's stream is closed after one shown
			// report.
			if (osw != null)
				osw.close();
		}
	}

	private void deleteReport(String reportName) throws Exception {

		try {
			File f = new File(storage + reportName);
			f.delete();
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.deleteReport: " + e.toString());
		}
	}

	/**
	 * Reads the whole file named by the field this.patternPathName in 4096-byte blocks and decodes
	 * each block with the default charset.
	 */
	private String getPattern(String patternPathName) throws Exception {
		FileInputStream fis = null;
		StringBuffer strbuf = null;
		String buffer = null;

		try {
			fis = new FileInputStream(this.patternPathName);

			byte[] buf = new byte[4096];

			strbuf = new StringBuffer();
			int c = 0;

			while ((c = fis.read(buf)) != -1) {
				buffer = new String(buf, 0, c);
				strbuf.append(buffer);
			}

			fis.close();
			// The added "$$" closes a trailing open marker: "A$$x" becomes "A$$x$$", so x is still
			// substituted. If the markers are already paired, makeReport drops it.
			strbuf.append("$$");
			String s = new String(strbuf);
			return s;
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.getPattern: " + e.toString());
		} finally {
			if (fis != null)
				fis.close();
		}

	}

	private String makeReport(HashMap values, String reportPattern) throws Exception {
		StringBuffer buffer = new StringBuffer(reportPattern.length() * 2);
		String dummy = "";
		String token = "";

		try {
			int idxStart = 0;
			int idxEnd = 0;
			int idxClose = 0;

			// Each marker runs from an opening "$$" to the next "$$", so a single '$' stays plain
			// text. A last "$$" with no partner only closes the pattern.

			// Text and names alternate. With "A$$x$$B$$" that is A, x, then B as the tail.
			while ((idxEnd = reportPattern.indexOf("$$", idxStart)) != -1
					&& (idxClose = reportPattern.indexOf("$$", idxEnd + 2)) != -1) {
				buffer.append(reportPattern.substring(idxStart, idxEnd));
				token = reportPattern.substring(idxEnd + 2, idxClose);

				// Skips the opening "$$", the name and the closing "$$". For "A$$x$$B", idxClose
				// is 4, so the next start is 4+2 = 6, at B.
				idxStart = idxClose + 2;
				// A name absent from values is appended as the text "null", which is how
				// StringBuffer.append writes a null Object.
				buffer.append(values.get(token));
			}

			// idxEnd is -1 here when no "$$" remains, and then the whole tail is copied. Otherwise
			// it points at an unpaired "$$", and only the text before it is kept.
			buffer.append(idxEnd == -1 ? reportPattern.substring(idxStart) : reportPattern.substring(idxStart, idxEnd));

			return buffer.toString();
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.makeReport: " + e.toString());
		}
	}

	/**
	 * Builds one map from all the objects. When two objects have getters of the same name, the
	 * later object's value replaces the earlier one.
	 */
	private HashMap getValues(Vector objects) throws Exception {
		HashMap values = null;
		Class c = null;
		Method[] methods = null;
		String methodName = null;
		String methodValue = null;

		try {
			values = new HashMap();

			for (int i = 0; i < objects.size(); i++) {
				try {
					c = objects.elementAt(i).getClass();
					methods = c.getMethods();
					for (int j = 0; j < methods.length; j++) {
						// getClass() is inherited from Object and returns no String, so it is skipped.
						if (methods[j].getName().startsWith("get") && methods[j].getParameterTypes().length == 0
								&& methods[j].getDeclaringClass() != Object.class) {
							// getFirstName gives "FirstName", which is stored below under the key
							// "firstname", so the template marker is $$firstname$$.
							methodName = methods[j].getName().substring(3);
							XDINCommonLogHandler.debug("com.lannezo.util.ReportHandler", true, "methodName = " + methodName);
							// Each matching getter must return a String or null. Any other type
							// throws ClassCastException, which the specific catches below miss, so
							// the outer catch ends the whole call.
							methodValue = (String)methods[j].invoke(objects.elementAt(i), (Object[])null);
							XDINCommonLogHandler.debug("com.lannezo.util.ReportHandler", true, "methodValue = " + methodValue);

							values.put(methodName.toLowerCase(), methodValue);
						}
					}
				} catch (IllegalAccessException e) {
					// An invocation failure skips the rest of that object's getters but keeps the
					// values already put, and the loop moves on to the next object.
					XDINCommonLogHandler.debug("com.lannezo.util.ReportHandler", true, "IllegalAccessException: The method " + methods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
				} catch (IllegalArgumentException e) {
					XDINCommonLogHandler.debug("com.lannezo.util.ReportHandler", true, "IllegalArgumentException: The method " + methods[i] + " threw an exception: " + e.getMessage());
				} catch (InvocationTargetException e) {
					XDINCommonLogHandler.debug("com.lannezo.util.ReportHandler", true, "InvocationTargetException: The method " + methods[i] + " threw an exception: " + e.getMessage());
				}
			}

			return values;
		} catch (Exception e) {
			throw new Exception("Exception in ReportHandler.getValues: " + e.toString());
		}
	}
}
