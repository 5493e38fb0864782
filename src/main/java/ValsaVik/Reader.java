/*
 * Polls a SQLite table, pausing five seconds between passes, and turns each row into a Data record
 * via Time.parseString. It hands the full list to one GraphMaker window, which rebuilds its chart
 * on each setData call. The loop runs until an exception escapes, after which the finally block
 * closes the last connection.
 */
package ValsaVik;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Reader {

	private static GraphMaker gMaker;
	
	public static void main(String[] args) {
		List<Data> data = new ArrayList<Data>();
	    Connection c = null;
	    Statement stmt = null;
	    try {
	    	gMaker = GraphMaker.initialize();
	    	
	    	while(true) {
	    		// the whole table is read on every pass, so drop the previous pass
	    		data.clear();
	    		c = DriverManager.getConnection("jdbc:sqlite://home/pi/database.db");
		    	stmt = c.createStatement();
		    	ResultSet rs = stmt.executeQuery( "SELECT * FROM data;" );
		    	
		    	while(rs.next()) {
		    		String timeStr = rs.getString("time");
		    		double temp = rs.getDouble("temperature");
		    		double hum = rs.getDouble("humidity");
		    		// The time column must hold text in the year-month-day hour:minute:second form
		    		// that Time.parseString expects; a malformed value throws and ends the polling
		    		// loop.
		    		Calendar time = Time.parseString(timeStr);
		    		Data d = new Data(time, temp, hum);
		    		data.add(d);
		    	}
		      
		    	rs.close();
		    	stmt.close();
		    	c.close();
		    	
		    	gMaker.setData(data);

		    	Thread.sleep(5000);
	    	}
	    } catch ( Exception e ) {
	    	e.printStackTrace();
	    } finally {
	    	// Closing the connection also closes its statement and result set.
	    	try {
	    		if (c != null)
	    			c.close();
	    	} catch (SQLException e) {
	    		e.printStackTrace();
	    	}
	    }
	}
}
