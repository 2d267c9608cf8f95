package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocal;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean {

    public SessionContext sessionCtx;

    /**
     * Gets a list of timestamp spec objects for the current casetype
     *
     * @param caseTypeId case type id
     * @return List with TimeStampOrderVO objects, or null if caseTypeId is null or empty
     * @throws ApplicationException for both internal and external errors
     */
    public List getTimeStampOrderVO(String caseTypeId) throws ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getTimeStampOrderVO");
        TimeStampDAO dao = null;
        Connection conn = null;
        try {
            dao = new OracleTimeStampDAO();
            // The connection is opened before the caseTypeId check, so even a call with an empty
            // id opens and closes a connection.
            conn = getConnection("ArendeDB");

            // A null or empty caseTypeId returns null without querying.
            if (caseTypeId != null && !caseTypeId.equals(""))
                return dao.getTimeStampOrder(caseTypeId, conn);

            return null;

        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            // EJBExceptions are translated into ApplicationExceptions by ExceptionParser;
            // ApplicationExceptions pass through unchanged, and anything else is wrapped in a
            // ClientException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
        finally {
            // Close failures are swallowed so they cannot hide the result or the original
            // exception.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {  }
        }
    }

    /**
     * Find InstTariffBeanData via installationId and network
     *
     * @param installationId
     * @param network
     * @return InstTariffBeanData (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    private InstTariffBeanData getInstTariff(String installationId,
                                             String network) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getInstTariff");
        // Starts as an empty bean, so blank input or an installation with no tariff returns an
        // empty InstTariffBeanData instead of null.
        InstTariffBeanData instData = new InstTariffBeanData();

        try {
            if (installationId != null && !installationId.equals("") &&
                    network != null && !network.equals("")) {
                instData.setItNetwork(network);
                instData.setItInstallationId(installationId);
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                ContractServiceLocal cService = ((
                        ContractServiceHomeLocal) hFact.lookUpLocalHome(
                        ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal")).
                        create();
                // A missing tariff is not an error; instData then still holds only the network and
                // installation id set above.
                try {
                    instData =
                            cService.findInstTariffByData(instData);
                } catch (ObjectNotFoundException ignore) {
                }
            }
            return instData;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }

    }

    /**
     * Gets customer via installationId and network
     *
     * @param installationId
     * @param network
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO getActiveCustomer(String installationId,
                                                String network) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getActiveCustomer");
        CustomerLocalHome custHome = null;
        CustomerLocal custBean = null;
        CustomerBeanData custData = null;
        CommunicationLocalHome commHome = null;
        CommunicationLocal commBean = null;
        CommunicationBeanData commHomeData = null;
        CommunicationBeanData commMobileData = null;
        CommunicationBeanData commWorkData = null;
        CommunicationBeanData commEmailData = null;
        InstCustomerBeanData instCustData = null;
        AddressBeanData addressData = new AddressBeanData();
        ExtranetCustomerVO extraCustVO = new ExtranetCustomerVO();

        try {
            // A null or empty installationId or network returns an empty ExtranetCustomerVO rather
            // than throwing.
            if (installationId != null && !installationId.equals("") &&
                    network != null && !network.equals("")) {

                // The installation is resolved to its current customer first; the customer id from
                // that result keys every later lookup.
                instCustData = getContractService().
                        findInstCustomerByInstallationCurrentCust(
                                installationId, network);
                custHome = getCustomerHome();
                // A missing customer here is not caught locally; it ends in the generic
                // ClientException branch, unlike the communication lookups below.
                custBean = custHome.findByPrimaryKey(new CustomerPK(
                        instCustData.getIcCustomerId()));
                custData = custBean.getData();
                addressData.setAAddressType("HA");
                addressData.setACustomerId(custData.getCCustomerId());
                CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
                CustomerServiceLocal customerService = customerHome.create();
                addressData = customerService.getMainAddress(addressData);

                commHome = getCommunicationHome();
                // A missing communication row of a type is replaced by an empty bean, so the
                // matching field in the result comes from that bean's default value instead of
                // failing the call.
                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "HEM"));
                    commHomeData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commHomeData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "MOBIL"));
                    commMobileData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commMobileData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "ARBETE"));
                    commWorkData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commWorkData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "E-POST"));
                    commEmailData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commEmailData = new CommunicationBeanData();
                }

                extraCustVO.setCustomerId(custData.getCCustomerId());
                extraCustVO.setCustomerType(
                        custData.getCCustomerType());
                extraCustVO.setFirstName(custData.getCFirstName());
                extraCustVO.setLastName(custData.getCLastName());
                extraCustVO.setOrgNo(custData.getCOrgNo());
                extraCustVO.setStreet(addressData.getAStreet());
                extraCustVO.setStreetNo(
                        addressData.getAStreetNo());
                extraCustVO.setPostCode(
                        addressData.getAPostCode());
                extraCustVO.setPostAddress(
                        addressData.getAPostAddress());
                extraCustVO.setCountry(
                        addressData.getACountry());
                extraCustVO.setCo(addressData.getACo());
                extraCustVO.setCommHome(commHomeData.getCoCommunication());
                extraCustVO.setCommWork(commWorkData.getCoCommunication());
                extraCustVO.setCommCellPhone(commMobileData.getCoCommunication());
                extraCustVO.setCommEmail(commEmailData.getCoCommunication());

            }
            return extraCustVO;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }

    /**
     * Gets customer via customerId
     *
     * @param customerId
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO getCustomer(String customerId) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCustomer");
        CustomerLocalHome custHome = null;
        CustomerLocal custBean = null;
        CustomerBeanData custData = null;
        CommunicationLocalHome commHome = null;
        CommunicationLocal commBean = null;
        CommunicationBeanData commHomeData = null;
        CommunicationBeanData commMobileData = null;
        CommunicationBeanData commWorkData = null;
        CommunicationBeanData commEmailData = null;
        AddressBeanData addressData = new AddressBeanData();
        ExtranetCustomerVO extraCustVO = new ExtranetCustomerVO();

        try {
            // A null or empty customerId returns an empty ExtranetCustomerVO rather than throwing.
            if (customerId != null && !customerId.equals("")) {

                custHome = getCustomerHome();
                custBean = custHome.findByPrimaryKey(new CustomerPK(
                        customerId));

                custData = custBean.getData();
                // "HA" selects the address type whose main address is read; updateCustomer and
                // createCustomer use the same type.
                addressData.setAAddressType("HA");
                addressData.setACustomerId(custData.getCCustomerId());
                CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
                CustomerServiceLocal customerService = customerHome.create();
                addressData = customerService.getMainAddress(addressData);

                commHome = getCommunicationHome();
                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "HEM"));
                    commHomeData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commHomeData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "MOBIL"));
                    commMobileData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commMobileData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "ARBETE"));
                    commWorkData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commWorkData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "E-POST"));
                    commEmailData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commEmailData = new CommunicationBeanData();
                }

                extraCustVO.setCustomerId(custData.getCCustomerId());
                extraCustVO.setCustomerType(
                        custData.getCCustomerType());
                extraCustVO.setFirstName(custData.getCFirstName());
                extraCustVO.setLastName(custData.getCLastName());
                extraCustVO.setOrgNo(custData.getCOrgNo());
                extraCustVO.setStreet(addressData.getAStreet());
                extraCustVO.setStreetNo(
                        addressData.getAStreetNo());
                extraCustVO.setPostCode(
                        addressData.getAPostCode());
                extraCustVO.setPostAddress(
                        addressData.getAPostAddress());
                extraCustVO.setCountry(
                        addressData.getACountry());
                extraCustVO.setCo(addressData.getACo());
                extraCustVO.setCommHome(commHomeData.getCoCommunication());
                extraCustVO.setCommWork(commWorkData.getCoCommunication());
                extraCustVO.setCommCellPhone(commMobileData.getCoCommunication());
                extraCustVO.setCommEmail(commEmailData.getCoCommunication());
            }
            return extraCustVO;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }


    /**
     * Updates an existing customer, its main address and its communication entries
     *
     * @param customerVO wrapper class with cutomer data (cannot be null)
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO updateCustomer(ExtranetCustomerVO customerVO) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.updateCustomer");
        CustomerLocalHome custHome = null;
        CustomerLocal custBean = null;
        CustomerBeanData custData = null;
        CommunicationLocalHome commHome = null;
        CommunicationLocal commBean = null;
        CommunicationBeanData commHomeData = null;
        CommunicationBeanData commMobileData = null;
        CommunicationBeanData commWorkData = null;
        CommunicationBeanData commEmailData = null;
        AddressBeanData addressData = new AddressBeanData();

        try {
            // A null or empty customer id skips every update and returns customerVO unchanged. A
            // null customerVO itself throws NullPointerException, which ends in the generic
            // ClientException branch.
            if (customerVO.getCustomerId() != null &&
                    !customerVO.getCustomerId().equals("")) {

                custHome = getCustomerHome();
                try {
                    custBean = custHome.findByPrimaryKey(new CustomerPK(
                            customerVO.
                            getCustomerId()));
                }
                catch (ObjectNotFoundException oex) {
                    // A missing customer becomes a ParameterException, which the
                    // ApplicationException handler below turns into a rollback; no address or
                    // communication row is touched for an unknown customer number.
                    throw new ParameterException(
                            "Det finns ingen kund med detta kundnr: " +
                            customerVO.getCustomerId());
                }

                custData = custBean.getData();
                custData.setCFirstName(customerVO.getFirstName());
                custData.setCLastName(customerVO.getLastName());
                custData.setCOrgNo(customerVO.getOrgNo());
                // The customer entity is written before the address and communication steps; a
                // later failure relies on the rollback in the catch blocks to undo it.
                custBean.setData(custData);
                addressData.setAAddressType("HA");
                addressData.setACustomerId(custData.getCCustomerId());
                CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
                CustomerServiceLocal customerService = customerHome.create();
                addressData = customerService.getMainAddress(addressData);

                addressData.setACo(customerVO.getCo());
                addressData.setACountry(customerVO.getCountry());
                // An empty or null country from the caller falls back to "SE" before the address
                // is saved.
                if (addressData.getACountry() == null ||
                        addressData.getACountry().equals("")) {
                    addressData.setACountry("SE");
                }
                addressData.setAStreet(customerVO.getStreet());
                addressData.setAStreetNo(customerVO.getStreetNo());
                addressData.setAPostCode(customerVO.getPostCode());
                addressData.setAPostAddress(customerVO.getPostAddress());
                customerService.updateOrCreateAddress(addressData);

                commHome = getCommunicationHome();
                // The same find-then-update-or-create pattern is repeated for HEM, MOBIL, ARBETE
                // and E-POST; each type is keyed by customer id plus type string, so the strings
                // must match those used in getCustomer and createCustomer.
                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "HEM"));
                    commHomeData = commBean.getData();
                    commHomeData.setCoCommunication(
                            customerVO.getCommHome());
                    commBean.setData(commHomeData);
                }
                catch (ObjectNotFoundException oex) {
                    // Only when no row of this type exists: a new row is created only for a
                    // non-empty value, so an empty field never produces an empty communication
                    // row. An existing row is instead overwritten above, even with null or an
                    // empty string.
                    commHomeData = new CommunicationBeanData();
                    if (customerVO.getCommHome() != null &&
                            !customerVO.getCommHome().equals("")) {
                        commHomeData.setCoCustomerId(custData.
                                getCCustomerId());
                        commHomeData.setCoCommunicationType("HEM");
                        commHomeData.setCoCommunication(customerVO.
                                getCommHome());
                        commHome.create(commHomeData);
                    }
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "MOBIL"));
                    commMobileData = commBean.getData();
                    commMobileData.setCoCommunication(customerVO.
                            getCommCellPhone());
                    commBean.setData(commMobileData);
                }
                catch (ObjectNotFoundException oex) {
                    commMobileData = new CommunicationBeanData();
                    if (customerVO.getCommCellPhone() != null &&
                            !customerVO.getCommCellPhone().equals("")) {
                        commMobileData.setCoCustomerId(custData.
                                getCCustomerId());
                        commMobileData.setCoCommunicationType(
                                "MOBIL");
                        commMobileData.setCoCommunication(customerVO.
                                getCommCellPhone());
                        commHome.create(commMobileData);
                    }
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "ARBETE"));
                    commWorkData = commBean.getData();
                    commWorkData.setCoCommunication(customerVO.
                            getCommWork());
                    commBean.setData(commWorkData);
                }
                catch (ObjectNotFoundException oex) {
                    commWorkData = new CommunicationBeanData();
                    if (customerVO.getCommWork() != null &&
                            !customerVO.getCommWork().equals("")) {
                        commWorkData.setCoCustomerId(custData.
                                getCCustomerId());
                        commWorkData.setCoCommunicationType("ARBETE");
                        commWorkData.setCoCommunication(customerVO.
                                getCommWork());
                        commHome.create(commWorkData);
                    }
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "E-POST"));
                    commEmailData = commBean.getData();
                    commEmailData.setCoCommunication(customerVO.
                            getCommEmail());
                    commBean.setData(commEmailData);
                }
                catch (ObjectNotFoundException oex) {
                    commEmailData = new CommunicationBeanData();
                    if (customerVO.getCommEmail() != null &&
                            !customerVO.getCommEmail().equals("")) {
                        commEmailData.setCoCustomerId(custData.
                                getCCustomerId());
                        commEmailData.setCoCommunicationType("E-POST");
                        commEmailData.setCoCommunication(customerVO.
                                getCommEmail());
                        commHome.create(commEmailData);
                    }
                }

                // Re-reads the customer after all writes, so the caller receives the stored state
                // (address lookup result and communication values) rather than the values it sent
                // in.
                customerVO = getCustomer(customerVO.getCustomerId());

            }
            return customerVO;
        }
        catch (ApplicationException ae) {
            // Marks the container transaction for rollback so the customer name, address and any
            // communication rows already written in this call are undone together. The
            // EJBException branch below does not call setRollbackOnly.
            sessionCtx.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            sessionCtx.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }

    /**
     * Create new customer
     *
     * @param customerVO wrapper class with cutomer data (cannot be null)
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO createCustomer(ExtranetCustomerVO customerVO) throws
            ApplicationException {

        // Creates the customer, then its main "HA" address, then its communication entries, all
        // through the customer service; the new customer id from updateOrCreateCustomer is needed
        // by every later step.
        CustomerBeanData customer = new CustomerBeanData();
        AddressBeanData address = new AddressBeanData();
        CommunicationBeanData commData = new CommunicationBeanData();
        HashMap commMap = new HashMap();
        String ignoreDuplicateCustomerValidation = "false";

        try {
            CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
            CustomerServiceLocal customerService = customerHome.create();

            customer.setCCustomerType(customerVO.getCustomerType());
            customer.setCFirstName(customerVO.getFirstName());
            customer.setCLastName(customerVO.getLastName());
            customer.setCOrgNo(customerVO.getOrgNo());

            // The string "false" is passed as the duplicate-validation flag, so the customer
            // service's duplicate check is not skipped here.
            customer = customerService.updateOrCreateCustomer(customer, ignoreDuplicateCustomerValidation);

            address.setACustomerId(customer.getCCustomerId());
            address.setAAddressType("HA");
            address.setAPostCode(customerVO.getPostCode());
            address.setAStreet(customerVO.getStreet());
            address.setACo(customerVO.getCo());
            address.setAStreetNo(customerVO.getStreetNo());
            // Unlike updateCustomer, the country from customerVO is ignored here. The post address
            // from customerVO is also never copied to the new address.
            address.setACountry("SE");  // country is always SE for new customers
            customerService.updateOrCreateAddress(address);

            // Only non-empty values go into the map, keyed by communication type; an all-empty
            // input passes an empty map to updateOrCreateCommunication.
            if (customerVO.getCommCellPhone() != null &&
                    !customerVO.getCommCellPhone().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommCellPhone());
                commData.setCoCommunicationType("MOBIL");
                commMap.put("MOBIL", commData);
            }
            if (customerVO.getCommWork() != null &&
                    !customerVO.getCommWork().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommWork());
                commData.setCoCommunicationType("ARBETE");
                commMap.put("ARBETE", commData);
            }
            if (customerVO.getCommEmail() != null &&
                    !customerVO.getCommEmail().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommEmail());
                commData.setCoCommunicationType("E-POST");
                commMap.put("E-POST", commData);
            }
            if (customerVO.getCommHome() != null &&
                    !customerVO.getCommHome().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommHome());
                commData.setCoCommunicationType("HEM");
                commMap.put("HEM", commData);
            }

            customerService.updateOrCreateCommunication(commMap,
                    customer.getCCustomerId());

        }
        catch (ApplicationException ae) {
            sessionCtx.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            sessionCtx.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }

        // Runs outside the try block, so a failure while re-reading is not followed by
        // setRollbackOnly from this method.
        return getCustomer(customer.getCCustomerId());
    }

    /**
     * Gets service data via servisNo AND gisServerId. Servis no is not unique in itself!
     *
     * @param servisNo not null
     * @param gisServerId not null
     * @return ServisBeanData may be empty
     * @throws ApplicationException for both internal and external errors
     */
    public ServisBeanData getServis(String servisNo,
                                    String gisServerId) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getServis");
        ServisLocalHome servisHome = null;
        ServisLocal servisBean = null;
        ServisBeanData servisData = new ServisBeanData();

        try {
            // Only servisNo is checked; gisServerId goes into the key as given, because servisNo
            // alone does not identify a row.
            if (servisNo != null && !servisNo.equals("")) {
                servisHome = getServisHome();
                try {
                    servisBean = servisHome.findByPrimaryKey(new ServisPK(servisNo, gisServerId));
                    servisData = servisBean.getData();
                }
                catch (ObjectNotFoundException oex) {
                }
            }
            return servisData;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }

    }

}
