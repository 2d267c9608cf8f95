/*
 * Declares the data access operations behind meter reading imports: looking up readings and
 * reading cases, and creating, reading and updating the filestore, execution and file records that
 * an import run produces. Implementations keep an application name and a user name through the
 * setter and getter pairs. The timestamp case check takes no connection, so it works from state
 * held by the implementation. initializeControlReadingCaseCheckStatement, which takes a
 * connection, and closeControlReadingCaseCheckStatement, which takes none, set up and release that
 * state around it.
 */
package se.melritix.kss.ejb.dao.imports;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.ImportExecutionVO;
import se.melritix.kss.ejb.service.imports.ImportFileVO;
import se.melritix.kss.ejb.service.imports.ImportFilestoreVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * <p>Interface for the Imports DAOs.</p>
 *
 */
public interface ImportsDAO {

    public void setApplication(final String app);

    public void setUser(final String usr);

    public String getApplication();

    public String getUser();

    /**
     * import Search Method
     */
    public MeterReadingVO getMeterReadingByDate(MeterReadingVO bean, final Connection conn) throws DAOException;

    /**
     * Takes two separate connections, mrdbConn and arendeConn, so one call reads from two
     * databases for a single main case id.
     */
    public Vector getCaseImportReading(final String mainCaseId, final Connection mrdbConn, final Connection arendeConn) throws DAOException;

    public MeterReadingVO getInstMeasurandImportReading(MeterReadingVO bean, final Connection conn) throws DAOException;

    public ArrayList searchExportImportCasesByInstallationId(MeterReadingVO readingData, final Connection conn) throws DAOException, LogicException;

    public ImportFilestoreVO updateImportFilestore(final ImportFilestoreVO bean, final Connection conn) throws DAOException, ConstraintException;

    public ImportFilestoreVO createImportFilestore(final ImportFilestoreVO bean, final Connection conn) throws DAOException, ConstraintException;

    public ArrayList getCompositeImportExecutions(final ImportExecutionVO bean, final Connection conn) throws DAOException, ConstraintException;

    /*
     * Gets the information of an import filestore.
     */
    public ImportFilestoreVO getImportFilestore(final ImportFilestoreVO bean, final Connection conn) throws DAOException, ConstraintException;

    public ImportExecutionVO createImportExecution(final ImportExecutionVO bean, final Connection conn) throws DAOException, ConstraintException;

    public ImportFileVO createImportFile(final ImportFileVO bean, final Connection conn) throws DAOException, ConstraintException;

    public ImportExecutionVO updateImportExecution(final ImportExecutionVO bean, final Connection conn) throws DAOException, ConstraintException;

    void initializeControlReadingCaseCheckStatement(Connection arendeAdmConn) throws DAOException;
    void closeControlReadingCaseCheckStatement();

    /**
     * Checks if a case with a specific timestamp already exists.
     */
    public String getControlReadingCaseIdIfExistsCaseWithTimestamp26(String timestamp) throws DAOException;
    
    
    /**
     * Here the connection comes first, and the installation id is passed as a plain string rather
     * than inside a value object.
     */
    public CaseBeanData getLatestReadingCaseForInstallationId(Connection installationConnection, String installationId) throws DAOException;
}
