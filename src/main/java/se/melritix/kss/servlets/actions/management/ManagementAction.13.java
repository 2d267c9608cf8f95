package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Struts dispatch action for four lookup tables: installation parishes, meter manufacturer codes,
 * current transformer manufacturer codes and voltage transformer manufacturer codes. Each table
 * has a view, save and delete handler, except the voltage transformer codes, which have only a
 * view handler here. Every handler forwards to the table's own page on success or on a
 * ConstraintException, and to "globalErrorPage" on any other failure. Per-table attributes such as
 * "parishList" and the forward names must match what the pages and the Struts mapping expect.
 */
public class ManagementAction extends FocusBaseAction {

    /**
     * Loads the parish list for display. The populated bean is passed to the delegate and also
     * exposed as "data" for the form.
     */
    public ActionForward viewInstallationParish( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector parishList = null;
		InstallationParishBeanData data = new InstallationParishBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			// Request parameters are copied into the bean by property name before the lookup, so
			// the list fetch sees any values sent from the page. With no parameters, the bean
			// stays as newly constructed.
			RequestUtils.populate(data, request);
			parishList = (Vector) mgmt_delegate.getInstallationParishList(data);
			request.setAttribute("data", data);
			request.setAttribute("parishList", parishList);
		}
		catch (ConstraintException appe) {
			// Only the exception is set here. Neither "data" nor "parishList" reaches the page on
			// this path.
			request.setAttribute("exception", appe);
			return mapping.findForward("parish");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("parish");
	}
	
