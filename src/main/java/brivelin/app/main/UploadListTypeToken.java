package brivelin.app.main;

import java.util.List;

// Holds the generic List type so it is still available at runtime
class UploadListTypeToken extends com.google.gson.reflect.TypeToken<List<RemoteTransferUpload$SP_RECEIVING_CLASS>> {

	public UploadListTypeToken() {}
	}
