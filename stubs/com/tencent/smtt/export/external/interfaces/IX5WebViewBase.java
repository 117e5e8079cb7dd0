// Replacement for the X5 web view's (com.tencent.smtt) IX5WebViewBase: only its HitTestResult, taken from
// android.webkit.WebView.HitTestResult.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebViewBase {

    class HitTestResult {
        private final int type;
        private final String extra;

        public HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }
}
