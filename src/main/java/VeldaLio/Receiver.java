/*
 * Repeatedly reads a server address and port from server.txt, connects, and deserialises Data
 * objects from the socket through a class filter. It passes the accumulated list to one GraphMaker
 * window, pausing five seconds between passes. Any exception, including a read timeout, ends the
 * loop.
 */
package VeldaLio;

import ValsaVik.Data;
import ValsaVik.GraphMaker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Receiver {

	private static String ip = "";
	private static int port;
	private static GraphMaker gMaker;
	/**
	 * The filter accepts classes from the listed packages, and the trailing !* rejects every other
	 * class during deserialisation.
	 */
	private static final ObjectInputFilter DATA_FILTER = ObjectInputFilter.Config.createFilter(
			"ValsaVik.*;java.lang.*;java.util.*;sun.util.calendar.*;!*");
	
	public static void main(String[] args) {
		List<Data> data = new ArrayList<Data>();
		try {
			gMaker = GraphMaker.initialize();
			
			while(true) {
				File f = new File("server.txt");
				BufferedReader reader = new BufferedReader(new FileReader(f));
				
				String line = reader.readLine();
				while(line != null) {
					if(line.startsWith("IP: ")) {
						ip = line.substring(4);
					}
					if(line.startsWith("Port: ")) {
						port = Integer.parseInt(line.substring(6));
					}
					line = reader.readLine();
				}
				reader.close();
				
				Socket server = new Socket(ip, port);
				// A read that blocks for more than four seconds throws SocketTimeoutException,
				// which leaves the loop through the outer catch.
				server.setSoTimeout(4000);
				ObjectInputStream oInput = new ObjectInputStream(server.getInputStream());
				oInput.setObjectInputFilter(DATA_FILTER);
				Data d = (Data) oInput.readObject();
				while(d != null) {
					data.add(d);
					d = (Data) oInput.readObject();
				}
				server.close();
				
				gMaker.setData(data);
				
				Thread.sleep(5000);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
