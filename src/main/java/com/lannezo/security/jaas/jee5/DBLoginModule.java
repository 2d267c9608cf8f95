package com.lannezo.security.jaas.jee5;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINCommonLogHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;

import javax.security.auth.login.LoginException;

import se.melritix.kss.util.KSSUtil;

/**
 * Authenticates against ARENDEADM.ACS_AUTHENTICATION and maintains its password rows. Every method
 * takes its own connection from the "ArendeDB" factory entry and closes it before returning.
 */
public class DBLoginModule extends LoginModuleBase {
	
	private Connection getConnectionFromConnectionFactory()throws ConnectionFactoryException{
		return ConnectionFactory.getFactory().getConnection("ArendeDB"); //$NON-NLS-1$
	}

	@Override
	protected boolean authenticateUser(String user, String pwd) {
		PreparedStatement pst 	= null;
		ResultSet rset 			= null;
		Connection conn			= null;
		
		BASE64Encoder encoder = new BASE64Encoder();
		// Runs before the try, so a null pwd throws NullPointerException to the caller instead of
		// returning false. getBytes uses the platform default charset, and the result must equal
		// the stored ENCODEDPWD exactly, trailing line separator included.
		String encodedPwd = encoder.encodeBuffer(pwd.getBytes());
		
		try{
			conn = getConnectionFromConnectionFactory();
			pst = conn.prepareStatement("SELECT USERNAME, USERPWD FROM ARENDEADM.ACS_AUTHENTICATION WHERE USERNAME = ? AND (USERPWD = ? OR ENCODEDPWD = ?)"); //$NON-NLS-1$ 
			
//			Match either the plain or the encoded stored password.
			pst.setString( 1, user );
			pst.setString( 2, pwd );
			pst.setString( 3, encodedPwd );
			
			rset = pst.executeQuery();

			// One matching row is enough. Any exception is logged and counts as a failed login.
			return rset.next();
			
		}catch(Exception e) {
			XDINCommonLogHandler.error(getClass().getName(), false, e);
			return false;
		}finally{
			
			// The finally block closes in reverse order of opening and runs on both the success
			// and the error path.
			closeSocket(rset);
			closeSocket(pst);
			ConnectionFactory.closeConnection(conn);
		}
	}
	
	/**
	 * Close errors are swallowed so that one failing close does not skip the closes after it.
	 */
	private static void closeSocket( ResultSet rs ) {
		try	{	
			if( rs != null )
				rs.close();
		}	
		catch (Exception ignore) { }
	}
	private static void closeSocket( PreparedStatement pstmt ) {
		try	{	
			if( pstmt != null )
				pstmt.close();
		}	
		catch (Exception ignore) { }
	}
	
