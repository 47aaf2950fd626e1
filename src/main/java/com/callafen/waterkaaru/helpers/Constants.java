package com.callafen.waterkaaru.helpers;

/**
 * Ontwerpers moeten zowel de aktiviteit als de service gebruiken (beide nemen extras mee) Dan hoeven ze geen afspraken te maken
 * Dit kan alleen met final static constanten, want die horen bij de klasse en niet bij de instantie (na instantiering)
 */
public final class Constants
{
	/**
	 * Broadcast senders and receivers must use these action strings exactly; each one names a
	 * different action.
	 */
	public final static String BROADCAST_ACTION 	= "com.callafen.trackme.helpers.BROADCAST";				//Naam van de broadcast actie
	public final static String BROADCAST_ACTION_S 	= "com.callafen.trackme.helpers.BROADCASTS";				//Naam van de broadcast actie
	public final static String BROADCAST_ACTION_RESTART 	= "com.callafen.waterkaaru.ActivityRecognition.RestartSensor";				//Naam van de broadcast actie voor herstarten

	//Hier een paar keys
	// Alle EXTRA_ velden geven aan welk veld aangeboden wordt
	public static final String EXTRA_START_STOP = "start"; //key voor een extra: starten of stoppen
	public static final String EXTRA_CAPITAL	= "capital"; //key voor een extra: capital
	/**
	 * The key is the string "0", not a point number, and it must stay distinct from the other
	 * extra keys.
	 */
	public static final String EXTRA_PUNTNR		= "0"; //key voor een extra: het puntnr
	public static final String EXTRA_LAT		= "lat"; //key voor een extra: Latitude
	public static final String EXTRA_LON		= "lon"; //key voor een extra: longitude
	public static final String EXTRA_ALT		= "alt"; //key voor een extra: Altitude
	public static final String EXTRA_SPEED		= "speed"; //key voor een extra: Speed
	public static final String EXTRA_GSPEED		= "gspeed"; //key voor een extra: Gspeed
	public static final String EXTRA_BEARING	= "bearing"; //key voor een extra: Bearing
	public static final String EXTRA_ACC		= "acc"; //key voor een extra: HAccuracy
	/**
	 * The key is the string "10"; it is unrelated to any time value.
	 */
	public static final String EXTRA_TIME		= "10"; //key voor een extra: tijd
	public static final String EXTRA_AFSTAND	= "100"; //key voor een extra: Afstand

	/**
	 * Tiles are read from this assets folder by this exact name.
	 */
	public static final String MAP_ASSETS_FOLDER_NAME= "Kadaster"; //Deze map is hardcoded in de assets folder
	/**
	 * Together with MAP_ZOOM_ZOOM_MAX this gives the zoom range 6 to 11 covered by the Kadaster
	 * tiles.
	 */
	public static final int MAP_ZOOM_ZOOM_MIN = 6; //Minimaal zoomniveau van de Kadaster tiles
	public static final int MAP_ZOOM_ZOOM_MAX = 11; //Maximaal zoomniveau van de Kadaster tiles
}
