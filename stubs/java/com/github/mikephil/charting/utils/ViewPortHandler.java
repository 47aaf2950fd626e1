// Small stand-in for the MPAndroidChart 3.0.x API (not served on Maven Central).
package com.github.mikephil.charting.utils;

/** Handed to value formatters; the stand-in does not zoom or pan, so it carries nothing. */
public class ViewPortHandler {
}
