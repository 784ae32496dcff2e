/*
 * Route overlay type whose constructor takes an Android Context but keeps no fields.
 */
package com.fenvolin.xixianbus.busline.map;

import android.content.Context;

import java.util.ArrayList;

public class NewRouteOverlay {
  public NewRouteOverlay(Context context) {
    new ArrayList();
    new ArrayList();
  }
}
