package com.lorrenia.plugins;

/**
 * One entry of VersionData.datas.
 */
public class Version {
}
