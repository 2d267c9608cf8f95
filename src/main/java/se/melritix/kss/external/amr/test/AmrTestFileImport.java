/*
 * Reads a semicolon-separated text file whose first line names the fields and whose later lines
 * are records. Each record becomes a MassMeterInstallationChangeImportVO, filled by calling its
 * String setters by reflection, and the whole list goes to the AMR service in one
 * importMeterAndInstallationChange call. init must run first, because it fills the static factory
 * that getAmrService uses. Any exception while reading, reflecting or calling the service is
 * logged and ends the run, so no partial list is sent.
 */
package se.melritix.kss.external.amr.test;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.naming.Context;

import se.melritix.kss.external.amr.MassMeterInstallationChangeImportVO;
import se.melritix.kss.external.amr.itf.AmrService;
import se.melritix.kss.external.amr.itf.AmrServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class AmrTestFileImport {

	private static EJBHomeFactory hFact = null;
	
	public static void main(String[] args) {

		BufferedReader reader = null;

		try {
			// 1. Init connection
			init(args);

			// 2. Import importfile
			ArrayList fields = new ArrayList();
			ArrayList rec = new ArrayList();
			// The file path comes from the amrimport.file system property, with a fixed fallback
			// when the property is unset.
			reader = new BufferedReader(
					new FileReader(System.getProperty("amrimport.file",
					"C:\\test\\comfort_field_service\\m1.txt")));

			// Read fields...
			String header = reader.readLine();
			// The header names set the setter order for every record; an empty file gives a null
			// header, which fails here and lands in the catch below.
			StringTokenizer st = new StringTokenizer(header, ";");
			while (st.hasMoreElements()) {
				fields.add(st.nextElement());
			}

			// Read transactions...
			String s = reader.readLine();
			while (s != null) {
				if (s.startsWith("#")) { // Comment
				} else { // Create vo for transaction...
					MassMeterInstallationChangeImportVO vo = new MassMeterInstallationChangeImportVO();
					// Every empty column, the first one included, gets a space so that the tokenizer
					// keeps it; the space is trimmed off below.
					st = new StringTokenizer((" " + s).replace(";;", "; ;").replace(";;", "; ;"), ";");
					Iterator it = fields.iterator();
					// The loop stops at whichever runs out first, so missing trailing columns
					// leave their setters uncalled and extra columns are ignored. Example: "a;;;b"
					// becomes " a; ; ;b", which gives a, empty, empty and b after trimming; the
					// second replace is needed because the first leaves ";;" wherever three
					// semicolons meet.
					while (it.hasNext() && st.hasMoreElements()) {
						String value = (String) st.nextElement();
						value = value.trim();
						// A value starting with # reaches the setter as null rather than as text.
						if (value.startsWith("#")) {
							value = null;
						}

						// Invoke setter for field	
						String field = (String)it.next();
						// A header name such as meterNo becomes setMeterNo; getDeclaredMethod
						// finds only methods declared on the VO class itself with one String
						// parameter, so a missing setter throws and aborts the whole import.
						field = "set" + field.substring(0, 1).toUpperCase() +
									field.substring(1);
						Method m = vo.getClass().getDeclaredMethod(field, new Class[]{String.class});
						m.invoke(vo, new Object[]{value});
					}
					rec.add(vo);
				}
				s = reader.readLine();
			} 
			
			// 3. Call with caserecords...	
			getAmrService(args).importMeterAndInstallationChange(rec);
			
		} catch (Exception e) {
			BaseLogHandler.error(
					"se.melritix.kss.external.amr.test.AmrTestFileImport",false,e);
		} finally {
			try {
				// Failures on close are ignored, including the case where the reader was never
				// opened.
				reader.close();
			} catch (Exception e) {}
		}

	}

	private static void init(String[] args) throws HomeFactoryException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.evermind.server.ApplicationClientInitialContextFactory");
		String providerUrl = "ormi://localhost/Fortum";
		env.put(Context.PROVIDER_URL, providerUrl);
		BaseLogHandler.debug(
				"se.melritix.kss.external.amr.test.AmrTestFileImport",true,
				providerUrl);
		
		env.put(Context.SECURITY_PRINCIPAL, "example_user");
		env.put(Context.SECURITY_CREDENTIALS, "YOUR_PASSWORD");

		Properties p = System.getProperties();
		p.putAll(env);
		// The JNDI settings are written into the JVM-wide system properties and stay set for the
		// rest of the run.
		System.setProperties(p);

		BaseLogHandler.debug(
				"se.melritix.kss.external.amr.test.AmrTestFileImport",true,
				"getting factory");
		hFact = EJBHomeFactory.getFactory("", "");
	}

	private static AmrService getAmrService(String[] args)
			throws HomeFactoryException, CreateException, RemoteException {
		AmrServiceHome home = (AmrServiceHome) hFact.lookUpHome(
				AmrServiceHome.class,
				"ejb/service/external/amr/AmrService"
				);
		return home.create();
	}

}
