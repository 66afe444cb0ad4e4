package brivelin.app.main;

import androidx.annotation.Keep;

/**
 * Request body for a remote HTTP call; field names are fixed by the serialized keys, not the Java
 * names.
 */
public class RemoteHttp$CRONET_REQUEST_DATA{
@fc.b_2("remote_ip")
String remoteIp;

@fc.b_2("session_id")
double sessionId;

@fc.b_2("remote_id")
int remoteId;

@fc.b_2("action")
int action;

@fc.b_2("preset_type")
int presetType;

@fc.b_2("text")
String text;

@fc.b_2("file_path")
String filePath;

@fc.b_2("file_type")
int fileType;

@fc.b_2("file_cache_key")
public String fileCacheKey;

@fc.b_2("priority")
String priority;
/**
 * No-argument constructor kept so the deserializer can create instances reflectively.
 */
@Keep public RemoteHttp$CRONET_REQUEST_DATA(){}

public RemoteHttp$CRONET_REQUEST_DATA(int i){}
}
