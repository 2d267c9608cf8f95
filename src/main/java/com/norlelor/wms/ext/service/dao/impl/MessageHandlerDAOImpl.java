/*
 * Message-log data access over two data sources. searchMessageLog hands a connection from
 * AmmArendeDB to OracleMessageLogDAO through ManualConnectionHandler. getMessageId uses the
 * inherited jdbcTemplate, which init builds on ArendeDB, to read the next work order message id
 * from a database sequence. Which sequence query runs depends on whether the server is configured
 * as a JEE6 container.
 */
package com.norlelor.wms.ext.service.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.norlelor.wms.ext.service.dao.MessageHandlerDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.integration.messagehandler.dao.OracleMessageLogDAO;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * The type Message handler dao.
 */
@Stateless(name = "ejb3/MessageHandlerDAO")
public class MessageHandlerDAOImpl extends PersistenceBase implements MessageHandlerDAO {
    @Resource(name = "AmmArendeDB")
    private DataSource dataSourceAMMDB;
    @Resource(name = "ArendeDB")
    private DataSource dataSourceErrandDB;

    @PostConstruct
    @Override
    public void init() {
        // Create a spring jdbc template for the bean from its datasource
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(this.dataSourceErrandDB);
    }

    @Override
    public MessageLogData searchMessageLog(final MessageLogData data) throws DAOException {
        // The anonymous handler is built on dataSourceAMMDB and supplies the work done with its
        // connection; runQuery's result is returned. An ApplicationException from the message-log
        // DAO is rewrapped as the DAOException this method declares.
        return new ManualConnectionHandler<MessageLogData>(dataSourceAMMDB) {
            @Override
            public MessageLogData runDAOCalls(Connection conn) throws DAOException {
                try {
                    OracleMessageLogDAO dao = new OracleMessageLogDAO();
                    return dao.searchMessageLog(data, conn);
                } catch (ApplicationException e) {
                    throw new DAOException(e);
                }
            }
        }.runQuery();
    }

    @Override
    public String getMessageId() {
        // Each branch advances a sequence and returns its value as a decimal string. The non-JEE6
        // branch uses Oracle NEXTVAL on WMS_WORKORDER_MESSAGE_ID, and the other calls
        // nextSequenceValue on WORKORDER_MESSAGE_ID_SEQ.
        if (!WMSConfig.getServerProperty().isJee6Container()) {
            return String.valueOf(this.jdbcTemplate.queryForLong("select arendeadm.WMS_WORKORDER_MESSAGE_ID.NEXTVAL FROM DUAL"));
        } else {
            return String.valueOf(this.jdbcTemplate.queryForLong("select nextSequenceValue('ARENDEADM.WORKORDER_MESSAGE_ID_SEQ', 1);"));
        }
    }
}
