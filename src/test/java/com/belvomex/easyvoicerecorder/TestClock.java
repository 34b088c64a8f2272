package com.belvomex.easyvoicerecorder;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The code reads the real clock through new Date() and Calendar in the default time zone; this
 * sets a default zone whose clock reads the wanted time right now, so no test waits for it.
 */
final class TestClock {

	/**
	 * This is captured when the class loads, before any test changes the zone.
	 */
	static final TimeZone REAL = TimeZone.getDefault();

	/** The default zone's clock now reads hh:mm:ss and a few milliseconds. */
	static void at(int hour, int minute, int second) {
		long day = 24 * 3600 * 1000L;
		// This is the wanted time of day minus the current UTC time of day, plus 20 ms so a read
		// truncated to seconds still gives ss.
		long offset = ((hour * 60 + minute) * 60 + second) * 1000L + 20 - System.currentTimeMillis() % day;
		// The offset is brought into [-12 h, +12 h) to fit a zone offset: with UTC at 23:00 and
		// 01:00 wanted, -22 h becomes +2 h.
		offset = (offset % day + day + day / 2) % day - day / 2;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
	}

	static void restore() {
		TimeZone.setDefault(REAL);
	}
}
