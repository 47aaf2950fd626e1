/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.callafen.waterkaaru.helpers;

public final class PolylineChecker$$ExternalSyntheticBackport0 {
}
