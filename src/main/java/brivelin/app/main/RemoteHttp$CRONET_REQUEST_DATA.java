/*
 * Gson data holder for a request record. Each annotated field maps to the JSON key in its
 * SerializedName, and status has no annotation, so Gson uses its field name. The no-argument
 * constructor is marked Keep for reflective creation, and the int constructor ignores its
 * argument.
 */
package brivelin.app.main;

import androidx.annotation.Keep;

public class RemoteHttp$CRONET_REQUEST_DATA{
@com.google.gson.annotations.SerializedName("remote_ip")
String remoteIp;

@com.google.gson.annotations.SerializedName("session_id")
double sessionId;

@com.google.gson.annotations.SerializedName("remote_id")
int remoteId;

@com.google.gson.annotations.SerializedName("action")
int action;

@com.google.gson.annotations.SerializedName("preset_type")
int presetType;

@com.google.gson.annotations.SerializedName("text")
String text;

@com.google.gson.annotations.SerializedName("file_path")
String filePath;

@com.google.gson.annotations.SerializedName("file_type")
int fileType;

@com.google.gson.annotations.SerializedName("file_cache_key")
public String fileCacheKey;

@com.google.gson.annotations.SerializedName("priority")
String priority;

int status;
@Keep public RemoteHttp$CRONET_REQUEST_DATA(){}

public RemoteHttp$CRONET_REQUEST_DATA(int i){}
}
