/*
 * Builds the terminal manufacturer list for DSMCacheLoader from every row
 * OracleTerminalManufDAO.getAllTerminalManuf returns, copying code, id and type name into a
 * TerminalManufData. The manufacturer name does not come from the DAO. It is looked up by
 * manufacturer code in the "TERMINAL_MANUF_CODE_LIST" map held by ListBoxCacheManager, so that
 * list-box cache must already hold the codes for names to be filled.
 */
package com.lannezo.dsm.cache;

import com.lannezo.dsm.data.installation.meter.TerminalManufData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.DSMCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.ejb.dao.installation.OracleTerminalManufDAO;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.util.ListBoxCacheManager;

public class TerminalManufCacheLoader extends DSMCacheLoader implements CacheLoader, Serializable {

	@Override
	@SuppressWarnings("unchecked")
	public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        OracleTerminalManufDAO dao = new OracleTerminalManufDAO();
        dao.setApplication(application);
        dao.setUser(user);
        Collection<TerminalManufData> result = new ArrayList<TerminalManufData>();
        
        TerminalManufBeanData tmbd;
        TerminalManufData tmd;
        ListBoxBeanData lbbd;
        
        Collection<TerminalManufBeanData> terminalManufs = dao.getAllTerminalManuf(conn);
        // Fetched once per reload and shared by every row in the loop.
        Map terminalManufMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TERMINAL_MANUF_CODE_LIST");
        Iterator tmIt = terminalManufs.iterator();
        
        while(tmIt.hasNext()){
            tmd = new TerminalManufData();
            tmbd = (TerminalManufBeanData)tmIt.next();
            // Keyed by manufacturer code; the cast assumes the list-box cache stores
            // ListBoxBeanData values.
            lbbd = (ListBoxBeanData) terminalManufMap.get(tmbd.getTmManufCode());
            
            tmd.setManufCode(tmbd.getTmManufCode());
            tmd.setManufId(tmbd.getTmManufId());
            tmd.setTypeName(tmbd.getTmTypeName());
            
            // A code missing from the list-box map leaves manufName unset, but the row is still
            // added, so the result has one entry per DAO row.
            if(lbbd != null)
                tmd.setManufName(lbbd.getName());
            
            
            result.add(tmd);
        }
       
		return result;
	}
}
