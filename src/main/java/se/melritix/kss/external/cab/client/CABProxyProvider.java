/*
 * Builds one shared CAB SOAP proxy on first request and hands the same object out afterwards. When
 * the webServiceProxy property is "empty" in any case, the proxy is an EmptyWSProxy that refuses
 * every call; otherwise a locator builds a stub for the configured web service URL.
 */
package se.melritix.kss.external.cab.client;

import com.lannezo.util.XDINLogger;
import com.lannezo.wms.properties.WMSConfig;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICELocator;
import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICESoap;

/**
 * Singelton holding the CAB proxy datastructure.
 */
public class CABProxyProvider {
    private static CABProxyProvider instance	=   null;
    private CAB_WEBSERVICESoap proxy;

    private CABProxyProvider() throws MalformedURLException, ServiceException {
        String proxyUse =   WMSConfig.getInvoiceSystemProperty().getWebServiceProxy();
        if (proxyUse != null && proxyUse.equalsIgnoreCase("empty")) {
            proxy   =   new EmptyWSProxy();
        } else {
            String  url =   WMSConfig.getInvoiceSystemProperty().getWebServiceURL();
            // A missing or empty URL is logged and thrown, so getInstance fails and the next call
            // tries again.
            if (url == null || url.length() == 0) {
                XDINLogger logger = BaseLogHandler.getLogger(getClass(), "init");
                logger.error("Property wms.InvoiceSystem.webServiceURL must be set !");
                throw new MalformedURLException("Property wms.InvoiceSystem.webServiceURL must be set !");
            }
            CAB_WEBSERVICELocator locator = new CAB_WEBSERVICELocator();

            proxy	=	locator.getCAB_WEBSERVICESoap(new URL(url));
        }
    }

    public static CABProxyProvider getInstance() throws MalformedURLException, ServiceException {
        if (instance == null) {
            synchronized(CABProxyProvider.class) {
                // The second check inside the lock keeps threads that both saw null from each
                // building a proxy.
                if (instance == null)
                    instance	=	new CABProxyProvider();
            }
        }
        return instance;
    }

    /**
     * Returns the proxy fixed at construction; later property changes are not seen.
     */
    public CAB_WEBSERVICESoap	getCABProxy() throws MalformedURLException, ServiceException {
        return proxy;
    }
}
