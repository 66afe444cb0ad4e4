// Imports of src/main/java/brivelin/app/lee/fileqwert/FileqwertFolderActivityImageViewerQw1.java that named library internals or classes under other names, taken out of the file (never compiled):
import androidx.activity.EdgeToEdge;
import base.BillingResult;
import listeners.InsetsListener;
import text.MessageBuilder;
import insets.InsetsHelper;
