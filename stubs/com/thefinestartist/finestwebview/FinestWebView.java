// Stand-in for FinestWebView: the app only names FinestWebView.Builder as the type of a field it never sets, so
// both types are empty.

package com.thefinestartist.finestwebview;

public class FinestWebView {

    public static class Builder {
    }
}
