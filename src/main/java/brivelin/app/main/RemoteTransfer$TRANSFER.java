/*
 * Gson record for a transfer entry whose fields map to short JSON keys such as cid and sid. Its
 * no-argument constructor is kept for reflective creation.
 */
package brivelin.app.main;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RemoteTransfer$TRANSFER{
@SerializedName("cid")
int cid;

@SerializedName("file_path")
String filePath;

@SerializedName("file_type")
int fileType;

@SerializedName("sid")
double sid;

@SerializedName("action")
int action;

@SerializedName("db")
boolean db;

@SerializedName("cache_key")
String cacheKey;
@Keep public RemoteTransfer$TRANSFER(){}
}
