package brivelin.app.main;

import androidx.annotation.Keep;

/**
 * Describes a file being received: id, size in bytes and name.
 */
public class RemoteTransferUpload$SP_RECEIVING_CLASS{
@fc.b_2("id")
String id;

@fc.b_2("file_size")
long fileSize;

@fc.b_2("name")
String name;

/**
 * Kept for reflective construction.
 */
@Keep public RemoteTransferUpload$SP_RECEIVING_CLASS(){}

public RemoteTransferUpload$SP_RECEIVING_CLASS(int i){}
}
