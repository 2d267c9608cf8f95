/*
 * Declares two overloads that return candidate tariffs for an installation; the first also takes a
 * record status, the second a network and a fuse.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

public interface SearchTariffDAO
{
    /**
     * The final modifiers on these interface parameters do not bind implementing methods, which
     * may declare their parameters without final.
     */
    public Collection searchCandidateTariff( final String installationId, final String recordStatus, Connection conn ) throws DAOException;

    public Collection searchCandidateTariff( final String installationId, final String network, final String fuse, Connection conn ) throws DAOException;
}
