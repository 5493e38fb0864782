/*
 * Stand-in for the sensor station's server, a device's program outside this project. It reads no
 * sensor: FILE holds the readings, one "time;temperature;humidity" a line, such as
 * "2026-12-17 10:00:00;21.5;40.0". Each connection gets, as ValsaVik.Data objects ended by null,
 * the lines that no connection got before, so a line appended to FILE reaches the Receiver.
 *
 * Start: java -cp target/classes stubs/SensorServer.java PORT FILE
 */

import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import ValsaVik.Data;
import ValsaVik.Time;

public class SensorServer {

	public static void main(String[] args) throws Exception {
		int sent = 0;
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			while (true) {
				try (Socket client = server.accept();
						ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream())) {
					List<String> lines = Files.readAllLines(Path.of(args[1]));
					for (; sent < lines.size(); sent++) {
						String[] fields = lines.get(sent).split(";");
						out.writeObject(new Data(Time.parseString(fields[0]), Double.parseDouble(fields[1]),
								Double.parseDouble(fields[2])));
					}
					out.writeObject(null);
				}
			}
		}
	}
}
