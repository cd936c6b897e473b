/*
 * One module entry from the package info: a type code, a class name to load, and the string
 * parameters passed to its InitDelegate.
 */
package com.lorrenia.delegate;

import java.util.Arrays;

public class ModuleInjectCfg {
    /**
     * Only 1, the Java-delegate type, is handled by ModuleInject.
     */
    public int type;
    public String injectParam;
    public String[] initParam;

    @Override
    public String toString() {
        return "ModuleInjectCfg{" +
                "type=" + type +
                ", injectParam='" + injectParam + '\'' +
                ", initParam=" + Arrays.toString(initParam) +
                '}';
    }
}
