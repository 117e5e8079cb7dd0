/*
 * Assembles the JavaScript string injected into pages: bridge helpers, a prefix script, the app
 * name, a suffix script, the decoded core and extra scripts, then an init call. The static setters
 * must run before the first buildScript call, because the result is stored on the instance and
 * later setter calls do not change it.
 */
package com.uzmap.pkg.uzcore.cache;

import com.uzmap.pkg.common.util.StringUtils;

public class JsBridgeScript {

    /**
     * Fixed for the life of the loaded class, so every global name built from it in bridgeScript
     * and initScript refers to the same objects.
     */
    public static final String bridgeId = "X" + StringUtils.generateId(3);

    private static JsBridgeScript instance;

    public static JsBridgeScript getInstance() {
        if (instance == null) {
            instance = new JsBridgeScript();
        }
        return instance;
    }

    protected static String appName;

    public static final void setAppName(String an) {
        appName = an;
    }

    protected static String coreScript = "";

    /**
     * Null or empty input keeps the previous value, and an exception during decoding is swallowed,
     * which also keeps the previous value.
     */
    public static final void setCoreScript(byte[] encoded) {
        if (encoded == null || encoded.length == 0) {
            return;
        }

        try {
            // The core script goes through decodeScript, while the extra script in setExtraScript
            // uses decode.
            encoded = ContentDecoder.decodeScript(encoded);
            coreScript = new String(encoded);
        } catch (Exception e) {
        }
    }

    protected static String extraScript = "";

    public static final void setExtraScript(byte[] encoded) {
        if (encoded == null || encoded.length == 0) {
            return;
        }

        try {
            byte[] bytes = ContentDecoder.decode(encoded);
            extraScript = new String(bytes);
        } catch (Exception e) {
        }
    }

    // Defines the page-side call helpers and the callback registry, all keyed by bridgeId.
    protected static String bridgeScript = "window." + bridgeId + "$e=function(p){var op={};if(p.length===1){if(typeof p[0]==='function'){op.cbId=" + bridgeId
            + "$cb.id++;" + bridgeId + "$cb.fn[op.cbId]=p[0];}else{op.arg=p[0];}}else if(p.length===2){op.arg=p[0];op.cbId=" + bridgeId + "$cb.id++;" + bridgeId
            + "$cb.fn[op.cbId]=p[1];}return JSON.stringify(op);};" + "window." + bridgeId + "$build=function(m){var c=m?m.charAt(0):null;if(c=='s'){return m.slice(1);}else if(c=='t'){return true;}"
            + "else if(c=='f'){return false;}else if(c=='N'){return null;}else if(c=='n'){return +m.slice(1);}else if(c=='J'){return JSON.parse(m.slice(1));}return null;};"
            + "window." + bridgeId + "$cb={fn:{}, id:1, on:function(cbId,ret,err,del){this.fn[cbId] && this.fn[cbId](ret,err);if(del)delete this.fn[cbId];},gc:function(cbId){delete this.fn[cbId];}};" + "window."
            + bridgeId + "$md={};";

    /**
     * Runs last, after all helpers and scripts are defined: it calls the page's apiready if one
     * exists, then ovrri on the bridge object and api.parseTapmode.
     */
    protected static String initScript = "if(window.apiready){window.apiready();};" + bridgeId + ".ovrri();api.parseTapmode();";

    private String cachedScript = null;

    /**
     * Builds once and returns the same string on later calls.
     */
    public String buildScript() {
        if (cachedScript != null) {
            return cachedScript;
        }

        // A null appName would be concatenated as the text "null", so it is replaced with an empty
        // string first.
        if (appName == null) {
            appName = "";
        }
        // Order matters: bridgeScript comes first so the scripts after it can use its helpers, and
        // appName sits between the prefix and suffix pieces.
        cachedScript = bridgeScript + com.uzmap.pkg.uzcore.cache.script.PrefixScript.get() + appName + com.uzmap.pkg.uzcore.cache.script.SuffixScript.get() + coreScript + extraScript + initScript;
        return cachedScript;
    }

}
