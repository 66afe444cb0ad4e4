package brivelin.app.main;

import androidx.annotation.Keep;

/**
 * Serialized transfer record; the annotation strings are the keys on the wire.
 */
public class RemoteTransfer$TRANSFER{
@fc.b_2("cid")
int cid;

@fc.b_2("file_path")
String filePath;

@fc.b_2("file_type")
int fileType;

@fc.b_2("sid")
double sid;

@fc.b_2("action")
int action;

@fc.b_2("db")
boolean db;

@fc.b_2("cache_key")
String cacheKey;
/**
 * Kept for reflective construction during deserialization.
 */
@Keep public RemoteTransfer$TRANSFER(){}
}
