/*
 * Gson record of an incoming item with an id, a file size and a name. The int constructor leaves
 * every field at its default.
 */
package brivelin.app.main;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RemoteTransferUpload$SP_RECEIVING_CLASS{
@SerializedName("id")
String id;

@SerializedName("file_size")
long size;

@SerializedName("name")
String name;

@Keep public RemoteTransferUpload$SP_RECEIVING_CLASS(){}

public RemoteTransferUpload$SP_RECEIVING_CLASS(int i){}
}
