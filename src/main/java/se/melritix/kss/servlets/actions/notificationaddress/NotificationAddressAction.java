/*
 * Struts action that shows, and optionally saves, the notification address of an installation.
 * When update=true, showNotificationAddress builds a value object with populate and passes it to
 * createOrUpdateNotificationAddress. It then always reloads the stored VO for installationId and
 * network and exposes it as "notificationAddress" to the viewNotificationAddress page. Constraint
 * errors return to that page, and other errors go to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.notificationaddress;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.NotificationAddressDelegate;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;
import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;

@SuppressWarnings("serial")
public class NotificationAddressAction extends FocusBaseAction
{
	/**
	 * installationId and network are read once and serve both the reload and the restamping of the
	 * loaded VO.
	 */
	public ActionForward showNotificationAddress(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		NotificationAddressDelegate delegate = null;
		NotificationAddressVO naVO = null;
		String installationId = request.getParameter("installationId");
		String network = request.getParameter("network");

		try
		{
			delegate = (NotificationAddressDelegate) getDelegate(NotificationAddressDelegate.class, request, response);

			// Creera eller uppdatera
			if (request.getParameter("update") != null && request.getParameter("update").equals("true"))
			{
				// The save runs before the read, so the page shows the stored state after the
				// update.
				naVO = populate(request);
				delegate.createOrUpdateNotificationAddress(naVO);
			}

			// Hämta
			naVO = delegate.getNotificationAddressVO(installationId, network);

			// Spara så att vi kan visa sidan korrent igen
			naVO.getInstContactData().setIconInstallationId(installationId);
			naVO.getInstContactData().setIconNetwork(network);
			request.setAttribute("notificationAddress", naVO);

			return mapping.findForward("viewNotificationAddress");
		}
		catch (ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			// If the failure came from create/update or the reload after it, naVO still holds the
			// form VO and the user's input is redisplayed. Otherwise it is null and only the
			// exception is shown.
			if (naVO != null)
			{
				request.setAttribute("notificationAddress", naVO);
			}
			return mapping.findForward("viewNotificationAddress");
		}
		catch (BackendException backend)
		{
			// Backend and application exceptions are forwarded unwrapped. The backend handler is
			// placed ahead of the general ApplicationException one.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)
		{
			// Any other exception is wrapped in a ClientException with the cause attached.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter fastighet gjordes .", "Oväntat fel", this.getClass().getName() + ".searchPropertyCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Skapar ett NotificationAddressVO utifrån parametrarna i request
	 * 
	 * @param request
	 * @return
	 */
	public NotificationAddressVO populate(HttpServletRequest request)
	{
		// Contact names are fixed to "N/A" and the country to "SE". The other fields come straight
		// from parameters and are null when a parameter is absent, since getParameter returns
		// null. The email parameter becomes the communication value.
		NotificationAddressVO naVo = new NotificationAddressVO();
		ContactBeanData cData = new ContactBeanData();
		cData.setConFirstName("N/A");
		cData.setConLastName("N/A");
		InstContactBeanData icData = new InstContactBeanData();
		icData.setIconInstallationId(request.getParameter("installationId"));
		icData.setIconNetwork(request.getParameter("network"));
		ContactAddressBeanData caData = new ContactAddressBeanData();
		caData.setCaCo(request.getParameter("co"));
		caData.setCaCountry("SE");
		caData.setCaPostAddress(request.getParameter("postAddress"));
		caData.setCaPostCode(request.getParameter("postCode"));
		caData.setCaStreet(request.getParameter("street"));
		ContactCommunicationBeanData ccData = new ContactCommunicationBeanData();
		ccData.setCcCommunication(request.getParameter("email"));
		String preferredCommunication = request.getParameter("preferredCommunication");
		// A missing or empty preferredCommunication sets the preference explicitly to null instead
		// of creating an empty bean.
		if (preferredCommunication != null && !preferredCommunication.equals(""))
		{
			ContactPrefCommBeanData cpcData = new ContactPrefCommBeanData();
			cpcData.setCpcCommTypeId(preferredCommunication);
			naVo.setContactPrefCommBeanData(cpcData);
		}
		else
		{
			naVo.setContactPrefCommBeanData(null);
		}

		// Each of the four beans is attached to the VO whatever the request held, so the delegate
		// always receives them even when their fields are null.
		naVo.setContactData(cData);
		naVo.setInstContactData(icData);
		naVo.setContactAddressData(caData);
		naVo.setCommunicationData(ccData);

		return naVo;
	}
}
