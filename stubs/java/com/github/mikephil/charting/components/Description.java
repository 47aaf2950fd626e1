// Small stand-in for the MPAndroidChart 3.0.x API (not served on Maven Central).
package com.github.mikephil.charting.components;

/** The stand-in has no description text to draw; only on/off is kept. */
public class Description extends ComponentBase {
}
