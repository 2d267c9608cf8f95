/*
 * Registers a stateless session bean named ejb3/DeliverySiteFunctionService with SUPPORTS
 * transactions, implementing the empty local interface and adding no methods.
 */
package com.norlelor.wms.core.casehandling.function.service.impl;

import com.norlelor.wms.core.casehandling.function.service.DeliverySiteFunctionService;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Stateless(name = "ejb3/DeliverySiteFunctionService")
public class DeliverySiteFunctionServiceImpl implements
        DeliverySiteFunctionService {
}
