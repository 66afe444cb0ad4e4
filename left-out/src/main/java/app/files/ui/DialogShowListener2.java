// Imports of src/main/java/app/files/ui/DialogShowListener2.java that named library internals or classes under other names, taken out of the file (never compiled):
import compat.ActiveDialog;
import progress.TransferState;
