/*
 * Gives client code one place to call a remote installation service and a remote contract service,
 * and turns their system and communication failures into ClientException. init must run first. It
 * sets up the base delegate with the caller's principal, looks up both home interfaces by name,
 * and creates one session stub from each, storing them in the two fields that every other method
 * reads. Each other method makes one call on one stub and returns any result untouched, null
 * included. EJBException and RemoteException are caught and rethrown as ClientException with fixed
 * Swedish text, except in updateOrCreateAllInstallation, verifyAddress and verifyBlockPlot, where
 * RemoteException goes through ExceptionParser instead.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The only state this class adds is the two stubs below. init can be called again on the same
 * instance: it repeats both lookups and replaces the stubs, so the delegate then works through the
 * newly created ones.
 */
public class InstallationServicesDelegate extends BaseDelegate{

    /**
     * Created in init from the installation home, and read by every method except
     * getLatestContract. It is null until init succeeds, so a call made earlier fails with a
     * NullPointerException, which none of the catch blocks in this class handle.
     */
    InstallationService installationService = null;
    /**
     * Created in init from the contract home, and used only by getLatestContract. If the
     * installation lookup succeeds but this one fails, init throws and leaves installationService
     * set while this field stays null.
     */
    ContractService contractService = null;

    /**
     * Does no lookups, so the instance can't reach either service until init has been called with
     * a principal.
     */
    public InstallationServicesDelegate()
    {
    }

    /**
     * Runs the base setup, then the two lookups and create calls in a fixed order. Any exception
     * stops the sequence at that point, so fields assigned before the failure keep their new stubs
     * and later ones keep their old values. ClientException is rethrown as it is, and every other
     * exception is logged and wrapped, so callers only ever see ClientException from here.
     */
    public void init(FortumGenericPrincipal principal) throws ClientException
    {
        try {
            // The base delegate goes first because the lookUpHome calls below are inherited, not
            // defined in this class.
            super.init(principal);
            // The returned object is cast to InstallationServiceHome. If the name resolves to
            // something else, the ClassCastException lands in the general catch below and is
            // logged and wrapped like any lookup failure.
            InstallationServiceHome home = (InstallationServiceHome) lookUpHome(InstallationServiceHome.class, "ejb/service/installation/InstallationService");
            // create() gives the session stub that the installation methods below all share. An
            // exception here also stops the contract lookup from running.
            installationService = home.create();
            // The contract home is looked up only after the installation stub exists. Reordering
            // these lines would change which field is left set when one lookup fails.
            ContractServiceHome cHome = (ContractServiceHome) lookUpHome(ContractServiceHome.class, "ejb/service/contract/ContractService");
            // The contract stub is the last thing set. Once this line completes, every public
            // method has a non-null stub to call.
            contractService = cHome.create();
        }
        catch(ClientException e) {
            // A ClientException raised inside the try, such as one from super.init, is passed on
            // unchanged. It is neither logged here nor wrapped a second time.
            throw e;
        }
        catch (Exception e) {
            // Every other failure, such as a naming problem or a create() error, is logged under
            // this class's name before being wrapped, so the original stack trace is recorded even
            // though the thrown exception carries only its message text.
            BaseLogHandler.error(InstallationServicesDelegate.class.getName(), true, e);
            // The cause's message is appended with +, so a cause whose getMessage() is null yields
            // text ending in the four characters null. The cause object itself is not attached to
            // this ClientException.
            throw new ClientException("Exception in InstallationServicesDelegate, could not look up InstallationServiceHome or ContractServiceHome: "+e.getMessage());
        }
        return;
    }

