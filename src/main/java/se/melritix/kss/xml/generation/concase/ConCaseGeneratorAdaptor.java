/*
 * Turns a Cocoon request into a connection-case lookup. The request's values are copied into a
 * CaseBeanData. A connection-case services delegate, initialised with a fixed principal, uses that
 * data to fetch a CompositeConCaseVO, which the adaptor returns to its caller. The main method
 * only builds and logs a setter name.
 */
package se.melritix.kss.xml.generation.concase;

import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.util.Map;

import org.apache.cocoon.environment.ObjectModelHelper;
import org.apache.cocoon.environment.Request;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.generation.GeneratorAdapter;
import se.melritix.kss.xml.util.XMLUtil;

public class ConCaseGeneratorAdaptor implements GeneratorAdapter {

    /**
	 * Constructor for ConCaseGeneratorAdaptor
	 */
	public ConCaseGeneratorAdaptor() {
		super();
	}


	/**
	 * @see GeneratorAdapter#action(Map)
	 */
	public Object action(Map objectModel) throws Exception {
		BaseLogHandler.debug("se.melritix.kss.xml.generation.concase.ConCaseGeneratorAdaptor",true,"ConCaseGeneratorAdaptor 1 ");
		Request request = ObjectModelHelper.getRequest(objectModel);
		BaseLogHandler.debug("se.melritix.kss.xml.generation.concase.ConCaseGeneratorAdaptor",true,"ConCaseGeneratorAdaptor 2 " + request);
		CaseBeanData data = new CaseBeanData();
		BaseLogHandler.debug("se.melritix.kss.xml.generation.concase.ConCaseGeneratorAdaptor",true,"ConCaseGeneratorAdaptor 3 ");
		// Fills the case data from the request before it goes to the delegate, so the lookup below
		// sees only what this step copies.
		XMLUtil.populate(data, request);
		BaseLogHandler.debug("se.melritix.kss.xml.generation.concase.ConCaseGeneratorAdaptor",true,"ConCaseGeneratorAdaptor 4 ");
		BaseLogHandler.debug("se.melritix.kss.xml.generation.concase.ConCaseGeneratorAdaptor",true,"ConCaseGeneratorAdaptor 5 " + data);	
		ConnectionCaseServicesDelegate concase_delegate = new ConnectionCaseServicesDelegate();
		// The delegate is created and initialised with the principal on every call, before the
		// lookup runs.
		concase_delegate.init(new FortumGenericPrincipal ("COCOON_CLIENT", "****"));
		CompositeConCaseVO concase = concase_delegate.getConCaseWithCustomerInstallationCases(data);
		return concase;
	}
	
	public static void main(String[] args) throws Exception {
		String key = new String("caseId");
		// Uppercases the first character and prefixes "set", so "caseId" becomes "set" + 'C' +
		// "aseId" = "setCaseId".
		String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
		BaseLogHandler.debug("se.melritix.kss.xml.generation.concase.ConCaseGeneratorAdaptor",true,setterName);
	}
}
