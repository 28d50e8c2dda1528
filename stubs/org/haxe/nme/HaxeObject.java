// Stand-in for the NME host's handle on a Haxe object: each call prints the function and its
// arguments, standing for the call into Haxe.
package org.haxe.nme;

import java.util.Arrays;

public class HaxeObject {

	public Object call0 (String function) {
		return call(function);
	}

	public Object call1 (String function, Object arg0) {
		return call(function, arg0);
	}

	public Object call3 (String function, Object arg0, Object arg1, Object arg2) {
		return call(function, arg0, arg1, arg2);
	}

	private Object call (String function, Object... args) {
		System.out.println("Haxe " + function + Arrays.toString(args));
		return null;
	}
}
