/*
 * Wraps a servlet request so a case's installation id can be published to the page. The id is
 * stored as a one-element collection under the request attribute "printerInstallationIds".
 */
package se.melritix.kss.applets.eanprint.util;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class EANPrinterJSPUtil {
    private HttpServletRequest request = null;

    private EANPrinterJSPUtil() {
    }

    private EANPrinterJSPUtil(HttpServletRequest r) {
        request = r;
    }

    /**
     * Each call returns a new helper bound to the given request.
     */
    public static EANPrinterJSPUtil getInstance(HttpServletRequest request) {
        return new EANPrinterJSPUtil(request);
    }

    public void populatePrinterAttribute(BaseCaseData obj) {
        Collection invalidate = new ArrayList();
        invalidate.add(obj.getInstallationId());

        this.setData(invalidate);
    }


    /**
     * Replaces any earlier value stored under this attribute on the same request.
     */
    private void setData(Collection installationIds) {
        request.setAttribute("printerInstallationIds", installationIds);
    }

}
