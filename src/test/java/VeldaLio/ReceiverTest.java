/*
 * Plays the sensor server on loopback port 5000 for Receiver.main: each accepted connection
 * receives a list of serialized objects ended by null, and then the server socket closes, so the
 * Receiver's next attempt finds no server and main ends. The chart Receiver shows is then read
 * through Shown. One test checks that readings from separate connections add up; the other checks
 * that an object of a class outside the Receiver's deserialization filter is never read.
 */
package VeldaLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

import ValsaVik.Data;
import ValsaVik.Shown;
import ValsaVik.Time;

class ReceiverTest {

	/** Port, den die mitgelieferte server.txt nennt */
	private static final int PORT = 5000;

	/**
	 * Only Probe.readObject sets this flag, so it stays false while the receiver rejects Probe
	 * before deserializing it.
	 */
	private static boolean probeRead;

	/** Eine Klasse, die der Filter des Receivers nicht zulässt */
	static class Probe implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * This hook runs only if the stream really rebuilds a Probe.
		 */
		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			probeRead = true;
		}
	}

	@Test
	void receiverAddsTheReadingsOfEachConnection() throws Exception {
		Data a = new Data(Time.parseString("2026-12-17 10:00:00"), 20, 40);
		Data b = new Data(Time.parseString("2026-12-17 10:00:05"), 25, 50);
		Data c = new Data(Time.parseString("2026-12-17 10:00:10"), 22, 45);
		// The first connection sends a and b, the second sends c; three points mean the second
		// pass appends rather than replaces.
		runReceiver(new Object[] { a, b }, new Object[] { c });

		XYPlot plot = Shown.plot(Receiver.class);
		XYDataset temps = plot.getDataset(0);
		assertEquals(3, temps.getItemCount(0));
		assertEquals(c.getTime().getTimeInMillis(), temps.getXValue(0, 2));
		assertEquals(22, temps.getYValue(0, 2));
		assertEquals(45, plot.getDataset(1).getYValue(0, 2));
	}

	@Test
	void receiverRejectsClassesOutsideTheFilter() throws Exception {
		runReceiver(new Object[] { new Probe() });

		assertFalse(probeRead);
		// The window and its plot still exist, so Shown.plot is not null, but no point was added.
		assertEquals(0, Shown.plot(Receiver.class).getDataset(0).getItemCount(0));
	}

	/**
	 * Lässt Receiver.main laufen und beantwortet seine Verbindungen, bis es endet
	 * 
	 * @param answers je Verbindung die gesendeten Objekte, denen null folgt
	 */
	private static void runReceiver(Object[]... answers) throws Exception {
		Thread receiver = new Thread(() -> Receiver.main(new String[0]));
		receiver.setDaemon(true);
		// The socket is bound before the receiver starts, so its first connection finds a
		// listener.
		try (ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress())) {
			// accept gives up after 15 seconds, so a Receiver that never connects fails the test
			// instead of hanging it.
			server.setSoTimeout(15000);
			receiver.start();
			for (Object[] answer : answers) {
				try (Socket client = server.accept();
						ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream())) {
					for (Object o : answer)
						out.writeObject(o);
					// null marks the end of this connection's objects.
					out.writeObject(null);
				}
			}
		}
		// The next pass finds no server and ends main.
		receiver.join(15000);
		assertFalse(receiver.isAlive());
	}
}
