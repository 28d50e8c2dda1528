// Stand-in for the DraraTix offer SDK's offer, carried to the offer screen and back.
package com.draratix.android.sdk.api.data;

import java.io.Serializable;

public class Offer implements Serializable {
}
