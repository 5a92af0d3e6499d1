/*
 * Plain holder of four public string fields, null until assigned.
 */
package org.bellavex.vegetarianrecipea;

class IGT {
    public String download;
    public String appname;
    public String appicon;
    public String appdesc;

    public IGT() {

    }

}
