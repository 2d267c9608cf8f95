/*
 * Provides a Struts form bean that checks itself against Commons Validator rules on demand. A rule
 * set is chosen by a key made of the mapping's attribute, a '#', and either an explicit key or the
 * request parameter named by the mapping's parameter. initValidator passes the servlet context,
 * request, locale, a shared ActionErrors object and the form itself to the Validator. validateForm
 * reads that errors object after validate() runs, stores it on the request and throws if it is
 * non-empty. The page field limits which fields are checked, and toString lists getter values by
 * reflection, optionally filtered by setMehodMapping.
 */
package com.lannezo.validation;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINCommonLogHandler;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorException;
import org.apache.commons.validator.ValidatorResources;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.Resources;
import org.apache.struts.util.StrutsValidatorUtil;

public class BirkaValidatorForm extends ActionForm implements Serializable {

	/**
	 * Holds getter names without their "get" prefix (for example "Name" for getName) that toString
	 * may print; null lets toString print every getter.
	 */
	private Vector patternVec = null;


	  /**
	   * Validation page to use. Only the fields that belong to this
	   * page are validated.
	   */
	  protected int page = 0;

	  public int getPage() {
		  return this.page;
	  }
	  
	  public void setPage(int page) {
		  this.page = page;
	  }

	  /**
	   * An empty key raises ParameterException. A non-empty errors object is never returned
	   * because it is thrown instead, so a normal return always carries an empty ActionErrors.
	   */
	  private ActionErrors validateForm(String key,HttpServletRequest request) throws ApplicationException {
		    ActionErrors errors = new ActionErrors();
		    Validator validator = null;
		    
		    XDINCommonLogHandler.debug("com.lannezo.validation.BirkaValidatorForm",true,"validateForm invoked with key -"+key+"-");
		    if (! key.equals("")) {
		            
		    	// The errors object passed here is registered with the Validator, so rule failures
		    	// land in the same object that is checked after validate().
		    	validator = initValidator(key,request,errors);
		        try {
		        	XDINCommonLogHandler.debug("com.lannezo.validation.BirkaValidatorForm",true,"VALIDATING FORM: \n"+this.toString());
		          // Validation errors are collected in the errors object passed to the validator.
		          validator.validate();
		          // Failures are stored under the Struts error attribute key so the page can
		          // render them, and the empty-message ParameterException tells the caller that
		          // validation failed.
		          if(errors.size() !=0){
			          request.setAttribute("org.apache.struts.action.ERROR",errors);
			          throw new ParameterException("");
		          }
		          return errors;
		        } catch (ValidatorException e) {
		          // Wrap the exception for use in JSP.
		          log("ValidatorForm::validate() - " + e.getMessage(), e);
		          // Only the message of the ValidatorException is kept in the thrown
		          // ApplicationException; the full cause goes to the servlet log.
		          throw new ApplicationException("ValidatorForm::validate(), message "
		            + e.getMessage());
		        }
		    }
		    else{
		    	throw new ParameterException("Validationkey is not valid, key= "+key);
		    }
			    
		  }
		  
		  /**
		   * Example: with mapping attribute "orderForm", a null or empty key, mapping parameter
		   * "method" and request method=save, the key becomes "orderForm#save". If that request
		   * parameter is absent the key is "orderForm#null", which is non-empty and passes the
		   * empty check.
		   */
		  public ActionErrors validateForm(ActionMapping mapping, String key, HttpServletRequest request) throws ApplicationException  {
			    if(key!=null && !key.equals(""))
				  return validateForm(mapping.getAttribute()+"#"+key, request);
			    else
			      return validateForm(mapping.getAttribute()+"#"+request.getParameter(mapping.getParameter()), request);
		  }
		  
		  /**
		   * Passes a null key, so the request parameter named by the mapping picks the rule set.
		   */
		  public ActionErrors validateForm(ActionMapping mapping, HttpServletRequest request) throws ApplicationException {
			    return validateForm(mapping,null,request);
		  }

