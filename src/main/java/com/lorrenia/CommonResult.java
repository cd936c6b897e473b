package com.lorrenia;

import com.lorrenia.tool.JsonTool;

/**
 * Result sent to Unity: code, message and payload as JSON.
 */
public class CommonResult<T> {
    public int code;
    public String msg;
    public T data;

    public CommonResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Gson omits null fields by default, so a null msg or data is left out of the JSON entirely.
     */
    public String toJson() {
        return JsonTool.toStr(this);
    }
}
