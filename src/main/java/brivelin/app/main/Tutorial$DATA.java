/*
 * Gson record of a tutorial entry. TutorialVideo reads orient, and only "landscape" selects
 * landscape; any other value means portrait.
 */
package brivelin.app.main;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

public class Tutorial$DATA {

@SerializedName("title")
public String title;

@SerializedName("video")
public String video;

@SerializedName("desc")
public String desc;

@SerializedName("url")
public String url;

@SerializedName("orient")
String orient;
@Keep public Tutorial$DATA() {}
}
