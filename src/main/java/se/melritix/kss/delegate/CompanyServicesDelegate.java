/*
 * Lets client code call the remote company service as ordinary method calls. init looks up the
 * service home, creates one service reference and keeps it in a field that every business method
 * then uses. Each method passes its argument straight to that reference and returns the remote
 * result unchanged. EJBException becomes a ClientException with a Swedish user message.
 * RemoteException is run through ExceptionParser, except in searchCompany, where it is wrapped in
 * a ClientException with a communication-error message.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.ContactConnectionVO;
import se.melritix.kss.ejb.service.company.itf.CompanyService;
import se.melritix.kss.ejb.service.company.itf.CompanyServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Business delegate class for CompanyService
 */
public class CompanyServicesDelegate extends BaseDelegate
{
    /**
     * Set only by init and stays null until init succeeds, so calling a business method first ends
     * in a NullPointerException instead of one of the translated exceptions.
     */
    CompanyService companyService = null;


    /**
     * Obtains a service specific reference from the service locator
     * @throws ClientException 
     */
    public void init(FortumGenericPrincipal principal) throws ClientException
    {
        try
        {
            // The superclass is initialised with the principal before the lookup runs; a
            // ClientException it throws goes out unchanged through the first catch.
            super.init(principal);

            // The name must match where the company service home is bound; the result is cast, so
            // a binding of another type fails with a ClassCastException that the generic catch
            // below reports.
            CompanyServiceHome home = (CompanyServiceHome) lookUpHome(CompanyServiceHome.class,
                                                                                         "ejb/service/company/CompanyService");
            companyService = home.create();
        }
        catch (ClientException e)
        {
            // Rethrown as is, so the broader catch does not log and wrap it again; this catch must
            // stay ahead of the Exception catch, or the code will not compile.
            throw e;
        }
        catch (Exception e)
        {
            // Any other failure in lookup, cast or create is logged under the class name. It then
            // becomes a ClientException whose text ends with the cause's message; the cause object
            // itself is not attached.
            BaseLogHandler.error("se.melritix.kss.delegate.CompanyServicesDelegate",true,e);
            throw new ClientException("Exception in CompanyServicesDelegate, could not look up CompanyServiceHome: "+e.getMessage());
        }
    }


    public CompositeCompanyVO saveCompany(CompositeCompanyVO data)
        throws ApplicationException 
    {
    try
        {
            // EJBException is unchecked, so it is caught here though the remote method need not
            // declare it.
            return companyService.saveCompany(data);
        }
    catch (EJBException ejbe)
        {
            // The source string joins class name and method name with no separator, for example
            // "se.melritix.kss.delegate.CompanyServicesDelegatesaveCompany()".
            throw new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r ett f\u00F6retag skulle sparas.",
                                      "Ov\u00E4ntat fel",
                                      this.getClass().getName() + "saveCompany()", "KSS", ejbe);
        }
    catch (RemoteException re)
        {
            // The remote failure is replaced by the ApplicationException that ExceptionParser
            // builds from it.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public CompositeCompanyVO deleteContactConnection(ContactConnectionVO data)
    throws ApplicationException 
    {
    try
        {
            // The result is a company value object, not a success flag; it is returned exactly as
            // the service produced it.
            return companyService.deleteContactConnection(data);
        }
    catch (EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r ett f\u00F6retag skulle sparas.",
                                      "Ov\u00E4ntat fel",
                                      this.getClass().getName() + "deleteContactConnection()", "KSS", ejbe);
        }
    catch (RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    public CompositeCompanyVO getCompany(String contactId)
        throws ApplicationException
    {
    try
        {
            return companyService.getCompany(contactId);
        }
    catch (EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r ett f\u00F6retag skulle h\u00E4mtas.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "getCompany()", "KSS", ejbe);
        }
    catch (RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection searchCompany(CompositeCompanyVO data)
    throws ApplicationException 
    {
    try
        {
            // Returns an untyped Collection straight from the service; the delegate does not
            // inspect or copy its elements.
            return companyService.searchCompany(data);
        }
    catch (EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r f\u00F6retag skulle s\u00F6kas.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "searchCompany()", "KSS", ejbe);
        }
    catch (RemoteException re)
        {
            // Unlike the other methods, a RemoteException is not parsed here; it is wrapped with a
            // communication-error message and kept as the cause.
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r f\u00F6retag skulle s\u00F6kas.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "searchCompany()", "KSS", re);
        }
    }
}
