/*
 * Wraps two remote EJB session services behind ordinary method calls. init looks up a case service
 * home and an installation service home by JNDI name and creates one remote object from each;
 * those two references are the class's only shared state, so init must succeed before any other
 * call. Every other method forwards its arguments unchanged to the case service and returns the
 * result as is. Failures are turned into application exceptions: an EJBException becomes a
 * ClientException, and a RemoteException is either translated by ExceptionParser or replaced by a
 * ClientException, depending on the method. getCaseTimestampGroups is the one method that reshapes
 * its result.
 */
package se.melritix.kss.delegate;

import com.norlelor.wms.core.model.additional.CaseTimestampGroup;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.util.Paginator;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CaseTimestampTypeVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseViewVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.DistrictVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Delegate for the case services.
 */

public class CaseServicesDelegate extends BaseDelegate
{
    /**
     * Remote case service created in init. Every business method below calls through it, so it
     * stays null until init has completed and any earlier call fails on the dereference.
     */
    CaseService servicesObj;
    /**
     * Second remote reference, an installation service, created in init from its own home right
     * after the case service has been created.
     */
    InstallationService testservicesObj;

    /**
     * Must run before any other method. It initialises the base delegate with the principal, then
     * builds both remote references in order. If the case service lookup fails, neither field is
     * set. If the installation lookup fails, servicesObj is already assigned but the call still
     * ends in an exception.
     */
    @Override
    public void init(FortumGenericPrincipal fortumGenericPrincipal) throws ClientException
    {
        try
        {
            // The base class is initialised before any lookup. A ClientException thrown from here
            // reaches the caller unchanged through the first catch below.
            super.init(fortumGenericPrincipal);
            // The returned home is cast to the expected interface. If a different type is bound
            // under this name, the cast throws ClassCastException, which the generic catch below
            // logs and wraps.
            CaseServiceHome home = (CaseServiceHome) lookUpHome (CaseServiceHome.class, "ejb/service/cases/CaseService");
            // create() on the home gives the remote business object. Its checked failures, such as
            // RemoteException, all land in the generic catch.
            servicesObj = home.create();
            // Same lookup-and-create sequence for the installation service under its own JNDI
            // name. The cast and create failures are handled exactly as for the case service.
            InstallationServiceHome testhome = (InstallationServiceHome) lookUpHome (InstallationServiceHome.class, "ejb/service/installation/InstallationService");
            testservicesObj = testhome.create();
        }
        catch(ClientException ce)
        {
            // A ClientException is rethrown as is, so it is neither logged here nor wrapped a
            // second time inside another ClientException.
            throw ce;
        }
        catch(Exception e)
        {
            // Any other failure is logged at error level with the exception, then replaced by a
            // ClientException whose text embeds the original message. The new exception is built
            // from that text alone.
            BaseLogHandler.error("se.melritix.kss.delegate.CaseServicesDelegate", true, e);
            throw new ClientException("Exception in CaseServicesDelegate, could not look up CaseService: " + e.getMessage());
        }
    }

    /**
     * Searches for cases matching the given case data.
     *
     * @param ccdata A vo including a CaseBeanData
     * @return A Collection of objects
     * @throws ApplicationException
     */

    public Collection searchCase(CaseBeanData ccdata) throws ApplicationException
    {
        // Forwards the case data to the service and returns its collection untouched. Both catches
        // turn failures into ApplicationException subtypes, so callers only need to handle the
        // declared type.
        try
        {
            return servicesObj.searchCase(ccdata);
        }
        catch (EJBException ejbe) {
            // EJBException is unchecked and signals a container-side failure. It becomes a
            // five-argument ClientException: a Swedish user message, a short title, a source label
            // made of the class name with the method name appended directly, a fixed system tag,
            // and the EJBException itself.
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4renden skulle s\u00f6kas upp",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "searchCase()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            // A RemoteException is handed to ExceptionParser, which builds the
            // ApplicationException to throw. The parser, not this class, decides the concrete
            // subtype the caller receives.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;

        }
    }


