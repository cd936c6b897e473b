/*
 * Holds the module list read from the package's JSON config.
 */
package com.lorrenia.tool;

import com.lorrenia.delegate.ModuleInjectCfg;

/**
 * Contents of assets/PkgInfo.json.
 */
public class PkgInfo {
    public ModuleInjectCfg[] injectModules;
}
