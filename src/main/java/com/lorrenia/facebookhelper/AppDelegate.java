/*
 * Application-level delegate with no overrides; it only inherits base behaviour.
 */
package com.lorrenia.facebookhelper;

import com.lorrenia.delegate.AppDelegateBase;

public class AppDelegate extends AppDelegateBase {

}
