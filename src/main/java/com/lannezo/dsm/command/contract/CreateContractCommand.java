package com.lannezo.dsm.command.contract;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.service.contract.ContractVO;

/**
 * A command used when creating a contract, there are several types of contracts.
 * This class is a general contract creator which will choose the correct service
 * based on the contractType field.
 *
 */
public class CreateContractCommand extends WMSEJBCommandBase implements Serializable{
    
    /**
     * Contains all the information needed to create or update a contract.
     */
    protected ContractVO contractVO;
    /**
     * The address type is used by Move-In and could have the following values:
     * <li>AddressBeanData.H_MOVE_IN_ADDRESS_TYPE_FROM_METER -«fr曒ran m釟reren»
     * <li>AddressBeanData.H_MOVE_IN_ADDRESS_TYPE_FROM_CUST_BILLINGADDRESS
     * -«fr曒DGC:s faktureringsadress»
     * <li>AddressBeanData.H_MOVE_IN_ADDRESS_TYPE_FROM_INST_BILLINGADDRESS
     * -«fr曒anl鋋ningens faktureringsadress»
     * 
     */
    protected String addressType;
    /**
     * If the address type value is set to AddressBeanData.H_MOVE_IN_ADDRESS_TYPE_FROM_CUSTOMER
     * then the address sequence number is used tp identify the DGCs billing address.
     */
    protected String adressSeq;
    /**
     * Defines the type of contract this command creates.
     */
    protected int contractType;
    /**
     * When creating a contract this variable is used to indicate if The
     * ContractService command createContractNewInstallation should perform a
     * subsequent activation of the contract within the same transaction.
     */
    protected boolean validate;
    
    /**
     * When creating a contract a subsequent activation of the contract can
     * be done within the same transaction.
     */
    protected boolean openContract = false;
    /**
     * This value is used when creating a new installation. When this value is submitted
     * in the call to the ContractService the method createContractNewInstallation will
     * be called.
     */
    public static final int CONTRACT_TYPE_NEW_INSTALLATION = 1;
    /**
     * This value is used when creating a contract for an existing customer and for an
     * existing installation. In this case a contract which has been created at least
     * once earlier but is now disconnected is being connected again.
     * When this value is submitted in the call to the ContractService the method
     * createContractInstallationReconnection will be called.
     */
    public static final int CONTRACT_TYPE_INSTALLATION_RECONNECTION = 2;
    /**
     * Creating a contract for an existing customer and an existing installation. But
     * this time no contract has ever been created before for this combination of customer
     * and installation.
     * When this value is submitted in the call to the ContractService the method
     * createContractMoveIn will be called.
     */
    public static final int CONTRACT_TYPE_MOVE_IN = 3;
    /**
     * Changing the product for a contract.
     * When this value is submitted in the call to the ContractService the method
     * createContractProductChange will be called.
     */
    public static final int CONTRACT_TYPE_PRODUCT_CHANGE = 4;
    
    /**
     * This internal method is called by the superclass within the central call
     * to its final execute method. This makes it possible for the superclass to
     * perform error handling and logging.
     * @throws ApplicationException
     */
    protected void myExecute() throws ApplicationException {
        
        // Each contract type calls its own service method, and the result replaces contractVO. Any
        // other type value matches no case, so contractVO keeps the value it was given.
        switch (contractType){
        case CONTRACT_TYPE_NEW_INSTALLATION:
            // The validate flag is passed through for every type except move-in.
            contractVO = getContractService().createContractNewInstallation(contractVO, validate);
            break;
        case CONTRACT_TYPE_INSTALLATION_RECONNECTION:
            contractVO = getContractService().createContractInstallationReconnection(contractVO, validate);
            break;
        case CONTRACT_TYPE_MOVE_IN:
            // Move-in is the only type that uses addressType and adressSeq, and it ignores
            // validate.
            contractVO = getContractService().createContractMoveIn(contractVO, addressType, adressSeq);
            break;
        case CONTRACT_TYPE_PRODUCT_CHANGE:
            contractVO = getContractService().createContractProductChange(contractVO, validate);
            break;
        }
        // This runs after the switch and in the same execution, so it opens the contract the
        // service returned, not the one passed in. It also runs when no case matched, and then it
        // opens the unchanged contractVO.
        if (openContract){
            getContractService().openContract(contractVO);
        }
    }
    /**
     * When creating a contract a subsequent activation of the contract can
     * be done if this value is true.
     * @param openContract
     */
    public void setOpenContract(boolean openContract) {
        // Defaults to false. When true, myExecute makes a second service call, openContract, after
        // creation.
        this.openContract = openContract;
    }

    /**
     * After execution this holds the contract returned by the service, which replaces the one that
     * was set.
     */
    public ContractVO getContractVO() {
        return contractVO;
    }

    /**
     * @param contractBeanData
     */
    public void setContractVO(ContractVO contractBeanData) {
        // This is both the input to the create call and the holder of its result, because
        // myExecute overwrites it.
        this.contractVO = contractBeanData;
    }
    /**
     * This property is used by Move-In and is setting the name of method and service
     * parameter values if it's used. It could have the following values:
     * <li>AddressBeanData.H_MOVE_IN_ADDRESS_TYPE_FROM_METER - «fr曒ran m釟reren»
     * <li>AddressBeanData.H_MOVE_IN_ADDRESS_TYPE_FROM_CUST_BILLINGADDRESS
     * -«fr曒DGC:s faktureringsadress»
     * <li>AddressBeanData.H_MOVE_IN_ADDRESS_TYPE_FROM_INST_BILLINGADDRESS
     * -«fr曒anl鋋ningens faktureringsadress»
     * @param addressType
     */
    public void setAddressType(String addressType) {
        // Only read when contractType is CONTRACT_TYPE_MOVE_IN.
        this.addressType = addressType;
    }
    /**
     * This property is set only when the ContractService's method
     * createContractMoveIn should be called as a result of creating this command
     * object. It will set the address_type_name and address_seq to the specified
     * values. Normally this command or method should be called with value:
     * <p> operateCustomerContract("createMoveIn", customer, "NBI", NULL)
     * If another address option is wanted the address_seq of that address should be
     * passed and the type should be "FOI".
     * @param adressSeq
     */
    public void setAdressSeq(String adressSeq) {
        // Only read when contractType is CONTRACT_TYPE_MOVE_IN. It may be null when the default
        // address type is used.
        this.adressSeq = adressSeq;
    }
    /**
     * This command object can be used to created several types of contracts.
     * This property specifies which type and the values could be any of the 
     * values defined by the following constants:
     * <li>CreateContractCommand.CONTRACT_TYPE_NEW_INSTALLATION
     * <li>CreateContractCommand.CONTRACT_TYPE_INSTALLATION_RECONNECTION
     * <li>CreateContractCommand.CONTRACT_TYPE_MOVE_IN
     * <li>CreateContractCommand.CONTRACT_TYPE_PRODUCT_CHANGE
     * @param contractType
     */
    public void setContractType(int contractType) {
        // Must be one of the CONTRACT_TYPE_ constants. Zero, the default, matches none of them.
        this.contractType = contractType;
    }
    /**
     * When creating a contract this variable is used to indicate if The
     * ContractService command createContractNewInstallation should perform a
     * subsequent activation of the contract within the same transaction.
     * @param validate
     */
    public void setValidate(boolean validate) {
        // Passed as the second argument to the new-installation, reconnection and product-change
        // service calls. Move-in does not use it.
        this.validate = validate;
    }

}
