/*
 * Struts actions that try out form binding, formatting and localized error display, and every
 * method ends by forwarding to "proofoflanguageconcept". The populate methods bind request
 * parameters into beans and store input and derived results as request attributes for the page.
 * The show* methods build an exception and store it under a key of its own, so the page can pick
 * either a tag or a popup rendering. Nothing is kept between calls: all results live in the
 * request.
 */
package se.melritix.kss.servlets.actions.proofofconcept;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationUtils;
import com.lannezo.exception.ValidationException;
import com.lannezo.exception.WMSLanguageException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.lang.util.formatter.objects.Currency;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.lang.util.formatter.objects.Percentage;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.XDINUtil;

import java.util.Collection;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action klassen används till Proof Of Language Concept som visar upp 
 * exempel på hur de olika fältens kommer att fungera.
 *  
 */
public class ProofOfLanguageConceptAction extends FocusBaseAction {
	/**
	 * Binds the request into a typed bean, then builds a second bean whose values are shifted, so
	 * the page can show that parsing and formatting round-trip.
	 */
	public ActionForward populateRealTypes(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {

		// Testar formulärdata.
		ProofOfLanguageConceptData data = new ProofOfLanguageConceptData();
		// dataRet starts empty, so any null input field stays unset in it, except checkbox, which
		// is always set.
		ProofOfLanguageConceptData dataRet = new ProofOfLanguageConceptData();

		try {
			WMSRequestUtil.populate(data, request);
		} catch (Exception e) {
			// If binding fails, the exception message and class name are wrapped under "errors",
			// and neither bean is stored.
			request.setAttribute("errors", new WMSLanguageException(e.getMessage(), new String(e.getClass().getName())));
			return mapping.findForward("proofoflanguageconcept");
		}

		// Enkel transport till nästa nivå
		if (data.getInput() != null) {
			// Input is trimmed; for example " abc " becomes "abc".
			dataRet.setInput(data.getInput().trim());
		}

		dataRet.setSelect(data.getSelect());
		if (data.getDate() != null) {
			dataRet.setDate(XDINUtil.getNextDate(data.getDate()));
		}
		if (data.getDatetime() != null) {
			// The derived Date's millisecond time is wrapped in a DateTime so the field keeps its
			// formatter type.
			dataRet.setDatetime(
				new DateTime(XDINUtil.getNextDate(data.getDatetime()).getTime()));
		}
		// Checkbox is forced to true whatever was submitted.
		dataRet.setCheckbox(true);
		if (data.getNumber() != null) {
			// Number is incremented by one; for example 4.5 becomes 5.5.
			dataRet.setNumber(new Double(data.getNumber().doubleValue() + 1));
		}
		if (data.getCurrency() != null) {
			// Currency is also incremented by one; for example 100.0 becomes 101.0.
			dataRet.setCurrency(new Currency(data.getCurrency().doubleValue() + 1));
		}
		if (data.getPercentage() != null) {
			// The raw percentage value is raised by 0.02; for example 0.10 becomes 0.12.
			dataRet.setPercentage(
				new Percentage(data.getPercentage().doubleValue() + 0.02));
		}

		// The original bean is stored too, so the page can show the input beside the derived
		// output.
		request.setAttribute("polcData",data);
		request.setAttribute("polcDataRet", dataRet);

		return mapping.findForward("proofoflanguageconcept");

	}

	/**
	 * Binds raw strings, validates the request against the typed bean, then re-parses each string
	 * field through a formatter class.
	 */
	public ActionForward populateStringTypes(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {

		// Testar formulärdata.
		ProofOfLanguageConceptStringData stringdata = new ProofOfLanguageConceptStringData();
		ProofOfLanguageConceptData objectdata = new ProofOfLanguageConceptData();

		try {
			// A binding failure is stored under "errorsS" with message and class name, and
			// validation is skipped.
			WMSRequestUtil.populate(stringdata, request);
		} catch (Exception e) {
			request.setAttribute(
				"errorsS",
				new WMSLanguageException(
					e.getMessage(),
					new String(e.getClass().getName())));
			return mapping.findForward("proofoflanguageconcept");
		}

		try {
		
			// Validation runs before any value is copied into objectdata, and a non-empty error
			// collection becomes a ValidationException.
			Collection errors = ValidationUtils.validateSimple(objectdata, request);
		
			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
		
			} else {		
		
				WMSRequestUtil.populate(objectdata, request);
		
				// Each listed string field is replaced by what parse returns for that parameter
				// and formatter class; inputS is not re-parsed and keeps its bound value.
				stringdata.setDateS(WMSRequestUtil.parse(Formatter.DATE_CLASS,"dateS",request));
				stringdata.setDatetimeS(WMSRequestUtil.parse(Formatter.DATETIME_CLASS,"datetimeS",request));
				stringdata.setSelectS(WMSRequestUtil.parse(Formatter.STRING_CLASS,"selectS",request));
				stringdata.setCheckboxS(WMSRequestUtil.parse(Formatter.BOOLEAN_CLASS,"checkboxS",request));
				stringdata.setNumberS(WMSRequestUtil.parse(Formatter.DECIMAL_CLASS,"numberS",request));
				stringdata.setPercentageS(WMSRequestUtil.parse(Formatter.PERCENTAGE_CLASS,"percentageS",request));
				stringdata.setCurrencyS(WMSRequestUtil.parse(Formatter.CURRENCY_CLASS,"currencyS",request));
		
				if (stringdata.getDateS() != null) {
					// Only done when a date string is present; the result goes to
					// "date_return_st".
					String dateRet =
						XDINUtil.rollToFirstInNextMonthString(stringdata.getDateS());
		
					request.setAttribute("date_return_st",dateRet);
		
				}
				request.setAttribute("polcSData",stringdata);
			}
		} catch (ValidationException e) {
			// Validation failures go to "validationerrors", and any other failure goes to
			// "errorsS" with only its message; every path forwards to the same page.
			request.setAttribute("validationerrors", e);
			return mapping.findForward("proofoflanguageconcept");
		} catch (Exception e) {
			request.setAttribute("errorsS", new WMSLanguageException(e.getMessage()));
			return mapping.findForward("proofoflanguageconcept");
		}
		return mapping.findForward("proofoflanguageconcept");

	}

	/**
	 * Does nothing but forward.
	 */
	public ActionForward saveLanguage(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {
			
		return mapping.findForward("proofoflanguageconcept");
	}

	public ActionForward showBasicExceptionTag(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {
			
		try {	
			// Throws and catches at once, so the stored object is a real thrown exception; the
			// popup variant differs only in its attribute key.
			throw new WMSLanguageException("There are at least 100 objects matching your search. Only the first 100 will be showed.");							
		} catch(WMSLanguageException e) {		
			request.setAttribute("basic_error_message_tag", e);
			return mapping.findForward("proofoflanguageconcept");
		}	
	}
	
	public ActionForward showBasicExceptionPopup(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {
			
		try {	
			throw new WMSLanguageException("There are at least 100 objects matching your search. Only the first 100 will be showed.");							
		} catch(WMSLanguageException e) {		
			request.setAttribute("basic_error_message_popup", e);
			return mapping.findForward("proofoflanguageconcept");
		}	
	}
	
	
	public ActionForward showDynamicExceptionTag(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {
			
		try {	
			// The current Date is passed as the argument for the {0} placeholder in the message.
			throw new WMSLanguageException("Search returned more than {0} rows. Please revise search to minimize results.", new Date());							
		} catch(WMSLanguageException e) {		
			request.setAttribute("dynamic_error_message_tag", e);
			return mapping.findForward("proofoflanguageconcept");
		}	
	}

	public ActionForward showDynamicExceptionPopup(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {
			
		try {	
			throw new WMSLanguageException("Search returned more than {0} rows. Please revise search to minimize results.", new Date());							
		} catch(WMSLanguageException e) {		
			request.setAttribute("dynamic_error_message_popup", e);
			return mapping.findForward("proofoflanguageconcept");
		}	
	}
	
	public ActionForward showComplicatedParameterExceptionTag(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {
			
		try {	
			// Uses this package's WMSParameterException, whose getLocalizedMessage passes the Date
			// to Lang.getText.
			throw new WMSParameterException("Search returned more than {0} rows. Please revise search to minimize results.", new Date());							
		} catch(WMSParameterException e) {		
			request.setAttribute("complicated_error_message_tag", e);
			return mapping.findForward("proofoflanguageconcept");
		}	
	}

	public ActionForward showComplicatedParameterExceptionPopup(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException {
			
		try {	
			throw new WMSParameterException("Search returned more than {0} rows. Please revise search to minimize results.", new Date());							
		} catch(WMSParameterException e) {		
			request.setAttribute("complicated_error_message_popup", e);
			return mapping.findForward("proofoflanguageconcept");
		}	
	}	
	
}
