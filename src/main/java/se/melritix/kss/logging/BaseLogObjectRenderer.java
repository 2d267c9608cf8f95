/*
 * log4j renderer that turns a BaseLogObject into its message text and, as a side effect, copies
 * its identifying fields into the thread's mapped diagnostic context. Null or empty caseId, txId
 * and exttxid become "0", and other missing fields become empty strings. The object's own null
 * caseId, txId and extTxId are overwritten with "0". Any other type renders as a short
 * unsupported-type message.
 */
package se.melritix.kss.logging;

import org.apache.log4j.MDC;
import org.apache.log4j.or.ObjectRenderer;

public class BaseLogObjectRenderer implements ObjectRenderer {

	public String doRender(Object o) {
		if(o instanceof BaseLogObject){
			BaseLogObject lo = (BaseLogObject)o;
			org.apache.log4j.MDC.put("installationId", lo.getInstallationId() == null ? "" : lo.getInstallationId());

			// se till att caseId ej är null
			if (lo.getCaseId() == null) {
				lo.setCaseId("0");
			}
			org.apache.log4j.MDC.put("caseId", lo.getCaseId().equalsIgnoreCase("") ? "0" : lo.getCaseId());
			
			org.apache.log4j.MDC.put("customerId", lo.getCustomerId() == null ? "" : lo.getCustomerId());
			
			// se till att txId ej är null
			if (lo.getTxId() == null) {
				lo.setTxId("0");
			}
			org.apache.log4j.MDC.put("txId", lo.getTxId().equalsIgnoreCase("") ? "0" : lo.getTxId());
			
			org.apache.log4j.MDC.put("sign",lo.getSign() == null ? "" : lo.getSign());
			
			// se till att extTxId ej är null
			if (lo.getExtTxId() == null) {
				lo.setExtTxId("0");
			}
			// An id that does not parse as an int, such as "A12" or a number beyond the int range,
			// is stored as "0"; a numeric one such as "42" is kept as the original string.
			if (lo.getExtTxId() != null && !lo.getExtTxId().equalsIgnoreCase("")) {
				try {
					int nbr = Integer.parseInt(lo.getExtTxId());
					org.apache.log4j.MDC.put("exttxid",lo.getExtTxId());
				} catch (Exception e) {
					// non-numeric ids are logged as 0
					org.apache.log4j.MDC.put("exttxid","0");
				}
			} else {
				org.apache.log4j.MDC.put("exttxid","0");
			}			
			
			// A fresh timestamp is taken at each render, so it records when the message was
			// formatted.
			org.apache.log4j.MDC.put("millis", String.valueOf(System.currentTimeMillis()));
			
			org.apache.log4j.MDC.put("ext_system_id",lo.getExternalSystemId() == null ? "" : lo.getExternalSystemId());
			return lo.getMessage();
		}else{
			return "LogObjectRenderer does not support rendering of class: " + o.getClass().getName(); 
		}
		
	}

}
