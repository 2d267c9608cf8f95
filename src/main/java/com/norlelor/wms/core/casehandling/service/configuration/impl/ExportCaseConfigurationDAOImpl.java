/*
 * Stores and reads XML configuration records in the XML_CONFIGURATION table through a JDBC
 * template built over the ArendeDB data source. create takes the next id from a sequence, reads
 * the attached file as UTF-8 bytes and inserts them as a binary column together with status,
 * comment, date and version. find(id) reads one full row and writes the stored bytes back out to a
 * temporary file, while findAll reads only the metadata columns. Both row mappers share
 * createBaseObject for the common columns. init must run before any query, because the inherited
 * jdbcTemplate is created there.
 */
package com.norlelor.wms.core.casehandling.service.configuration.impl;

import com.norlelor.wms.core.casehandling.service.configuration.ExportCaseConfigurationDAO;
import com.norlelor.wms.core.model.casehandling.configuration.XMLConfiguration;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.util.io.FileStreamUtil;
import com.norlelor.wms.core.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.support.lob.AbstractLobHandler;
import org.springframework.jdbc.support.lob.LobCreator;

/**
 * 
 * Data access object implementation to deal with XML configurations.
 * 
 */
@Stateless
public class ExportCaseConfigurationDAOImpl extends PersistenceBase<XMLConfiguration> implements ExportCaseConfigurationDAO {

	// Tablenames levels
    private final  String tableName = getSchemaAndTableName("XML_CONFIGURATION");

    // The sequence
    private static final String SEQUENCE_NAME = "xml_configuration_id_seq";
    
    /**
     * Injected by the container under the name ArendeDB and read only once, in init.
     */
    @Resource(name="ArendeDB")
    private DataSource dataSource;
    