	/**
	 * If the user already has an entry in the database, updates it. 
	 * If not, create a new entry on the database.
	 * 
	 * @param user
	 * @param pwd
	 * @param encode
	 * @throws LoginException
	 */
	public void savePassword(String user, String pwd, boolean encode)throws LoginException{
		
		String encodedPwd = null;
		// With encode set, pwd is cleared so that only the encoded value is passed on. Without it,
		// the encoded value stays null.
		if(encode){
			BASE64Encoder encoder = new BASE64Encoder();
			encodedPwd = encoder.encodeBuffer(pwd.getBytes());
			pwd = null;
		}
		
		// The existence check and the write use separate connections. userLoginInfoExists also
		// returns false on a database error, in which case an insert is attempted.
		if(userLoginInfoExists(user))
			updateLoginInformation(user, pwd, encodedPwd);
		else
			insertLoginInformation(user, pwd, encodedPwd);
		
	}
	/**
	 * Verify if a username already exists.
	 * @param user
	 */
	public boolean userLoginInfoExists(String user){
		PreparedStatement pst 	= null;
		ResultSet rset 			= null;
		Connection conn			= null;
		
		try{
			conn = getConnectionFromConnectionFactory();
			pst = conn.prepareStatement("SELECT USERNAME, USERPWD FROM ARENDEADM.ACS_AUTHENTICATION WHERE USERNAME = ?"); //$NON-NLS-1$ 
			
			pst.setString( 1, user );
			
			rset = pst.executeQuery();

			if(rset.next())
				return true;
			else
				return false;
		}catch(Exception e) {
			XDINCommonLogHandler.error(getClass().getName(), false, e);
			return false;
		}finally{
			
			closeSocket(rset);
			closeSocket(pst);
			ConnectionFactory.closeConnection(conn);
		}
	}
	/**
	 * Update the information based on user 
	 * @param user
	 * @param pwd
	 * @param encodedPwd
	 * @throws LoginException
	 */
	public void updateLoginInformation(String user, String pwd, String encodedPwd)throws LoginException{
		PreparedStatement pst 	= null;
		ResultSet rset 			= null;
		Connection conn			= null;
		
		try{
			conn = getConnectionFromConnectionFactory();
			
			String updateSql = 
				"UPDATE ARENDEADM.ACS_AUTHENTICATION SET USERPWD = ?, ENCODEDPWD = ?  WHERE USERNAME = ?";//$NON-NLS-1$
			
			pst = conn.prepareStatement(updateSql );
			
			int i=1;
			pst.setString(i++, KSSUtil.NVL(pwd));
			pst.setString(i++, KSSUtil.NVL(encodedPwd));
//			where statement
			pst.setString(i, user);
			
			int retval = pst.executeUpdate();
			
			if(retval!=1)
				throw new LoginException("Cannot save password for user "+user); //$NON-NLS-1$
			
		}catch(Exception e) {
			XDINCommonLogHandler.error(getClass().getName(), false, e);
			return;
		}finally{
			
			closeSocket(rset);
			closeSocket(pst);
			ConnectionFactory.closeConnection(conn);
		}
		
	}
	/**
	 * Insert into the database its encoded and non encoded password.
	 * @param user
	 * @param pwd
	 * @param encodedPwd
	 * @throws LoginException
	 */
	public void insertLoginInformation(String user, String pwd, String encodedPwd)throws LoginException{
		
		PreparedStatement pst 	= null;
		ResultSet rset 			= null;
		Connection conn			= null;
		
		
		
		try{
			conn = getConnectionFromConnectionFactory();
			String insertSql = 
				"INSERT INTO ARENDEADM.ACS_AUTHENTICATION (USERNAME, USERPWD, ENCODEDPWD) VALUES (?,?,?)"; //$NON-NLS-1$
			
			pst = conn.prepareStatement(insertSql);
			
			int i = 1;
			pst.setString(i++, user);
			pst.setString(i++, KSSUtil.NVL(pwd));
			pst.setString(i, KSSUtil.NVL(encodedPwd));
			
			int retval = pst.executeUpdate();
			
			if(retval!=1)
				throw new LoginException("Cannot save password for user "+user); //$NON-NLS-1$
			
			
		}catch(Exception e) {
			XDINCommonLogHandler.error(getClass().getName(), false, e);
			return;
		}finally{
			
			closeSocket(rset);
			closeSocket(pst);
			ConnectionFactory.closeConnection(conn);
		}
	}
	/**
	 * Returns true if the user exists but has no stored password yet.
	 * @param user
	 */
	public boolean isFirstLogin(String user){
		PreparedStatement pst 	= null;
		ResultSet rset 			= null;
		Connection conn			= null;
		
		try{
			
			conn = getConnectionFromConnectionFactory();
			// True only if the user is in ACS_USER and has no ACS_AUTHENTICATION row with either
			// password column set. A row with both columns null still counts as a first login.
			// Both placeholders take the same name. Errors return false.
			pst = conn.prepareStatement("SELECT * from ARENDEADM.ACS_USER WHERE USERNAME = ? "+ //$NON-NLS-1$
					"AND NOT EXISTS ( "+ //$NON-NLS-1$
					"SELECT 1 FROM ARENDEADM.ACS_AUTHENTICATION "+ //$NON-NLS-1$
					"WHERE USERNAME = ? AND (ENCODEDPWD IS NOT NULL OR USERPWD IS NOT NULL))"); //$NON-NLS-1$ 
			
			pst.setString( 1, user );
			pst.setString( 2, user );
			
			rset = pst.executeQuery();

			if(rset.next())
				return true;
			else
				return false;
			
		}catch(Exception e) {
			XDINCommonLogHandler.error(getClass().getName(), false, e);
			return false;
		}finally{
			
			closeSocket(rset);
			closeSocket(pst);
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * The encoding of sun.misc.BASE64Encoder.encodeBuffer, which JDK 17 no longer has and which the
	 * stored ENCODEDPWD values were made with: lines of 76 characters, each ended by the line
	 * separator, and nothing for no bytes.
	 */
	private static class BASE64Encoder {
		String encodeBuffer(byte[] bytes) {
			String nl = System.lineSeparator();
			// Example: 3 bytes "abc" give "YWJj" plus the separator. 60 bytes give 80 characters,
			// written as 76, a separator, 4, and a separator.
			return bytes.length == 0 ? "" : Base64.getMimeEncoder(76, nl.getBytes()).encodeToString(bytes) + nl;
		}
	}
}