		  /**
		   * Requires getServlet() to be set, since both the servlet context and the log come from
		   * it.
		   */
		  protected Validator initValidator(String key,HttpServletRequest request,ActionErrors errors) {
			    // Identify the Locale for this request.
			    ServletContext application = getServlet().getServletContext();
			    ValidatorResources resources =
			      StrutsValidatorUtil.getValidatorResources(application);
			    if (resources == null) { // no Validator plug-in is configured: no form has rules
			      resources = new ValidatorResources();
			      // process() finishes setting up the empty resource set before a Validator is
			      // built on it.
			      resources.process();
			    }
			    Locale locale = StrutsValidatorUtil.getLocale(request);

			    // Get a validator for the form bean specified.
				    
			    Validator validator = new  Validator(resources, key);
			      

			    // Only validate the fields in the specified page, if set.
			    validator.setPage(getPage());

			    // Add the supplied parameters for Validator's use.
			    validator.setParameter(Resources.SERVLET_CONTEXT_KEY, application);
			    validator.setParameter(Resources.HTTP_SERVLET_REQUEST_KEY, request);
			    validator.setParameter("java.util.Locale", locale);
			    validator.setParameter(Resources.ACTION_ERRORS_KEY, errors);
			    // Commons Validator matches parameters to rule method arguments by class name, so
			    // "java.lang.Object" makes this form the bean that rules check.
			    validator.setParameter("java.lang.Object", this);

			    return validator;
		} 

		  protected void log(String message) {
			    getServlet().log(message);
		  }

		  protected void log(String message, Throwable throwable) {
			    getServlet().log(message, throwable);
		  }
		   
		  /**
		   * Sets page back to 0 so that a page limit from an earlier request does not carry over
		   * when the form is reset.
		   */
		  public void reset(ActionMapping mapping, HttpServletRequest request) {
				super.reset(mapping,request);
				page = 0;
		  }
		  
		  public void setMehodMapping(Vector myMapping){
			  patternVec = myMapping;
		  }
		  
		  /**
		   * Walks every public method, including inherited ones such as getClass and getPage. A
		   * getName returning "A" adds the line "Name\t\tA". Exceptions thrown by a getter are
		   * logged and that getter is skipped.
		   */
		  public String toString(){
			  Class beanClass = this.getClass();
			  StringBuffer beanString = new StringBuffer();
			  Method[] beanMethods = null;
			  Object value = null;
			  String valueString = "";
			  beanString.append("********** "+this.getClass().getName() + " [ START ] **********\n");
			  
			  boolean append = false;
			  try {
			    beanMethods = beanClass.getMethods();
			    for (int i = 0; i < beanMethods.length; i++) {
			      if( (beanMethods[i].getName().startsWith("get")) && ( (patternVec==null) || (patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3)))) ){
			    	  try {
			    		  // Only no-argument getters are invoked; getters that take arguments are
			    		  // left out.
			    		  if(beanMethods[i].getParameterTypes().length==0){
					          value = beanMethods[i].invoke(this, (Object[]) null);
				    	  	  valueString = "" + objectToString(value);
					          append = true;
				    	  
				    	  	  beanString.append(beanMethods[i].getName().substring(3));
				    	  	  beanString.append("\t\t").append(valueString).append("\n");
			    		  }
			          } catch (IllegalAccessException e) {
			        	  XDINCommonLogHandler.debug("com.lannezo.validation.BirkaValidatorForm",true,"IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
			          } catch (IllegalArgumentException e) {
			        	  XDINCommonLogHandler.debug("com.lannezo.validation.BirkaValidatorForm",true,"IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
			          } catch (InvocationTargetException e) {
			        	  XDINCommonLogHandler.debug("com.lannezo.validation.BirkaValidatorForm",true,"InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
			          }
		    	  
			      }
			    }
			  } catch (Exception ex) {
				  XDINCommonLogHandler.debug("com.lannezo.validation.BirkaValidatorForm",true,"Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
			  }
			  
			  beanString.append("********** "+this.getClass().getName() + " [ END ] **********\n");
			  return beanString.toString();

		  }
		  
		  /**
		   * A String is returned as is, and a String[] such as {"a","b"} becomes "{a, b}" (an
		   * empty array gives "{}"). Anything else goes through string concatenation, so null
		   * becomes "null".
		   */
		  private String objectToString(Object o){
			  String returnString = "";
			  try {
			    	  if(o instanceof String)
			    		  returnString = (String)o;
			    	  else if (o instanceof String[]){
			    		  final String[] array = (String[]) o;
			    		  StringBuffer buff = new StringBuffer();
			    		  buff.append("{");
			    		  for(int i=0;i<array.length;i++){
			    			  if(i==array.length-1)
			    				  buff.append(array[i]).append("");
			    			  else
			    				  buff.append(array[i]).append(", ");
			    		  }
			    		  buff.append("}");
			    		  returnString = buff.toString();			    		  
			    	  }else if (o instanceof Class){
			    		  returnString = o.toString();
			    	  }else
			    		  returnString = ""+o;
			    			    		
			  } catch (Exception ex) {
				  XDINCommonLogHandler.debug("com.lannezo.validation.BirkaValidatorForm",true,"Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
			  }

			  return returnString;
		  
		  }
		  
}
