/*
 * Declares the class CheckConnectivity with no members of its own.
 */
package com.syterel.com.android.migym.Utility;

public class CheckConnectivity {
}