	/**
	 * Creates or updates one parish from the request parameters, then reloads the list and
	 * refreshes the "PARISH_LIST" list box cache.
	 */
	public ActionForward saveInstallationParish( ActionMapping mapping, 
	                                    ActionForm form, 
	                                    HttpServletRequest request, 
	                                    HttpServletResponse response) 
	throws IOException, ServletException{
		InstallationParishBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector parishList = null;
		try {
			data = new InstallationParishBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateInstallationParish(data);
			// The list is fetched with the bean just saved, so whatever the delegate reads from it
			// for the query comes from the submitted form values.
			parishList = (Vector) mgmt_delegate.getInstallationParishList(data);
			request.setAttribute("parishList", parishList);
            // This runs after the record is stored and the list is set on the request. A failure
            // here falls through to the generic catch, and the user sees the error page although
            // the save went through.
            updateListBoxCache("PARISH_LIST");
		}
		catch (ConstraintException appe) {
			// Reload the current list so the page can show it together with the error.
			try {
				mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
				parishList = (Vector) mgmt_delegate.getInstallationParishList(data);					
			}
			catch (Exception ex) {}

			request.setAttribute("parishList", parishList);
			// The submitted values are returned so the form redisplays what the user entered next
			// to the error.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("parish");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.", "Oväntat fel", this.getClass().getName() + "saveVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("parish");
	}
	
	/**
	 * Deletes the parish described by the request parameters, then reloads the list and refreshes
	 * the "PARISH_LIST" cache.
	 */
	public ActionForward deleteInstallationParish( ActionMapping mapping, 
	                                      ActionForm form, 
	                                      HttpServletRequest request, 
	                                      HttpServletResponse response) 
	throws IOException, ServletException{
		InstallationParishBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector parishList = null;
		try {
			data = new InstallationParishBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteInstallationParish(data);
			// The bean is replaced with a blank one after the delete. The list query then gets no
			// values from the deleted record, and the page receives an empty form.
			data = new InstallationParishBeanData();
			parishList = (Vector) mgmt_delegate.getInstallationParishList(data);
			request.setAttribute("parishList", parishList);
            // The list box cache is refreshed only after the delete and the reload have both
            // succeeded. If the refresh throws, the generic catch sends the user to the error page
            // even though the delete is already done.
            updateListBoxCache("PARISH_LIST");
		}
		catch (ConstraintException appe) {
			request.setAttribute("data", data);
			// If deleteInstallationParish itself threw, the list was never loaded, so parishList
			// is still null here. Unlike save, this path does not reload it, so the page must
			// handle a missing list.
			request.setAttribute("parishList", parishList);
			request.setAttribute("exception", appe);
			return mapping.findForward("parish");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas", "Oväntat fel", this.getClass().getName() + "deleteVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("parish");
	}
	
	
	/**
	 * Loads the meter manufacturer code list. The request parameters are populated into the bean
	 * first and passed to the delegate.
	 */
	public ActionForward viewMeterManufCode( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufCodeList = null;
		MeterManufCodeBeanData data = new MeterManufCodeBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);
			request.setAttribute("data", data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManufCode");
	}
	
	/**
	 * Creates or updates a meter manufacturer code, then reloads the list and refreshes the
	 * "METER_MANUF_CODE_LIST" cache.
	 */
	public ActionForward saveMeterManufCode( ActionMapping mapping, 
	                                    ActionForm form, 
	                                    HttpServletRequest request, 
	                                    HttpServletResponse response) 
	throws IOException, ServletException{
		MeterManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufCodeList = null;
		try {
			data = new MeterManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateMeterManufCode(data);
			meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
            // A failure here shows the error page although the code was already saved.
            updateListBoxCache("METER_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			// Reload the current list so the page can show it together with the error.
			try {
				mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
				meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);					
			}
			catch (Exception ex) {}

			request.setAttribute("meterManufCodeList", meterManufCodeList);
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.", "Oväntat fel", this.getClass().getName() + "saveVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManufCode");
	}
	
	/**
	 * Deletes a meter manufacturer code, then reloads the list from a blank bean and refreshes the
	 * cache.
	 */
	public ActionForward deleteMeterManufCode( ActionMapping mapping, 
	                                      ActionForm form, 
	                                      HttpServletRequest request, 
	                                      HttpServletResponse response) 
	throws IOException, ServletException{
		MeterManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufCodeList = null;
		try {
			data = new MeterManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteMeterManufCode(data);
			// The deleted record's values are dropped before the reload, as in the parish delete.
			// On a ConstraintException from the delete, meterManufCodeList is still null.
			data = new MeterManufCodeBeanData();
			meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
            // A failure in the cache refresh reaches the generic catch after the delete has
            // already been done.
            updateListBoxCache("METER_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			request.setAttribute("data", data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas", "Oväntat fel", this.getClass().getName() + "deleteVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManufCode");
	}
	
	
	
	
	/**
	 * Loads the current transformer manufacturer code list using the populated request bean.
	 */
	public ActionForward viewCurrentTransfManufCode( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector currentTransfManufCodeList = null;
		CurrentTransfManufCodeBeanData data = new CurrentTransfManufCodeBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);
			request.setAttribute("data", data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("currentTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("currentTransfManufCode");
	}
	
	/**
	 * Creates or updates a current transformer manufacturer code, then reloads the list and
	 * refreshes the "CURRENT_TRANSF_MANUF_CODE_LIST" cache.
	 */
	public ActionForward saveCurrentTransfManufCode( ActionMapping mapping, 
	                                    ActionForm form, 
	                                    HttpServletRequest request, 
	                                    HttpServletResponse response) 
	throws IOException, ServletException{
		CurrentTransfManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector currentTransfManufCodeList = null;
		try {
			data = new CurrentTransfManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateCurrentTransfManufCode(data);
			currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
            // A cache refresh failure ends on the error page after the save has already taken
            // effect.
            updateListBoxCache("CURRENT_TRANSF_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			// Reload the current list so the page can show it together with the error.
			try {
				mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
				currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);					
			}
			catch (Exception ex) {}

			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("currentTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.", "Oväntat fel", this.getClass().getName() + "saveVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("currentTransfManufCode");
	}
	
	/**
	 * Deletes a current transformer manufacturer code, then reloads the list and refreshes the
	 * cache.
	 */
	public ActionForward deleteCurrentTransfManufCode( ActionMapping mapping, 
	                                      ActionForm form, 
	                                      HttpServletRequest request, 
	                                      HttpServletResponse response) 
	throws IOException, ServletException{
		CurrentTransfManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector currentTransfManufCodeList = null;
		try {
			data = new CurrentTransfManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteCurrentTransfManufCode(data);
			// A blank bean is used for the reload, so the deleted record's values are not passed
			// to the list query.
			data = new CurrentTransfManufCodeBeanData();
			currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
            // A cache refresh failure ends on the error page after the delete has already taken
            // effect.
            updateListBoxCache("CURRENT_TRANSF_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			request.setAttribute("data", data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
			request.setAttribute("exception", appe);
			return mapping.findForward("currentTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas", "Oväntat fel", this.getClass().getName() + "deleteVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("currentTransfManufCode");
	}
	
	
	
	/**
	 * Loads the voltage transformer manufacturer code list. On a ConstraintException only the
	 * exception attribute is set, with no list or form data.
	 */
	public ActionForward viewVoltageTransfManufCode( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector voltageTransfManufCodeList = null;
		VoltageTransfManufCodeBeanData data = new VoltageTransfManufCodeBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			voltageTransfManufCodeList = (Vector) mgmt_delegate.getVoltageTransfManufCodeList(data);
			request.setAttribute("data", data);
			request.setAttribute("voltageTransfManufCodeList", voltageTransfManufCodeList);
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("voltageTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("voltageTransfManufCode");
	}
	
	
}
