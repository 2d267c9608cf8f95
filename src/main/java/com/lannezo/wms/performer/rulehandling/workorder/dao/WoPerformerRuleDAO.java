/*
 * Declares the create, update, single-row lookup, filtered search and delete operations on work
 * order performer rules, each working on a caller-supplied Connection.
 */
package com.lannezo.wms.performer.rulehandling.workorder.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.performer.rulehandling.workorder.data.WoPerformerRuleData;

import java.sql.Connection;
import java.util.List;

public interface WoPerformerRuleDAO {
	public WoPerformerRuleData createWoPerformerRule(WoPerformerRuleData data, Connection conn) throws DAOException, LogicException;

	public WoPerformerRuleData updateWoPerformerRule(WoPerformerRuleData data, Connection conn) throws DAOException, LogicException;

	/**
	 * Takes a single id string rather than a data object, unlike the other operations.
	 */
	public WoPerformerRuleData findWoPerformerRuleByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Returns a raw List, which the Oracle implementation fills with WoPerformerRuleData objects.
	 */
	public List findWoPerformerRulesByData(WoPerformerRuleData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	public void removeWoPerformerRule(WoPerformerRuleData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
}
