package com.lannezo.wms.integration.performer.dao.performedworkorderrules;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.integration.performer.data.performedworkorderrules.PerformedWorkorderRulesData;

import java.sql.Connection;
import java.util.List;

/**
 * Data access contract for WMS_PERFORMED_WORKORDER_RULES. Every method works on the caller's
 * Connection; the caller owns the transaction and closing the connection.
 */
public interface PerformedWorkorderRulesDAO {

    /**
     * Skapar ett nytt inneh?ll i tabellen WMS_PERFORMED_WORKORDER_RULES.
     *
     * @param data datat att lagga till
     * @throws DAOException om nagot tekniskt problem skulle uppsta under largningen
     */
    public PerformedWorkorderRulesData createPerformedWorkorderRules(PerformedWorkorderRulesData data, Connection conn) throws DAOException, LogicException;

    /**
     * Uppdaterar ett bef?ntligt inneh?ll i tabellen WMS_PERFORMED_WORKORDER_RULES.
     *
     * @param data datat som ska g?ras uppdateringar av
     * @throws DAOException om nagot tekniskt problem skulle uppsta under largningen
     */
    public PerformedWorkorderRulesData updatePerformedWorkorderRules(PerformedWorkorderRulesData data, Connection conn) throws DAOException, LogicException;

    /**
     * H?mtar ett PerformedWorkorderRules utifran dess unika id.
     *
     * @param id det unika id:t
     * @throws ParameterException om parametern innehaller null eller dylikt
     * @throws DAOException om nagot tekniskt problem skulle uppsta under largningen
     * @throws DataNotFoundException om ingen med det id:t hittats
     */
    public PerformedWorkorderRulesData findPerformedWorkorderRulesByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    /**
     * H?mtar alla PerformedWorkorderRules som matchar den angivna PerformedWorkorderRulesData.
     *
     * @param data PerformedWorkorderRulesData
     * @return List med PerformedWorkorderRulesData
     * @throws ParameterException om parametern innehaller null eller dylikt
     * @throws DAOException om nagot tekniskt problem skulle uppsta under largningen
     * @throws DataNotFoundException om ingen med det id:t hittats
     */
    public List findPerformedWorkorderRulessByData(PerformedWorkorderRulesData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Tar bort ett befintligt inneh?ll i tabellen WMS_PERFORMED_WORKORDER_RULES.
     *
     * @param data dataobjekt som ska tas bort
     * @throws ParameterException om parametern innehaller null eller dylikt
     * @throws DAOException om nagot tekniskt problem skulle uppsta under largningen
     */
    public void removePerformedWorkorderRules(PerformedWorkorderRulesData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

}
