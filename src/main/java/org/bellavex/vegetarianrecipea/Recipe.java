/*
 * Plain holder for one recipe's text fields and its image asset name.
 */
package org.bellavex.vegetarianrecipea;

public class Recipe {
    public String name;
    public String type;
    public String stuff;
    public String remark;
    public String method;
    public String img;

    public Recipe() {

    }

}