    /**
     * Runs after injection, so dataSource is already set when the template is built; every query
     * method relies on this template.
     */
    @PostConstruct
    public void init(){
    	jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public XMLConfiguration find(Long id) {
        AbstractLobHandler lobHandler = getLobHandler();
        // The id is bound as a parameter. Spring's queryForObject requires exactly one row and
        // throws a data access exception when there are none or several.
        XMLConfiguration conf = jdbcTemplate.queryForObject("select * from " + tableName + " where id = ?", 
        		new SingleXMLConfigurationRowMapper(lobHandler), new Object[]{id});
        return conf;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public XMLConfiguration create(XMLConfiguration conf) {
    	// The sequence name gets the schema prefix from getCaseSchema. The id is set on the
    	// caller's object before the insert, so the returned object carries it.
    	conf.setId(getIdFromSeq(getCaseSchema("XML_CONFIGURATION") + SEQUENCE_NAME));
    	AbstractLobHandler lobHandler = getLobHandler(); 
    	 //Create an input stream
         final File clobIn = conf.getXml();
         // The whole file is read into memory, so the insert does not keep the file open while it
         // runs.
         ByteArrayInputStream byteArray = new ByteArrayInputStream(FileStreamUtil.getAsByteArrayUTF8(clobIn));
         final DataInputStream in = new DataInputStream(byteArray);
        jdbcTemplate.getJdbcOperations().execute("insert into " + tableName + " (id, status, xml_comment, xml_date, xml_file, version) values (?,?,?,?,?,?)",
                new AbstractLobCreatingPreparedStatementCallback(lobHandler) {
                    @Override
                    protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException {
                        ps.setLong(1, conf.getId());
                        ps.setString(2, conf.getStatus());
                        ps.setString(3, conf.getComment());
                        // The date must be non-null. It is converted to java.sql.Date from its
                        // millisecond value.
                        ps.setDate(4,new java.sql.Date(conf.getDate().getTime()));
                        // The declared stream length is taken from the file's size on disk.
                        ps.setBinaryStream(5, in,(int)clobIn.length());
                        ps.setString(6, conf.getVersion());
                    }
                });
        // Both streams are in-memory byte streams, so closing them cannot lose data, and close
        // failures are ignored.
        try{
        	in.close();
        }catch (IOException e) {
		}
        try{
        	byteArray.close();
        }catch (IOException e) {
		}
        // The object is returned with its new id, and its xml still points at the caller's file.
        return conf;
    }
    
    /**
     * This lookup, findCollection, update and remove all throw UnsupportedOperationException. Only
     * find(Long), findAll and create are usable.
     */
    @Override
    public XMLConfiguration find(XMLConfiguration example) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @SuppressWarnings("deprecation")
	@Override
    public Collection<XMLConfiguration> findCollection(XMLConfiguration example) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @SuppressWarnings("deprecation")
	@Override
    public Collection<XMLConfiguration> findAll() {
        // xml_file is left out of the query, so rows carry no XML and stay small. Rows are ordered
        // by id, highest first.
        Collection<XMLConfiguration> collection = jdbcTemplate.query(
        		"select id, xml_date, xml_comment, status, version from " + tableName + " order by id desc",
        		new CollectionXMLConfigurationRowMapper());
        return collection;
    }
    
    @Override
    public XMLConfiguration update(XMLConfiguration entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void remove(XMLConfiguration entity) {
        throw new UnsupportedOperationException("Not implemented");
    }
    
    /**
     * Maps list rows using only the common columns, leaving xml unset.
     */
    private class CollectionXMLConfigurationRowMapper implements ParameterizedRowMapper<XMLConfiguration>{

		@Override
		public XMLConfiguration mapRow(ResultSet rs, int i) throws SQLException {
			XMLConfiguration xmlConf = createBaseObject(rs);
			return xmlConf;
		}
    }
    
    /**
     * Maps a full row, including the stored XML bytes, which it turns into a temporary file.
     */
    private class SingleXMLConfigurationRowMapper implements ParameterizedRowMapper<XMLConfiguration>{

    	private AbstractLobHandler lobHandler;
    	
    	public SingleXMLConfigurationRowMapper(AbstractLobHandler lobHandler){
    		this.lobHandler = lobHandler;
    	}
    	
		@Override
		public XMLConfiguration mapRow(ResultSet rs, int i) throws SQLException {
			XMLConfiguration xmlConf = createBaseObject(rs);
			
			try{
		         //Get Blob
		         ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
		         // The column is copied in 4096-byte chunks until read returns -1.
		         InputStream imageData = rs.getBinaryStream("xml_file");             
		         byte[] buf = new byte[4096];
		         int bytesRead = 0;
		         while ((bytesRead = imageData.read(buf)) != -1) {
		             arrayOut.write(buf, 0, bytesRead);
		         }
		         // The bytes are decoded as UTF-8, the same encoding that create uses when it
		         // stores them.
		         String clobText = new String( arrayOut.toByteArray(), "UTF-8" );
		         java.util.Date date = new java.util.Date();
		         // The entity holds a File rather than a String, so the text is written to a new
		         // temporary file with the prefix xml_config.
		         xmlConf.setXml(FileStreamUtil.writeStringToTempFile(clobText, "xml_config"));
 	         }catch (IOException e) {
 	        	 // mapRow may only throw SQLException, so IO failures are wrapped in an unchecked
 	        	 // exception.
 	        	 throw new RuntimeException(e);
 	         }
	         return xmlConf; 	        
		}
    }
    
    /**
     * Fills the columns that both queries select. Under JDBC, a SQL NULL id reads as 0.
     */
    private XMLConfiguration createBaseObject(ResultSet rs) throws SQLException{
    	 XMLConfiguration xmlConf = new XMLConfiguration();
		 xmlConf.setId(rs.getLong("id"));
		 xmlConf.setDate(DateUtil.convertToUtilDate(rs.getDate("xml_date")));
		 xmlConf.setComment(rs.getString("xml_comment"));
		 xmlConf.setStatus(rs.getString("status"));
		 xmlConf.setVersion(rs.getString("version"));
		 return xmlConf;
    }
}
