// Stand-in for the Starteos wallet SDK (sign-in service, not rebuilt): a request's outcome.
package io.starteos.dappsdk.android.lib;

import org.json.JSONObject;

public interface StarteosSDKListener {
    void success(JSONObject data);

    void error(int code, String message);
}
