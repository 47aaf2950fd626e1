/*
 * Holds one speed result: the numeric speed, a title text and a details text.
 */
package com.callafen.waterkaaru.helpers;

public class SpeedData {
    public final double speed;
    public final String title;
    public final String details;

    public SpeedData(double speed, String title, String details) {
        this.speed = speed;
        this.title = title;
        this.details = details;
    }
}
