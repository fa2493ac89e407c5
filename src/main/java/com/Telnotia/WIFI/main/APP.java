/*
 * Application subclass with no members, so it adds nothing to the default.
 */
package com.Telnotia.WIFI.main;

import android.app.Application;

public class APP extends Application {

}