    /**
     * The overload is chosen at compile time by argument type. A composite search object returns a
     * Paginator instead of a plain Collection, and failures are handled the same way as in the
     * CaseBeanData version above.
     */
    public Paginator searchCase(CompositeSearchCaseVO compVO) throws ApplicationException
    {
        try
        {
            // The composite search object goes to the service's own searchCase overload. Paging
            // state, if any, is produced entirely by the service side.
            return servicesObj.searchCase(compVO);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4renden skulle s\u00f6kas upp",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "searchCase()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {

            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;

        }
    }

    /**
     * Takes the same composite search type as the paged searchCase but calls a different service
     * method, which returns a plain Collection with no Paginator.
     */
    public Collection searchFindCustomerCase(CompositeSearchCaseVO compVO) throws ApplicationException
    {
            try
            {
            return servicesObj.searchFindCustomerCase(compVO);
            }
            catch (EJBException ejbe) {
                    // The source label names this method, so a failure here can be told apart from
                    // the searchCase failures by that label.
                    throw new ClientException(
                            "Ett ov\u00e4ntat fel uppstod n\u00e4r Leta kund \u00e4renden skulle s\u00f6kas upp",
                            "Ov\u00e4ntat fel",
                            getClass().getName() + "searchFindCustomerCase()",
                            "KSS",
                            ejbe);
            }
            catch (RemoteException re)
            {
                    ApplicationException appe = ExceptionParser.parse(re);
                    throw appe;
            }
    }

    /**
     * Void forwarder. Both failure paths throw, so a normal return is the only sign that the
     * remote update went through; no partial result is reported.
     */
    public void updateCaseTimestamps(CaseTimestampTypeVO caseTimestampTypeVO) throws ApplicationException
    {
        try
        {
            servicesObj.updateCaseTimestamps(caseTimestampTypeVO);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r flera tidsl\u00e4gen skulle s\u00e4ttas",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "updateCaseTimestamps()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Only RemoteException is caught here. An EJBException from the service is unchecked and
     * reaches the caller unwrapped, unlike in the methods above.
     */
    public CompositeCustomerVO getCustomerAddresses(CustomerBeanData cdata) throws ApplicationException
    {
        try
        {
            return servicesObj.getCustomerAddresses(cdata);
        }
        catch (RemoteException re)
        {
            // The debug log records only the RemoteException's message. The thrown ClientException
            // carries a fixed text and is constructed without the RemoteException.
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCustomerAddresses() " + re.getMessage());
            throw new ClientException("Error trying to search cases.");
        }

    }

    /**
     * The delegate method's name differs from the service call it makes. It forwards to
     * getInstallationByPK and returns the installation data that call produces.
     */
    public InstallationBeanData findInstallationPK(InstallationBeanData data) throws ApplicationException
    {
        try
        {
            return servicesObj.getInstallationByPK(data);
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.findInstallationPK() " + re.getMessage());
            throw new ClientException("Error trying to search cases.");
        }

    }


    /**
     * Declares ParameterException and LogicException besides ClientException, but the body itself
     * only ever throws ClientException.
     */
    public Collection getContractorList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getContractorList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getContractorList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ContractorList.");
        }
    }

    /**
     * Retrieves the remark codes.
     *
     * @return Hashtable with the remark codes
     */

    public Hashtable getRemarkCodeList() throws ApplicationException
    {
        // Both failure kinds build five-argument ClientExceptions here. A RemoteException is not
        // passed to ExceptionParser; it is wrapped with its own communication-error text and
        // title, and passed in as the last argument.
        try
        {
            return servicesObj.getRemarkCodeList();
        }

        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r anm\u00e4rkningskoder skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "getRemarkCodeList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel n\u00e4r anm\u00e4rkningskoder skulle h\u00e4mtas ",
                    "Kommunikationsfel",
                    getClass().getName() + "getRemarkCodeList()",
                    "KSS",
                    re);
        }
    }

    /**
     * Logs through the class-based error overload, which receives the whole RemoteException.
     * Neighbouring getters instead log only its message at debug level.
     */
    public Collection getRegionList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getRegionList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.error(this.getClass(), re);
            throw new ClientException("Error trying to retrieve RegionList.");
        }
    }

    /**
     * Reference-list getter in the common style: the service collection is returned as built, an
     * EJBException propagates unwrapped, and a RemoteException is logged at debug level and
     * replaced by a fixed-text ClientException.
     */
    public Collection getServiceList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getServiceList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getServiceList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServiceList.");
        }
    }

    /**
     * No-argument form. The overload taking a region id further down, and getDistrictListByRegion
     * taking a DistrictVO, each call their own service method.
     */
    public Collection getDistrictList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getDistrictList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getDistrictList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve DistrictList.");
        }
    }

    /**
     * Passes the DistrictVO through unchanged. Any selection by region is done by the service, not
     * here.
     */
    public Collection getDistrictListByRegion(DistrictVO dvo) throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getDistrictListByRegion(dvo);
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getDistrictListByRegion() " + re.getMessage());
            throw new ClientException("Error trying to retrieve DistrictList by region.");
        }
    }

    /**
     * Criteria and result share one value-object type. The returned instance is the one the
     * service produced, so callers should read that instance rather than their argument.
     */
    public CustomerInstallationSearchVO searchCustomerInstallation(CustomerInstallationSearchVO searchCriteria) throws ApplicationException
    {

        try
        {
            return servicesObj.searchCustomerInstallation(searchCriteria);
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.searchCustomerInstallation() " + re.getMessage());
            // Unlike most getters, this ClientException is built from the RemoteException itself
            // rather than from a fixed text.
            throw new ClientException(re);
        }
    }

    /**
     * Sends a composite customer object to the service and returns the object it hands back. Only
     * RemoteException is mapped; an EJBException passes through.
     */
    public CompositeCustomerVO getCompositeCustomerVO(CompositeCustomerVO objAddMe) throws ApplicationException
    {

        try
        {
            return servicesObj.getCompositeCustomerVO(objAddMe);

        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCompositeCustomerVO() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ConCaseTypeList.");
        }
    }

    /**
     * This and the no-argument list getters after it share one pattern: call the matching service
     * method, return its Collection untouched, and on RemoteException log the message at debug
     * level and throw a ClientException with a fixed text.
     */
    public Collection getConCaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getConCaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getConCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ConCaseTypeList.");
        }
    }

    /**
     * Unfiltered case type list. The two-argument overload further down filters by district and
     * case type group and maps EJBException as well.
     */
    public Collection getCaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CaseTypeList.");
        }
    }

    /**
     * Forwarded without arguments. Its thrown text is the same as in several neighbouring getters,
     * so the text alone does not identify the source.
     */
    public Collection getExtranetCaseTypeGroupList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getExtranetCaseTypeGroupList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getExtranetCaseTypeGroupList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CaseTypeList.");
        }
    }

    /**
     * Calls a separate service method from getCaseTypeList. This delegate adds no filtering to
     * either list.
     */
    public Collection getCaseTypeListAll() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCaseTypeListAll();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseTypeListAll() " + re.getMessage());
            throw new ClientException("Error trying to retrieve getCaseTypeListAll.");
        }
    }

    /**
     * Plain pass-through. The element type of the collection is whatever the service returns.
     */
    public Collection getCaseTypeListAccountString() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCaseTypeListAccountString();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseTypeListAccountString() " + re.getMessage());
            throw new ClientException("Error trying to retrieve getCaseTypeListAccountString.");
        }
    }

    /**
     * Call-centre group list, forwarded unchanged. Failures are mapped as in the other
     * debug-logging getters.
     */
    public Collection getCallcenterCaseTypeGroupList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCallcenterCaseTypeGroupList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseTypeGroupList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CaseTypeList.");
        }
    }

    /**
     * The group list and its All variant below call separate service methods and map failures in
     * the same way.
     */
    public Collection getCaseTypeGroupList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCaseTypeGroupList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseTypeGroupList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CaseTypeList.");
        }
    }

    public Collection getCaseTypeGroupListAll() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCaseTypeGroupListAll();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseTypeGroupList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CaseTypeList.");
        }
    }

    /**
     * The call-centre, call-centre customer, customer and supervise case type getters that follow
     * differ only in which service method they call and in their texts.
     */
    public Collection getCallcenterCaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCallcenterCaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCallcenterCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CallcenterCaseTypeList.");
        }
    }

    public Collection getCallcenterCustomerCaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCallcenterCustomerCaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCallcenterCaseTypeGroupList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CallcenterCaseTypeGroupList.");
        }
    }

    public Collection getCustomerCaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCustomerCaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCustomerCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CustomerCaseTypeList.");
        }
    }

    public Collection getSuperviseCaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getSuperviseCaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getSuperviseCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve SuperviseCaseTypeList.");
        }
    }

    /**
     * Hämtar timestamp information med given caseTypeId.
     *
     * @param caseTypeId
     * @return
     * @throws ApplicationException
     */

    public Collection getTimestampsForCaseTypeList(String caseTypeId) throws ApplicationException
    {
        // Mixed handling. An EJBException becomes a five-argument ClientException, while a
        // RemoteException is logged at debug level and replaced by a one-argument ClientException,
        // so callers see a different exception form depending on the failure.
        try
        {
            // The case type id is forwarded unchecked. Null or empty ids are left to the service.
            return servicesObj.getTimestampsForCaseTypeList(caseTypeId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r tidsl\u00e4gen f\u00f6r \u00e4rendetypen Leta kund skulle s\u00f6kas upp",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "getTimestampsForCaseTypeList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getTimestampsForCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve TimestampsForCaseTypeList.");
        }
    }


    /**
     * Status list getter in the shared debug-log-and-rethrow form.
     */
    public Collection getCaseStatusList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCaseStatusList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseStatusList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CaseStatusList.");
        }
    }

    /**
     * Name list getter; the collection is returned exactly as the service built it.
     */
    public Collection getCaseNameList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCaseNameList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseNameList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve CaseNameList.");
        }
    }

    /**
     * Returns a Map instead of a Collection. It declares ApplicationException, but the only
     * exception it raises itself is ClientException.
     */
    public Map getCaseTypeCaseTypeGroupMap() throws ApplicationException
    {
        try
        {
            return servicesObj.getCaseTypeCaseTypeGroupMap();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getCaseTypeCaseTypeGroupMap() " + re.getMessage());
            throw new ClientException("Error trying to retrieve getCaseTypeCaseTypeGroupMap.");
        }
    }


    /**
     * The thrown text here is shared by several of the getters that follow, so it does not tell
     * which lookup failed.
     */
    public Collection getServisTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getServisTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getServisTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }


    /**
     * Pass-through list getter; an EJBException is not caught and propagates.
     */
    public Collection getInfoVoltageList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getInfoVoltageList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getInfoVoltageList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }


    /**
     * Same shape as the surrounding getters: forward, return, and on RemoteException log and throw
     * ClientException.
     */
    public Collection getInstHouseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getInstHouseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getInstHouseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }


    /**
     * Pass-through list getter with the shared fixed text on failure.
     */
    public Collection getInstDebitSystemList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getInstDebitSystemList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getInstDebitSystemList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }


    /**
     * Both ids are Strings and go to the service in district, group order. The compiler would not
     * catch swapped arguments, so callers must keep that order.
     */
    public Collection getConnectionCaseTypeList(String districtId, String caseTypeGroupId) throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getConnectionCaseTypeList(districtId, caseTypeGroupId);
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getInstDebitSystemList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }

    /**
     * Pass-through list getter in the debug-log-and-rethrow form.
     */
    public Collection getSpecial1CaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getSpecial1CaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getSpecial1CaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve Special1CaseTypeList.");
        }
    }

    /**
     * Group type list; failures are mapped the same way as for the work order case type list
     * below, with the same texts.
     */
    public Collection getWorkOrderGroupTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getWorkOrderGroupTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getWorkOrderCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve getWorkOrderCaseTypeList.");
        }
    }
    /**
     * Forwarded without arguments; the Collection comes back untouched.
     */
    public Collection getWorkOrderCaseTypeList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getWorkOrderCaseTypeList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getWorkOrderCaseTypeList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve getWorkOrderCaseTypeList.");
        }
    }

    /**
     * Returns the service's Hashtable as is. Hashtable rejects null keys and values, so the
     * grouping it holds cannot contain null entries.
     */
    public Hashtable getAllCaseTypeByGroupList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getAllCaseTypeByGroupList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getInstDebitSystemList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }

    /**
     * Call-centre counterpart of getAllCaseTypeByGroupList. It is also a Hashtable, and failures
     * are handled the same way.
     */
    public Hashtable getCallcenterCaseTypeByGroupList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getCallcenterCaseTypeByGroupList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getInstDebitSystemList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }

    /**
     * Pass-through list getter sharing the fixed ClientException text of its neighbours.
     */
    public Collection getSeverityList() throws ParameterException, LogicException, ClientException
    {
        try
        {
            return servicesObj.getSeverityList();
        }
        catch (RemoteException re)
        {
            BaseLogHandler.debug("se.melritix.kss.delegate.CaseServicesDelegate", true, "RemoteException in CaseServicesDelegate.getInstDebitSystemList() " + re.getMessage());
            throw new ClientException("Error trying to retrieve ServisTypeList.");
        }
    }

    /**
     * Returns a single String for the given value instead of a list. Both failure kinds become
     * five-argument ClientExceptions, so ExceptionParser is never involved here.
     */
    public String getCaseTypeGroup(String data) throws ParameterException, LogicException, ClientException
    {

        try
        {
            return servicesObj.getCaseTypeGroup(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendegruppid skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseTypeGroup()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r \u00e4rendegruppid skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseTypeGroup",
                    "KSS",
                    re);
        }
    }


    /**
     * The only method that reshapes a result. It turns the service's CaseTimestampGroup list into
     * ListBoxBeanData entries holding just an id and a name.
     */
    public List<ListBoxBeanData> getCaseTimestampGroups() throws ParameterException, LogicException, ClientException
    {
        // A new list is created on every call and filled only after the service returns. The
        // caller gets a list that nothing else holds.
        List<ListBoxBeanData> listBoxBeanDataList = new ArrayList<>();

        try
        {
            List<CaseTimestampGroup> caseTimestampGroupsTmp = servicesObj.getCaseTimestampGroups();
            ListBoxBeanData listBoxBeanData;
            // Order is preserved, and an empty service list gives an empty result. For example, a
            // group with id 12 and name Reading becomes an entry with id "12" and name Reading.
            for (CaseTimestampGroup tmp : caseTimestampGroupsTmp) {
                listBoxBeanData = new ListBoxBeanData();
                // String.valueOf turns the id into its text form because setId is given a String.
                listBoxBeanData.setId(String.valueOf(tmp.getId()));
                listBoxBeanData.setName(tmp.getName());
                listBoxBeanDataList.add(listBoxBeanData);
            }
            return listBoxBeanDataList;
        }
        catch (EJBException ejbe) {
            // On either failure the partly filled list is dropped, so the caller never receives
            // entries built before the exception.
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod  n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList",
                    "KSS",
                    re);
        }
    }

    /**
     * Four reason-list variants follow: with or without a case type id, and all reasons or active
     * ones only. Each calls the matching service method and maps failures with the same texts.
     */
    public Collection getCaseReasonList() throws ParameterException, LogicException, ClientException
    {

        try
        {
            return servicesObj.getCaseReasonList();
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod  n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList",
                    "KSS",
                    re);
        }
    }

    /**
     * Active-only variant with no argument; it is handled like getCaseReasonList.
     */
    public Collection getCaseReasonListActive() throws ParameterException, LogicException, ClientException
    {

        try
        {
            return servicesObj.getCaseReasonListActive();
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod  n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList",
                    "KSS",
                    re);
        }
    }

    /**
     * Overload by argument. A case type id selects the per-type service method, and the id is
     * forwarded unchecked.
     */
    public Collection getCaseReasonList(String caseTypeId) throws ParameterException, LogicException, ClientException
    {

        try
        {
            return servicesObj.getCaseReasonList(caseTypeId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod  n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList",
                    "KSS",
                    re);
        }
    }

    /**
     * Per-type, active-only variant; the id reaches the service as given.
     */
    public Collection getCaseReasonListActive(String caseTypeId) throws ParameterException, LogicException, ClientException
    {

        try
        {
            return servicesObj.getCaseReasonListActive(caseTypeId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod  n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getCaseReasonList",
                    "KSS",
                    re);
        }
    }

    /**
     * Returns the service's Hashtable of districts untouched. Both failure kinds are wrapped with
     * their own texts, not parsed.
     */
    public Hashtable getAllDistrictByRegionList() throws ParameterException, LogicException, ClientException
    {

        try
        {
            return servicesObj.getAllDistrictByRegionList();
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllDistrictByRegionList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r orsak skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllDistrictByRegionList",
                    "KSS",
                    re);
        }
    }

    /**
     * The composite view object serves as both request and response. Callers should read the
     * instance that is returned.
     */
    public CompositeCaseViewVO getUserCaseList(CompositeCaseViewVO compVO) throws ApplicationException
    {
        try
        {
            return servicesObj.getUserCaseList(compVO);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getUserCaseList()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getUserCaseList",
                    "KSS",
                    re);
        }
    }


    /**
     * Closes a case through the service. Nothing is returned, and both failures are rethrown, so a
     * normal return is the only sign of success.
     */
    public void endCase(CaseBeanData data) throws ApplicationException
    {
        try
        {
            servicesObj.endCase(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendet skulle avslutas. ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".endCase()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r \u00e4rendet skulle avslutas. ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".endCase",
                    "KSS",
                    re);
        }
    }

    /**
     * Region-filtered overload of getDistrictList. Unlike the no-argument form, it also maps
     * EJBException and declares ApplicationException.
     */
    public Collection getDistrictList(String regionId) throws ApplicationException
    {
        try
        {
            return servicesObj.getDistrictList(regionId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup",
                    "KSS",
                    re);
        }
    }

    /**
     * Filtered overload of getCaseTypeList. Its failures become five-argument ClientExceptions,
     * not the debug-logged one-argument form of the no-argument version.
     */
    public Collection getCaseTypeList(String districtId,String caseTypeGroupId) throws ApplicationException
    {
        try
        {
            return servicesObj.getCaseTypeList(districtId, caseTypeGroupId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup",
                    "KSS",
                    re);
        }
    }

    /**
     * The second argument here is a case type id, not a group id as in getCaseTypeList(String,
     * String). The district id still comes first.
     */
    public Collection getHandlingGroupList(String districtId, String caseTypeId) throws ApplicationException
    {
        try
        {
            return servicesObj.getHandlingGroupList(districtId,caseTypeId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup",
                    "KSS",
                    re);
        }
    }

    /**
     * Same argument order and failure mapping as getHandlingGroupList, but it calls the performer
     * group service method.
     */
    public Collection getPerformerGroupList(String districtId, String caseTypeId) throws ApplicationException
    {
        try
        {
            return servicesObj.getPerformerGroupList(districtId,caseTypeId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r \u00e4rendelista skulle h\u00e4mtas ",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + ".getAllListByWorkGroup",
                    "KSS",
                    re);
        }
    }

    /**
     * Sends both the case and the installation data and returns the CaseBeanData the service
     * produces from them. Callers should use the returned object.
     */
    public CaseBeanData getDistrictByInstallation(CaseBeanData ccData, InstallationBeanData instData) throws ApplicationException
    {

            try
            {
                return servicesObj.getDistrictByInstallation(ccData, instData);
            }
            catch (EJBException ejbe) {
                throw new ClientException(
                        "Ett ov\u00e4ntat fel uppstod n\u00e4r distrikt och region skulle h\u00e4mtas ",
                        "Ov\u00e4ntat fel",
                        getClass().getName() + ".getDistrictByInstallation()",
                        "KSS",
                        ejbe);
            }
            catch (RemoteException re)
            {
                throw new ClientException(
                        "Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r distrikt och region skulle h\u00e4mtas ",
                        "Ov\u00e4ntat fel",
                        getClass().getName() + ".getDistrictByInstallation",
                        "KSS",
                        re);
            }
            }

    /**
     * Searches for cases belonging to a customer.
     *
     * @param cdata      A vo including a CaseBeanData
     * @param archived   whether archived cases are searched
     * @param months     number of months to search
     * @param caseTypeId case type id
     * @return A Collection of objects
     * @throws ApplicationException
     */

    public Collection searchCaseByCustomer(CaseBeanData cdata, boolean archived, int months, String caseTypeId) throws ApplicationException
    {
        // All four arguments are forwarded unchanged. There is no range check on months here, so
        // zero or negative values reach the service as given.
        try
        {
            return servicesObj.searchCaseByCustomer(cdata, archived, months, caseTypeId);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4renden skulle s\u00f6kas upp",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "searchCaseByCustomer()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * An EJBException gets the search-case message, while a RemoteException goes through
     * ExceptionParser as in the search methods.
     */
    public Collection getTimeStampList() throws ApplicationException
    {
        try
        {
            return servicesObj.getTimeStampList();
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4renden skulle s\u00f6kas upp",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "searchCaseByCustomer()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    /**
     * Hämtar åtgärdslistan, tidlägen, för ett ärende.
     *
     * @param casedata CaseBeanData
     * @return List
     * @throws ApplicationException
     */


    public List getSummaryActionList(CaseBeanData casedata) throws ApplicationException
    {
        // Returns the service's raw List unchanged. Failures follow the parse-or-wrap scheme used
        // by the search methods.
        try
        {
            return servicesObj.getSummaryActionList(casedata);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver h\u00e4ndelser skulle s\u00f6kas upp",
                    "Ov\u00e4ntat fel",
                    getClass().getName() + "searchCaseByCustomer()",
                    "KSS",
                    ejbe);
        }
        catch (RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    /**
     * Retrieves a list of TimestampComments per case type.
     *
     * @return Collection of TimestampComments
     */

    public Collection getTimestampCommentCaseTypeList() throws ApplicationException
    {
        // Uses English texts and a different system tag. The parsed exception is thrown directly
        // without a local variable, which behaves the same as the earlier parse-and-throw blocks.
        try
        {
            return servicesObj.getTimestampCommentCaseTypeList();
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "An unexpected error occurred when a search for TimestampComments was made",
                    "Unexpected Error",
                    getClass().getName() + "findTimestampCommentByData()",
                    "FocusRegisterHantering",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }
    /**
     * Sends the search object to the service and returns its composite result. An EJBException is
     * wrapped, and a RemoteException is parsed.
     */
    public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO searchVO) throws ApplicationException
    {
        try
        {
            return servicesObj.getRemoteMeterChangeResult(searchVO);
        }
        catch (EJBException ejbe) {
            throw new ClientException(
                    "An unexpected error occurred when a search for result remote meter change was made",
                    "Unexpected Error",
                    getClass().getName() + "findTimestampCommentByData()",
                    "",
                    ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * The whole id array goes to the service in one remote call. Empty or null arrays are passed
     * along unchecked, and how a partial failure is handled is up to the service.
     */
    public void setTimestampOnCases(String[] caseIds, String timestampId) throws ApplicationException
    {
        try
        {
            servicesObj.setTimestampOnCases(caseIds, timestampId);
        }
        catch (EJBException ejbe){
            throw new ClientException("An unexpected error occurred setting timestamps on cases",
                    "Unexpected Error", getClass().getName() + "setTimestampOnCases()", "", ejbe);
        }
        catch (RemoteException re){
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * The four String ids go in the order existing case, timestamp, new case type, new case type
     * group. The compiler cannot check that order. The created case comes back as CaseBeanData.
     */
    public CaseBeanData createCaseOnTimestamp(String existingCaseId, String timestampId,
                                              String newCaseTypeId, String newCaseTypeGroupId) throws ApplicationException
    {
        try
        {
            return servicesObj.createCaseOnTimestamp(existingCaseId, timestampId, newCaseTypeId, newCaseTypeGroupId);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "createCaseOnTimestamp()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * ObjectNotFoundException is a checked EJB finder exception and is not caught here. A missing
     * case therefore reaches the caller as that type rather than as an ApplicationException, so
     * absence can be told apart from failure.
     */
    public CaseBeanData getCase(String caseId) throws ApplicationException, ObjectNotFoundException
    {
        try
        {
            return servicesObj.getCase(caseId);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "getCase()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Sends the relation query data and returns the matching collection. Failures are wrapped or
     * parsed as in the other remote-call methods.
     */
    public Collection getCaseTypeRelations(CaseTypeRelationBeanData data)
            throws ApplicationException
    {
        try
        {
            return servicesObj.getCaseTypeRelations(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "getCaseTypeRelations()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Case-level counterpart of getCaseTypeRelations, with identical failure mapping.
     */
    public Collection getCaseRelations(CaseRelationBeanData data)
            throws ApplicationException
    {
        try
        {
            return servicesObj.getCaseRelations(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "getCaseRelations()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * No-argument pass-through. An EJBException becomes a generic English ClientException.
     */
    public Collection getCaseTypeUrlList() throws ApplicationException {
        try
        {
            return servicesObj.getCaseTypeUrlList();
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "getCaseTypeUrlList()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Pass-through getter with the generic English error mapping.
     */
    public Collection getCaseTypeWMSCase() throws ApplicationException {
        try
        {
            return servicesObj.getCaseTypeWMSCase();
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "getCaseTypeWMSCase()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Pass-through getter. A RemoteException is translated by ExceptionParser.
     */
    public Collection getWorkorderCommentList() throws ApplicationException {
        try
        {
            return servicesObj.getWorkorderCommentList();
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "getCaseRelations()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Returns a CaseBeanData for the id as the service builds it; the id is forwarded unchecked.
     */
    public CaseBeanData getCasePerformer(String caseId) throws ApplicationException
    {
        try
        {
            return servicesObj.getCasePerformer(caseId);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "getCasePerformer()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }


    /**
     * Sends the timestamp data to the service and returns the TimeStampBeanData it gives back.
     * Callers should use that returned instance.
     */
    public TimeStampBeanData updateTimeStampOnAllSubcases(TimeStampBeanData data) throws ApplicationException{

        try{
            return servicesObj.updateTimeStampOnAllSubcases(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred", "Unexpected Error",
                    getClass().getName() + "updateTimeStampOnAllSubcases()", "", ejbe);
        }
        catch (RemoteException re)
        {
            throw ExceptionParser.parse(re);
        }
    }


    //TEST STUFF
    public static void main(String[] args) throws Exception
    {

        // Standard JNDI property names for the initial context factory, provider and URL package
        // prefixes. They are set as system properties before init so that the home lookups
        // performed there can resolve the names.
        System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
        System.setProperty("java.naming.provider.url", "jnp://localhost:1199");
        System.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
        // Standard JAAS property that points the client at a login configuration file.
        System.setProperty("java.security.auth.login.config", "C:/java/apache/JBoss2.4.4_Tomcat4.0.1/jboss/client/auth.conf");


        // Constructed directly and initialised with a fixed test principal. If init fails, main
        // ends with that ClientException before any case is fetched.
        CaseServicesDelegate delegate = new CaseServicesDelegate();

        delegate.init(new FortumGenericPrincipal("test", "test"));



        CaseBeanData data = new CaseBeanData();
        data.setCaseId("2780638");

        // Fetches one case by id and prints it through string concatenation. Because main declares
        // Exception, a missing case ends the run with ObjectNotFoundException.
        CaseBeanData composite = delegate.getCase("2780638");
        System.out.println("composite = " + composite);
    }

}
