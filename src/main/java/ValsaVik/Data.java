package ValsaVik;

import java.io.Serializable;
import java.util.Calendar;

public class Data implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Calendar time;
	private final double temp;
	private final double hum;

	/**
	 * Erzeugt einen Datensatz, also eine Messung der Sensorstation
	 * 
	 * @param time Zeitpunkt der Messung
	 * @param temp gemessene Temperatur in °C
	 * @param hum gemessene Luftfeuchtigkeit in %
	 */
	public Data(Calendar time, double temp, double hum) {
		this.time = time;
		this.temp = temp;
		this.hum = hum;
	}

	/**
	 * @return Zeitpunkt der Messung
	 */
	public Calendar getTime() {
		return time;
	}

	/**
	 * @return gemessene Temperatur in °C
	 */
	public double getTemp() {
		return temp;
	}

	/**
	 * @return gemessene Luftfeuchtigkeit in %
	 */
	public double getHum() {
		return hum;
	}
}