    /**
     * Sends the new installation's data to addNewInstallation and returns the object the service
     * gives back, not the argument. Callers should keep the returned bean rather than the one they
     * passed in.
     */
    public InstallationBeanData newInstallation(InstallationBeanData newInstallationData)
            throws ApplicationException
    {
        // Starts null and stays null only if the service itself returns null, because both catch
        // blocks end by throwing.
        InstallationBeanData installationData = null;
        try {
            installationData = installationService.addNewInstallation(newInstallationData);
        }
        catch(EJBException ejbe) {
            // EJBException is unchecked, so without this catch it would escape past the declared
            // ApplicationException. The label argument is the runtime class name joined directly
            // to newInstallation(), giving for example
            // ...InstallationServicesDelegatenewInstallation(), and the caught exception is passed
            // along with it.
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny anl\u00e4ggning skulle l\u00e4ggas till.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"newInstallation()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            // RemoteException is the checked RMI failure a stub call can throw. It gets its own
            // message text, but the title, label and the way the cause is passed match the EJB
            // branch above.
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r ny anl\u00e4ggning skulle l\u00e4ggas till.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"newInstallation()",
                                      "FOCUS",re);
        }
        return(installationData);
    }

    /**
     * Looks up one installation using findInstallation as the only input and returns what the
     * service matches. Neither the argument nor the result is checked for null in this layer.
     */
    public InstallationBeanData getInstallation(InstallationBeanData findInstallation)
            throws ApplicationException
    {
        InstallationBeanData installationData = null;
        try {
            // The service call sits alone in the try, so only its exceptions are mapped. Nothing
            // else in the method can raise EJBException or RemoteException.
            installationData = installationService.getInstallation(findInstallation);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsinformationen skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallation()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r FELMEDDELANDE ",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallation()",
                                      "FOCUS",re);
        }
        return(installationData);
    }

    /**
     * Forwards the composite value and caseTypeId in one remote call and returns the composite the
     * service produces. caseTypeId is passed on unchanged, null included, so any validation of it
     * happens remotely.
     */
    public CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO data, String caseTypeId)
            throws ApplicationException
    {
        try {
            // Returns from inside the try, so no holder variable is needed. Reaching the end of
            // the method without returning is impossible because both catches throw.
            return(installationService.updateOrCreateAllInstallation(data, caseTypeId));
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsinformationen skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallation()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            // Unlike most methods here, the RemoteException is not wrapped in fixed text.
            // ExceptionParser.parse turns it into an ApplicationException, and that object is what
            // the caller sees, so any detail parse extracts is kept.
            ApplicationException appe = ExceptionParser.parse(re);
            // If parse ever returned null, the throw statement would raise NullPointerException
            // instead of an ApplicationException.
            throw appe;
        }
    }

    /**
     * Returns a raw Vector rather than a Collection, so callers get indexed access. The element
     * type is unchecked and is whatever the service put in.
     */
    public Vector getAllInstallation(InstallationBeanData data)
            throws ApplicationException
    {
        try {
            // Returns directly from the try. The bean data is the only input and is forwarded as
            // it is.
            return(installationService.getAllInstallation(data));
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsinformationen skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallation()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r FELMEDDELANDE ",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallation()",
                                      "FOCUS",re);
        }
    }

    /**
     * Takes a customer id string and returns the service's collection for it. Whether an unknown
     * id yields an empty collection, null or an exception is decided by the service, not here.
     */
    public Collection findInstallationsForServiceCustomer(String customerId)
            throws ApplicationException
    {
        try {
            // The id is not trimmed or checked before the call, so leading or trailing spaces
            // reach the service.
            return(installationService.findInstallationsForServiceCustomer(customerId));
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsinformationen skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"findInstallationsForServiceCustomer()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r FELMEDDELANDE ",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"findInstallationsForServiceCustomer()",
                                      "FOCUS",re);
        }
    }

    /**
     * Builds nothing locally. The service assembles the composite from the bean data, and the
     * value is returned straight from the try.
     */
    public CompositeInstallationVO getCompositeInstallationVO(InstallationBeanData data)
            throws ApplicationException
    {
        try {
            return(installationService.getCompositeInstallationVO(data));
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsinformationen skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallation()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r FELMEDDELANDE ",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallation()",
                                      "FOCUS",re);
        }
    }



    /**
     * Returns the network list from the installation service with no arguments. Nothing is cached
     * here, so each call makes a fresh remote round trip, and callers that need the list often
     * should keep the result.
     */
    public Collection getInstallationNetworkList()
    throws ApplicationException
    {
        // Initialised to null so the return after the try compiles. Any exception path throws
        // before that return is reached.
        Collection installationListData = null;
        try {
            installationListData = installationService.getInstallationNetworkList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5den skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationNetworkList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5den skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationNetworkList()",
                                      "FOCUS",re);
        }
        return(installationListData);
    }

    /**
     * Fetches the full subtype list in one remote call. The element type of the returned
     * Collection isn't visible here, so callers cast elements to whatever the service places in
     * it.
     */
    public Collection getInstallationSubTypeListFull() throws ApplicationException
    {
        Collection installationSubTypeListFullData = null;

        try {
            installationSubTypeListFullData = installationService.getInstallationSubTypeListFull();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5den skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationNetworkList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5den skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationNetworkList()",
                                      "FOCUS",re);
        }
        return(installationSubTypeListFullData);
    }


    /**
     * The owner list comes straight from the service. An empty collection and null are both handed
     * on as they are, so callers that iterate should allow for null.
     */
    public Collection getOwnerList()
    throws ApplicationException
    {
        Collection ownerList = null;
        try {
            ownerList = installationService.getOwnerList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver \u00e4gare skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getOwnerList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver \u00e4gare skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getOwnerList()",
                                      "FOCUS",re);
        }
        return(ownerList);
    }

    /**
     * Same shape as the other list getters: the assignment is inside the try and the return comes
     * after it. The return line only runs when neither catch fired.
     */
    public Collection getInstallationStatusList()
    throws ApplicationException
    {
        Collection installationStatusListData = null;
        try {
            installationStatusListData = installationService.getInstallationStatusList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver anl\u00e4ggninsstatustyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationStatusList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver anl\u00e4ggninsstatustyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationStatusList()",
                                      "FOCUS",re);
        }
        return(installationStatusListData);
    }

    /**
     * Calls getFuseList on the service. getFuseListAll below calls a separate service method, and
     * any difference in which entries each returns is decided remotely.
     */
    public Collection getFuseList()
    throws ApplicationException
    {
        Collection fuseListData = null;
        try {
            fuseListData = installationService.getFuseList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver s\u00e4kringar skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getFuse()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver s\u00e4kringar skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getFuse()",
                                      "FOCUS",re);
        }
        return(fuseListData);
    }

    /**
     * Separate from getFuseList only in the service method it calls. The wrapping and user texts
     * in both catch blocks are the same as in getFuseList.
     */
    public Collection getFuseListAll()
    throws ApplicationException
    {
        Collection fuseListData = null;
        try {
            fuseListData = installationService.getFuseListAll();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver s\u00e4kringar skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getFuse()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver s\u00e4kringar skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getFuse()",
                                      "FOCUS",re);
        }
        return(fuseListData);
    }

    /**
     * Forwards the network string unchanged, so null or an unknown network gets whatever the
     * service does with it. This is one of the few list getters that takes an argument.
     */
    public Collection getConcAreaList(String network)
    throws ApplicationException
    {
        Collection concAreaList = null;
        try {
            // The argument is the only thing that varies between calls. No result is kept per
            // network, so asking again for the same network calls the service again.
            concAreaList = installationService.getConcAreaList(network);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver koncenssionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getConcArea()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver koncenssionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getConcArea()",
                                      "FOCUS",re);
        }
        return(concAreaList);
    }

    /**
     * Reads the status list through the stub. As everywhere in this class except the three
     * parse-based methods, a RemoteException loses its own type here and can only be reached as
     * the cause of the thrown ClientException.
     */
    public Collection getAmmStatusList()
    throws ApplicationException
    {
        Collection ammStatusList = null;
        try {
            ammStatusList = installationService.getAmmStatusList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver koncenssionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getConcArea()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver koncenssionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getConcArea()",
                                      "FOCUS",re);
        }
        return(ammStatusList);
    }



    /**
     * Cable types are fetched on each call. The texts passed to ClientException are fixed
     * literals, so no detail of the actual failure appears in them, only in the exception passed
     * alongside.
     */
    public Collection getCableTypeList()
    throws ApplicationException
    {
        Collection cableTypeList = null;
        try {
            cableTypeList = installationService.getCableTypeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver servistyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCableTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver servistyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCableTypeList()",
                                      "FOCUS",re);
        }
        return(cableTypeList);
    }


    /**
     * The service method called is searchServisInstallation, not one of the same name, so search
     * for that name when tracing the query. The bean data is its only input.
     */
    public Collection getServisInstallationList(InstallationBeanData data)
    throws ApplicationException
    {
        Collection servisInstallationList = null;
        try {
            servisInstallationList = installationService.searchServisInstallation(data);
        }
        catch(EJBException ejbe) {
            // The user message is two string literals joined with +, which form a single constant
            // expression, so nothing is concatenated at run time.
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver anl\u00e4ggningar p\u00e5"+
                                      " en servis skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getServisInstallationList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver anl\u00e4ggningar p\u00e5"+
                                      " en servis skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getServisInstallationList()",
                                      "FOCUS",re);
        }
        return(servisInstallationList);
    }

    /**
     * Status list for current transformers. The same try-assign-return shape is repeated, with a
     * message split over two literals.
     */
    public Collection getCurrentTransfStatusList()
    throws ApplicationException
    {
        Collection currentTransfStatusList = null;
        try {
            currentTransfStatusList = installationService.getCurrentTransfStatusList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver "+
                                      "statustyper f\u00f6r str\u00f6mtransformatorer skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfStatusList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver "+
                                      "statustyper f\u00f6r str\u00f6mtransformatorer skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfStatusList()",
                                      "FOCUS",re);
        }
        return(currentTransfStatusList);
    }

    /**
     * Mirrors getCurrentTransfStatusList but calls the voltage-transformer status method. Keep the
     * two in step if the wrapping here changes.
     */
    public Collection getVoltageTransfStatusList()
    throws ApplicationException
    {
        Collection voltageTransfStatusList = null;
        try {
            voltageTransfStatusList = installationService.getVoltageTransfStatusList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver "+
                                      "statustyper f\u00f6r sp\u00e4nningstransformatorer skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfStatusList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver "+
                                      "statustyper f\u00f6r sp\u00e4nningstransformatorer skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfStatusList()",
                                      "FOCUS",re);
        }
        return(voltageTransfStatusList);
    }

    /**
     * Only EJBException and RemoteException are mapped. Any other runtime exception from the stub
     * call, such as ClassCastException, reaches the caller unwrapped.
     */
    public Collection getTerminalStatusList()
    throws ApplicationException
    {
        Collection terminalStatusList = null;
        try {
            terminalStatusList = installationService.getTerminalStatusList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver terminalstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalStatusList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver terminalstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalStatusList()",
                                      "FOCUS",re);
        }
        return(terminalStatusList);
    }

    /**
     * For this to compile, any checked exception the service method declares besides
     * RemoteException must be a subtype of ApplicationException. Such an exception passes through
     * this method without being wrapped.
     */
    public Collection getMeterStatusList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterStatusList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterStatusList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterStatusList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Clock status entries come back exactly as the service built them. This layer does no
     * sorting, filtering or de-duplication.
     */
    public Collection getClockStatusList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getClockStatusList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver urstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getClockStatusList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver urstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getClockStatusList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Needs both keys: servisNo and district are passed in that order. Both are String, so
     * swapping them at a call site compiles silently and sends the values in the wrong positions.
     */
    public ServisBeanData getServisData(String servisNo, String district)
    throws ApplicationException
    {
        // Stays null if the service finds nothing and returns null. Callers must check before
        // reading fields from the result.
        ServisBeanData servisData = null;
        try {
            servisData = installationService.getServisData(servisNo,district);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r servisdatan f\u00f6r"+
                                       " anl\u00e4ggningen skulle h\u00e4mtas.",
                                       "Ov\u00e4ntat fel", this.getClass().getName()+"getServisData()",
                                       "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r servisdatan f\u00f6r"+
                                      " anl\u00e4ggningen skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getServisData()",
                                     "FOCUS",re);
        }
        return(servisData);
    }

    /**
     * The delegate returns the reference it receives and makes no copy of its own, so a caller
     * that changes the collection changes that same object.
     */
    public Collection getCountryCodeList()
    throws ApplicationException
    {
        Collection countryCodeList = null;
        try {
            countryCodeList = installationService.getCountryCodeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver anl\u00e4ggningar p\u00e5"+
                                      " en servis skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCountryCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver anl\u00e4ggningar p\u00e5"+
                                      " en servis skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCountryCodeList()",
                                      "FOCUS",re);
        }
        return(countryCodeList);
    }

    /**
     * Plural counterpart of getInvoiceAddress. It takes an AddressBeanData and returns a
     * collection, whereas getInvoiceAddress takes an InstCustomerBeanData and returns a single
     * AddressBeanData.
     */
    public Collection getInvoiceAdresses(AddressBeanData data)
    throws ApplicationException
    {
        Collection addressList = null;
        try {
            addressList = installationService.getInvoiceAdresses(data);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kundens fakturaadresser skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInvoiceAdresses()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r kundens fakturaadresser skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getServisInstallationList()",
                                      "FOCUS",re);
        }
        return(addressList);
    }

    /**
     * Passes the customer bean data and returns a CompositeInstallationVO rather than the bean
     * type it received. A caller can therefore take the updated composite from the result without
     * a separate fetch.
     */
    public CompositeInstallationVO changeInvoiceAddress(InstCustomerBeanData data)
    throws ApplicationException
    {
        CompositeInstallationVO installationData = null;
        try {
            // The holder keeps the service's return value, which may be null. Neither catch block
            // assigns it, because both throw.
            installationData = installationService.changeInvoiceAddress(data);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kundens fakturaadresser skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInvoiceAdresses()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r kundens fakturaadresser skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getServisInstallationList()",
                                      "FOCUS",re);
        }
        return(installationData);
    }

    /**
     * Void, so success is signalled only by returning normally. The whole raw Vector goes to the
     * service as one argument, which makes this a single remote call for every installation it
     * holds rather than one call per element.
     */
    public void changeServis(Vector installations)
            throws ApplicationException
    {
        try {
            // An empty Vector is forwarded like any other. What the service does with zero
            // elements is not decided here.
            installationService.changeServis(installations);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"changeServis()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"changeServis()",
                                      "FOCUS",re);
        }
    }

    /**
     * Searches using the installation bean data and returns the collection even when it is empty.
     * An empty result is not treated as an error in this layer.
     */
    public Collection searchProperty(InstallationBeanData data)
            throws ApplicationException
    {
        Collection propertyList = null;
        try {
            // The result goes straight from the stub into the holder. Nothing here inspects its
            // size or contents.
            propertyList = installationService.searchProperty(data);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"changeServis()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"changeServis()",
                                      "FOCUS",re);
        }
        return(propertyList);
    }

    /**
     * Returns the service's result directly. On RemoteException, callers get the
     * ApplicationException that ExceptionParser derives, not the generic communication wrapper
     * most methods here use.
     */
    public InstallationBeanData verifyAddress(InstallationBeanData data)
            throws ApplicationException
    {
        try {
            return(installationService.verifyAddress(data));
        }
        catch(EJBException ejbe) {
            // EJBException is still wrapped in fixed text even in this method, so only the
            // RemoteException branch goes through the parser.
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r adressen skulle verifieras.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"verifyAddress()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Handles errors the same way as verifyAddress: an EJBException gets a fixed ClientException,
     * and only a RemoteException is translated by ExceptionParser.
     */
    public InstallationBeanData verifyBlockPlot(InstallationBeanData data)
            throws ApplicationException
    {
        try {
            return(installationService.verifyBlockPlot(data));
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kvarter och tomt skulle verifieras.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"verifyBlockPlot()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            // parse receives the original RemoteException and its result is thrown unchanged, so
            // the exact ApplicationException subtype depends on ExceptionParser.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    /**
     * Void: the bean data goes to the service and nothing comes back. A caller that needs the
     * stored state afterwards has to fetch it with a separate call.
     */
    public void saveSpecialAddress(InstallationBeanData data)
            throws ApplicationException
    {
        try {
            // Both catch blocks throw, so returning from this method means the service call itself
            // completed without an exception.
            installationService.saveSpecialAddress(data);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r specialadress skulle sparas skulle verifieras.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"saveSpecialAddress()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r specialadress "+
                                      "skulle sparas ",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"saveSpecialAddress()",
                                      "FOCUS",re);
        }
    }

    /**
     * Returns the single address for one installation customer. The holder starts null and keeps a
     * null the service returns, so callers must check before use.
     */
    public AddressBeanData getInvoiceAddress(InstCustomerBeanData data)
            throws ApplicationException
    {
        AddressBeanData adressData = null;
        try {
            adressData = installationService.getInvoiceAddress(data);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r fakturaadress skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInvoiceAddress()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r fakturaadress "+
                                      "skulle h\u00e4mtas. ",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInvoiceAddress()",
                                      "FOCUS",re);
        }
        return(adressData);
    }

    /**
     * Meter constants come in one remote call. With no parameters, every caller receives the list
     * the service builds at the moment of the call.
     */
    public Collection getMeterConstantList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterConstantList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterConstantList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterConstantList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Impulse output types. The two branches differ only in message text and the type of exception
     * passed along, so a caller that needs to tell them apart must inspect the cause.
     */
    public Collection getMeterImpulseOutputTypeList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterImpulseOutputTypeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterImpulseOutputTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterImpulseOutputTypeList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Label voltages for meters are fetched fresh on each call. If the service fails, there is no
     * local fallback list.
     */
    public Collection getMeterLabelVoltageList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterLabelVoltageList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterLabelVoltageList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterLabelVoltageList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * On failure, the label is built from getClass(), not from a fixed class literal, so a
     * subclass of this delegate would show its own class name before getMeterLoadList().
     */
    public Collection getMeterLoadList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterLoadList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterLoadList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterLoadList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * The service result is returned after the try block, and that line runs only when the call
     * finished without either caught exception.
     */
    public Collection getMeterProgCurrentList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterProgCurrentList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterProgCurrentList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterProgCurrentList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * The programmed-voltage counterpart of getMeterProgCurrentList. It has the same shape but
     * calls a different service method.
     */
    public Collection getMeterProgVoltageList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterProgVoltageList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterProgVoltageList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterProgVoltageList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Design voltages for voltage transformers. getCurrentTransfDesignVoltageList further down
     * fetches the current-transformer equivalent through its own service method.
     */
    public Collection getVoltageTransfDesignVoltageList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfDesignVoltageList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfDesignVoltageList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfDesignVoltageList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Label load on the meter side of voltage transformers. getVoltageTransfLabelLoadRelayList
     * below fetches the relay side through a separate service method.
     */
    public Collection getVoltageTransfLabelLoadMeterList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfLabelLoadMeterList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfLabelLoadMeterList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfLabelLoadMeterList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * The relay-side partner of the meter-side getter above, with identical error handling.
     */
    public Collection getVoltageTransfLabelLoadRelayList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfLabelLoadRelayList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfLabelLoadRelayList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfLabelLoadRelayList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Takes one string and forwards it unchanged. An empty string and null are not told apart
     * here; both go to the service as given.
     */
    public Collection getMunicipalityList(String data)
            throws ApplicationException
    {
        Collection municipalityList = null;
        try {
            municipalityList = installationService.getMunicipalityList(data);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMunicipalityList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMunicipalityList()",
                                      "FOCUS",re);
        }
        return(municipalityList);
    }


    /**
     * Takes no argument, unlike getMunicipalityList and getParishList, which pass strings to the
     * service.
     */
    public Collection getCountyList()
            throws ApplicationException
    {
        Collection countyList = null;
        try {
            countyList = installationService.getCountyList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCountyList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCountyList()",
                                      "FOCUS",re);
        }
        return(countyList);
    }


    /**
     * county and municipality are sent in that order. Both are String, so a call with them swapped
     * still compiles.
     */
    public Collection getParishList(String county, String municipality)
            throws ApplicationException
    {
        Collection parishList = null;
        try {
            // No check is made that the two values belong together. Any such check is left to the
            // service.
            parishList = installationService.getParishList(county, municipality);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getParishList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getParishList()",
                                      "FOCUS",re);
        }
        return(parishList);
    }

    /**
     * A plain pass-through of the service list. The order of entries is whatever the service
     * returned.
     */
    public Collection getThreadList()
            throws ApplicationException
    {
        Collection threadList = null;
        try {
            threadList = installationService.getThreadList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getThreadList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getThreadList()",
                                      "FOCUS",re);
        }
        return(threadList);
    }

    /**
     * Forwards with no arguments and returns the reference the stub gives back.
     */
    public Collection getScbList()
            throws ApplicationException
    {
        Collection scbList = null;
        try {
            scbList = installationService.getScbList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getScbList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getScbList()",
                                      "FOCUS",re);
        }
        return(scbList);
    }

    /**
     * Same pass-through as getScbList, calling the stub's getSniList. The two fail independently,
     * since each is its own remote call.
     */
    public Collection getSniList()
            throws ApplicationException
    {
        Collection sniList = null;
        try {
            sniList = installationService.getSniList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en eller flera anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getSniList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en eller flera "+
                                      " anl\u00e4ggningar skulle byta servis.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getSniList()",
                                      "FOCUS",re);
        }
        return(sniList);
    }


    /**
     * Manufacturing norms for voltage transformers. getCurrentTransfManufNormList further down is
     * the current-transformer equivalent.
     */
    public Collection getVoltageTransfManufNormList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfManufNormList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfManufNormList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfManufNormList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Accuracy-class list for voltage transformers, fetched with one stub call per invocation.
     */
    public Collection getVoltageTransfClassList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfClassList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfClassList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfClassList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Owner list for voltage transformers. It is separate from getOwnerList above, which calls a
     * different service method.
     */
    public Collection getVoltageTransfOwnerList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfOwnerList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfOwnerList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfOwnerList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Primary voltages for voltage transformers. The result reference is returned unchanged after
     * the try.
     */
    public Collection getVoltageTransfPrimaryVoltageList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfPrimaryVoltageList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfPrimaryVoltageList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfPrimaryVoltageList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Short-circuit current values for voltage transformers. The matching current-transformer list
     * comes from getCurrentTransfShortCircuitCurrentList.
     */
    public Collection getVoltageTransfShortCircuitCurrentList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfShortCircuitCurrentList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfShortCircuitCurrentList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfShortCircuitCurrentList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Seven parameters go to the service in the same order they arrive. Six are String, so the
     * dates and counts are not parsed or validated here, and any two string arguments could be
     * swapped at a call site without a compile error. Only the boolean is typed.
     */
    public Collection getAvailableTariff(String fuseClassId,String startDate,
                                     String fuse, String concessionArea,
                                     String numOfCounters, String functionId,
                                     boolean temporaryInstallation)
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            // startDate and numOfCounters stay strings all the way to the service, so callers pass
            // whatever text format the service expects.
            meterStatusList = installationService.getAvailableTariff(fuseClassId,startDate,
                                         fuse, concessionArea, numOfCounters, functionId,
                                         temporaryInstallation);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfShortCircuitCurrentList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfShortCircuitCurrentList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }


    /**
     * Secondary voltages on the meter side of voltage transformers.
     * getVoltageTransfSecondaryRelayVoltageList below is the relay-side list.
     */
    public Collection getVoltageTransfSecondaryMeterVoltageList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfSecondaryMeterVoltageList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfSecondaryMeterVoltageList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfSecondaryMeterVoltageList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }


    /**
     * Relay-side secondary voltages, fetched through their own service method and wrapped the same
     * way as the meter-side list.
     */
    public Collection getVoltageTransfSecondaryRelayVoltageList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getVoltageTransfSecondaryRelayVoltageList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfSecondaryRelayVoltageList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfSecondaryRelayVoltageList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Meter capacities. The null holder is replaced by the service's result, and it is returned
     * only when no exception occurred.
     */
    public Collection getMeterCapacityList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterCapacityList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterCapacityList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterCapacityList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Takes case bean data and returns the installation data tied to that case. A null result from
     * the service is returned as null.
     */
    public CaseInstallationBeanData getCaseInstallationData(CaseBeanData data)
    throws ApplicationException
    {
        CaseInstallationBeanData installationBeanData = null;
        try {
            // The case bean is passed unchanged. Which of its fields the service reads isn't
            // visible here.
            installationBeanData = installationService.getCaseInstallationData(data);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCaseInstallationData()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCaseInstallationData()",
                                      "FOCUS",re);
        }
        return(installationBeanData);
    }

    /**
     * Counter units for meters, returned exactly as the service supplies them.
     */
    public Collection getMeterCounterUnitList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterCounterUnitList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterCounterUnitList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterCounterUnitList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Design voltages for current transformers. It is a separate remote call from
     * getVoltageTransfDesignVoltageList.
     */
    public Collection getCurrentTransfDesignVoltageList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getCurrentTransfDesignVoltageList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfDesignVoltageList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfDesignVoltageList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Manufacturing norms for current transformers. It has the same shape as
     * getVoltageTransfManufNormList with a different service method.
     */
    public Collection getCurrentTransfManufNormList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getCurrentTransfManufNormList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfManufNormList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfManufNormList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Accuracy classes for current transformers, fetched on each call with no caching.
     */
    public Collection getCurrentTransfClassList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getCurrentTransfClassList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfClassList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfClassList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Short-circuit currents for current transformers, the counterpart of the voltage-transformer
     * list above.
     */
    public Collection getCurrentTransfShortCircuitCurrentList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getCurrentTransfShortCircuitCurrentList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfShortCircuitCurrentList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfShortCircuitCurrentList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Primary currents for current transformers. getCurrentTransfSecondaryCurrentList below covers
     * the secondary side.
     */
    public Collection getCurrentTransfPrimaryCurrentList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getCurrentTransfPrimaryCurrentList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfPrimaryCurrentList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfPrimaryCurrentList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Secondary currents for current transformers, fetched through their own stub method.
     */
    public Collection getCurrentTransfSecondaryCurrentList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getCurrentTransfSecondaryCurrentList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfSecondaryCurrentList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfSecondaryCurrentList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Owner list for current transformers. It is a separate service method from
     * getVoltageTransfOwnerList and getOwnerList.
     */
    public Collection getCurrentTransfOwnerList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getCurrentTransfOwnerList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfOwnerList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfOwnerList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }


     /**
      * Reading intervals for installations. A null from the service is returned to the caller
      * unchanged.
      */
     public Collection getInstallationReadingIntervalList()
     throws ApplicationException
     {
         Collection meterStatusList = null;
         try {
             meterStatusList = installationService.getInstallationReadingIntervalList();
         }
         catch(EJBException ejbe) {
             throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                       "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationReadingIntervalList()",
                                       "FOCUS",ejbe);
         }
         catch(RemoteException re) {
             throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                       "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationReadingIntervalList()",
                                       "FOCUS",re);
         }
         return(meterStatusList);
     }

    /**
     * Meter sort list by manufacturer. One remote call, and the result is returned as received.
     */
    public Collection getMeterManufMeterSortList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getMeterManufMeterSortList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterManufMeterSortList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterManufMeterSortList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }


    /**
     * Energy types for terminal inputs. getTerminalInputInputFunctionList below fetches the input
     * functions separately.
     */
    public Collection getTerminalInputEnergyTypeList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getTerminalInputEnergyTypeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalInputEnergyTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalInputEnergyTypeList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }

    /**
     * Input functions for terminal inputs, with the same wrapping as the energy-type getter above.
     */
    public Collection getTerminalInputInputFunctionList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getTerminalInputInputFunctionList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalInputInputFunctionList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalInputInputFunctionList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }


    /**
     * Owners of terminal phone subscriptions, returned as the service provides them.
     */
    public Collection getTerminalPhoneSubscrOwnerList()
    throws ApplicationException
    {
        Collection meterStatusList = null;
        try {
            meterStatusList = installationService.getTerminalPhoneSubscrOwnerList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalPhoneSubscrOwnerList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarstatus skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalPhoneSubscrOwnerList()",
                                      "FOCUS",re);
        }
        return(meterStatusList);
    }


    /**
     * Meter manufacturer types. getMeterManufCodeList further down fetches manufacturer codes
     * through a different service method.
     */
    public Collection getMeterManufTypeList()
    throws ApplicationException
    {
        Collection meterManufTypeList = null;
        try {
            meterManufTypeList = installationService.getMeterManufTypeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarfabrikat skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterManufTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarfabrikat skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterManufTypeList()",
                                      "FOCUS",re);
        }
        return(meterManufTypeList);
    }

    /**
     * Meter types, fetched on each call. No result is kept between calls.
     */
    public Collection getMeterTypeList()
    throws ApplicationException
    {
        Collection meterTypeList = null;
        try {
            meterTypeList = installationService.getMeterTypeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tartyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tartyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterTypeList()",
                                      "FOCUS",re);
        }
        return(meterTypeList);
    }

    /**
     * Antenna list, returned as received from the installation stub.
     */
    public Collection getAntennaList()
    throws ApplicationException
    {
        Collection meterTypeList = null;
        try {
            meterTypeList = installationService.getAntennaList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tartyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tartyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterTypeList()",
                                      "FOCUS",re);
        }
        return(meterTypeList);
    }


    /**
     * Manufacturer codes for meters. Similar code lists for voltage transformers, current
     * transformers, clocks and terminals follow further down.
     */
    public Collection getMeterManufCodeList()
    throws ApplicationException
    {
        Collection meterManufCodeList = null;
        try {
            meterManufCodeList = installationService.getMeterManufCodeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tarfabrikatskod skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterManufCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tarfabrikatskod skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterManufCodeList()",
                                      "FOCUS",re);
        }
        return(meterManufCodeList);
    }

    /**
     * Installer types, fetched with no argument and returned unchanged.
     */
    public Collection getInstallerTypeList()
    throws ApplicationException
    {
        Collection installerTypeList = null;
        try {
            installerTypeList = installationService.getInstallerTypeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver installat\u00f6rstyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallerTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver installat\u00f6rstyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallerTypeList()",
                                      "FOCUS",re);
        }
        return(installerTypeList);
    }


    /**
     * Concession areas for installations. getConcAreaList above is the variant that takes a
     * network argument.
     */
    public Collection getInstallationConcAreaList()
    throws ApplicationException
    {
        Collection installationConcAreaList = null;
        try {
            installationConcAreaList = installationService.getInstallationConcAreaList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationConcAreaList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationConcAreaList()",
                                      "FOCUS",re);
        }
        return(installationConcAreaList);
    }


    /**
     * Reading areas for installations. It calls its own service method and returns the list
     * unchanged.
     */
    public Collection getInstallationReadingAreaList()
    throws ApplicationException
    {
        Collection installationConcAreaList = null;
        try {
            installationConcAreaList = installationService.getInstallationReadingAreaList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationConcAreaList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationConcAreaList()",
                                      "FOCUS",re);
        }
        return(installationConcAreaList);
    }


    /**
     * Combined network and concession area list from one service method.
     * getNetworkConcessionAreaList further down calls a different service method.
     */
    public Collection getInstallationNetworkConcAreaList()
    throws ApplicationException
    {
        Collection installationConcAreaList = null;
        try {
            installationConcAreaList = installationService.getInstallationNetworkConcAreaList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5de & koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationNetworkConcAreaList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5de & koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationNetworkConcAreaList()",
                                      "FOCUS",re);
        }
        return(installationConcAreaList);
    }

    /**
     * Phase-number list, returned as received.
     */
    public Collection getPhaseNoList()
    throws ApplicationException
    {
        Collection installationConcAreaList = null;
        try {
            installationConcAreaList = installationService.getPhaseNoList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getPhaseNoList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getPhaseNoList()",
                                      "FOCUS",re);
        }
        return(installationConcAreaList);
    }

    /**
     * Manufacturer codes for voltage transformers. It is a separate remote call from the
     * current-transformer code list below.
     */
    public Collection getVoltageTransfManufCodeList()
    throws ApplicationException
    {
        Collection installationConcAreaList = null;
        try {
            installationConcAreaList = installationService.getVoltageTransfManufCodeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfManufCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getVoltageTransfManufCodeList()",
                                      "FOCUS",re);
        }
        return(installationConcAreaList);
    }

    /**
     * Manufacturer codes for current transformers, the partner of getVoltageTransfManufCodeList.
     */
    public Collection getCurrentTransfManufCodeList()
    throws ApplicationException
    {
        Collection installationConcAreaList = null;
        try {
            installationConcAreaList = installationService.getCurrentTransfManufCodeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfManufCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfManufCodeList()",
                                      "FOCUS",re);
        }
        return(installationConcAreaList);
    }

    /**
     * Manufacturer codes for clocks, with the same try-assign-return shape as the other code
     * lists.
     */
    public Collection getClockManufCodeList()
    throws ApplicationException
    {
        Collection installationConcAreaList = null;
        try {
            installationConcAreaList = installationService.getClockManufCodeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getClockManufCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getClockManufCodeList()",
                                      "FOCUS",re);
        }
        return(installationConcAreaList);
    }

    /**
     * Manufacturer codes for terminals, the last of the manufacturer-code getters.
     */
    public Collection getTerminalManufCodeList()
    throws ApplicationException
    {
        Collection terminalManufCodeList = null;
        try {
            terminalManufCodeList = installationService.getTerminalManufCodeList();
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalManufCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver fastal skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getTerminalManufCodeListinstallationser()",
                                      "FOCUS",re);
        }
        return(terminalManufCodeList);
    }

     /**
      * Label loads for current transformers. getVoltageTransfLabelLoadMeterList and
      * getVoltageTransfLabelLoadRelayList cover voltage transformers.
      */
     public Collection getCurrentTransfLabelLoadList()
     throws ApplicationException
     {
         Collection currentTransfLabelLoadList = null;
         try {
             currentTransfLabelLoadList = installationService.getCurrentTransfLabelLoadList();
         }
         catch(EJBException ejbe)
         {
             throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4rkb\u00f6rda skulle h\u00e4mtas.",
                                       "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfLabelLoadList()",
                                       "FOCUS",ejbe);
         }
         catch(RemoteException re)
         {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4rkb\u00f6rda skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCurrentTransfLabelLoadList()",
                                      "FOCUS",re);
         }
         return(currentTransfLabelLoadList);
     }


    /**
     * Category codes, returned as received. getInstCategoryLevelList further down fetches category
     * levels separately.
     */
    public Collection getCategoryCodeList()
    throws ApplicationException
    {
        Collection categoryCodeList = null;
        try {
            categoryCodeList = installationService.getCategoryCodeList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver kategorikod skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCategoryCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver kategorikod skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getCategoryCodeList()",
                                     "FOCUS",re);
        }
        return(categoryCodeList);
    }

    /**
     * Energy types for counters. getTerminalInputEnergyTypeList is a different service method for
     * terminal inputs.
     */
    public Collection getCountersEnergyTypeList()
    throws ApplicationException
    {
        Collection countersEnergyTypeList = null;
        try {
            countersEnergyTypeList = installationService.getCountersEnergyTypeList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver energityper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCountersEnergyTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver energityper skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getCountersEnergyTypeList()",
                                     "FOCUS",re);
        }
        return(countersEnergyTypeList);
    }

    /**
     * Counter codes. The result is returned only after the stub call completes without a mapped
     * exception.
     */
    public Collection getCountersCounterCodeList()
    throws ApplicationException
    {
        Collection countersCounterCodeList = null;
        try {
            countersCounterCodeList = installationService.getCountersCounterCodeList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver r\u00e4kneverkskoder skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCountersCounterCodeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver r\u00e4kneverkskoder skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getCountersCounterCodeList()",
                                     "FOCUS",re);
        }
        return(countersCounterCodeList);
    }

    /**
     * Measurement units for counters, fetched with one remote call each time.
     */
    public Collection getCountersMeasureUnitList()
    throws ApplicationException
    {
        Collection countersMeasureUnitList = null;
        try {
            countersMeasureUnitList = installationService.getCountersMeasureUnitList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tenheter skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getCountersMeasureUnitList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tenheter skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getCountersMeasureUnitList()",
                                     "FOCUS",re);
        }
        return(countersMeasureUnitList);
    }

    /**
     * Collector list, read through the installation stub with the standard wrapping.
     */
    public Collection getMeasurmentCollectorList()
    throws ApplicationException
    {
        Collection measurmentCollectorList = null;
        try {
            measurmentCollectorList = installationService.getMeasurmentCollectorList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tenheter skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeasurmentCollectorList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tenheter skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getMeasurmentCollectorList()",
                                     "FOCUS",re);
        }
        return(measurmentCollectorList);
    }

    /**
     * Debit constants for installation measurement. A null from the service is passed through
     * unchanged.
     */
    public Collection getInstMeasDebitConstantList()
    throws ApplicationException
    {
        Collection instMeasDebitConstantList = null;
        try {
            instMeasDebitConstantList = installationService.getInstMeasDebitConstantList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver faktureringskkonstanter skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstMeasDebitConstantList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver faktureringskkonstanter skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getInstMeasDebitConstantList()",
                                     "FOCUS",re);
        }
        return(instMeasDebitConstantList);
    }

    /**
     * Installation districts. getInstallationWorkDistrictList below calls a separate service
     * method.
     */
    public Collection getInstallationDistrictList()
    throws ApplicationException
    {
        Collection installationDistrictList = null;
        try {
            installationDistrictList = installationService.getInstallationDistrictList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver arbetsdistrikt skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationDistrictList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver arbetsdistrikt skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationDistrictList()",
                                     "FOCUS",re);
        }
        return(installationDistrictList);
    }

    /**
     * Meter providers, returned as received from the service.
     */
    public Collection getMeterProviderList()
    throws ApplicationException
    {
        Collection meterProviderList = null;
        try {
            meterProviderList = installationService.getMeterProviderList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver m\u00e4tar f\u00f6rs\u00f6rjare skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterProviderList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver m\u00e4tar f\u00f6rs\u00f6rjare skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getMeterProviderList()",
                                     "FOCUS",re);
        }
        return(meterProviderList);
    }

    /**
     * Work districts for installations. It is a separate remote call from
     * getInstallationDistrictList.
     */
    public Collection getInstallationWorkDistrictList()
    throws ApplicationException
    {
        Collection installationWorkDistrictList = null;
        try {
            installationWorkDistrictList = installationService.getInstallationWorkDistrictList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver arbetsdistrikt skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationWorkDistrictList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver arbetsdistrikt skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationWorkDistrictList()",
                                     "FOCUS",re);
        }
        return(installationWorkDistrictList);
    }

    /**
     * Network-concession area list from its own service method, distinct from
     * getInstallationNetworkConcAreaList.
     */
    public Collection getNetworkConcessionAreaList()
    throws ApplicationException
    {
        Collection networkConcessionAreaList = null;
        try {
            networkConcessionAreaList = installationService.getNetworkConcessionAreaList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5de-koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getNetworkConcessionAreaList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver n\u00e4tomr\u00e5de-koncessionsomr\u00e5de skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getNetworkConcessionAreaList()",
                                     "FOCUS",re);
        }
        return(networkConcessionAreaList);
    }

    /**
     * Operation centrals, returned as the stub supplies them.
     */
    public Collection getOperationCentralList()
    throws ApplicationException
    {
        Collection operationCentralList = null;
        try {
            operationCentralList = installationService.getOperationCentralList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver driftcentraler skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getOperationCentralList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver driftcentraler skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getOperationCentralList()",
                                     "FOCUS",re);
        }
        return(operationCentralList);
    }

    /**
     * Fuse types. getFuseList and getFuseListAll above are separate service methods for fuse
     * lists.
     */
    public Collection getFuseTypeList()
    throws ApplicationException
    {
        Collection fuseTypeList = null;
        try {
            fuseTypeList = installationService.getFuseTypeList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver s\u00e4kringstyper skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getFuseTypeList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver s\u00e4kringstyper skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getFuseTypeList()",
                                     "FOCUS",re);
        }
        return(fuseTypeList);
    }

    /**
     * Category levels for installations, fetched on each call and not stored.
     */
    public Collection getInstCategoryLevelList()
    throws ApplicationException
    {
        Collection instCategoryLevelList = null;
        try {
            instCategoryLevelList = installationService.getInstCategoryLevelList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver kategoriniv\u00e5er skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+"getInstCategoryLevelList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver kategoriniv\u00e5er skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getInstCategoryLevelList()",
                                     "FOCUS",re);
        }
        return(instCategoryLevelList);
    }

    /**
     * Grid price areas. When the label is built, the EJBException branch puts a dot before the
     * method name (…Delegate.getInstallationGridPriceAreaList()), while the RemoteException branch
     * joins them directly.
     */
    public Collection getInstallationGridPriceAreaList()
            throws ApplicationException
    {
        Collection gridPriceAreaList = null;
        try {
            gridPriceAreaList = installationService.getInstallationGridPriceAreaList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver n\u00e4tprisomr\u00e5den skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+".getInstallationGridPriceAreaList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver n\u00e4tprisomr\u00e5den skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationGridPriceAreaList()",
                                     "FOCUS",re);
        }
        return(gridPriceAreaList);
    }


    /**
     * Meter placements from the service's getMeterPlacementList. Its catch blocks reuse the grid
     * price area texts and labels.
     */
    public Collection getMeterPlacementList()
            throws ApplicationException
    {
        Collection meterPlacementList = null;
        try {
            meterPlacementList = installationService.getMeterPlacementList();
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver n\u00e4tprisomr\u00e5den skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+".getInstallationGridPriceAreaList()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver n\u00e4tprisomr\u00e5den skulle h\u00e4mtas.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"getInstallationGridPriceAreaList()",
                                     "FOCUS",re);
        }
        return(meterPlacementList);
    }

    /**
     * Returns a raw Vector of whatever the service finds for the bean data. Elements are untyped,
     * so callers cast them.
     */
    public Vector searchInstCustomer(InstallationBeanData obj)
            throws ApplicationException
    {
        Vector installationCustomerList = null;
        try
        {
            // The bean data is forwarded as it is. Which fields count as search criteria is
            // decided by the service.
            installationCustomerList = installationService.searchInstCustomer(obj);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+".searchInstCustomer()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"searchInstCustomer()",
                                     "FOCUS",re);
        }
        return(installationCustomerList);
    }

    /**
     * Returns the installation id as a String. If the service finds no match and returns null,
     * that null reaches the caller, so check before use.
     */
    public String searchInstallationIdByEanCode(InstallationBeanData obj)
            throws ApplicationException
    {
        String installationId = null;
        try {
            installationId = installationService.searchInstallationIdByEanCode(obj);
        }
        catch(EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+".searchInstCustomer()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re) {
           throw new ClientException("Ett datakommunikationsfel uppstod.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"searchInstCustomer()",
                                     "FOCUS",re);
        }
        return(installationId);
    }


    /**
     * Returns a raw Vector for the given bean data. Only the stub method name separates this from
     * the other search calls.
     */
    public Vector getInstallationByInstallationIdOld(InstallationBeanData obj)
            throws ApplicationException
    {
        Vector installationList = null;
        try
        {
            installationList = installationService.getInstallationByInstallationIdOld(obj);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod.",
                                      "Ov\u00e4ntat fel", this.getClass().getName()+".searchInstCustomer()",
                                      "FOCUS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod.",
                                     "Ov\u00e4ntat fel", this.getClass().getName()+"searchInstCustomer()",
                                     "FOCUS",re);
        }
        return(installationList);
    }

    /**
     * The only method that uses the contract stub. It passes null as the first argument, followed
     * by installationId and network. ObjectNotFoundException is declared and not caught, so it
     * reaches the caller untouched.
     */
    public ContractVO getLatestContract(String installationId, String network)
    throws ObjectNotFoundException,ApplicationException
    {
        try {
            // If init failed after setting installationService but before setting contractService,
            // this line fails with a NullPointerException, which neither catch handles.
            return (contractService.getLatestContract(null, installationId, network));
        }
        catch(EJBException ejbe)
        {
            // Unlike the other methods, this EJBException branch passes a different fixed tag
            // string from its RemoteException branch.
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r det senaste kontraktet skulle h\u00e4mtas.",
                                "Ov\u00e4ntat fel", this.getClass().getName()+" getLatestContract()",
                                "KSS",ejbe);
        }
        catch(RemoteException re)
        {
           throw new ClientException("Ett datakommunikationsfel uppstod.",
                              "Ov\u00e4ntat fel", this.getClass().getName()+"getLatestContract()",
                              "FOCUS",re);
        }
    }

        /**
         * Returns the saved composite straight from the try. Its ClientException calls pass the
         * class name alone and the method name as a separate argument, rather than joining them
         * into one label.
         */
        public CompositeSimpleInstallationVO saveInstallationType(CompositeSimpleInstallationVO inData)
        throws ApplicationException
        {
            try {
                return(installationService.saveInstallationType(inData));
            }
            catch(EJBException ejbe) {
                // Both branches build the same ClientException, apart from the exception passed
                // along, so the cause's type is the only way to tell a system error from a
                // communication error.
                throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                      this.getClass().getName(),"saveInstallationType",ejbe);
            }
            catch(RemoteException re) {
                 throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                      this.getClass().getName(),"saveInstallationType",re);
            }
        }

        /**
         * Sends installation bean data and returns a CompositeSimpleInstallationVO, the same
         * return type as saveInstallationType. Its error arguments name saveInstallationType.
         */
        public CompositeSimpleInstallationVO changeInstallationType(InstallationBeanData iBeanData)
        throws ApplicationException  {
            try {
                return (installationService.changeInstallationType(iBeanData));
            }
            catch (EJBException ejbe) {
                throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                      this.getClass().getName(),"saveInstallationType",ejbe);
            }
            catch (RemoteException re) {
                throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                                     this.getClass().getName(),"saveInstallationType",re);
            }
        }

        /**
         * Production types come from the stub with no argument. EJBException and RemoteException
         * stay in separate catch blocks, each wrapped with identical text.
         */
        public Collection getProductionTypeList() throws ApplicationException{
            try {
                return (installationService.getProductionTypeList());
            }
            catch (EJBException e) {
                throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                                          this.getClass().getName(),"getProductionTypeList",e);
            }
            catch (RemoteException e) {
                throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                                          this.getClass().getName(),"getProductionTypeList",e);
            }
        }

        /**
         * Production subtypes, the companion of getProductionTypeList, with the same wrapping
         * pattern.
         */
        public Collection getProductionSubTypeList() throws ApplicationException{
            try {
                return (installationService.getProductionSubTypeList());
            }
            catch (EJBException e) {
                throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                                             this.getClass().getName(),"getProductionSubTypeList",e);
            }
            catch (RemoteException e) {
                throw new ClientException("Ett ov\u00e4ntat fel.","Ov\u00e4ntat fel",
                                             this.getClass().getName(),"getProductionSubTypeList",e);
            }
        }

}
