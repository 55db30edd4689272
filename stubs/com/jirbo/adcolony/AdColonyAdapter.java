// Stand-in for the AdColony AdMob mediation adapter: only named as the class its extras are for.

package com.jirbo.adcolony;

public class AdColonyAdapter {
}
