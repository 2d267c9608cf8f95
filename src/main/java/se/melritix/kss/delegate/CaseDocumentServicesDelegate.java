/*
 * Forwards case document queries to a remote service that init creates from the home named
 * ejb/service/cases/CaseDocumentService, so init must run first. Both queries wrap a
 * RemoteException directly in a ClientException instead of parsing it.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseDocumentVO;
import se.melritix.kss.ejb.service.cases.itf.CaseDocumentService;
import se.melritix.kss.ejb.service.cases.itf.CaseDocumentServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseDocumentServicesDelegate extends BaseDelegate {

	CaseDocumentService servicesObj = null;

	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			// A ClientException from the base init is rethrown unchanged; other failures are
			// logged and wrapped with their message.
			super.init(principal);

			CaseDocumentServiceHome home = (CaseDocumentServiceHome) lookUpHome(CaseDocumentServiceHome.class, "ejb/service/cases/CaseDocumentService");
			servicesObj = home.create();
		} catch (ClientException e) {
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.CaseDocumentServicesDelegate", true, e);
			throw new ClientException("Exception in ExportsServicesDelegate, could not look up ExportsService: " + e.getMessage());
		}
	}

	public CompositeCaseDocumentVO getCompositeCaseDocumentVO(CaseBeanData data, String orderType, String timestampId) throws ApplicationException {
		try {
			// Passes the case, order type and timestamp id through unchanged; the two failures get
			// the same user message but different titles.
			return servicesObj.getCompositeCaseDocumentVO(data, orderType, timestampId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när dokumentinformation skulle hämtas", "Oväntat fel", getClass().getName() + "getCompositeCaseDocumentVO()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett oväntat fel uppstod när dokumentinformation skulle hämtas", "Kommunikationsfel", getClass().getName() + "getCompositeCaseDocumentVO()", "KSS", re);
		}
	}

	public Collection getDocuments(CompositeCaseDocumentVO doc) throws ApplicationException {
		try {
			return servicesObj.getDocuments(doc);
		} catch (EJBException ejbe) {
			// Both failures are wrapped with only the cause, adding no message or method label.
			throw new ClientException(ejbe);
		} catch (RemoteException re) {
			throw new ClientException(re);
		}
	}
}
