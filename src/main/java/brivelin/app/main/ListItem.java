/*
 * Plain holder for a list entry's label, link and JSON data; all fields start null.
 */
package brivelin.app.main;

import org.json.JSONObject;

public final class ListItem {
    public String label;
    public String link;
    public JSONObject json;

    public ListItem(){

    }
}
