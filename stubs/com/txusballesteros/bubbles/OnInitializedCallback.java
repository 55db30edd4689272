// Stand-in for the bubbles library: called once the manager is ready to take bubbles.

package com.txusballesteros.bubbles;

public interface OnInitializedCallback {

    void onInitialized();
}
