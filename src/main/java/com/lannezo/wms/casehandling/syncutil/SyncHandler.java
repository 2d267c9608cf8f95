/*
 * Copies the contents of one table from a source connection to a target connection. It reads rows
 * from both sides into lists of RowData and matches them by a key string built from the key
 * fields. It then inserts source rows that are missing in the target, updates target columns whose
 * values differ, and finally deletes target rows that have no source match. Every write goes
 * through connection2, and each change is printed first; when the pause flag is set, it waits for
 * Enter on standard input. After an insert into case_timestamp_connection it may also call a
 * stored procedure on the target.
 */
package com.lannezo.wms.casehandling.syncutil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SyncHandler {

	public static void syncTable(SyncInfo info) throws Exception{

		// The source list comes from getSql(true) run on connection1.
		List list1 = getList(info, true, info.getConnection1());
		List list2 = null;
		// When the flag is set, the target list is fetched with a query built from the keys in
		// list1 instead of the configured SQL. Target rows whose keys are absent from the source
		// are then never loaded, so they are never deleted.
		if(!info.isGetList2FromList1()){
			list2 = getList(info, false, info.getConnection2());
		}else{
			list2 = getList(info, list1, info.getConnection2());
		}
		
		compareAndUpdate(info, list1, list2);
		System.out.println("Done syncing " + info.getTableName(true));
	}
	
	public static void compareAndUpdate(SyncInfo info, List list1, List list2) throws Exception{

		// radera i table2 (om inte de finns i table1)
		// uppdatera table2 (om de fins i table1 men har andra värden)
		// skapa i table2 (om de finns i table1, men inte i table2)
		
		List removeList = new ArrayList();
		// removeList starts with every target row. Each matched target row is taken out of it, so
		// whatever remains after the loop has no source counterpart.
		removeList.addAll(list2);
		Iterator it = list1.iterator();
		while(it.hasNext()){
			RowData rowData1 = (RowData)it.next();
			String keyString = getKeyAsString(info, rowData1);
			// Lookup is a linear scan of list2 for each source row, so matching costs about
			// size(list1) × size(list2) key-string builds.
			RowData rowData2 = getRowData(info, list2, keyString);
			if(rowData2!=null){
				removeList.remove(rowData2);
				compareAndUpdateRow(info, rowData1, rowData2);
			}else{
				addRow(info, rowData1);
			}
		}
		
		// Deletes run only after all inserts and updates are done.
		it = removeList.iterator();
		while(it.hasNext()){
			RowData rowData = (RowData)it.next();
			deleteRow(info, rowData);
		}		
	}

	public static void addRow(SyncInfo info, RowData rowData) throws Exception{
		// The field map's values are walked three times: for column names, for placeholders and
		// for binding. This relies on the map yielding the same order on each pass.
		StringBuffer sql = new StringBuffer("INSERT INTO " + info.getTableName(false) + " (");
		Iterator it = rowData.getFieldList().values().iterator();
		int i=0;
		while(it.hasNext()){
			FieldData data = (FieldData)it.next();
			if(i>0) sql.append(", ");
			sql.append(data.getFieldName());
			i++;
		}
		sql.append(") VALUES (");
		it = rowData.getFieldList().values().iterator();
		i=0;
		while(it.hasNext()){
			FieldData data = (FieldData)it.next();
			if(i>0) sql.append(", ");
			// The sequence lookup uses the lower-cased column name. A configured sequence
			// expression is written into the SQL verbatim in place of "?". For example, with
			// columns ID and NAME and a sequence for "id", the text becomes "(ID, NAME) VALUES
			// (<seq>, ?)".
			String seq = info.getSequence(data.getFieldName().toLowerCase());
			if(seq!=null){
				sql.append(seq);
			}else{
				sql.append("?");
			}
			i++;
		}
		sql.append(")");
		System.out.println("Tryck enter för att skapa rad i " + info.getTableName(false) + " med nyckel: " + getKeyAsString(info, rowData));
		System.out.println(sql.toString());
		if(info.isPauseBeforeEachChange()){
			new BufferedReader(new InputStreamReader(System.in)).readLine();
		}
		it = rowData.getFieldList().values().iterator();
		PreparedStatement stat = info.getConnection2().prepareStatement(sql.toString());
		int index=1;
		while(it.hasNext()){
			FieldData data = (FieldData)it.next();
			// Sequence columns are skipped here so that index advances only for "?" placeholders;
			// in the example above, NAME is bound at index 1.
			if(info.getSequence(data.getFieldName().toLowerCase())==null){
				stat.setString(index++, data.getFieldValue());
			}
		}
		stat.execute();
		stat.close();
		System.out.println("Insert på 1 rad utförd");
		
		// Vi har just lagt in ett nytt case_timestamp_conn med timestamp typ t.ex. 26
		// Nu ska vi skapa nya tidslägen typ 26 på alla redan befintliga case av typen
		// info.getCaseTypeId().
		
		if(info.getTableName(false).equals("case_timestamp_connection")){
			// A null value becomes 0. A non-numeric string throws NumberFormatException. The
			// fieldList keys must match the column names exactly as getColumnName reported them.
			int caseTypeId = info.getCaseTypeId()!=null?Integer.parseInt(info.getCaseTypeId()):0;
			
			int timestampId = ((FieldData)rowData.fieldList.get("TIMESTAMP_ID")).getFieldValue()!=null?Integer.parseInt(((FieldData)rowData.fieldList.get("TIMESTAMP_ID")).getFieldValue()):0;
			int timestampOrder = ((FieldData)rowData.fieldList.get("TIMESTAMP_ORDER")).getFieldValue()!=null?Integer.parseInt(((FieldData)rowData.fieldList.get("TIMESTAMP_ORDER")).getFieldValue()):0;
			int timestampGroup = ((FieldData)rowData.fieldList.get("CASE_TIMESTAMP_GROUP_ID")).getFieldValue()!=null?Integer.parseInt(((FieldData)rowData.fieldList.get("CASE_TIMESTAMP_GROUP_ID")).getFieldValue()):0;
			int dynamicCreate = ((FieldData)rowData.fieldList.get("DYNAMIC_CREATE")).getFieldValue()!=null?Integer.parseInt(((FieldData)rowData.fieldList.get("DYNAMIC_CREATE")).getFieldValue()):0;

			
			int noOfCreated = 0;			
			// The procedure runs only when the case type and timestamp ids are positive, the flag
			// is on and DYNAMIC_CREATE is not 1.
			if(caseTypeId>0 && timestampId>0 && info.isUpdateCaseTimestampsOnChangedCases() && dynamicCreate!=1){
				System.out.println("case_timestamp_connection addRow - skapar ev saknade tidslägen (" + timestampId + ") på ärenden av typ " + caseTypeId + ". Kan ta lite tid...");
				
				CallableStatement stproc_stmt = info.getConnection2().prepareCall("{call p_add_missing_ts_for_casetype(?,?,?,?,?)}");
				stproc_stmt.setInt(1, caseTypeId);
				stproc_stmt.setInt(2, timestampId);
				stproc_stmt.setInt(3, timestampOrder);
				
				// A group of 0, which includes a null column value, is passed as SQL NULL.
				if(timestampGroup == 0){
					stproc_stmt.setNull(4, Types.INTEGER);
				}
				else {
					stproc_stmt.setInt(4, timestampGroup);
				}
				
				stproc_stmt.registerOutParameter(5, Types.INTEGER);
				stproc_stmt.executeUpdate();
				// Out parameter 5 holds the number of case_timestamp rows created. A negative
				// value signals failure; its magnitude is the count created before the failure,
				// and the process then exits with status 0.
				noOfCreated = stproc_stmt.getInt(5);
				
				if(noOfCreated<0){
					System.out.println("..." + (-1 * noOfCreated) + " rad(er) hann skapas i case_timestamp av lagrad procedur p_add_missing_ts_for_casetype");
					System.out.println("Negativt returvärde från lagrad procedur p_add_missing_ts_for_casetype i måldatabas, något gick fel.");
					System.exit(0);
				}else{
					System.out.println("..." + noOfCreated + " rad(er) skapades i case_timestamp av lagrad procedur p_add_missing_ts_for_casetype");
				}
			}			
		}
				
	}
	
	/**
	 * Each source column is compared with the same-named column of the target row, and one UPDATE
	 * is issued per differing column. Sequence columns are never compared or updated.
	 */
	public static void compareAndUpdateRow(SyncInfo info, RowData rowData1, RowData rowData2) throws Exception{
		Iterator it = rowData1.getFieldList().values().iterator();
		while(it.hasNext()){
			FieldData data1 = (FieldData)it.next();
			FieldData data2 = rowData2.getFieldData(data1.getFieldName());
			if(!equals(data1.getFieldValue(), data2.getFieldValue()) && info.getSequence(data1.getFieldName().toLowerCase())==null){
				// Key conditions are joined as "A=?and B=?"; key values are bound from the source
				// row, whose key string equals the target's.
				StringBuffer sql = new StringBuffer("UPDATE " + info.getTableName(false) + " set " + data1.getFieldName() + "=? where ");
				for(int i=0;i<info.getKeyFields().length;i++){
					if(i>0) sql.append("and ");
					sql.append(info.getKeyFields()[i] + "=?");
				}
				// When updates are disabled, the warning always waits for Enter, whatever the
				// pause flag says.
				if(info.allowUpdateRow){
					System.out.println("Tryck enter för att uppdatera " + info.getTableName(false) + "." + data1.getFieldName() + " från <" + data2.getFieldValue() + "> till <" + data1.getFieldValue() + "> på rad med nyckel: " + getKeyAsString(info, rowData1));
					System.out.println(sql.toString());
					if(info.isPauseBeforeEachChange()){
						new BufferedReader(new InputStreamReader(System.in)).readLine();
					}
					PreparedStatement stat = info.getConnection2().prepareStatement(sql.toString());
					int index=1;
					stat.setString(index++, data1.getFieldValue());
					for(int i=0;i<info.getKeyFields().length;i++){
						stat.setString(index++, rowData1.getFieldData(info.getKeyFields()[i]).getFieldValue());	
					}
					int rows = stat.executeUpdate();
					System.out.println("Uppdaterade " + rows + " rader");
					stat.close();					
				} else {
					System.out.println("Varning rader är ej i sync, uppdatering är disablad");
					new BufferedReader(new InputStreamReader(System.in)).readLine();
				}
			}
		}
	}

	public static void deleteRow(SyncInfo info, RowData rowData) throws Exception{
		if(info.isAllowDeleteRow()){
			// "WHERE 1=1" lets every key condition be appended uniformly as " AND k=?". With an
			// empty key array, the statement has no key condition at all.
			StringBuffer sql = new StringBuffer("DELETE FROM " + info.getTableName(false) + " WHERE 1=1 ");
			for(int i=0;i<info.getKeyFields().length;i++){
				sql.append(" AND " + info.getKeyFields()[i] + "=? ");
			}
			System.out.println("Tryck enter för att TA BORT rad i " + info.getTableName(false) + " med nyckel: " + getKeyAsString(info, rowData));
			System.out.println(sql.toString());
			if(info.isPauseBeforeEachChange()){
				new BufferedReader(new InputStreamReader(System.in)).readLine();
			}
			PreparedStatement stat = info.getConnection2().prepareStatement(sql.toString());
			int index=1;
			for(int i=0;i<info.getKeyFields().length;i++){
				stat.setString(index++, rowData.getFieldData(info.getKeyFields()[i]).getFieldValue());
			}
			stat.execute();
			stat.close();
			System.out.println("Delete på 1 rad utförd");			
		}
	}
	
	/**
	 * Equality that handles null: two nulls are equal, and a single null is unequal to anything.
	 */
	public static boolean equals(Object o1, Object o2){
		if(o1==null && o2==null)return true;
		if(o1==null && o2!=null) return false;
		if(o2==null && o1!=null) return false;
		return o1.equals(o2);
	}
	
	/**
	 * Returns the first row with a matching key string, or null. If keys are duplicated, later
	 * rows with the same key are never matched.
	 */
	public static RowData getRowData(SyncInfo info, List list, String keyString) throws Exception{
		Iterator it = list.iterator();
		while(it.hasNext()){
			RowData rowData = (RowData)it.next();
			if(keyString.equals(getKeyAsString(info, rowData))){
				return rowData;
			}
		}
		return null;
	}
	
	/**
	 * Each key value is followed by "#". Values 5 and "A" give "5#A#", and a null value appears as
	 * "null#".
	 */
	public static String getKeyAsString(SyncInfo info, RowData data) throws Exception{
		StringBuffer keySB = new StringBuffer();
		for(int i=0;i<info.getKeyFields().length;i++){
			keySB.append(data.getFieldData(info.getKeyFields()[i]).getFieldValue()).append("#");
		}
		return keySB.toString();
	}
	
	/**
	 * Runs getSql(sourceDB) and binds the case type id as parameter 1 only when it is non-null.
	 * Each row becomes a RowData keyed by column name, with values read through getString, so SQL
	 * NULL becomes null.
	 */
	public static List getList(SyncInfo info, boolean sourceDB, Connection conn) throws Exception{
		PreparedStatement stat = null;
		ResultSet rs = null;
		try{
			stat= conn.prepareStatement(info.getSql(sourceDB));
			if(info.getCaseTypeId() != null)
				stat.setString(1,info.getCaseTypeId());
			rs = stat.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			List list = new ArrayList();
			while(rs.next()){
				RowData rowData = new RowData();
				for(int i=0;i<meta.getColumnCount();i++){
					String value = rs.getString(i+1);
					String name = meta.getColumnName(i+1);
					FieldData data = new FieldData(name, value);
					rowData.getFieldList().put(name, data);
				}
				list.add(rowData);
			}
			return list;
		}catch(Exception e){
			throw e;
		}finally{
			try{
				rs.close();
			}catch(Exception e){}
			try{
				stat.close();
			}catch(Exception e){}
		}
	}
	
	public static List getList(SyncInfo info, List list1, Connection conn) throws Exception{
		// An empty source list returns an empty list without querying.
		if(list1.size()==0) return new ArrayList();
		PreparedStatement stat = null;
		ResultSet rs = null;
		try{
			// The query uses the target table name, not getSql. For two rows and keys A,B the
			// WHERE clause is " (A=? and B=?) or (A=? and B=?)", so the parameter count is rows ×
			// keys.
			StringBuffer sql = new StringBuffer("SELECT * FROM " + info.getTableName(false) + " where ");
			int index = 0;
			Iterator it = list1.iterator();
			while(it.hasNext()){
				if(index>0) sql.append(" or (");
				else sql.append(" (");
				RowData rowData = (RowData)it.next();
				for(int i=0;i<info.getKeyFields().length;i++){
					if(i>0) sql.append(" and ");
					sql.append(info.getKeyFields()[i] + "=?");
				}
				sql.append(")");
				index++;
			}
			stat= conn.prepareStatement(sql.toString());
			// Parameters are bound in the same row and key order as the groups were appended.
			index=1;
			it = list1.iterator();
			while(it.hasNext()){
				RowData rowData = (RowData)it.next();
				for(int i=0;i<info.getKeyFields().length;i++){
					stat.setString(index++, rowData.getFieldData(info.getKeyFields()[i]).getFieldValue());
				}
			}
			
			rs = stat.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			List list = new ArrayList();
			// The rows are converted exactly as in the other getList.
			while(rs.next()){
				RowData rowData = new RowData();
				for(int i=0;i<meta.getColumnCount();i++){
					String value = rs.getString(i+1);
					String name = meta.getColumnName(i+1);
					FieldData data = new FieldData(name, value);
					rowData.getFieldList().put(name, data);
				}
				list.add(rowData);
			}
			return list;
		}catch(Exception e){
			throw e;
		}finally{
			try{
				rs.close();
			}catch(Exception e){}
			try{
				stat.close();
			}catch(Exception e){}
		}
	}
}
