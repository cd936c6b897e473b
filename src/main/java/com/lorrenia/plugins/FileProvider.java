/*
 * Subclass of the AndroidX FileProvider that adds no members of its own.
 */
package com.lorrenia.plugins;

public class FileProvider extends androidx.core.content.FileProvider {

}
