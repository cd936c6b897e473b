/*
 * Holds an array of Version entries plus two integer type codes.
 */
package com.lorrenia.plugins;

public class VersionData {
	public static final int VersionType_Resource = 1;
	public static final int VersionType_APK = 2;
	public Version[] datas;
}
