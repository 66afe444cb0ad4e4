package brivelin.app.main;

import androidx.annotation.Keep;

/**
 * Tutorial entry passed to TutorialVideo through a token map rather than as an intent extra.
 */
public class Tutorial$DATA {

@fc.b_2("title")
public String title;

@fc.b_2("video")
public String video;

@fc.b_2("desc")
public String desc;

@fc.b_2("url")
String url;

@fc.b_2("orient")
String orient;
/**
 * Kept for reflective construction.
 */
@Keep public Tutorial$DATA() {}
}
