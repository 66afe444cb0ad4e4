// Imports of src/main/java/app/files/ui/DialogShowListener.java that named library internals or classes under other names, taken out of the file (never compiled):
import android.app.AlertDialog;
import dialogs.ActiveDialog;
