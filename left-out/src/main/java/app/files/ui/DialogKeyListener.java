// Imports of src/main/java/app/files/ui/DialogKeyListener.java that named library internals or classes under other names, taken out of the file (never compiled):
import alert.AlertDialog;
