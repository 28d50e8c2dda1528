// Stand-in for the NME host's bridge to Haxe: an App Link is printed, standing for handing it on.
package org.haxe.nme;

public class NME {

	public static void onAppLink (String url) {
		System.out.println("NME.onAppLink " + url);
	}
}
