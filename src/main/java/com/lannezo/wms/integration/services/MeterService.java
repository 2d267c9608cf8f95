/*
 * Contract for disconnecting, connecting and updating a meter within a case, each step carrying
 * the meter reading taken at that step.
 */
package com.lannezo.wms.integration.services;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * MeterService
 * 
 */
public interface MeterService {

    void disconnectMeter(BaseCaseData caseData, MeterReadingVO mrvo) throws Exception;

    void connectMeter(BaseCaseData caseData, MeterReadingVO mrvo) throws Exception;

    void updateMeter(BaseCaseData caseData, MeterReadingVO mrvo) throws Exception;
}
