/*
 * Copies a case's misc-info value into a field of the same case, and can later put the field's
 * earlier value back. setMiscInfoInCaseData reads the misc-info map through a case handling
 * session and captures the field's current value as an OriginalValue. It then builds a setter
 * expression text and hands it to CaseSetterExpressionParser. setOriginalValueInData feeds a
 * captured OriginalValue back through the same expression form, so the two calls are meant to be
 * used as a pair on the same case data.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.casehandling.util.DateUtil;
import com.norlelor.wms.core.casehandling.function.generic.CaseDataParamValueLoader;
import com.norlelor.wms.core.casehandling.function.generic.CaseSetterExpressionParser;
import com.norlelor.wms.core.casehandling.function.generic.Literal;
import com.norlelor.wms.core.service.internal.additional.ChangeCaseDataService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.Date;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/ChangeCaseDataService")
public class ChangeCaseDataServiceImpl implements ChangeCaseDataService {

	/**
	 * Home interface from which getCaseHandlingService opens a case handling session on each call.
	 */
	@EJB(name = "ejb/CaseHandlingServiceBeanLocal", beanInterface = CaseHandlingServiceHomeLocal.class, beanName = "CaseHandlingServiceBean")
	private CaseHandlingServiceHomeLocal caseHandlingServiceHome;
	
	private String[] inparams;
	
	/**
	 * Pieces of the setter expression text, which these methods always build in the form
	 * set(fieldName,type,value).
	 */
	private final static String SET = "set";
	private final static String RIGHT_BRACKET = ")";
	private final static String LEFT_BRACKET = "(";
	private final static String DELIMITER = ",";

	/**
	 * inparams holds the misc-info key, the target field name and the field's type, in that order.
	 * Anything other than a non-null array of exactly three elements throws ApplicationException.
	 * When the case has no misc-info entry for the key, it returns null and changes nothing.
	 */
	public OriginalValue setMiscInfoInCaseData(String[] inparams, BaseCaseData caseData) throws ApplicationException {
		
		OriginalValue originalValue = null;
    	
    	if (checkInParameters(inparams)) {
    		
    	 	Map<String, CaseMiscInfoData> miscInfo = getCaseHandlingService().getCaseMiscInfoMap(caseData);
    		
    		// The original value is captured inside this branch before parseAndSet overwrites the
    		// field, so the returned OriginalValue holds the value from before the change.
    		if (miscInfo.get(inparams[0]) != null) { //if it is possible to get value!
    		
	    		/** save original value **/
	    		originalValue = saveOriginalValue(inparams[2], inparams[1], caseData);
	    		
	    		/** set expression **/
	    		CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser();
	    		// For inparams {KEY, status, String} and a misc-info value of X, the text becomes
	    		// set(status,String,X), with the misc value inserted as it is.
	    		StringBuilder expression = new StringBuilder(SET+LEFT_BRACKET+inparams[1]+DELIMITER+inparams[2]+DELIMITER+miscInfo.get(inparams[0]).getValue()+RIGHT_BRACKET);
	    		setterExpressionParser.parseAndSet(expression.toString(), caseData);
	    		
	    		return originalValue;
    	
    		}
    		
    		else
    			return originalValue;
    	}
    	else
    		throw new ApplicationException("Inparams are badly set!");
	}
	
	/**
	 * Restores a value captured by setMiscInfoInCaseData by building set(fieldName,type,value)
	 * from it. setMiscInfoInCaseData returns null when the misc key is missing, and that null must
	 * not be passed here, because null is rejected with ApplicationException. The same caseData
	 * object is changed in place and returned.
	 */
	public BaseCaseData setOriginalValueInData(OriginalValue originalValue, BaseCaseData caseData) throws ApplicationException {
		
		if (originalValue != null) {
		
		/** set original value **/		
		CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser();
		StringBuilder expression = new StringBuilder(SET+LEFT_BRACKET+originalValue.fieldName+DELIMITER+originalValue.type+DELIMITER+originalValue.value+RIGHT_BRACKET);
		setterExpressionParser.parseAndSet(expression.toString(), caseData);
		return caseData;
		}
		else
			throw new ApplicationException("Original value is null!");
	}
	
	/**
	 * Dates are stored as "yyyy-MM-dd HH:mm:ss" text so the setter expression can parse them back;
	 * other types use their toString form. A null field value is saved as the setter's null marker
	 * "N_U_L_L", so restoring it sets null again. Any failure is rethrown as ApplicationException
	 * carrying only the message.
	 */
	private OriginalValue saveOriginalValue(String type, String fieldName, BaseCaseData caseData) throws ApplicationException {
	
		try {
            @SuppressWarnings("unchecked")
            Literal literal = Literal.getInstance(type);
            CaseDataParamValueLoader paramLoader = new CaseDataParamValueLoader(caseData);
            Object fieldValue = paramLoader.getParamValue(literal.getLiteralType(), fieldName);
            if (fieldValue == null)
            	return new OriginalValue("N_U_L_L", fieldName, type);
            if (literal.getLiteralType().equals(Date.class))
            	return new OriginalValue(DateUtil.formatDate((Date)fieldValue, "yyyy-MM-dd HH:mm:ss").toString(), fieldName, type);
            else
            	return new OriginalValue(fieldValue.toString(), fieldName, type);
		}
        catch (Exception ex) {
        	throw new ApplicationException("Problem occured when saving original value! message: "+ ex.getMessage());
        }
		
	}
	
	/**
	 * True only for a non-null array of exactly three elements, so both shorter and longer arrays
	 * are rejected.
	 */
	private Boolean checkInParameters(String[] inparams) {
		
		if (inparams != null && inparams.length == 3)
			return true;
		else
			return false;
	}
	
	/**
	 * Holds one field's value as text, together with its field name and type string, in the form
	 * setOriginalValueInData needs. Only the enclosing service can fill it, since the filled
	 * constructor and the setters are private; the public no-arg constructor gives an instance
	 * whose three parts are null. As a non-static inner class, each instance is tied to an
	 * instance of the service.
	 */
	public class OriginalValue {
		
		private String value;
		private String fieldName;
		private String type;
		
		public OriginalValue() {
			
		}
		
		private OriginalValue(String value, String fieldName, String type) {
			this.value = value;
			this.fieldName = fieldName;
			this.type = type;
		}

		public String getValue() {
			return value;
		}

		@SuppressWarnings("unused")
		private void setValue(String value) {
			this.value = value;
		}

		public String getFieldName() {
			return fieldName;
		}

		@SuppressWarnings("unused")
		private void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getType() {
			return type;
		}

		@SuppressWarnings("unused")
		private void setType(String type) {
			this.type = type;
		}

	}
	
    /**
     * Each call creates a new case handling session from the home interface. A CreateException is
     * logged and wrapped in ApplicationException.
     */
    public CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
        try {
            return caseHandlingServiceHome.create();
        } catch (CreateException e) {
            BaseLogHandler.error(ChangeCaseDataServiceImpl.class, "Failed to lookup ChangeCaseDataServiceImpl service due to: ", e);
            throw new ApplicationException(e);
        }
    }
    
}
