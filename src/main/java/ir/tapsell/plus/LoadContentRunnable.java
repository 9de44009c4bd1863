/*
 * Defers one web content action on the owner's WebView host until run is called. Kind 0 loads the
 * content as a URL, kind 1 runs it as JavaScript, and every other kind loads it as inline HTML in
 * UTF-8.
 */
package ir.tapsell.plus;

public final class LoadContentRunnable implements Runnable {
    public final int kind;
    public final JavaScriptOwner owner;
    public final String content;

    public LoadContentRunnable(JavaScriptOwner javaScriptOwner, String str, int i) {
        this.kind = i;
        this.owner = javaScriptOwner;
        this.content = str;
    }

    @Override
    public final void run() {
        // The host and its WebView are read when run is called, not at construction.
        switch (this.kind) {
            case 0:
                this.owner.webViewHost.webView.loadUrl(this.content);
                break;
            case 1:
                String str = this.content;
                this.owner.webViewHost.runJavascript(str);
                break;
            case 2:
                this.owner.webViewHost.webView.loadData(this.content, "text/html", "UTF-8");
                break;
            default:
                this.owner.webViewHost.webView.loadData(this.content, "text/html", "UTF-8");
                break;
        }
    }
}
