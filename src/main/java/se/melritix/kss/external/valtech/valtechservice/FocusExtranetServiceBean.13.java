package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.properties.WMSConfig;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceHomeLocal;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.external.valtech.ExistingCaseException;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**

 * Creates or updates data for focus installations that are viewed by external

 * systems.

 */
public class FocusExtranetServiceBean implements SessionBean {

    // Objects and references.
    public SessionContext sessionCtx;

    /**
     * Builds the extranet view of an installation's notification address. If the stored
     * notification address has a contact id that is neither null nor empty, its contact address,
     * e-mail and preferred communication type are returned. Otherwise the customer's main address
     * ("HA") is used and the type is always LETTER. A LogicException is thrown when neither
     * address exists.
     */
    public ExtranetNotificationAddressVO getNotificationAddress(

                    ExtranetNotificationAddressVO naIn)
                    throws ApplicationException {


                    NotificationAddressServiceHomeLocal naHome = null;


                    NotificationAddressServiceLocal naBean = null;


                    try {


                                    naHome = getNotificationAddressHome();


                                    naBean = naHome.create();


                                    // The returned VO is dereferenced without a null check, so the
                                    // service must return an object even when no notification
                                    // address is stored.
                                    NotificationAddressVO naVO =
                                                                    naBean.getNotificationAddress(naIn.getInstallationId(),
                                                                                                  naIn.getNetwork());


                                                                                                  // Get the detailed information.


                                                                                                  if (naVO.getInstContactData() !=
                                                                                                      null &&
                                                                                                      naVO.getInstContactData().getIconContactId() !=
                                                                                                      null &&

                                                                                                      !naVO.getInstContactData().getIconContactId().equals("")) {


                                                                                                                                    // The presence of a contact id decides which branch
                                                                                                                                    // runs. A contact id that is null or the empty
                                                                                                                                    // string falls through to the customer main address
                                                                                                                                    // lookup below.
                                                                                                                                    ExtranetNotificationAddressVO enaVO =
                                                                                                                                                    new ExtranetNotificationAddressVO();


                                                                                                                                    // All nullpoint exceptions have to be avoided in this case.


                                                                                                                                    if (naVO.getContactAddressData() !=
                                                                                                                                        null) {


                                                                                                                                                    // Each part of the notification VO is optional, so
                                                                                                                                                    // each one is guarded separately. A missing part
                                                                                                                                                    // leaves the matching fields unset instead of
                                                                                                                                                    // failing the whole lookup.
                                                                                                                                                    enaVO.setCo(naVO.getContactAddressData().getCaCo());


                                                                                                                                                    enaVO.setPostAddress(naVO.getContactAddressData().getCaPostAddress());


                                                                                                                                                    enaVO.setPostCode(naVO.getContactAddressData().getCaPostCode());


                                                                                                                                                    enaVO.setStreet(naVO.getContactAddressData().getCaStreet());


                                                                                                                                    }


                                                                                                                                    if (naVO.getCommunicationData() !=
                                                                                                                                        null) {
                                                                                                                                        // Only the communication value is copied. Its type
                                                                                                                                        // is not checked here, so whatever the stored
                                                                                                                                        // communication holds is returned as the e-mail.
                                                                                                                                        enaVO.setEmail(naVO.getCommunicationData().getCcCommunication());

                                                                                                                                    }

                                                                                                                                    // Installation id and network come from the stored
                                                                                                                                    // contact link, not from the request. They normally
                                                                                                                                    // match because the lookup was made with the request
                                                                                                                                    // values.
                                                                                                                                    enaVO.setInstallationId(naVO.getInstContactData().getIconInstallationId());


                                                                                                                                    enaVO.setNetwork(naVO.getInstContactData().getIconNetwork());

                                                                                                                                    if (naVO.getContactPrefCommBeanData() !=
                                                                                                                                        null) {
                                                                                                                                        // Comm type "1" maps to EMAIL and "2" maps to
                                                                                                                                        // LETTER, the reverse of the mapping in
                                                                                                                                        // setNotificationAddress. Any other type id leaves
                                                                                                                                        // the notification type unset. getCpcCommTypeId() is
                                                                                                                                        // called without a null check, so a preference row
                                                                                                                                        // with a null type id raises a NullPointerException,
                                                                                                                                        // which ends up as a ClientException.
                                                                                                                                        if (naVO.getContactPrefCommBeanData()

                                                                                                                                                        .getCpcCommTypeId().equals("1")) {
                                                                                                                                                        enaVO.setNotificationType("EMAIL");

                                                                                                                                                        return enaVO;

                                                                                                                                        } else if (

                                                                                                                                                        naVO.getContactPrefCommBeanData()

                                                                                                                                                                        .getCpcCommTypeId().equals("2")) {
                                                                                                                                                        enaVO.setNotificationType("LETTER");

                                                                                                                                                        return enaVO;

                                                                                                                                        }


                                                                                                                                    }

                                                                                                                                    // This point is reached when there is no preference
                                                                                                                                    // or an unknown type id, and the VO is returned with
                                                                                                                                    // no notification type.
                                                                                                                                    return enaVO;


                                                                                                  } else {


                                                                                                                                    // Look up the customer details instead.


                                                                                                                                    InstCustomerBeanData instCustomer =
                                                                                                                                                    new InstCustomerBeanData();


                                                                                                                                    // A probe object carrying only the installation key
                                                                                                                                    // is used to look up the installation-customer link.
                                                                                                                                    instCustomer.setIcInstallationId(naIn.getInstallationId());


                                                                                                                                    instCustomer.setIcNetwork(naIn.getNetwork());


                                                                                                                                    // The result of getInstCustomer is dereferenced
                                                                                                                                    // directly. An installation with no customer link
                                                                                                                                    // therefore surfaces as the generic ClientException,
                                                                                                                                    // not a LogicException.
                                                                                                                                    String customerId =
                                                                                                                                                    getInstallationServiceHome().create().getInstCustomer(instCustomer).getIcCustomerId();


                                                                                                                                                    // Only addresses of type "HA" are requested, which
                                                                                                                                                    // is the same type that createCustomerBeanData
                                                                                                                                                    // writes as the main address.
                                                                                                                                                    Vector aList =
                                                                                                                                                                    getCustomerServiceHome().create().getAddresses(customerId,
                                                                                                                                                                                                                    "HA");


                                                                                                                                                                                                                    if (aList ==
                                                                                                                                                                                                                        null ||
                                                                                                                                                                                                                        aList.size() ==
                                                                                                                                                                                                                        0) {


                                                                                                                                                                                                                                        throw new LogicException("The installation lacks both notification address and customer main address");


                                                                                                                                                                                                                    }


                                                                                                                                                                                                                    // When several main addresses exist, the first one
                                                                                                                                                                                                                    // in the returned order is used.
                                                                                                                                                                                                                    AddressBeanData aData =
                                                                                                                                                                                                                                    (AddressBeanData)aList.get(0);


                                                                                                                                    ExtranetNotificationAddressVO enaVO =
                                                                                                                                                    new ExtranetNotificationAddressVO();


                                                                                                                                    enaVO.setCo(aData.getACo());


                                                                                                                                    enaVO.setPostAddress(aData.getAPostAddress());


                                                                                                                                    enaVO.setPostCode(aData.getAPostCode());


                                                                                                                                    enaVO.setStreet(aData.getAStreet());


                                                                                                                                    // The street number is appended after a single space
                                                                                                                                    // only when it is present. For example, street
                                                                                                                                    // "Storgatan" and number "12" become "Storgatan 12";
                                                                                                                                    // an empty number leaves "Storgatan".
                                                                                                                                    if (aData.getAStreetNo() !=
                                                                                                                                        null &&
                                                                                                                                        !aData.getAStreetNo().equals(""))
                                                                                                                                                    enaVO.setStreet(enaVO.getStreet() +
                                                                                                                                                                    " " +
                                                                                                                                                                    aData.getAStreetNo());


                                                                                                                                    // In this branch the installation key is echoed from
                                                                                                                                    // the request, because no notification contact row
                                                                                                                                    // exists to take it from.
                                                                                                                                    enaVO.setInstallationId(naIn.getInstallationId());


                                                                                                                                    enaVO.setNetwork(naIn.getNetwork());

                                                                                                                                    // Always send letter.

                                                                                                                                    enaVO.setNotificationType("LETTER");


                                                                                                                                    return enaVO;


                                  }


                    }


                    catch (ApplicationException ae) {

                                    // Application exceptions, including the LogicException above,
                                    // pass through unchanged so callers can tell them apart from
                                    // unexpected failures.
                                    throw ae;

                    }


                    catch (EJBException ejbe) {


                                    // Container EJB exceptions are converted to the application
                                    // exception type that ExceptionParser maps them to.
                                    ApplicationException appe =
                                                                    ExceptionParser.parse(ejbe);


                                                                    throw appe;


                    }


                    catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }


    }


    /**
     * Creates or updates the notification address of one installation from extranet data. The
     * contact name is filled with "N/A" placeholders, the country is fixed to "SE", and the
     * notification type is translated to a comm type id. Null or empty fields in the request are
     * passed on as they are.
     */
    public void setNotificationAddress(ExtranetNotificationAddressVO enaVO)
                    throws ApplicationException {


                    NotificationAddressServiceHomeLocal naHome = null;


                    NotificationAddressServiceLocal naBean = null;


                    try {


                                    naHome = getNotificationAddressHome();


                                    naBean = naHome.create();


                                    // The parts are collected separately and attached to the VO at
                                    // the end. A ParameterException for an invalid notification
                                    // type is therefore thrown before anything is sent to the
                                    // service.
                                    NotificationAddressVO naVo =
                                                                    new NotificationAddressVO();


                                    // Make a dataobject with only the required


                                    // details.


                                    // The customer name is of course not known by


                                    // the portal,


                                    // but mandatory.


                                    ContactBeanData cData =
                                                                    new ContactBeanData();


                                    // These placeholder values are stored as the contact's real
                                    // name whenever the service creates a new contact.
                                    cData.setConFirstName("N/A");


                                    cData.setConLastName("N/A");

                                    // We need the installationId,


                                    // for connection to the next entity.


                                    InstContactBeanData icData =
                                                                    new InstContactBeanData();


                                    // The installation id and network form the key that links the
                                    // contact to the installation. Nothing here checks that they
                                    // are non-blank.
                                    icData.setIconInstallationId(enaVO.getInstallationId());


                                    icData.setIconNetwork(enaVO.getNetwork());

                                    // The address data.


                                    ContactAddressBeanData caData =
                                                                    new ContactAddressBeanData();


                                    caData.setCaCo(enaVO.getCo());


                                    // Always SWEDEN.


                                    caData.setCaCountry("SE");


                                    caData.setCaPostAddress(enaVO.getPostAddress());


                                    caData.setCaPostCode(enaVO.getPostCode());


                                    // The whole street string, including any number, goes into the
                                    // street field. No split into street and number is made,
                                    // unlike the lookup path, which joins them.
                                    caData.setCaStreet(enaVO.getStreet());

                                    // A null or whitespace-only e-mail leaves the communication
                                    // part unset, so no e-mail is written for this request.
                                    if (enaVO.getEmail() != null &&
                                        !enaVO.getEmail().trim().equals("")) {


                                                                    // The e-mail is stored untrimmed. Trimming is used
                                                                    // only for the emptiness test.
                                                                    ContactCommunicationBeanData ccData =
                                                                                                    new ContactCommunicationBeanData();


                                                                                                    ccData.setCcCommunication(enaVO.getEmail());


                                                                                                    naVo.setCommunicationData(ccData);

                                    }


                                    if (enaVO.getNotificationType() != null &&
                                        !enaVO.getNotificationType().equals("")) {


                                                                    ContactPrefCommBeanData cpcData =
                                                                                                    new ContactPrefCommBeanData();


                                                                                                    // The match is case-sensitive: "email" or "Letter"
                                                                                                    // is rejected as not valid.
                                                                                                    if (enaVO.getNotificationType().equals("EMAIL")) {


                                                                                                                                    //EMAIL


                                                                                                                                    cpcData.setCpcCommTypeId("1");


                                                                                                    } else if (

                                                                                                                                    enaVO.getNotificationType().equals("LETTER")) {


                                                                                                                                                    //LETTER


                                                                                                                                                    cpcData.setCpcCommTypeId("2");


                                                                                                    } else {



                                                                                                                                                    //not valid.


                                                                                                                                                    throw new ParameterException("NOTIFICATION_TYPE: " +

                                                                                                                                                                                                    enaVO.getNotificationType() +

                                                                                                                                                                                                    " is not valid");


                                                                                                    }


                                                                                                    naVo.setContactPrefCommBeanData(cpcData);

                                    } else {

                                                    // An empty or null type explicitly clears the
                                                    // preference part of the request rather than
                                                    // defaulting to a type.
                                                    naVo.setContactPrefCommBeanData(null);

                                    }


                                    naVo.setContactData(cData);


                                    naVo.setInstContactData(icData);


                                    naVo.setContactAddressData(caData);


                                    // Rollback is not flagged here when this call throws, unlike
                                    // updateInstallationDetails. Whether an error undoes work
                                    // depends on the transaction settings of the called bean.
                                    naBean.createOrUpdateNotificationAddress(naVo);


    }


    catch (ApplicationException ae) {

                    // Application exceptions, including the ParameterException for an invalid
                    // type, pass through unchanged.
                    throw ae;

    }


    catch (EJBException ejbe) {


                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                    throw appe;


    }


    catch (Exception e) {


                    // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


}


    /**
     * Saves each entry of the list in order through the single-item method. The first failure
     * stops the loop, so later entries are not processed. Every element must be an
     * ExtranetNotificationAddressVO, or a ClassCastException is raised. A null list throws a
     * NullPointerException.
     */
    public void setNotificationAddress(List enaList)
                    throws ApplicationException {


                    // Set multiple notification addresses.


    Iterator it = enaList.iterator();


                    while (it.hasNext()) {


                                    setNotificationAddress((ExtranetNotificationAddressVO)it.next());


    }


    }


    /**
     * Reports whether the installation has an active case of the given type. checkCaseExistence
     * signals an existing case by throwing ExistingCaseException, so the answer is taken from
     * whether that exception occurs.
     */
    public boolean hasActiveCaseOfType(String caseTypeId, String installationId,

                                       String network)
                    throws ApplicationException {


                    try {


                                                    CaseServiceHomeLocal caseHome =
                                                                    getCaseServiceHome();


                                                    CaseServiceLocal caseService =
                                                                    caseHome.create();


                                                    // The inner try catches only ExistingCaseException.
                                                    // Other failures from the check go to the outer
                                                    // handlers and are not read as "no case".
                                                    try {


                                                                                                    // Check case existence, produces an exception when case exists.


                                                                                                    checkCaseExistence(caseService, caseTypeId,

                                                                                                                       installationId, network);


                                                                                                    // No active case of this type.


                                                                                                    return false;


                                                    } catch (ExistingCaseException e) {

                                                                                    // A found case is an expected result here, not an
                                                                                    // error, so it becomes true instead of being
                                                                                    // rethrown.
                                                                                    return true;

                                                    }


    } catch (ApplicationException ae) {

                    throw ae;

    } catch (EJBException ejbe) {


                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                    throw appe;


    } catch (Exception e) {


                    // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /**
     * Delegates straight to the shared cache singleton. An unknown cache type gives whatever the
     * cache manager returns for it.
     */
    public Object getListBoxCachedObject(String listBoxCacheType) {

                    // Easy take: just get the object from cache.

                    return

                                    ListBoxCacheManager.getInstance().getCachedObject(listBoxCacheType);

    }


    /**
     * Same lookup as getListBoxCachedObject, but in keyed form for lookups by id.
     */
    public HashMap getListBoxCachedObjectAsHash(String listBoxCacheType) {

                    // Easy take: just get the object from cache as a hash map.


                    return ListBoxCacheManager.getInstance().getCachedObjectAsHash(listBoxCacheType);


    }


    /**
     * Copies the annual consumption fields onto the given extranet VO and returns that same
     * instance. Any failure, such as a null source, becomes a ClientException.
     */
    private ExtranetAnnualConsumptionVO setExtranetAnnualConsumptionVO(


                    AnnualConsumptionVO annVO, ExtranetAnnualConsumptionVO extraAnnVO)
                    throws ClientException {


                    try {

                                    extraAnnVO.setConsumption(annVO.getConsumption());

                                    extraAnnVO.setCreatedBy(annVO.getCreatedBy());

                                    extraAnnVO.setCreatedDate(annVO.getCreatedDate());

                                    extraAnnVO.setFromDate(annVO.getFromDate());

                                    extraAnnVO.setMeasurandId(annVO.getMeasurandId());

                                    return extraAnnVO;

                    }

                    catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }

    }


    /**
     * Creates or updates the customer, then writes a main address ("HA", country "SE") and the
     * non-empty phone and e-mail entries. All three writes share this bean's transaction. An
     * ApplicationException marks the transaction for rollback, so a partly saved customer is not
     * kept.
     */
    private CustomerBeanData createCustomerBeanData(


                    ExtranetCustomerVO customerVO)
                    throws ApplicationException {

                    CustomerBeanData orderer = new CustomerBeanData();

                    AddressBeanData address = new AddressBeanData();

                    CommunicationBeanData commData = new CommunicationBeanData();

                    HashMap commMap = new HashMap();

                    // This value is passed on as text to the customer service. It tells the
                    // service to skip its duplicate-customer check, so repeated orders can reuse
                    // or create customers without being refused.
                    String ignoreDuplicateCustomerValidation = "true";

                    try {

                                    CustomerServiceHomeLocal customerHome =
                                                                    getCustomerServiceHome();


                                                                    CustomerServiceLocal customerService =
                                                                                                    customerHome.create();


                                                                                                    //Create the orderer-customer


                                                                                                    orderer.setCCustomerType(customerVO.getCustomerType());


                                                                                                    orderer.setCFirstName(customerVO.getFirstName());


                                                                                                    orderer.setCLastName(customerVO.getLastName());


                                                                                                    orderer.setCOrgNo(customerVO.getOrgNo());


                                                                                                    // The returned object replaces the input because it
                                                                                                    // carries the customer id that the address and
                                                                                                    // communication rows below need.
                                                                                                    orderer = customerService.updateOrCreateCustomer(orderer,

                                                                                                                                                                    ignoreDuplicateCustomerValidation);


                                                                                                                                                                    //Add an address for the Customer


                                                                                                                                                                    address.setACustomerId(orderer.getCCustomerId());


                                                                                                                                                                    // "HA" is the address type that
                                                                                                                                                                    // getNotificationAddress later looks up as the
                                                                                                                                                                    // customer main address.
                                                                                                                                                                    address.setAAddressType("HA");


                                                                                                                                                                    address.setAPostCode(customerVO.getPostCode());


                                                                                                                                                                    address.setAStreet(customerVO.getStreet());


                                                                                                                                                                    address.setAStreetNo(customerVO.getStreetNo());


                                                                                                                                                                    address.setACountry("SE");


                                                                                                                                                                    customerService.updateOrCreateAddress(address);


                                                                                                                                                                    //Add communication data for mobile phone if given


                                                                                                                                                                    if (customerVO.getCommCellPhone() != null &&


                                                                                                                                                                        !customerVO.getCommCellPhone().equals(""))


                                                                                                                                                    {


                                                                                                                                                                                                    // A fresh object is made for each communication
                                                                                                                                                                                                    // kind. Reusing commData would make every map entry
                                                                                                                                                                                                    // point to the last one filled.
                                                                                                                                                                                                    commData =


                                                                                                                                                                                                                                    new CommunicationBeanData();


                                                                                                                                                                                                                                    commData.setCoCommunication(customerVO.getCommCellPhone());


                                                                                                                                                                                                                                    commData.setCoCommunicationType("MOBIL");


                                                                                                                                                                                                                                    // The map is keyed by communication type, so each
                                                                                                                                                                                                                                    // type appears at most once per call. For example,
                                                                                                                                                                                                                                    // mobile and e-mail given produce two entries,
                                                                                                                                                                                                                                    // "MOBIL" and "E-POST".
                                                                                                                                                                                                                                    commMap.put("MOBIL",


                                                                                                                                                                                                                                                commData);

                                                                                                                                                    }

                                                                                                                                                    //Add communication data for work phone if given


                                                                                                                                                    if (customerVO.getCommWork() != null &&


                                                                                                                                                        !customerVO.getCommWork().equals(""))


                                                                                                                                    {


                                                                                                                                                                    commData =


                                                                                                                                                                                                    new CommunicationBeanData();


                                                                                                                                                                                                    commData.setCoCommunication(customerVO.getCommWork());


                                                                                                                                                                                                    commData.setCoCommunicationType("ARBETE");


                                                                                                                                                                                                    commMap.put("ARBETE",


                                                                                                                                                                                                                commData);

                                                                                                                                    }

                                                                                                                                    //Add communication data for email if given


                                                                                                                                    if (customerVO.getCommEmail() != null &&


                                                                                                                                        !customerVO.getCommEmail().equals(""))


                                                                                                    {


                                                                                                                                    commData =


                                                                                                                                                                    new CommunicationBeanData();


                                                                                                                                                                    commData.setCoCommunication(customerVO.getCommEmail());


                                                                                                                                                                    commData.setCoCommunicationType("E-POST");


                                                                                                                                                                    commMap.put("E-POST",


                                                                                                                                                                                commData);

                                                                                                    }

                                                                                                    //Add communication data for Home phone if given


                                                                                                    if (customerVO.getCommHome() != null &&


                                                                                                        !customerVO.getCommHome().equals(""))


                                                    {


                                                                                    commData =


                                                                                                                    new CommunicationBeanData();


                                                                                                                    commData.setCoCommunication(customerVO.getCommHome());


                                                                                                                    commData.setCoCommunicationType("HEM");


                                                                                                                    commMap.put("HEM",


                                                                                                                                commData);

                                                                                    }


                                                                                    // This is called even when the map is empty. What
                                                                                    // the service does with an empty map is up to it.
                                                                                    customerService.updateOrCreateCommunication(commMap,


                                                                                                                                orderer.getCCustomerId());

                                                                                    return orderer;


                    } catch (ApplicationException ae) {


                                    // Rollback transaction.


                                    sessionCtx.setRollbackOnly();


                                    // Propagate exception to outer EJB.


                                    throw ae;


                    } catch (EJBException ejbe) {


                                    // An EJB exception is converted without marking rollback,
                                    // unlike the ApplicationException path above.
                                    ApplicationException appe =


                                                                    ExceptionParser.parse(ejbe);


                                                                    throw appe;


                    } catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }


    }


    /**
     * Notifies the receivers of a pre-order case, first by mail and then by SMS. Each channel runs
     * only when its receiver list is non-empty. Send failures are swallowed so that a notification
     * problem does not abort the caller, but a failure to look up the receivers still throws.
     */
    private void sendMailOrSMSForPreOrder(String caseId)
                    throws ApplicationException {


                    EJBHomeFactory hFact = null;


                    SendMailServicesHomeLocal smHome = null;


                    SendMailServicesLocal smBean = null;


                    String maillist = null;


                    String smslist = null;


                    SendMailBean mailBean = new SendMailBean();


                    try {


                                    hFact =


                                                                    EJBHomeFactory.getFactory();
                                    // The mail service is looked up through its JNDI name instead
                                    // of a getter. This name must match the reference declared for
                                    // this bean.
                                    smHome =
                                                                    (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
                                                                                                                                    "java:comp/env/ejb/SendMailServicesBeanLocal");
                                    smBean = smHome.create();


                                    // Both lists are read before anything is sent, so a failure
                                    // while fetching the SMS list means no mail is sent either.
                                    maillist = smBean.getRecieversMailAddressListForPreOrder(caseId);


                                                                                    smslist =
                                                                                                                    smBean.getRecieversSMSPhoneNumberListForPreOrder(caseId);


                                                                                                                                    // First send mail

                                                                                                                                    if (maillist != null &&
                                                                                                                                        !maillist.equals("")) {
                                                                                                                                                        // The receiver list is passed as one string, in
                                                                                                                                                        // whatever address format the mail service returns.
                                                                                                                                                        mailBean.setToAddress(maillist);
                                                                                                                                                        mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                                                                                                                                                        mailBean.setSubject("F\u00e4rdiganm\u00e4lan inkommen");
                                                                                                                                                        mailBean.setText("\u00c4rendenr: " + caseId + " har uppdaterats i WMS");
                                                                                                                                                        try {

                                                                                                                                                                        smBean.send(mailBean);

                                                                                                                                    } catch (Exception ce) {

                                                                                                                                                                    // Send failures are ignored.

                                                                                                                                    }
                                                                                                                                    }

                                                                                                                                    // Second send sms

                                                                                                                                    if (smslist != null && !smslist.equals("")) {
                                                                                                                                     // The same mail bean is reused for SMS. Every field
                                                                                                                                     // that matters is overwritten here so nothing from
                                                                                                                                     // the mail step leaks over.
                                                                                                                                     mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                                                                                                                                    mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                                                                                                                                    // SMS goes out as mail to the gateway address, and
                                                                                                                                    // the recipient numbers are carried in the subject
                                                                                                                                    // line.
                                                                                                                                    mailBean.setSubject(smslist);
                                                                                                                                    mailBean.setText("F\u00e4rdiganm\u00e4lan inkommen. \u00c4rendenr: " + caseId + " har uppdaterats i WMS");
                                                                                                                                    try {

                                                                                                                                         smBean.send(mailBean);

                                                                                                                                    } catch (Exception ce) {

                                                                                                                                                            // Send failures are ignored.

                                                                                                                                    }
                                                                                                                                    }

                    }


                    catch (ApplicationException ae) {

                                    throw ae;

                    }


                    catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }


    }


    /**
     * Sends one prepared mail through the mail service. A send failure is ignored, but a failed
     * lookup or create throws a ClientException.
     */
    private void sendMail(SendMailBean mailBean)
                    throws ApplicationException {


                    EJBHomeFactory hFact = null;


                    SendMailServicesHomeLocal smHome = null;


                    SendMailServicesLocal smBean = null;


                    try {


                                    hFact =


                                                                    EJBHomeFactory.getFactory();
                                    smHome =
                                                                    (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
                                                                                                                                    "java:comp/env/ejb/SendMailServicesBeanLocal");
                                    smBean = smHome.create();

                                    // The inner catch makes send errors silent, so callers get no
                                    // signal that the mail was not sent.
                                    try {                                           smBean.send(mailBean);

                                                                                    } catch (Exception ce) {
                                          // Send failures are ignored.

                                                                                    }


                    }


    catch (Exception e) {


                    // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /**
     * Sends an SMS by mailing the prepared bean to the configured gateway. The bean's to-address
     * is overwritten, so callers must put the recipients somewhere the gateway reads, for example
     * the subject as in sendMailOrSMSForPreOrder.
     */
    private void sendSMS(SendMailBean mailBean)
                    throws ApplicationException {


                    EJBHomeFactory hFact = null;


                    SendMailServicesHomeLocal smHome = null;


                    SendMailServicesLocal smBean = null;


                    try {


                                    hFact =


                                                                    EJBHomeFactory.getFactory();
                                    smHome =
                                                                    (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
                                                                                                                                    "java:comp/env/ejb/SendMailServicesBeanLocal");
                                    smBean = smHome.create();


                                                                                    // SMS messages are sent as mail to the SMS gateway address.


                                                                                    mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());


                                                                                                    // Send failures are swallowed exactly as in
                                                                                                    // sendMail.
                                                                                                    try {                                           smBean.send(mailBean);

                                                                    } catch (Exception ce) {

                                          // Send failures are ignored.

                                                                    }

 }


    catch (Exception e) {


 // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /** Posts a change on an extranet installation. */

    public void updateInstallationDetails(

                    ExtranetCompositeInstallationVO compInstallationVO)
                    throws ApplicationException {


                    InstallationServiceHomeLocal iHome = null;


                    InstallationServiceLocal iBean = null;


                    try {

                                    // When the installation data or its id or network is null or
                                    // blank, the method returns without doing anything and without
                                    // an error.
                                    if (compInstallationVO.getInstallationBeanData() != null &&


                                                                                                    !StringUtil.isBlank(compInstallationVO.getInstallationBeanData().getIInstallationId()) &&


                                                                                                                                    !StringUtil.isBlank(compInstallationVO.getInstallationBeanData().getINetwork())) {


                                                                                                                                                    iHome = getInstallationServiceHome();


                                                                                                                                                                    iBean = iHome.create();


                                                                                                                                                                                    InstallationBeanData instBeanData =


                                                                                                                                                                                                                    compInstallationVO.getInstallationBeanData();


                                                                                                                                                                                                                    // At least one of object number and invoice info
                                                                                                                                                                                                                    // must be present. When both are blank, the case is
                                                                                                                                                                                                                    // only logged and the caller is not told that
                                                                                                                                                                                                                    // nothing was saved.
                                                                                                                                                                                                                    if (StringUtil.isBlank(instBeanData.getIObjectNo()) &&


                                                                                                                                                                                                                        StringUtil.isBlank(instBeanData.getIInvoiceInfo())) {

                                                                                                                                                                                                                                        BaseLogHandler.error(this.getClass().getName(), "updateInstallationDetails",

                                                                                                                                                                                                                                                        "Both objectNo and invoiceInfo cannot be empty, update wasn\'t done!");

                                                                                                                                                                                                    }

                                                                                                                                                                                    else {

                                                                                                                                                                                                                                    iBean.updateOrCreateInstallation(instBeanData);

                                                                                                                                                                                                    }

                                    }



                    } catch (ApplicationException ae) {

                                    // Marks the shared transaction for rollback so that earlier
                                    // writes in the same call are undone along with this one.
                                    sessionCtx.setRollbackOnly();

                                    // Rethrow exception.


                                    throw ae;

                    }


    catch (EJBException ejbe) {


                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                    throw appe;


    }


    catch (Exception e) {


                    // Unexpected error.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /**
     * Moves the latest contract of an installation to the case's customer, but only while that
     * contract has status "Inkoppling". The method does nothing unless the installation id,
     * network and customer id are all non-empty.
     */
    private void updateInstCustomer(BaseCaseData caseData)


    throws ApplicationException {


                    try {
                                    if (caseData.getInstallationId() != null && !caseData.getInstallationId().equals("") &&

                                                    caseData.getNetwork() != null && !caseData.getNetwork().equals("") &&

                                                                    caseData.getCustomerId() != null && !caseData.getCustomerId().equals("")) {

                                                    ContractServiceLocal cService = getContractService();

                                                                    // Retrieve the latest contract.

                                                                    ContractVO contract = cService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());

                                                                                    // getLatestContract must return a contract. A null
                                                                                    // result throws a NullPointerException, which
                                                                                    // becomes a ClientException.
                                                                                    if (contract.getStatus() != null && contract.getStatus().equals("Inkoppling")) {


                                                                                                                                                    contract.setCustomerId(caseData.getCustomerId());

                                                                                                                                                                                                                  // The "2" argument is passed to updateContract
                                                                                                                                                                                                                  // unchanged. What it means is defined there.
                                                                                                                                                                                                                  cService.updateContract(contract, "2");

                                                                    }

                                    }
                    }

    catch (ApplicationException ae) {

                    // A failed contract update marks the transaction for rollback so that the case
                    // change and the contract stay consistent.
                    sessionCtx.setRollbackOnly();

                                    // Rethrow exception.

                                    throw ae;

                    }


                    catch (EJBException ejbe) {

                                    ApplicationException appe = ExceptionParser.parse(ejbe);

                                                                    throw appe;


                    }


                    catch (Exception e) {

                                                    // Unexpected error.

                                                    throw new ClientException("Ohanterat fel: " + e.getMessage());

                    }


    }


    /**
     * Returns the display name for a case type. Ids above 99 are looked up in the supervise case
     * type list, and null is returned when there is no match. Ids "41" and "199" return the fixed
     * name "Tariffbyte", and all others return null. Note that "199" is above 99, so the list
     * branch handles it and the fixed name is never reached for it.
     */
    private String getSuperviseCaseTypeName(String caseTypeId)


                    throws ApplicationException {


                    ListBoxBeanData lbbd = null;


                    try {


                                                    CaseServiceHomeLocal caseHome =


                                                                                    getCaseServiceHome();


                                                                    CaseServiceLocal caseService =


                                                                                                                    caseHome.create();

                                                                                                                    // If caseTypeId > 99 it is a supervise case type, then look up its name


                                                                                                                    if (Integer.parseInt(caseTypeId) > 99) {


                                                                                                                                    // The list is scanned linearly and the first entry
                                                                                                                                    // whose id equals caseTypeId as a string wins.
                                                                                                                                    Vector caseTypeList =


                                                                                                                                                                    (Vector)caseService.getSuperviseCaseTypeList();


                                                                                                                                                                                                    for (int i = 0; i < caseTypeList.size(); i++) {


                                                                                                                                                                                                                                    lbbd =


                                                                                                                                                                                                                                                                    (ListBoxBeanData)caseTypeList.elementAt(i);


                                                                                                                                                                                                                                                                    if (caseTypeId.equals(lbbd.getId()))


                                                                                                                                                                                                    {

                                                                                                                                                                                                                                                                                    //found hit--> return its name


                                                                                                                                                                                                                                                                                    return lbbd.getName();


                                                                                                                                                                                                    }


                                                                                                                                                    }


                                                                                                                                    return


                                                                                                                                                                    null;


                                                                                    }

                                                                    // Warning: hard coded! Dare we rely on ID and NAME in pick-lists, that are not fixed in database?
                                                                                    else if (caseTypeId.equals("41") || caseTypeId.equals(String.valueOf(199)))
                                                                                            return "Tariffbyte";
                                                                                                else return null;

                                    } catch (ApplicationException ae) {

                                                    // A failed lookup marks the surrounding transaction
                                                    // for rollback even though this method only reads.
                                                    sessionCtx.setRollbackOnly();

                                                    // re-throw exception


                                                    throw ae;


                    } catch (EJBException ejbe) {


                                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                                    throw appe;


                    } catch (Exception e) {


                                                    // Unexpected error.


                                                    throw new ClientException("Ohanterat fel: " + e.getMessage());


                    }


    }


    /**
     * Copies the reparation fields onto the given bean and returns that same instance. Only a null
     * source would make this fail, which is reported as a ClientException.
     */
    private CaseReparationBeanData setCaseReparationParam(ExtranetReparationVO repVO, CaseReparationBeanData repData)


                    throws ApplicationException {


                    try {

                                    repData.setCaseId(repVO.getCaseId());

                                    repData.setAccountNumber(repVO.getAccountNumber());

                                    repData.setComplementaryInformation(repVO.getComplementaryInformation());

                                    repData.setDamageDate(repVO.getDamageDate());

                                    repData.setDamageDescription(repVO.getDamageDescription());

                                    repData.setInsuranceCompany(repVO.getInsuranceCompany());

                                    repData.setInsuranceNumber(repVO.getInsuranceNumber());

                                    return repData;


                    } catch (EJBException ejbe) {


                                                    ApplicationException appe = ExceptionParser.parse(ejbe);

                                                    throw appe;


                    } catch (Exception e) {


                                                    // Unexpected error.


                                                    throw new ClientException("Ohanterat fel: " + e.getMessage());


                    }


    }

}
