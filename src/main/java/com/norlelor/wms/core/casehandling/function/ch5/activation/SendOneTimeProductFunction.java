package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;

import java.util.Date;

import se.melritix.kss.ejb.service.product.CaseOneTimeProductVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Function is used for selling single one time products.<br>
 * Product code is retrieved from parameter:
 * PRODUCT_CODE <br>
 * Product delivery date is retrieved from parameter:
 * TARGET_DATE with possible values:
 *  - {empty} if it is empty then product delivery date will be set to errand date
 *  - CASE_DATE+/-X value <br>
 *     
 *     X stands for number of days. Either positive or negative <br>
 *     If using CASE_DATE then target date will be set to errand date. <br>
 *     Otherwise will be taken current date and then added or subtracted X days. <br>
 *
 */
public class SendOneTimeProductFunction extends BaseCaseFunction {
  
  /**
   * A TARGET_DATE starting with this prefix counts days from the errand date. Any other value
   * counts from the current date.
   */
  private static final String CASE_DATE = "CASE_DATE";
  
  private static final String CONNECTOR_ADD = "+";
  private static final String CONNECTOR_SUB = "-";

  public enum Parameter implements NamedParameter {
    /**
     * One time product code.
     */
    PRODUCT_CODE, 
    
    /**
     * Target delivery date.
     */
    TARGET_DATE;
  }

  private ContractServiceInterface contractServiceInterface = null;
  
  public void process(ErrandInfo errandInfo, ErrandTimestampInfo timestampInfo) throws Exception {
    String productCode = getMandatoryParameter(Parameter.PRODUCT_CODE);
    String targetDate = getParameter(Parameter.TARGET_DATE);
    sendOneTimeProduct(errandInfo, productCode, targetDate);
  }
  
  private void sendOneTimeProduct(ErrandInfo errandInfo, String productCode, String targetDate) throws ApplicationException {
    // Both change items must exist, or this throws a NullPointerException. Their "from" side may
    // be null, which only skips the fields below.
    ErrandServiceDeliveryPoint deliveryPoint = errandInfo.getChange(ErrandServiceDeliveryPoint.class).getFrom();
    ErrandCustomerInfo customerInfo = errandInfo.getChange(ErrandCustomerInfo.class).getFrom();
    
    CaseOneTimeProductVO productVO = new CaseOneTimeProductVO();
    // A blank TARGET_DATE uses the errand date formatted by KSSUtil. A non-blank one is formatted
    // by DateUtil in getTargetDate.
    String productDebitDate = null;
    // if TARGET_DATE is empty then set to errand date
    if (StringUtil.isNotBlank(targetDate)) {
      productDebitDate = getTargetDate(targetDate, errandInfo);
    } else {
      try {
        productDebitDate = KSSUtil.formatDate(errandInfo.getErrandDate());
      } catch (NotValidDateException e) {
        // The date formatting error is wrapped so the message names the errand.
        throw new LogicException("Errand: {0} - cannot format errand date. Original exception: {1}", errandInfo.getId(), e.getLocalizedMessage());
      }
    }
    productVO.setProductDebitDate(productDebitDate);
    productVO.setProductCode(productCode);
    productVO.setCaseId(errandInfo.getId().toString());
    // With no delivery point, network and installation id stay unset. If the point exists, blank
    // values throw instead.
    if (deliveryPoint != null) {
      productVO.setNetwork(getNetwork(deliveryPoint, errandInfo));
      productVO.setInstallationId(getInstallationId(deliveryPoint, errandInfo));
    }
    if (customerInfo != null) {
      productVO.setCustomerId(getCustomerId(customerInfo, errandInfo));  
    }
    ContractServiceInterface contractServiceInterface = getContractService();
    contractServiceInterface.sendOneTimeProduct(productVO);
  }
  
  /**
   * Looked up lazily, so a service injected through the setter takes precedence over the locator.
   */
  private ContractServiceInterface getContractService() {
    if (contractServiceInterface == null) {
      contractServiceInterface = ServiceLocator.getLocalService(ContractServiceInterface.class);
    }
    return contractServiceInterface;
  }
  
  public void setContractServiceInterface(ContractServiceInterface contractServiceInterface) {
    this.contractServiceInterface = contractServiceInterface;
  }
  
  private String getInstallationId(ErrandServiceDeliveryPoint deliveryPoint, ErrandInfo errandInfo) throws LogicException {
    String installationId = deliveryPoint.getDeliverySiteId();
    if (StringUtil.isBlank(installationId)) {
      throw new LogicException("Errand: {0} - cannot find installationId.", errandInfo.getId());
    }
    return installationId;
  }
  
  /**
   * Helper method for retrieving customer id from the {@link ErrandCustomerInfo}
   * 
   * @param customerInfo {@link ErrandCustomerInfo}
   * @param errandInfo {@link ErrandInfo}
   * @return Customer id if is available
   * @throws LogicException If customer id is not found
   */
  private String getCustomerId(ErrandCustomerInfo customerInfo, ErrandInfo errandInfo) throws LogicException {
    String customerId = customerInfo.getCustomerId();
    // Only null is rejected here. A blank customer id passes, unlike the blank checks for network
    // and installation id.
    if (customerId == null) {
      throw new LogicException("Errand: {0} - cannot find customerId.", errandInfo.getId());
    }
    return customerId;
  }

  /**
   * Helper method for retrieving network id (grid area) from the delivery point.
   * 
   * @param deliveryPoint {@link ErrandServiceDeliveryPoint}
   * @param errandInfo {@link ErrandInfo}
   * @return Grid area if is available
   * @throws LogicException If grid area is not found
   */
  private String getNetwork(ErrandServiceDeliveryPoint deliveryPoint, ErrandInfo errandInfo) throws LogicException {
    String network = deliveryPoint.getGridArea();
    if (StringUtil.isBlank(network)) {
      throw new LogicException("Errand: {0} - cannot find networkId.", errandInfo.getId());
    }
    return network;
  }  
  
  /**
   * Only the first "+" or "-" is used. It must not be at index 0, and everything after it must
   * parse as an int. For example "CASE_DATE+5" is the errand date plus 5 days, and "X-3" is today
   * minus 3. A sign at the start, such as "+5", is ignored and gives the base date. Bad digits
   * throw NumberFormatException.
   */
  @SuppressWarnings("null")
  protected String getTargetDate(String targetDateParam, ErrandInfo errandInfo) {
    Date targetDate = null;
    if (targetDateParam.startsWith(CASE_DATE)) {
      targetDate = errandInfo.getErrandDate();
    } else {
      targetDate = new Date();
    }
    // "+" is checked first, so "CASE_DATE+-2" parses "-2" and rolls back 2 days.
    if (targetDateParam.indexOf(CONNECTOR_ADD) > 0) {
      int rollDays = Integer.parseInt(targetDateParam.substring(targetDateParam.indexOf(CONNECTOR_ADD) + 1));
      targetDate = DateUtil.rollDays(targetDate, rollDays);
    } else if (targetDateParam.indexOf(CONNECTOR_SUB) > 0) {
      int rollDays = -Integer.parseInt(targetDateParam.substring(targetDateParam.indexOf(CONNECTOR_SUB) + 1));
      targetDate = DateUtil.rollDays(targetDate, rollDays);
    }
    return DateUtil.formatDate(targetDate);
  }
}
