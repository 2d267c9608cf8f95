/*
 * Implements ProofOfConceptDAO without touching any database. Every method ignores its arguments,
 * including the Connection handles, and either does nothing or returns a newly built empty result.
 * Collection-returning methods give a fresh empty ArrayList on each call, so a caller may add to
 * it without affecting later calls. Object-returning methods give a new default-constructed data
 * object rather than the one passed in. The application and user setters keep no state, so the
 * getters return an empty string whatever was set, and no call order matters because the methods
 * share nothing.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.proofofconcept.ProofOfConceptDAO;
import se.melritix.kss.ejb.service.proofofconcept.MeterReadingView;
import se.melritix.kss.ejb.service.proofofconcept.ReadAnnualConsumptionData;
import se.melritix.kss.ejb.service.proofofconcept.ReadMeterReadingInformationData;

public class DummyProofOfConceptDAO implements ProofOfConceptDAO {

	public DummyProofOfConceptDAO() {
	}

	/**
	 * Leaves performanceResult exactly as passed in: nothing is appended, so a caller reading
	 * results from the Vector afterwards finds only what it put there itself.
	 */
	public void testProofOfConcept(java.util.Vector performanceResult,
			Connection conn) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {
	}

	/**
	 * Neither connection is read, and registers is not echoed back, so a caller passing three
	 * registers still receives an empty list.
	 */
	public java.util.Collection testCreateRegister(
			java.util.Collection registers, Connection conn,
			Connection sequence_conn) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {

		return new java.util.ArrayList();
	}

	public java.util.Collection testGenerisCreateMeasurment(
			java.util.Collection registers, Connection conn,
			Connection sequence_conn) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {

		return new java.util.ArrayList();
	}

	public java.util.Collection testStopRegister(
			java.util.Collection registers, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		return new java.util.ArrayList();
	}

	public java.util.Collection testGenerisStopMeasurement(
			java.util.Collection registers, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		return new java.util.ArrayList();
	}

	public java.util.Collection testStoreNewInstallation(
			java.util.Collection installations, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		return new java.util.ArrayList();
	}

	public java.util.Collection testGenerisCreateMeteringPoint(
			java.util.Collection installations, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		return new java.util.ArrayList();
	}

	public ReadMeterReadingInformationData testMeterReading(
			ReadMeterReadingInformationData data, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		// Returns a new instance, not the argument, so fields the caller set on data are absent
		// from the result.
		return new ReadMeterReadingInformationData();
	}

	public ReadMeterReadingInformationData testMeterReadingVStore(
			ReadMeterReadingInformationData data) throws ParameterException,
			LogicException, DAOException, DataNotFoundException {

		return new ReadMeterReadingInformationData();
	}


	public MeterReadingView testGenerisMeterReading(MeterReadingView data,
			Connection conn) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {

		return new MeterReadingView();
	}
	
	public ReadMeterReadingInformationData testGenerisReadMeterReadingInformation(
			ReadMeterReadingInformationData data, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {
		return new ReadMeterReadingInformationData();
	}

	public ReadAnnualConsumptionData testGenerisReadAnnualConsumption(
			ReadAnnualConsumptionData data, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		return new ReadAnnualConsumptionData();
	}

	/**
	 * sqlStatement is neither executed nor parsed, so any string, including null, yields an empty
	 * list.
	 */
	public java.util.Collection runSql(String sqlStatement, Connection conn)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		return new java.util.ArrayList();
	}

	public java.util.Collection generisRunSql(String sqlStatement,
			Connection conn) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {

		return new java.util.ArrayList();
	}

	/**
	 * The value is discarded, and getApplication returns an empty string even after this call.
	 */
	public void setApplication(String Application) {

	}

	public void setUser(String User) {

	}

	public String getApplication() {

		return "";
	}

	public String getUser() {

		return "";
	}

}
